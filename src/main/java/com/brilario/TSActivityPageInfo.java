/*
 * Enum of app screens. Each constant joins the activity class that hosts the screen with a tag, an
 * event id and an optional deep link path. toString gives the tag, TSActivityPageRepository finds
 * the activity class by event id, and getByValues finds a constant by path. Event ids are all
 * distinct, but several constants share an activity class, so a class alone does not pick out a
 * screen. Only PROCEDURE, PROFILEVERIFY, COMMUNITY and COMMUNITYDETAILPOST have non-empty paths.
 */
package com.brilario;

import com.brilario.community.activities.CommunityActivity;
import com.brilario.community.activities.CommunityAddPostActivity;
import com.brilario.community.activities.CommunityDetailPostActivity;
import com.brilario.community.activities.CommunityImageDetailActivity;
import com.brilario.community.activities.CommunityWebViewActivity;
import com.brilario.demo.DemoActivity;
import com.brilario.entry.EntryActivity;
import com.brilario.library.LibraryActivity;
import com.brilario.library.OverviewFormActivity;
import com.brilario.procedure.ProcedureActivity;
import com.brilario.profile.activities.ProfileChangePasswordActivity;
import com.brilario.profile.activities.ProfileChannelsListActivity;
import com.brilario.profile.activities.ProfileCountryActivity;
import com.brilario.profile.activities.ProfileEditActivity;
import com.brilario.profile.activities.ProfileHospitalActivity;
import com.brilario.profile.activities.ProfileInterestActivity;
import com.brilario.profile.activities.ProfileMedSchoolActivity;
import com.brilario.profile.activities.ProfileOccupationActivity;
import com.brilario.profile.activities.ProfileProfessionActivity;
import com.brilario.profile.activities.ProfileStageActivity;
import com.brilario.profile.activities.ProfileVerificationActivity;
import com.brilario.profile.activities.ProfileViewActivity;
import com.brilario.progress.ProgressActivity;
import com.brilario.progress.ProgressSpecialtyActivity;
import com.brilario.simulation.SimulationActivity;
import com.brilario.stream.ArticleActivity;
import com.brilario.stream.StreamActivity;

public enum TSActivityPageInfo {
    /**
     * SPLASH and LOADING share DemoActivity, so a repository lookup of either "SplashScreen" or
     * "Loading" gives DemoActivity.
     */
    SPLASH(DemoActivity.class, "SPLASH", "SplashScreen"),
    LOADING(DemoActivity.class, "LOADING", "Loading"),


    /**
     * The sign-up and login steps all map to EntryActivity and differ only in tag and event id.
     */
    SIGNUPORLOGIN(EntryActivity.class, "SIGNUPORLOGIN", "SignUpOrLogin"),
    RESETPASSWORD(ProfileChangePasswordActivity.class, "RESETPASSWORD", "ResetPassword"),
    LOGINEMAIL(EntryActivity.class, "LOGINEMAIL", "LoginEmail"),
    SIGNUPEMAIL(EntryActivity.class, "SIGNUPEMAIL", "SignUpEmail"),
    EULA(EntryActivity.class, "EULA", "EULA"),
    SIGNUPNAME(EntryActivity.class, "SIGNUPNAME", "SignUpName"),
    SIGNUPPROFESSION(EntryActivity.class, "SIGNUPPROFESSION", "SignUpProfession"),
    SIGNUPINTERESTS(EntryActivity.class, "SIGNUPINTERESTS", "SignUpInterests"),
    SIGNUPFINAL(EntryActivity.class, "SIGNUPFINAL", "SignUpFinal"),
    /**
     * The tag is not the constant name, so toString() gives "VERIFY_PROFESSION" while name() gives
     * "VERIFYPROFESSION".
     */
    VERIFYPROFESSION(EntryActivity.class, "VERIFY_PROFESSION", "VerifyProfession"),

    STREAM(StreamActivity.class, "STREAM", "MyStream"),
    STREAMDETAIL(ArticleActivity.class, "STREAMDETAIL", "StreamDetail"),

    LIBRARY(LibraryActivity.class, "LIBRARY", "MyLibrary"),
    /**
     * The fourth argument makes this constant reachable by getByValues("library/procedure").
     */
    PROCEDURE(ProcedureActivity.class, "PROCEDURE", "ProcedureOverview", "library/procedure"),


    PROGRESS(ProgressActivity.class, "PROGRESS", "MyProgress"),
    PROGRESSDETAIL(ProgressSpecialtyActivity.class, "PROGRESSDETAIL", "ProgressDetail"),

    /**
     * Event ids do not follow constant names; a lookup of "Approach", not "Simulation", finds
     * SimulationActivity.
     */
    SIMULATION(SimulationActivity.class, "SIMULATION", "Approach"),

    OVERVIEWFORM(OverviewFormActivity.class, "OVERVIEWFORM", "OverviewForm"),


    PROFILEVIEW(ProfileViewActivity.class, "PROFILEVIEW", "AccountSettings"),
    PROFILEEDIT(ProfileEditActivity.class, "PROFILEEDIT", "ProfileEdit"),
    PROFILECOUNTRY(ProfileCountryActivity.class, "PROFILECOUNTRY", "ProfileCountry"),

    PROFILEMEDSCHOOL(ProfileMedSchoolActivity.class, "PROFILEMEDSCHOOL", "ProfileMedSchool"),
    PROFILEHOSPITAL(ProfileHospitalActivity.class, "PROFILEHOSPITAL", "ProfileHospital"),

    PROFILEINTERESTS(ProfileInterestActivity.class, "PROFILEINTERESTS", "ProfileInterests"),
    /**
     * RESETPASSWORD and PROFILEPASSWORD both resolve to ProfileChangePasswordActivity.
     */
    PROFILEPASSWORD(ProfileChangePasswordActivity.class, "PROFILEPASSWORD", "ProfilePassword"),
    PROFILEPROFESSION(ProfileProfessionActivity.class, "PROFILEPROFESSION", "ProfileProfession"),
    PROFILEOCCUPATION(ProfileOccupationActivity.class, "PROFILEOCCUPATION", "ProfileOccupation"),
    PROFILESTAGEOFTRAINING(ProfileStageActivity.class, "PROFILESTAGEOFTRAINING", "ProfileStageOfTraining"),
    /**
     * This constant shares ProfileViewActivity with PROFILEVIEW.
     */
    PROFILEYEAROFSTUDY(ProfileViewActivity.class, "PROFILEYEAROFSTUDY", "ProfileYearOfStudy"),
    PROFILEVERIFY(ProfileVerificationActivity.class, "PROFILEVERIFY", "ProfileVerify", "profile/verify"),
    PROFILECHANNELS(ProfileChannelsListActivity.class, "PROFILECHANNELS", "ProfileChannels"),

    // Community
    COMMUNITY(CommunityActivity.class, "COMMUNITYBOARD", "CommunityBoard", "community/board"),
    /**
     * The tag "COMMUNITYPOST" differs from the constant name, as do the tags of COMMUNITY and
     * COMMUNITYDETAILPOST.
     */
    COMMUNITYADDPOST(CommunityAddPostActivity.class, "COMMUNITYPOST", "CommunityPost"),
    COMMUNITYIMAGEDETAIL(CommunityImageDetailActivity.class, "COMMUNITYIMAGEDETAIL", "CommunityImageDetail"),
    /**
     * Paths are matched exactly, so "community/board/post" finds this constant and never
     * COMMUNITY, whose path is a prefix of it.
     */
    COMMUNITYDETAILPOST(CommunityDetailPostActivity.class, "COMMUNITYPOSTDETAIL", "CommunityPostDetail", "community/board/post"),
    COMMUNITYWEBVIEW(CommunityWebViewActivity.class, "COMMUNITYWEBVIEW", "CommunityWebView"),

    ;
    private String tag = "";
    private String eventId = "";
    private String path = "";

    /**
     * The hosting activity, returned by getActivityClass and by the repository lookup.
     */
    private transient Class<?> componentType;

    TSActivityPageInfo(Class<?> componentType, String _tag, String _eventId) {
        this.componentType = componentType;
        this.tag = _tag;
        this.eventId = _eventId;
        // Constants without a path store an empty string, so getPath never returns null.
        this.path = "";
    }

    //Add the path to the deeplink configuration
    TSActivityPageInfo(Class<?> componentType, String _tag, String _eventId, String _path) {
        this.componentType = componentType;
        this.tag = _tag;
        this.eventId = _eventId;
        this.path = _path;
    }

    public Class<?> getActivityClass() {
        return this.componentType;
    }

    public String getTag() {
        return tag;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPath() {
        return path;
    }



    @Override
    public String toString() {
        // Gives the tag, not name(), so valueOf(toString()) fails for constants whose tag differs
        // from their name.
        return this.tag;
    }

    /**
     * Find the TSActivityPageInfo object by path string
     *
     * @param stringValue the path to look up
     * @return TSActivityPageInfo object or null if not found
     */
    public static TSActivityPageInfo getByValues(String stringValue) {
        // The scan follows declaration order and returns the first match; a null argument throws
        // NullPointerException because equals is called on it.
        for (TSActivityPageInfo page : values()) {
            if (stringValue.equals(page.getPath())) {
                return page;
            }
        }
        return null;
    }
}
