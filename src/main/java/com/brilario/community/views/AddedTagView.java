/*
 * Shows one selected post tag as a glyph, an upper-case label and a close button that asks an
 * ITagController to remove the tag. The layout is inflated once in init; setCurrentTag then fills
 * the views for the chosen tag and attaches the close listener.
 */
package com.brilario.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.community.activities.ITagController;
import com.brilario.community.utils.CommunityTags;
import com.brilario.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * View that handle all the tags
 * 
 *
 */
public class AddedTagView extends LinearLayout {

	private TextView tvTagClose;
	private TextView tvTagLogo;
	private TextView tvTagText;
	/**
	 * Starts as NONE, so the setUpViews call made during init changes nothing until setCurrentTag
	 * is called.
	 */
	private CommunityTags currentTag = CommunityTags.NONE;
	private WeakReference<ITagController> tagController;

	public AddedTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AddedTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.community_addedtag, this);
		tvTagLogo = (TextView) findViewById(R.id.tvAddPhotoIcon);
		tvTagText = (TextView) findViewById(R.id.tvTagText);
		tvTagClose = (TextView) findViewById(R.id.tvTagClose);

		setUpViews();
	}

	private void setUpViews() {

		// For NONE no view is touched and no close listener is set, so the views keep whatever
		// they showed before.
		if (currentTag!=CommunityTags.NONE) {
			switch (currentTag) {
			case DIAGNOSIS:
				// Each glyph here is the same character CommunityTags holds as that tag's
				// not-selected character.
				tvTagLogo.setText("\u00a2");
				tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityDiagnosis));
				break;

			case COMPLICATION:
				tvTagLogo.setText("\u20af");
				tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityComplication));
				break;

			case QUESTION:
				tvTagLogo.setText("\u00a4");
				tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityQuestion));
				break;

			case ANNOUNCEMENT:
				tvTagLogo.setText("\u20b5");
				tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityAnnouncement));
				break;

			case ARTICLE:
				tvTagLogo.setText("\u20b3");
				tvTagText.setText(Utils.getUpperCaseFromResources(getContext(), R.string.communityArticle));
				break;

			default:
				break;
			}
			tvTagClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// setTagController must have been called before the close button is tapped; if
					// the controller has since been collected, the tap does nothing.
					ITagController controller = tagController.get();

					if (controller != null)
						controller.closeTag();
				}
			});

		}
	}

	public void setCurrentTag(CommunityTags tag) {
		this.currentTag = tag;
		setUpViews();
	}

	public void setTagController(ITagController controller) {
		this.tagController = new WeakReference<ITagController>(controller);
	}
}
