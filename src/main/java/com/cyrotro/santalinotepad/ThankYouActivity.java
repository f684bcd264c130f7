/*
 * Shows a full-screen thank-you message in a font loaded from the app's assets, with theme
 * colours, and closes itself about one second later.
 */
package com.cyrotro.santalinotepad;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ThankYouActivity extends AppCompatActivity {

    private Typeface fontOriya;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        RelativeLayout thankYouLayout = (RelativeLayout) findViewById(R.id.thank_you_layout);
        TextView tvThankYou = (TextView) findViewById(R.id.thank_you);
        tvThankYou.setText(getResources().getString(R.string.thankyou_message));
        fontOriya = Typeface.createFromAsset(getAssets(), "fonts/GISTSATOLOTChandraNShip.ttf");
        tvThankYou.setTypeface(fontOriya, Typeface.BOLD);
        thankYouLayout.setBackgroundResource(R.color.colorThemeBackgroundBlue);
        tvThankYou.setTextColor(ContextCompat.getColor(this, R.color.colorThemeFontBlue));

        // Close the screen after a short delay
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };
        // The delay is in milliseconds, so finish() runs after one second. The Handler was created
        // on the main thread in onCreate, so the call runs there.
        handler.postDelayed(runnable, 1000);
    }
}
