/*
 * Switches the app's language at run time and picks per-locale variants of files. changeLocale
 * resolves a Locale through Language, applies it, saves the code on UserManager.currentUser,
 * reloads translations and notifies Brain; getLocaleFilename later reads that saved code.
 */
package com.brilario.languages;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.brilario.MainApplication;
import com.brilario.brain.Brain;
import com.brilario.users.UserManager;
import com.brilario.utils.AppServerStrings;

import java.io.File;
import java.util.Locale;

public class LanguageHelper {

    private static final Locale DEFAULT_LOCALE = Language.ENGLISH_US.getLocale();
    private static final String DEFAULT_LOCALE_CODE = Language.ENGLISH_US.getLocaleStr();

    static public boolean changeLocale(String newLocaleCode) {
        Context ctx = MainApplication.getInstance();
        Configuration config = new Configuration(ctx.getResources().getConfiguration());
        Locale newLocale = DEFAULT_LOCALE;

        // An unsupported code keeps the ENGLISH_US default Locale, but the code stored on the user
        // below is the one that was passed in.
        if(Language.contains(newLocaleCode)) {
            newLocale = Language.getLocale(newLocaleCode);
        }

        Locale.setDefault(newLocale);

        // The copied Configuration is pushed to the resources here only on devices below API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.locale = newLocale;
            ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
        }

        UserManager.currentUser.setLocaleApp(newLocaleCode);

        AppServerStrings.reloadFilesGoodTranslations();

        // The message asks the main target to apply the change, for example
        // {"target":"main","changeLocale":"ru"}.
        String json = "{\"target\":\"main\",\"changeLocale\":\"" + newLocaleCode + "\"}";

        Brain.processMessageRespondOnUiThread(json);

        return true;
    }

    static public String getSupportedAppLocale(String localeStr) {
        if(!Language.contains(localeStr)) {
            return DEFAULT_LOCALE_CODE;
        }
        return localeStr;
    }

    static public String getLocaleFilename(String fileName) {
        String localeCode = UserManager.currentUser.getLocaleApp();
        String extension = getExtension(fileName);

        // For example, "help.html" with code "ru" becomes "help.ru.html", which is used only if
        // that file exists; otherwise the original name is returned.
        if(!localeCode.equals("")) {
            String newFileName = fileName.replace("." + extension, "." + localeCode + "." + extension);

            if (isFileExist(newFileName)) {
                return newFileName;
            }
        }

        return fileName;
    }

    static private boolean isFileExist(String fileName) {
        File f = new File(fileName);
        return f.exists() && !f.isDirectory();
    }

    /**
     * Returns the text after the last dot; a name without a dot returns the whole name.
     */
    static private String getExtension(String FileName) {
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
    }
}
