/*
 * Callbacks for reporting a changed current tag and for closing the tag.
 */
package com.brilario.community.activities;

import com.brilario.community.utils.CommunityTags;

public interface ITagController {
	public void onTagChange(CommunityTags currentTag);

	public void closeTag();
}
