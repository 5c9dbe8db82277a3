/*
 * Keeps two rate-prompt flags in static fields, so every instance and static caller shares them.
 * The constructor reads the app's version name, loads both flags from the activity's preferences,
 * then writes them straight back. Each preference key ends with the version name, so a new version
 * starts from the defaults true and false. The setters change only memory, so callers must call
 * saveSettings afterwards to persist. saveSettings also relies on the activity stored by the
 * constructor.
 */
package com.cyrilix.ratemodule;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Random;

public class Settings {

    public static Random R;
    public static String currentVersion;

    private static Activity mActivity;

    private static boolean needToShowRateModule;
    private static boolean showFirstTime;


    public Settings(Activity activity) {
        R = new Random();
        needToShowRateModule = true;
        showFirstTime = false;
        mActivity = activity;
        PackageInfo pInfo = null;
        try {
            pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            // If the lookup fails, currentVersion keeps its earlier value, which is null on first
            // use; the keys then end in "null".
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        loadSettings();
        // Saving right after loading stores the defaults under this version's keys when they were
        // absent.
        saveSettings();
    }

    private void loadSettings() {
        SharedPreferences settings = mActivity.getPreferences(0);

        try {
            needToShowRateModule = settings.getBoolean("needToShowRateModule" + currentVersion, needToShowRateModule);
            showFirstTime = settings.getBoolean("showFirstTime" + currentVersion, showFirstTime);
        } catch (Exception e) {
            Log.i(getClass().getName(), "Couldn't retrieve the variable");
        }

    }


    public static void saveSettings() {
        SharedPreferences settings = mActivity.getPreferences(0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("needToShowRateModule" + currentVersion, needToShowRateModule);
        editor.putBoolean("showFirstTime" + currentVersion, showFirstTime);
        // commit writes synchronously and its success flag is ignored.
        editor.commit();
    }

    public static boolean isNeedToShowRateModule() {
        return needToShowRateModule;
    }

    public static void setNeedToShowRateModule(boolean needToShowRateModule) {
        Settings.needToShowRateModule = needToShowRateModule;
    }

    public static boolean isShowFirstTime() {
        return showFirstTime;
    }

    public static void setShowFirstTime(boolean showFirstTime) {
        Settings.showFirstTime = showFirstTime;
    }
}
