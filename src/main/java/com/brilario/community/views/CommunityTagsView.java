/*
 * Lets the user choose at most one of five post tags. Tapping the selected tag again clears the
 * choice back to NONE. Every tag view's click listener goes through one toggle routine. That
 * routine updates currentTag, redraws the selection on all five views, and reports the new value
 * to a controller held through a weak reference, so this view never keeps its controller alive.
 */
package com.brilario.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilario.R;
import com.brilario.community.activities.ITagController;
import com.brilario.community.utils.CommunityTags;

import java.lang.ref.WeakReference;

public class CommunityTagsView extends RelativeLayout {

    private TagView llDiagnosis;
    private TagView llComplication;
    private TagView llQuestion;
    private TagView llAnnouncement;
    private TagView llArticle;

    /**
     * Starts as NONE, so a new view shows no highlight and getCurrentTag returns NONE until a tag
     * is chosen.
     */
    private CommunityTags currentTag = CommunityTags.NONE;

    private WeakReference<ITagController> tagController;


    public CommunityTagsView(Context context) {
        super(context);
        init();
    }

    public CommunityTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor ends here. The inflated layout must contain TagView children with the five
     * ids, or the casts fail.
     */
    private void init() {

        inflate(getContext(), R.layout.community_addpost_tags, this);

        llDiagnosis = (TagView)findViewById(R.id.llDiagnosis);
        llComplication = (TagView)findViewById(R.id.llComplication);
        llQuestion = (TagView)findViewById(R.id.llQuestion);
        llAnnouncement = (TagView)findViewById(R.id.llAnnouncement);
        llArticle = (TagView)findViewById(R.id.llArticle);

        initListeners();

    }

    private void initListeners() {

        llDiagnosis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTagClick(CommunityTags.DIAGNOSIS);
            }
        });
        llComplication.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTagClick(CommunityTags.COMPLICATION);
            }
        });
        llQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTagClick(CommunityTags.QUESTION);
            }
        });
        llAnnouncement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTagClick(CommunityTags.ANNOUNCEMENT);
            }
        });
        llArticle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onTagClick(CommunityTags.ARTICLE);
            }
        });
    }

    /**
     * For example, with QUESTION current, tapping QUESTION gives NONE with nothing selected, and
     * tapping ARTICLE gives ARTICLE with only the article view selected.
     */
    private void onTagClick(CommunityTags tagClicked) {
        if (currentTag!=tagClicked) {
            currentTag=tagClicked;
        } else {
            currentTag=CommunityTags.NONE;
        }

        // Clearing all five first and then selecting at most one leaves exactly one view
        // highlighted, or none for NONE, which has no case in the switch.
        llDiagnosis.setTagSelected(false);
        llComplication.setTagSelected(false);
        llQuestion.setTagSelected(false);
        llAnnouncement.setTagSelected(false);
        llArticle.setTagSelected(false);
        switch(currentTag){
            case DIAGNOSIS:
                llDiagnosis.setTagSelected(true);
                break;
            case COMPLICATION:
                llComplication.setTagSelected(true);
                break;
            case QUESTION:
                llQuestion.setTagSelected(true);
                break;
            case ANNOUNCEMENT:
                llAnnouncement.setTagSelected(true);
                break;
            case ARTICLE:
                llArticle.setTagSelected(true);
                break;
        }

        // setTagController must have been called before the first tap or setCurrentTag call. If
        // the controller has since been garbage-collected, the new tag is kept but not reported.
        final ITagController tag = tagController.get();
        if(tag != null)
        {
            tag.onTagChange(currentTag);
        }
    }

    public CommunityTags getCurrentTag() {
        return currentTag;
    }

    /**
     * Uses the same toggle, so passing the tag that is already current clears it to NONE, and the
     * controller is notified either way.
     */
    public void setCurrentTag(CommunityTags tag){
        onTagClick(tag);
    }

    public void setTagController(ITagController tegController) {
        this.tagController = new WeakReference<ITagController>(tegController);
    }
}
