/*
 * Names each entry page and maps it to the activity-level page info. Entry fragments implement
 * this interface so the activity can ask which page is showing and when it started.
 */
package com.brilario.entry;

import com.brilario.TSActivityPageInfo;

public interface IEntryPageInfo {

    enum LoginPage {
        EULA(TSActivityPageInfo.EULA),
        FORGET_PASSWORD(TSActivityPageInfo.RESETPASSWORD),
        INTRO(TSActivityPageInfo.SIGNUPORLOGIN),
        LOGIN(TSActivityPageInfo.LOGINEMAIL),
        /**
         * LOADING and REG_FINAL map to the same activity info, so both also print the same string.
         */
        LOADING(TSActivityPageInfo.SIGNUPFINAL),
        REG_MAIL(TSActivityPageInfo.SIGNUPEMAIL),
        REG_NAME(TSActivityPageInfo.SIGNUPNAME),
        REG_SPECIALTIES(TSActivityPageInfo.SIGNUPINTERESTS),
        REG_PROFESSION(TSActivityPageInfo.SIGNUPPROFESSION),
        REG_FINAL(TSActivityPageInfo.SIGNUPFINAL);

        private TSActivityPageInfo actInfo;

        LoginPage(TSActivityPageInfo activityInfo){
            actInfo = activityInfo;
        }

        public TSActivityPageInfo getActivityInfo(){
            return actInfo;
        }

        @Override
        public String toString(){
            return actInfo.toString();
        }
    }

    LoginPage getLoginInfo ();
    long getStartTimeStamp();
}
