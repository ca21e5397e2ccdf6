// Stand-in for the AWS Mobile Client's state report (com.amazonaws.mobile.client.UserStateDetails),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here.
package com.amazonaws.mobile.client;

import java.util.Collections;
import java.util.Map;

public class UserStateDetails {

    private final UserState userState;
    private final Map<String, String> details;

    public UserStateDetails(UserState userState, Map<String, String> details) {
        this.userState = userState;
        this.details = details == null ? Collections.<String, String>emptyMap() : details;
    }

    public UserState getUserState() {
        return userState;
    }

    public Map<String, String> getDetails() {
        return details;
    }
}
