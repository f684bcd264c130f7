/*
 * Reads app settings from Firebase Remote Config. The constructor registers local defaults,
 * checkForUpdates fetches and activates remote values asynchronously, and the three getters turn
 * the stored strings into ints. The ad fields start as "0", "3" and "45" and change only when a
 * fetch succeeds. Getters called before that, or after a failed fetch, return those starting
 * values. When asked, a successful fetch also compares version names and offers a store link in a
 * dialog if they differ.
 */
package com.cyrotro.santalinotepad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigChecker {

    private String PLAYSTORE_APP_URL = "https://play.google.com/store/apps/details?id=com.cyrotro.santalinotepad";
    private String PLAYSTORE_APP_VERSION = "2.2";
    private String AD_PROVIDER_MODE = String.valueOf(0);

    public static final String KEY_UPDATE_REQUIRED = "santali_notepad_update_required";
    public static final String KEY_CURRENT_VERSION = "santali_notepad_latest_version";
    public static final String KEY_UPDATE_URL = "santali_notepad_url";
    public static final String KEY_AD_PROVIDER_MODE = "santali_notepad_ad_provider_mode";
    public static final String KEY_NUM_NATIVE_ADS = "num_native_ads";
    public static final String KEY_NATIVE_AD_REFRESH_INTERVAL = "native_ad_refresh_interval";


    private FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    Context _context;

    private String adProviderMode = AD_PROVIDER_MODE;
    private String numNativeAds = "3";
    private String nativeAdRefreshInterval = "45";

    public RemoteConfigChecker(Context context) {
        // _context is later used to build an AlertDialog and to start an activity, so it must be
        // able to host a dialog, such as an Activity.
        _context = context;
        // Add the default values to be used.
        FirebaseApp.initializeApp(_context);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put(KEY_UPDATE_REQUIRED, false);
        // The default remote version is the installed version itself. When the server has no
        // value, the comparison in checkForUpdates matches and no dialog appears.
        defaultConfigMap.put(KEY_CURRENT_VERSION, getAppVersion(_context));
        defaultConfigMap.put(KEY_UPDATE_URL, PLAYSTORE_APP_URL);
        defaultConfigMap.put(KEY_AD_PROVIDER_MODE, AD_PROVIDER_MODE);
        defaultConfigMap.put(KEY_NUM_NATIVE_ADS, "3");
        defaultConfigMap.put(KEY_NATIVE_AD_REFRESH_INTERVAL, "45");

        mFirebaseRemoteConfig.setDefaults(defaultConfigMap);
    }

    public void checkForUpdates(final boolean bCheckForAppVersion) {
        if (mFirebaseRemoteConfig == null) {
            return;
        }
        // fetch(60L) reuses values cached less than 60 seconds ago instead of going to the
        // network. The listener runs later on the main thread, which the dialog requires.
        mFirebaseRemoteConfig.fetch(60L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // Once the config is successfully fetched it must be activated before newly fetched
                    // values are returned.
                    mFirebaseRemoteConfig.activateFetched();

                    String updateVersion = mFirebaseRemoteConfig.getString(KEY_CURRENT_VERSION);
                    String currentVersion = getAppVersion(_context);
                    String updateUrl = mFirebaseRemoteConfig.getString(KEY_UPDATE_URL);
                    // The ad fields are refreshed on every successful fetch, whether or not the
                    // version check was requested.
                    adProviderMode = mFirebaseRemoteConfig.getString(KEY_AD_PROVIDER_MODE);

                    numNativeAds = mFirebaseRemoteConfig.getString(KEY_NUM_NATIVE_ADS);
                    nativeAdRefreshInterval = mFirebaseRemoteConfig.getString(KEY_NATIVE_AD_REFRESH_INTERVAL);

                    // If the versions are not the same, show update dialog
                    if (bCheckForAppVersion) {
                        // Any difference counts, not only a newer remote version: installed "2.3"
                        // against remote "2.2" also shows the dialog. Only the local name has
                        // letters and hyphens stripped, so a remote "2.3-beta" never equals a
                        // local "2.3".
                        if (!TextUtils.equals(currentVersion, updateVersion)) {
                            // The app version names are not same, so
                            // show a dialog to update the app
                            showAppUpdateDialog(updateUrl);
                        }
                    }

                }

            }
        });
    }

    private void showAppUpdateDialog(final String appUpdateUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context, R.style.RegularDialog);
        builder.setMessage(_context.getResources().getString(R.string.rcfg_dialog_message)).setTitle(_context.getResources().getString(R.string.rcfg_dialog_title));

        builder.setPositiveButton(_context.getResources().getString(R.string.rcfg_dialog_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Redirect the user to the given URL
                redirectStore(appUpdateUrl);
            }
        });

        builder.setNegativeButton(_context.getResources().getString(R.string.rcfg_dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Close the dialog. Do nothing.
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void redirectStore(String updateUrl) {
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        // NEW_TASK lets startActivity work when _context is not an Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(marketIntent);
    }

    private String getAppVersion(Context context) {
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Removes every letter and hyphen: "2.2-beta" becomes "2.2", and "1.0a" becomes "1.0".
            // An unknown package gives an empty string.
            appVersion = appVersion.replaceAll("[a-zA-Z]|-", "");

        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        return appVersion;
    }


    public int getAdProviderMode() {
        // Integer.valueOf throws NumberFormatException if the stored string is not a plain
        // integer, such as "1.5"; "3" gives 3.
        return Integer.valueOf(adProviderMode);
    }

    public int getNumNativeAds() {
        return Integer.valueOf(numNativeAds);
    }

    public int getNativeAdRefreshInterval() {
        return Integer.valueOf(nativeAdRefreshInterval);
    }

}
