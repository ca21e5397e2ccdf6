// Stand-in for the Branch SDK under the shrunk name the app calls it by (io.branch.referral.c is
// io.branch.referral.Branch): f = getAutoInstance, g = getInstance, p hands in the link that opened
// the activity, k starts the session, and c is the session listener. It forwards to the Branch
// stand-in beside it.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import org.json.JSONObject

class c private constructor(private val branch: Branch) {

    interface c {
        fun a(referringParams: JSONObject?, error: BranchError?)
    }

    fun p(data: Uri?, activity: Activity) {
        branch.readAndStripParam(data, activity)
    }

    fun k(listener: io.branch.referral.c.c, activity: Activity): Boolean =
        branch.initSession({ params, error -> listener.a(params, error) }, activity)

    companion object {
        @JvmStatic
        fun f(context: Context): io.branch.referral.c = io.branch.referral.c(Branch.getAutoInstance(context))

        @JvmStatic
        fun g(): io.branch.referral.c = io.branch.referral.c(Branch.getInstance())
    }
}
