/*
 * Shows one community post with its comments and lets the user write a comment, optionally with
 * photos, that is handed to the current board. onCreate resolves the post id from the intent,
 * loads the post through CommunityManager, and restores any draft text, images and upload assets
 * passed in. onStart registers for community notifications and builds the comment list and the
 * input views on the UI thread. The isFocus flag drives handleEditText, which swaps between the
 * collapsed comment bar and the expanded editor, while checkCanPost sets canComment, which both
 * colours the post button and gates posting.
 */
package com.brilario.community.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.community.controllers.CommunityCommentAdapter;
import com.brilario.community.models.CommunityBoard;
import com.brilario.community.models.CommunityComment;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.models.CommunityPost;
import com.brilario.messaging.InAppMessage;
import com.brilario.notification.CommunityNotification;
import com.brilario.tsui.views.TSTextView;
import com.brilario.uiutils.ActionBarHelper;
import com.brilario.utils.SerializableJSONArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunityDetailPostActivity extends PhotoHelperActivity {
	public RecyclerView mRecyclerView;
	private GridLayoutManager mLayoutManager;

	private TextView tvPostComment;
	private EditText etBodyComment;
	/**
	 * Null when the board has no post for the id; the comment list and posting are then skipped.
	 */
	private CommunityPost postsl;
	/**
	 * True when the trimmed text is non-empty or at least one image is attached; set by
	 * checkCanPost and reset after posting.
	 */
	private boolean canComment = false;
	private TSTextView tvTitle;
	/**
	 * Preset comment text from the intent, applied once in initUserJourney and then emptied.
	 */
	private String commentStr;
	private LinearLayout layoutMsg;
	private TextView tvAddPhotoIcon;
	/**
	 * Requested editor state read by handleEditText: true expands the editor and raises the
	 * keyboard, false collapses it.
	 */
	private boolean isFocus = false;
	private LinearLayout llComment;
	private TextView tvAddComment;
	private LinearLayout llAddComment;
	private InAppMessage offlineMessage = null;
	/**
	 * Stops displayOfflineAlert from showing a second banner while one is up; dismissOfflineAlert
	 * resets it.
	 */
	private boolean isAlertShowing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.community_detailview);
		// The draft is set up as a comment draft before any upload assets from the intent are
		// added to it below.
		CommunityManager.currentBoard
				.setupDraft(CommunityBoard.CommunityType.comment);

		if (getIntent().getExtras() != null) {
			Bundle bun = getIntent().getExtras();
			postsl = (CommunityPost) bun.getSerializable("detailPost");
			String postid = bun.getString("postId", "");
			// When a serialized post is present, its uuid takes precedence over the "postId"
			// extra.
			if (postsl != null) {
				postid = postsl.getUuid();
			}
			CommunityManager.currentPostId = postid;
			// The local field is then replaced by the board's copy, so the serialized post only
			// supplies the id, and postsl may end up null.
			CommunityManager.getPost();
			postsl = CommunityManager.currentBoard.getPost(CommunityManager.currentPostId);
			commentStr = bun.getString("comment", "");
			// Missing lists become empty ones, so the size checks and later clears never see null.
			imagesList = bun.getStringArrayList("image_list") != null ? bun
					.getStringArrayList("image_list") : new ArrayList<String>();
			pathList = bun.getStringArrayList("path_list") != null ? bun
					.getStringArrayList("path_list") : new ArrayList<String>();
			// Each JSON object in this array is added to the draft's assets; an entry that fails
			// to parse is logged and skipped, and the rest are still added.
			SerializableJSONArray uploadImageJsonArray = (SerializableJSONArray) bun.getSerializable("upload_image_json_array");
			if (uploadImageJsonArray != null) {
				JSONArray uploadImageList = uploadImageJsonArray.getJSONArray();
				for (int i = 0; i < uploadImageList.length(); i++) {
					try {
						CommunityManager.currentBoard.addAssetsObjectToDraft(uploadImageList.getJSONObject(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// The image strip is rebuilt only when both lists are non-empty.
			if (imagesList.size() > 0 && pathList.size() > 0) {
				updateImagesList();
			}
		} else {
			// With no extras there is no post to show, so the screen closes.
			finish();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the unregister in onStop, so notifications arrive only between start and
		// stop.
		CommunityManager.communityNotificationCenter.register(this);
		// on ui thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				addPhoto();
				// initComments creates mRecyclerView, which initUserJourney needs for its touch
				// listener, so this order must hold.
				initComments();
				initUserJourney();
				// Every start opens the editor with the keyboard up.
				isFocus = true;
				handleEditText();
			}
		});
	}

	/**
	 * Bus handler for community notifications while registered; other notification kinds are
	 * ignored.
	 */
	@Subscribe
	public void getMessage(CommunityNotification communityNotification) {
		if (communityNotification.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_POSTS_LOADED_FROM_WEB) {
			refreshView();
		} else if (communityNotification.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_OFFLINE_UPLOAD) {
			if (postsl != null) {
				// The banner appears only if the post or one of its comments is still offline when
				// the delayed check runs.
				displayOfflineAlert();
			}
		} else if (communityNotification.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_ATTACHMENT_ONCLICK) {
			updateActivityIntentInfo();
		}
	}

	/**
	 * Called when an attachment is clicked; it does nothing here, so subclasses supply the
	 * behaviour.
	 */
	protected void updateActivityIntentInfo() {
		//TO OVERRIDE
	}

	/**
	 * Wires the comment bar, the editor and the post and photo buttons; it reads mRecyclerView, so
	 * initComments must run first.
	 */
	private void initUserJourney() {
		llAddComment = (LinearLayout) findViewById(R.id.llAddComment);
		llComment = (LinearLayout) findViewById(R.id.llComment);
		tvAddComment = (TextView) findViewById(R.id.tvAddComment);
		tvAddComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isFocus = true;
				handleEditText();
			}
		});
		// Touching the comment list collapses the editor; returning false lets the list still
		// handle the touch and scroll.
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				isFocus = false;
				handleEditText();
				return false;
			}
		});
		tvPostComment = (TextView) findViewById(R.id.tvPostComment);
		etBodyComment = (EditText) findViewById(R.id.etBodyComment);
		llAddPhoto = (LinearLayout) findViewById(R.id.llAddPhoto);
		// Every edit re-evaluates canComment and the button colour.
		etBodyComment.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				checkCanPost();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		etBodyComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				isFocus = hasFocus;
				handleEditText();
			}
		});
		// The watcher is attached above, so restoring the text also runs checkCanPost and updates
		// the button. The preset is used once, so a later start keeps what the user typed.
		if (!commentStr.equals("")) {
			etBodyComment.setText(commentStr);
			commentStr = "";
		}
		tvPostComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = etBodyComment.getText().toString();
				// Posting needs canComment and a post; afterwards the text, images and button are
				// reset and the editor closes.
				if (canComment) {
					if (postsl != null) {
						CommunityManager.currentBoard
								.addObject(postsl, text);
						canComment = false;
						setAddPostButton();
						etBodyComment.getText().clear();
						isFocus = false;
						handleEditText();
						imagesList.clear();
						updateImagesList();
					}
				}
			}
		});

		tvAddPhotoIcon = (TextView) findViewById(R.id.tvAddPhotoLogo);
		tvAddPhotoIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Adding a photo also expands the editor first.
				isFocus = true;
				handleEditText();
				selectPhotoFromGallery();
			}
		});
	}

	/**
	 * With isFocus true it always expands and toggles the keyboard; with false it acts only while
	 * the collapsed bar is hidden, because toggleSoftInputFromWindow flips the keyboard state
	 * rather than setting it, so repeated collapse calls would otherwise show the keyboard again.
	 */
	private void handleEditText() {

		if (isFocus == true) {
			llAddComment.setVisibility(View.VISIBLE);
			llComment.setVisibility(View.GONE);
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInputFromWindow(etBodyComment.getApplicationWindowToken(),
					InputMethodManager.SHOW_FORCED, 0);
			etBodyComment.requestFocus();

		} else if (llComment.getVisibility() != View.VISIBLE) {
			llAddComment.setVisibility(View.GONE);
			llComment.setVisibility(View.VISIBLE);
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInputFromWindow(etBodyComment.getApplicationWindowToken(),
					InputMethodManager.SHOW_FORCED, 0);
			etBodyComment.clearFocus();
		}
	}

	@Override
	protected void checkCanPost() {
		// Text made only of spaces does not count: "  " has length 2 but trimmed length 0, so
		// canComment becomes false.
		if (etBodyComment.getText().toString().length() > 0 &&
				etBodyComment.getText().toString().trim().length() > 0) { // actually check if length after TRIM is still > 0
			canComment = true;
		} else {
			canComment = false;
		}
		// Any attached image allows posting even with empty text.
		if (imagesList.size() > 0) {
			canComment = true;
		}
		setAddPostButton();
	}

	@Override
	protected void setAddPostButton() {
		if (canComment) {
			tvPostComment.setBackground(getResources().getDrawable(R.drawable.button_tsblue));
		} else {
			tvPostComment.setBackground(getResources().getDrawable(R.drawable.button_grey));
		}
	}

	/**
	 * Builds a one-column grid list; without a post no adapter is set and the list stays empty.
	 */
	private void initComments() {
		layoutMsg = (LinearLayout) findViewById(R.id.llMsgCommunity);
		mRecyclerView = (RecyclerView) findViewById(R.id.rvCommunityComments);
		mLayoutManager = new GridLayoutManager(this, 1);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		if (postsl != null) {
			mRecyclerView.setAdapter(new CommunityCommentAdapter(postsl, this));
		}
	}

	/**
	 * True if the post itself or any of its comments is still offline; callers must have checked
	 * postsl for null.
	 */
	private boolean isPostCommentOffline() {
		if (postsl.isOffline()) {
			return true;
		}
		ArrayList<CommunityComment> listComment = postsl.getCommentsList();
		for (CommunityComment communityComment : listComment) {
			if (communityComment.isOffline()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits 5 * 1000 ms before checking, then re-checks postsl and isAlertShowing, since both can
	 * change during the wait.
	 */
	private void displayOfflineAlert(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if ((postsl != null) && isPostCommentOffline() && !isAlertShowing) {
					offlineMessage = new InAppMessage(
							InAppMessage.TypeMessage.OFFLINE_MODULE, layoutMsg, "testing");
					offlineMessage.show(CommunityDetailPostActivity.this);
					isAlertShowing = true;
				}
			}
		}, 5 * 1000);
	}

	private void dismissOfflineAlert(){
		if (offlineMessage != null) {
			offlineMessage.hide();
		}
		isAlertShowing = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The action bar title shows the board's title, and tapping it scrolls the comments back
		// to the top.
		tvTitle = ActionBarHelper.setUpActionbar(getSupportActionBar(), this);
		tvTitle.setText(CommunityManager.currentBoard.title);
		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mRecyclerView.smoothScrollToPosition(0);
			}
		});
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommunityManager.communityNotificationCenter.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The back arrow is tinted white, and the custom indicator is set only on API 18 and
		// above.
		Drawable iconLeftArrow = getResources().getDrawable(R.drawable.ic_back_arrow);
		iconLeftArrow.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			getSupportActionBar().setHomeAsUpIndicator(iconLeftArrow);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up goes through onBackPressed, so the unsent-comment prompt applies to it too.
			onBackPressed();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Reruns the delayed offline check and rebuilds the adapter from the board's current copy of
	 * the post, so reloaded comments appear.
	 */
	public void refreshView() {
		displayOfflineAlert();
		postsl = CommunityManager.currentBoard.getPost(CommunityManager.currentPostId);
		if (postsl != null) {
			mRecyclerView.setAdapter(new CommunityCommentAdapter(postsl, this));
		}
	}

	public void onBackPressed() {
		// Only text longer than five characters prompts: "hello" (5) leaves without asking, while
		// "hello!" (6) asks.
		if (etBodyComment.getText().toString().length() > 5) {
			// The dialog's listener holds the activity only weakly and does nothing once it is
			// gone.
			final WeakReference<CommunityDetailPostActivity> weakThis = new WeakReference<CommunityDetailPostActivity>(this);
			new AlertDialog.Builder(this)
					.setTitle(R.string.communityExitCommentTitle)
					.setMessage(R.string.communityExitCommentMessage)
					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							CommunityDetailPostActivity strongThis = weakThis.get();
							if (strongThis != null) {
								// drop the unsent comment so the next back press leaves the screen
								strongThis.etBodyComment.getText().clear();
								strongThis.onBackPressed();
							}
						}
					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						// Choosing no keeps the screen and the typed text.
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
		} else {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etBodyComment.getWindowToken(), 0);
			super.onBackPressed();
		}
	}

	@Override
	public void onNetworkChange(boolean connected) {
		// Connectivity changes re-evaluate whether posting is allowed and recolour the button.
		checkCanPost();
		setAddPostButton();
	}

	@Override
	public TSActivityPageInfo getActivityPageInfo() {
		return TSActivityPageInfo.COMMUNITYDETAILPOST;
	}
}
