// Stand-in for the Branch SDK's error value (io.branch.referral.BranchError), whose SDK
// (io.branch.sdk.android:library, served on Maven Central) works only with Branch's servers, which can't be had
// here.
package io.branch.referral;

public class BranchError {

    public static final int ERR_BRANCH_INIT_FAILED = -104;

    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
