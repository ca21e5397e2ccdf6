package com.brilario.community

import com.brilario.community.models.CommunityBoard
import com.brilario.community.models.CommunityManager
import com.brilario.users.DistributionGroup
import org.json.JSONObject

/**
 * A board registered the way the app does it, from its distribution group's JSON. Entering it
 * (CommunityManager.changeCurrentBoard) would sync it through the native Brain, so the test only
 * makes it the current board, which is all the screens read.
 */
fun openBoard(): CommunityBoard {
    DistributionGroup().initByJSON(JSONObject("""{"name":"cb_knee","users":[],"key_values":{"director_id":1,
        "ts_admin_id":2,"curriculum_group_id":7,"badge_name":"knee","title":"Knee board",
        "checkInLocations":[],"checkInInvolvements":[],"checkInMilestones":[]}}"""),
        DistributionGroup.DO_NOT_REQUEST_USER_PROFILES)
    return CommunityManager.getBoardWithCodename("cb_knee")!!.also { CommunityManager.currentBoard = it }
}

fun leaveBoard() {
    CommunityManager.currentBoard = null
    CommunityManager.boards.clear()
}
