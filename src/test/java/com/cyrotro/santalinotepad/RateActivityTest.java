/*
 * Follows the way out of the app: back on MainActivity starts the rate prompt for a result, then a
 * button of the prompt is pressed and its result handed back. leaveApp must run first in each
 * test, because it sets main and rateIntent, which click uses to route the result. The tests cover
 * the store link and its web fallback, the layout sized from the screen width, the one-second
 * thank-you screen, the share chooser, no thanks, and a kept don't-show-again choice.
 */
package com.cyrotro.santalinotepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    private MainActivity main;
    private Intent rateIntent;

    /** Leaves MainActivity with back, as a user does, and starts the rate prompt it asks for. */
    private ActivityController<RateActivity> leaveApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Pops the intent that onBackPressed started; it is also the key that receiveResult needs
        // later.
        rateIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), rateIntent.getComponent().getClassName());
        return Robolectric.buildActivity(RateActivity.class, rateIntent).setup();
    }

    /**
     * Clicks a button of the prompt, hands its result back to MainActivity and returns what the
     * button started.
     */
    private Intent click(ActivityController<RateActivity> prompt, int button, int expectedResult) {
        RateActivity rate = prompt.get();
        rate.findViewById(button).performClick();
        Intent started = shadowOf(rate).getNextStartedActivity();
        assertTrue(rate.isFinishing());
        assertEquals(expectedResult, shadowOf(rate).getResultCode());
        // Passing the request intent lets Robolectric deliver the result under the request code
        // MainActivity used, so MainActivity's onActivityResult runs.
        shadowOf(main).receiveResult(rateIntent, expectedResult, shadowOf(rate).getResultIntent());
        assertTrue(main.isFinishing());
        return started;
    }

    @Test
    public void rateOpensTheStorePageThenThankYouClosesAfterASecond() {
        ActivityController<RateActivity> prompt = leaveApp();
        RateActivity rate = prompt.get();
        // Integer division: a width of 320 would expect a max width of 160 and a font size of 10.
        int width = rate.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals(width / 2, rate.btnRate.getMaxWidth());
        assertEquals(width / 32, rate.getFontSize(rate));
        Intent market = click(prompt, R.id.btn_rate, Activity.RESULT_OK);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.cyrotro.santalinotepad", market.getDataString());

        // MainActivity started this on RESULT_OK before it finished.
        Intent thanksIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThankYouActivity.class.getName(), thanksIntent.getComponent().getClassName());
        // Taken before setup, so the checks below time the screen from about its creation.
        long created = SystemClock.uptimeMillis();
        ThankYouActivity thanks = Robolectric.buildActivity(ThankYouActivity.class, thanksIntent).setup().get();
        TextView message = thanks.findViewById(R.id.thank_you);
        assertEquals(thanks.getString(R.string.thankyou_message), message.getText().toString());
        assertEquals(ContextCompat.getColor(thanks, R.color.colorThemeFontBlue), message.getCurrentTextColor());
        // Idling to 999 ms after creation leaves the screen open, and one more millisecond closes
        // it, which pins the delay at one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
        assertFalse(thanks.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void rateOpensTheStoreWebPageWhenNoAppHandlesTheStoreLink() {
        String page = "https://play.google.com/store/apps/details?id=com.cyrotro.santalinotepad";
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web page is made resolvable, so the store link fails and the prompt must fall back to
        // the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        Intent web = click(leaveApp(), R.id.btn_rate, Activity.RESULT_OK);
        assertEquals(page, web.getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheShareText() {
        Intent chooser = click(leaveApp(), R.id.btn_share, Activity.RESULT_OK);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.cyrotro.santalinotepad"));
    }

    @Test
    public void noThanksClosesTheAppWithoutThankYou() {
        // No thanks returns RESULT_CANCELED, so MainActivity finishes without the thank-you
        // screen.
        click(leaveApp(), R.id.btn_no_thanks, Activity.RESULT_CANCELED);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dontShowAgainIsKeptAndTheAppThenClosesWithoutThePrompt() {
        ActivityController<RateActivity> prompt = leaveApp();
        ((TextView) prompt.get().findViewById(R.id.checkbox)).performClick();
        // By the time the prompt is destroyed, the checkbox choice must be in MainActivity's
        // preferences file.
        prompt.pause().stop().destroy();
        assertTrue(main.getSharedPreferences(MainActivity.SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(RateActivity.SHARED_PREF_KEY_DONT_SHOW_RATE_DIALOG, false));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the flag set, back finishes at once and starts nothing.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
