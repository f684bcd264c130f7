/*
 * Shows a rate prompt whose three buttons each close the screen with a result: rate and share
 * return RESULT_OK, and no thanks returns RESULT_CANCELED. The "don't show again" choice lives in
 * the static bDontShowRateDialog. onCreate loads it from shared preferences and onDestroy writes
 * it back, so other code can read the flag directly.
 */
package com.cyrotro.santalinotepad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class RateActivity extends Activity {

    /**
     * Static, so it is shared by every instance and outlives this one. It is reloaded in onCreate
     * and saved in onDestroy.
     */
    public static Boolean bDontShowRateDialog = false;
    public static String SHARED_PREF_KEY_DONT_SHOW_RATE_DIALOG = "DontShowRateDialog";
    int width;
    Button btnRate;
    Button btnShare;
    Button btnNoThanks;

    private SharedPreferences pref =  null;
    private SharedPreferences.Editor editor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        final TextView tvRateCaption = (TextView) findViewById(R.id.tv_rate_caption);
        btnRate = (Button) findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is set before finish() so the caller receives RESULT_OK. The store
                // screen is started first and runs on top.
                rateTheApp();
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        btnShare = (Button) findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser lets the user pick any app that accepts plain text, and this screen
                // closes at once with RESULT_OK.
                startActivity(Intent.createChooser(prepareShareIntent(), "Share the app"));
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        btnNoThanks = (Button) findViewById(R.id.btn_no_thanks);
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_CANCELED,returnIntent);
                finish();
            }
        });

        // getWidth() is in pixels, so each button gets half the display width; on a
        // 1080-pixel-wide display each is 540 pixels.
        width = getWindowManager().getDefaultDisplay().getWidth();
        btnRate.setWidth(width/2);
        btnShare.setWidth(width/2);
        btnNoThanks.setWidth(width/2);

        CheckBox chk = (CheckBox) findViewById(R.id.checkbox);
        chk.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if(isChecked){
                            // Only true is ever written here. Unchecking changes nothing, so once
                            // the box is checked the flag stays true and onDestroy saves it.
                            bDontShowRateDialog = true;
                        }
                    }
                });
        chk.setText(R.string.dont_show_dialog_message);

        // The stored value overwrites the static flag, so the flag reflects the preference and
        // not a value left from an earlier instance.
        pref =  getApplicationContext().getSharedPreferences(MainActivity.SHARED_PREF_NAME, MODE_PRIVATE);
        // onDestroy writes through this editor, so onCreate must reach this point before the
        // activity is destroyed.
        editor = pref.edit();

        bDontShowRateDialog = pref.getBoolean(SHARED_PREF_KEY_DONT_SHOW_RATE_DIALOG, false);
    }

    void rateTheApp()
    {
        // Uses the market scheme. If no app handles it, the store's web page is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.cyrotro.santalinotepad")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.cyrotro.santalinotepad")));
        }
    }


    private Intent prepareShareIntent(){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Marks the started activity to be removed from the task when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        String shareBody = "Please try this app - https://play.google.com/store/apps/details?id=com.cyrotro.santalinotepad";
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);

        return intent;
    }



    public int getFontSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Screen width in pixels from the resources, divided by 32 and by the display's
        // scaledDensity, then truncated. Example: 1080 pixels and scaledDensity 3.0 give 33.75 / 3
        // = 11.25, returned as 11.
        int nFontSize = (int) (dm.widthPixels / 32.0F / metrics.scaledDensity);

        return nFontSize;
    }


    @Override
    public void onDestroy () {

        // Save the update dialog preference
        this.editor.putBoolean(SHARED_PREF_KEY_DONT_SHOW_RATE_DIALOG,bDontShowRateDialog);
        // commit() writes synchronously, so the flag is stored before onDestroy returns.
        this.editor.commit();

        super.onDestroy();
    }
}
