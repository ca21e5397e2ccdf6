/*
 * Lets the user write a post for the current community board, optionally with photos and a tag,
 * and submit it. onCreate builds the text box, the post button, the inherited photo section and
 * the tag controls, then starts a post draft on CommunityManager.currentBoard. checkCanPost
 * decides whether posting is allowed and runs again on every text change and network change.
 * Submitting adds the text and the chosen tag to the board and leaves through the superclass back
 * handler, so the exit confirmation from this class's onBackPressed is skipped. AQMode starts true
 * and is never changed here, so the tag row stays hidden and the tag panel never opens.
 */
package com.brilario.community.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.community.models.CommunityBoard;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.utils.CommunityTags;
import com.brilario.community.views.AddedTagView;
import com.brilario.community.views.CommunityTagsView;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.ActionBarHelper;
import com.brilario.utils.KeyboardUtils;

import java.lang.ref.WeakReference;

/**
 * Acts as the tag controller for the tag picker and the added-tag chip: both are given this
 * activity in onResume and report back through onTagChange and closeTag.
 */
public class CommunityAddPostActivity extends PhotoHelperActivity implements ITagController {
    private AddedTagView addedTagView;
    private CommunityTagsView communityTagsView;
    /**
     * While true, the tag row is hidden, the tag panel stays closed and the title shows the
     * tutorial text instead of the board title.
     */
    private boolean AQMode = true;

    private EditText etAddPost;
    private LinearLayout llAddTag;
    private TextView tvAddTagLogo;
    private TextView tvAddTagText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_addpost);
        // Must be looked up before addPostToBoard, which hides this view.
        communityTagsView = (CommunityTagsView) this.findViewById(R.id.lltagsView);

        // Order matters: addPostToBoard sets etAddPost and initTags sets llAddTag, and both are
        // used in the AQMode block that follows.
        addPostToBoard();

        addPhoto();

        initTags();

        if(AQMode){
            llAddTag.setVisibility(View.GONE);
            etAddPost.setHint(R.string.communityTypePost);
        }

        // The draft is set up only after every view is in place.
        CommunityManager.currentBoard.setupDraft( CommunityBoard.CommunityType.post);

    }

    private void initTags(){
        addedTagView = (AddedTagView)findViewById(R.id.llAddedTag);
        llAddTag = (LinearLayout)findViewById(R.id.llAddTag);
        tvAddTagLogo = (TextView) findViewById(R.id.tvAddTagLogo);
        tvAddTagText = (TextView) findViewById(R.id.tvAddTagText);

        llAddTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard();
                // The tag panel only opens outside AQMode; the keyboard is hidden either way.
                if(!AQMode) {
                    communityTagsView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void addPostToBoard(){
        etAddPost = (EditText) findViewById(R.id.etAddPost);

        etAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AQMode) {
                    communityTagsView.setVisibility(View.GONE);
                }
            }
        });
        communityTagsView.setVisibility(View.GONE);

        // Gives the text box focus as soon as the screen opens.
        etAddPost.requestFocus();

        tvAddPost = (TextView) findViewById(R.id.tvAddPost);

        this.setAddPostWidgetsListener(etAddPost, tvAddPost);
    }


    private void setAddPostWidgetsListener(EditText addPostEditText, TextView addPostTextView){
        // Listeners hold the activity only weakly; once it has been collected they return without
        // doing anything.
        final WeakReference<CommunityAddPostActivity> weakThis =
                new WeakReference<CommunityAddPostActivity>(this);

        addPostEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                final CommunityAddPostActivity strongThis = weakThis.get();
                if (strongThis == null) {
                    return;
                }

                strongThis.checkCanPost();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        addPostTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final CommunityAddPostActivity strongThis = weakThis.get();
                if (strongThis == null) {
                    return;
                }

                final String contentString = strongThis.etAddPost.getText().toString();

                // canPost is the value last computed by checkCanPost, so taps on a disabled post
                // button do nothing.
                if (strongThis.canPost) {
                    KeyboardUtils.hideKeyboard(CommunityAddPostActivity.this);

                    final CommunityTags communityTags = strongThis.communityTagsView.getCurrentTag();
                    CommunityManager.currentBoard.addObject(contentString, communityTags);
                    // canPost is cleared and the button updated before leaving, so a second quick
                    // tap cannot add the same post again.
                    strongThis.canPost = false;
                    strongThis.setAddPostButton();

                    // Calls the superclass directly so the exit dialog is not shown after
                    // posting.
                    CommunityAddPostActivity.super.onBackPressed();
                }
            }
        });
    }


    @Override
    protected void checkCanPost(){
        // Text counts only if it has a non-whitespace character: "   " has length 3 but trims to
        // 0, which gives false.
        String ContentString = this.etAddPost.getText().toString();
        if(ContentString.length() > 0 && ContentString.trim().length() > 0) {
            canPost = true;
        }else {
            canPost = false;
        }

        // One or more attached images allow posting even with empty text.
        if(this.imagesList.size() > 0)
            canPost = true;

        this.setAddPostButton();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // The tag views get this activity as controller on each resume, and only if they were
        // found in the layout.
        if(addedTagView != null)
            addedTagView.setTagController(this);
        if(communityTagsView != null)
            communityTagsView.setTagController(this);


        // Define actionbar's backbutton
        Drawable iconLeftArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_arrow);
        // ContextCompat.getDrawable may return null, so the white tint is applied only to a real
        // drawable.
        if(iconLeftArrow !=null) {
            iconLeftArrow.setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_IN);
        }

        // setHomeAsUpIndicator is only called on API level 18 and above, and only when an action
        // bar exists.
        if (Build.VERSION.SDK_INT >= 18) {
            final ActionBar actionBar = getSupportActionBar();
            if(null != actionBar){
                actionBar.setHomeAsUpIndicator(iconLeftArrow);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Outside AQMode the title is the board's title; in AQMode it is the tutorial string.
        if(!AQMode) {
            TSTextView tvActionbarTitle = ActionBarHelper.setUpActionbar(getSupportActionBar(), this);
            tvActionbarTitle.setText(CommunityManager.currentBoard.title);
        } else {
            TSTextView tvActionbarTitle = ActionBarHelper.setUpActionbar(getSupportActionBar(), this);
            tvActionbarTitle.setText(R.string.communityTutorial);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean success;

        switch (item.getItemId()) {
            //Respond to Up button being pressed
            case android.R.id.home:
                // Calls the superclass directly, so Up leaves without the discard confirmation
                // that this class's onBackPressed would show.
                super.onBackPressed();
                success = true;
                break;
            default:
                success  = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    public void onTagChange(CommunityTags currentCommunityTag) {
        communityTagsView.setVisibility(View.GONE);
        // NONE returns the tag row to its grey "add tag" look and hides the chip. Any other tag
        // shows the chip and switches the row to teal "edit tag".
        if (currentCommunityTag == CommunityTags.NONE){
            addedTagView.setVisibility(View.GONE);

            tvAddTagLogo.setText("\u20A5");
            tvAddTagLogo.setTextColor(ContextCompat.getColor(this, R.color.TSMidGrey));
            tvAddTagText.setText(R.string.communityAddTag);
            tvAddTagText.setTextColor(ContextCompat.getColor(this, R.color.TSMidGrey));

        } else {
            addedTagView.setVisibility(View.VISIBLE);
            addedTagView.setCurrentTag(currentCommunityTag);

            tvAddTagLogo.setText("/");
            tvAddTagLogo.setTextColor(ContextCompat.getColor(this, R.color.TSTeal));
            tvAddTagText.setText(R.string.communityEditTag);
            tvAddTagText.setTextColor(ContextCompat.getColor(this, R.color.TSTeal));
        }

        // The keyboard comes back after a tag is picked so typing can continue.
        KeyboardUtils.showKeyboard(this);
    }

    @Override
    public void closeTag() {
        // Closing the chip resets the picker to NONE.
        communityTagsView.setCurrentTag(CommunityTags.NONE);
    }

    @Override
    public void onBackPressed()
    {
        // if the post only contains up to 5 characters, just go back without showing the dialog
        if (etAddPost.getText().toString().length() > 5){
            final WeakReference<CommunityAddPostActivity> weakThis =
                    new WeakReference<CommunityAddPostActivity>(this);

            // For example, a 6-character text shows this dialog: "yes" leaves without posting and
            // "cancel" keeps the screen open.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.communityExitPostTitle)
                    .setMessage(R.string.communityExitPostMessage)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            KeyboardUtils.hideKeyboard(CommunityAddPostActivity.this);
                            final Activity strongThis = weakThis.get();
                            if (strongThis == null) {
                                return;
                            }

                            // Goes to the superclass so this override, and with it the dialog, is
                            // not entered again.
                            CommunityAddPostActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            KeyboardUtils.hideKeyboard(this);
            super.onBackPressed();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnectedToNetwork) {
        // A change in connectivity makes checkCanPost re-evaluate whether posting is allowed and
        // refresh the post button.
        this.checkCanPost();
        setAddPostButton();
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.COMMUNITYADDPOST;
    }
}
