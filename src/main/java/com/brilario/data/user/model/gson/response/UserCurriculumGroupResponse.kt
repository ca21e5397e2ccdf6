/*
 * Gson parses this group entry, which pairs a slug with its list of permission strings.
 */
package com.brilario.data.user.model.gson.response

import com.google.gson.annotations.SerializedName

data class UserCurriculumGroupResponse(
    @SerializedName("name_slug")
    var nameSlug: String,

    @SerializedName("permissions")
    var permissions: List<String>
) {
    /**
     * Prints nameSlug under the label groupId.
     */
    override fun toString(): String {
        return "UserCurriculumGroupResponse(groupId=$nameSlug, permissions=$permissions)"
    }
}
