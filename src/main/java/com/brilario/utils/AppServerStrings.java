package com.brilario.utils;

import android.content.Context;

/**
 * Holds the shared helper instances. These fields stay null until loadServerStrings has run.
 */
public class AppServerStrings {
    public static final String TAG = "InitServerStrings";

    public static CountryHelper _countryHelper;
    public static HospitalHelper _hospitalHelper;
    public static OccupationHelper _occupationHelper;
    public static SchoolHelper _schoolHelper;
    public static ProfessionHelper _professionHelper;

    //If new serverString you need to add here to be Singleton.
    public static StageHelper _stageHelper;

    /**
     * Launches the load of Strings from server
     *
     * @param  context : Context, which is used to load files
     * */
    public void loadServerStrings(Context context) {
        synchronized(this) {

            // Each helper is skipped when it reports it is already downloaded. Later calls only
            // refresh the static references.
            _countryHelper = CountryHelper.getInstance();
            if (_countryHelper.isDownloaded() == false) {
                _countryHelper.load();
            }

            _hospitalHelper = HospitalHelper.getInstance();
            if (_hospitalHelper.isDownloaded() == false) {
                // The hospital helper is the only one loaded with the context.
                _hospitalHelper.load(context);
            }
            _schoolHelper = SchoolHelper.getInstance();
            if (_schoolHelper.isDownloaded() == false) {
                _schoolHelper.load();
            }

            _occupationHelper = OccupationHelper.getInstance();
            if (_occupationHelper.isDownloaded() == false) {
                _occupationHelper.load();
            }

            _professionHelper = ProfessionHelper.getInstance();
            if (_professionHelper.isDownloaded() == false) {
                _professionHelper.load();
            }

            //If new serverString
            _stageHelper = StageHelper.getInstance();
            if (_stageHelper.isDownloaded() == false) {
                _stageHelper.load();
            }
        }
    }

    /**
     * Reload country, occupation, profession and stage files
     */
    public static void reloadFilesGoodTranslations() {

         /* Reload country, occupation, profession and stage files with its good translations */
        if (_countryHelper != null) {
            // The null checks cover a call made before loadServerStrings. Hospital and school
            // helpers are not reloaded here. CountryHelper only rereads its file when the locale
            // gives a different path from its last load.
            _countryHelper.load();
        }
        if (_occupationHelper != null) {
            _occupationHelper.load();
        }
        if (_professionHelper != null) {
            _professionHelper.load();
        }

        //If new serverString
        if (_stageHelper != null) {
            _stageHelper.load();
        }
    }


} // end class
