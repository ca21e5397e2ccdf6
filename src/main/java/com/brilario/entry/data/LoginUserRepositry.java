/*
 * Lazily created, process-wide holder for the registration data collected across entry pages.
 * reset discards that data for a fresh instance.
 */
package com.brilario.entry.data;

public class LoginUserRepositry {

    private static LoginUserRepositry instance = null;

    protected LoginUserRepositry() {
        // Singleton; use getInstance().
    }

    public static LoginUserRepositry getInstance() {
        if(instance == null) {
            instance = new LoginUserRepositry();
        }
        return instance;
    }

    private RegisterUserInfo mLoginUserInfo;

    public RegisterUserInfo getLoginUserInfo() {
        if( mLoginUserInfo == null ) {
            mLoginUserInfo = new RegisterUserInfo();
        }

        return mLoginUserInfo;
    }

    public void reset(){
        // Replaces the object rather than clearing it, so any reference to the old object keeps
        // its values.
        mLoginUserInfo = new RegisterUserInfo();
    }
}
