/*
 * Holds two enums for the profile screens: Detail ties each profile field to a string resource,
 * and State lists the kinds of profile rows.
 */
package com.brilario.profile;

import android.content.Context;

import com.brilario.R;

public class ProfileEnum {
    public enum Detail {
        FIRSTNAME(R.string.loginFirstName), LASTNAME(R.string.loginLastName), PASSWORD(R.string.loginPassword), EMAIL(R.string.loginEmail),
        COUNTRY(R.string.profileCountry), PROFESSION(R.string.profileProfession), STAGE(R.string.profileStageOfTraining), YEAROFSTUDY(R.string.profileYearOfStudy),
        /**
         * SECONDINTEREST and THIRDINTEREST use the same resource, so both get the same label.
         */
        HOSPITAL(R.string.profileHospital), FIRSTINTEREST(R.string.profilePrimaryInterest), SECONDINTEREST(R.string.profileInterests), THIRDINTEREST(R.string.profileInterests),
        MEDSCHOOL(R.string.profileMedSchool), MEDOCCUPATION(R.string.profileOccupation), MEDNUMBER(R.string.profileMedNumber);

        private final int stringId;

        Detail( int stringId) {
            this.stringId = stringId;
        }

        /**
         * Looks the label up through the given Context, so it follows that context's current
         * resources.
         */
        public String getLocalisedString(Context c) {
            return c.getString(stringId);
        }
    }

    /**
     * ProfileAdapter uses each value's ordinal as its view type, so position in this list is the
     * number passed around; PROFILEGENERAL is 0 and LOGOUT is 20.
     */
    public enum State {
        PROFILEGENERAL, PROFILECOMPLETED, VIEWPERSONALDETAIL, VIEWINTERESTS, VIEWSPECIALTIES, EDITINFORMATION, EDITPERSONALDETAIL, EDITINTERESTS,
        PROFILESUMMARY, PROFILEVERIFY, PROFILEEDITCOUNTRY, PROFILECOUNTRY, PROFILEHOSPITAL, PROFILEMEDSCHOOL, PROFILEOCCUPATION, PROFILEINTEREST, PROFILEINTERESTSHEADER,
        STAGE, CURRENTACCESS, CHANNELACCESS, LOGOUT
    }
}
