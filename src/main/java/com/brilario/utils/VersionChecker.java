/*
 * Tracks whether the installed build's version code matches the one last recorded in the default
 * shared preferences under "TSVersionCode". isAppVersionCurrent compares the two, and
 * updateVersion stores the installed code, so calling update after handling a mismatch makes later
 * checks pass. A debug configuration flag can force the check to report a mismatch.
 */
package com.brilario.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.brilario.G;

public class VersionChecker
{
    private static final String TAG = "VersionChecker";

    /**
     * Any lookup failure is logged and gives 0.
     */
    public static int getApplicationVersionCode(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            tsLog.e(TAG, "NameNotFoundException " + ex.getMessage());
        }
        catch (Exception e)
        {
            tsLog.e(TAG, "Exception " + e.getMessage());
        }
        return versionCode;
    }
    // Tells you whether the local version of the app
    // is the same as the version saved in preferences
    public static boolean isAppVersionCurrent(Context context)
    {
        if(G.Config.debugForceVersionCheckFail)
        {
            // the false case to make sure it works
            return false;
        }
        int actualCodeVersion = getApplicationVersionCode(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0. On a first run with a nonzero version code, the check
        // therefore reports not current.
        int savedCodeVersion = sp.getInt("TSVersionCode", 0);
        boolean isCurrent = (actualCodeVersion == savedCodeVersion);
        return isCurrent;
    }
    
    public static void updateVersion(Context context)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        int actualCodeVersion = getApplicationVersionCode(context);
        editor.putInt("TSVersionCode", actualCodeVersion);
        // commit writes synchronously and returns only after the value is saved.
        editor.commit();
    }
}
