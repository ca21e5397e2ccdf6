// Stand-in for the Pinpoint SDK's endpoint user (com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser),
// which no registry serves here.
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
