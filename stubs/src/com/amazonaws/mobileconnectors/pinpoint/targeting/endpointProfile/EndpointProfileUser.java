// Stand-in for the Pinpoint SDK's endpoint user (com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser),
// whose SDK (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers, which can't be had here.
package com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile;

public class EndpointProfileUser {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
