/*
 * Reports the deep link from a finished Branch session initialisation. The activity's delegate
 * builds the link string from the referring parameters; on any error or missing parameters the
 * listener receives "".
 */
package com.brilario.launch

import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject

class BranchDeepLinkCallback(
    private val deepLinkListener: (String) -> Unit,
    private val activity: LaunchActivity,
) : Branch.BranchReferralInitListener {
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (error == null && referringParams != null) {
            val deepLink = activity.delegate?.buildDeepLink(referringParams)
            // A null delegate or a null built link also yields "".
            deepLinkListener.invoke(deepLink.orEmpty())
        } else {
            deepLinkListener.invoke("")
        }
    }
}
