package com.brilario.community.utils;

import android.content.Context;

import com.brilario.R;

/**
 * Enum to handle all the constants and the font
 * 
 */
public enum CommunityTags {

	/** No tag */
	NONE(0, "", ""),
	/** Tag Diagnosis */

	DIAGNOSIS(R.string.communityDiagnosis, "\u00a2", "\u20b2"),
	/** Tag Complication */
	COMPLICATION(R.string.communityComplication, "\u20af", "\u20a4"),
	/** Tag Question */
	QUESTION(R.string.communityQuestion, "\u00a4", "\u20ad"),
	/** Tag Article */
	ARTICLE(R.string.communityArticle, "\u20b3", "\u20a3"),
	/** Tag Announcement */
	ANNOUNCEMENT(R.string.communityAnnouncement, "\u20b5", "\u20b0");

	/**
	 * text is a string resource id; NONE uses 0, meaning no label. notSelected and selected are
	 * the tag's icon-font strings.
	 */
	int text;
	String notSelected;
	String selected;

	CommunityTags(int text, String notSelected, String selected) {
		this.text = text;
		this.notSelected = notSelected;
		this.selected = selected;
	}

	public String getNotSelectedChar() {
		return notSelected;
	}

	/**
	 * Avoids a resource lookup for NONE, whose id 0 has no string.
	 */
	public String getTextTag(Context context) {
		return text == 0 ? "" : context.getString(text);
	}

}
