// Stand-in for the Branch SDK's key names (io.branch.referral.Defines), whose SDK (io.branch.sdk.android:library,
// served on Maven Central) works only with Branch's servers, which can't be had here; each entry carries the SDK's
// key string.
package io.branch.referral;

public class Defines {
    public enum Jsonkey {
        AndroidPushNotificationKey("branch"),
        ForceNewBranchSession("branch_force_new_session");

        private final String key;

        Jsonkey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
