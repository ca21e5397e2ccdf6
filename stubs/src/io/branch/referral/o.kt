// Stand-in for the Branch SDK's intent and JSON keys under the shrunk name the app uses
// (io.branch.referral.o, the SDK's Defines keys); each entry carries the SDK's key string.
package io.branch.referral

enum class o(val key: String) {
    AndroidPushNotificationKey("branch"),
    ForceNewBranchSession("branch_force_new_session"),
}
