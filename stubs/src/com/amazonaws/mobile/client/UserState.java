// Stand-in for the AWS Mobile Client's sign-in states (com.amazonaws.mobile.client.UserState), which no
// registry serves here.
package com.amazonaws.mobile.client;

public enum UserState {
    SIGNED_IN,
    GUEST,
    SIGNED_OUT
}
