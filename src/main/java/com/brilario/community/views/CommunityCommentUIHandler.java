/*
 * Fills a CommentHolder's views from one CommunityComment: body text with clickable links, the
 * author name and, when the author's profile is found, role, avatar, relative date and image
 * attachments. One attachment goes into a single image view; two or more are built as a row of
 * image tiles in llAttachmentsGallery. Tapping a link opens the community web view, and tapping an
 * attachment opens the image detail screen at that attachment and posts an attachment-click
 * notification to the community notification center.
 */
package com.brilario.community.views;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.community.controllers.CommentHolder;
import com.brilario.community.models.CommunityComment;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.utils.DateTimeAgoHelper;
import com.brilario.community.utils.TsLinkify;
import com.brilario.notification.CommunityNotification;
import com.brilario.uiutils.AvatarUtil;
import com.brilario.uiutils.CircleTransformation;
import com.brilario.uiutils.RoundedTransformation;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.FileManager;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

public class CommunityCommentUIHandler {

	public static void setUpCommentUI(final CommunityComment comment, Context context, CommentHolder commentViewHolder){
		
		
		// With a null profile only the raw author id is shown; profession, avatar, date and
		// attachments keep what the holder already had, which matters when a holder is reused for
		// another comment.
		UserProfile profile = UserManager.getProfileFromId(comment.getAuthor());

		if (comment.getText() != null) {
			commentViewHolder.tvBody.setText(comment.getText());
			// The listener opens each tapped URL in the community web view activity, passing it as
			// the url extra.
			TsLinkify.addLinks(commentViewHolder.tvBody,
					1,
					new TsLinkify.OnLinkClickedListener() {

						@Override
						public void onLinkClicked(View view, String url) {
							Context context = Preconditions.checkNotNull(view.getContext());
							Intent i = new Intent(context,
									TSActivityPageInfo.COMMUNITYWEBVIEW
											.getActivityClass());
							i.putExtra("url", url);
							context.startActivity(i);
						}
					}); // End OnLinkClickedListener
		}

		if (profile == null) {
			commentViewHolder.tvUsername.setText(String.valueOf(comment
					.getAuthor()));
		} else {
			commentViewHolder.tvUsername.setText(profile.getFullName());
			commentViewHolder.tvProfession.setText(CommunityManager
					.getRoleString(context, profile));

			// The avatar is looked up by user id in the local userdata folder; without that file a
			// built-in avatar chosen from the profile is used.
			String hdpiAvatarPath = FileManager.getRootFilesDir()
					+ "/userdata/"
					+ Integer.toString(profile.getUserId())
					+ "/avatar.jpg";
			File filePath = new File(hdpiAvatarPath);
			if (filePath.exists()) {
				// skipMemoryCache makes Picasso read the file again instead of reusing a cached
				// bitmap, so a replaced avatar at the same path shows up.
				Picasso.with(context)
						.load(filePath)
						.transform(new CircleTransformation())
						.skipMemoryCache()
						.fit()
						.into(commentViewHolder.ivAvatar);
			} else
				commentViewHolder.ivAvatar.setImageResource(AvatarUtil
						.getAvatarForUser(profile));

			// INVISIBLE keeps the date's space in the layout. If parsing fails, the date view
			// is hidden the same way.
			if (comment.getDate_modified().equals("")) {
				commentViewHolder.tvPostDate.setVisibility(View.INVISIBLE);
			} else {
				commentViewHolder.tvPostDate.setVisibility(View.VISIBLE);
				// The stored timestamp is read as UTC and turned into a short age label such as
				// 5m, 3h or 2d.
				try {
					commentViewHolder.tvPostDate
							.setText(DateTimeAgoHelper
									.getDiffTimeFromLocalTime(comment
											.getDate_modified()));
				} catch (ParseException e) {
					e.printStackTrace();
					commentViewHolder.tvPostDate.setVisibility(View.INVISIBLE);
				}
			}

			// Attachments are asset names, not paths; each maps to the current board's posts
			// folder plus the name plus .jpg, the same pattern PhotoHelper writes to.
			final ArrayList<String> assetsList = comment.getAssets();

			if (assetsList.size() > 0) {

				commentViewHolder.llAttachments.setVisibility(View.VISIBLE);

				// One attachment uses the single ivAttachment view and hides the gallery; two or
				// more use the gallery and hide ivAttachment.
				if (assetsList.size() == 1) {
					commentViewHolder.ivAttachment.setVisibility(View.VISIBLE);
					commentViewHolder.llAttachmentsContainer
							.setVisibility(View.GONE);

					String attachment = assetsList.get(0);

					String request = "{\"target\":\"community\", \"getAsset\": \" "
							+ attachment + "\" }";
					// A getAsset request naming the attachment goes to Brain before the local file
					// is checked; if the file is not there at that point, no image is loaded in
					// this binding.
					Brain.processMessageRespond(request);

					String path = CommunityManager.currentBoard
							.postsPath() + attachment + ".jpg";

					File filePath2 = new File(path);
					if (filePath2.exists()) {

						Picasso.with(context)
								.load(filePath2)
								.transform(new RoundedTransformation(8, 0))
								.skipMemoryCache()
								.fit()
								.centerCrop()
								.into(commentViewHolder.ivAttachment);

						// The click listener is attached only when the file exists.
						commentViewHolder.ivAttachment
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Context context = Preconditions.checkNotNull(v.getContext());
										Intent intent = new Intent(
												context,
												TSActivityPageInfo.COMMUNITYIMAGEDETAIL
														.getActivityClass());
										intent.putExtra("board",
												CommunityManager.currentBoard.group.getCurriculum_id());
										intent.putExtra("assetsList",
												comment.getAssets());
										// Index 0 because the single view always shows the first
										// attachment.
										intent.putExtra("currentAttachment", 0);

										context.startActivity(intent);

										CommunityNotification communityNotification = new CommunityNotification();
										communityNotification
												.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_ATTACHMENT_ONCLICK);

										CommunityManager.communityNotificationCenter
												.post(communityNotification);
									}
								}); // End OnClickListener
					}
				} else {
					commentViewHolder.ivAttachment.setVisibility(View.GONE);
					commentViewHolder.llAttachmentsContainer
							.setVisibility(View.VISIBLE);
					LinearLayout llAttachmentsGallery = (LinearLayout) commentViewHolder.llAttachmentsContainer
							.findViewById(R.id.llAttachmentsGallery);
					// Clears tiles from a previous binding of this holder before one container per
					// attachment is added.
					llAttachmentsGallery.removeAllViews();

					for (int i = 0; i < assetsList.size(); i++) {

						// Index captured for the click listener below
						final int position = i;

						String attachment = assetsList.get(i);

						LinearLayout imageContainer = new LinearLayout(
								context);

						// Each tile is a fixed 370 by 260 pixels, with a 20 pixel right margin
						// between tiles.
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(370, 260);

						param.setMargins(0, 0, 20, 0);

						imageContainer.setLayoutParams(param);
						imageContainer.setGravity(Gravity.CENTER);

						ImageView attach = new ImageView(context);

						LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(370, 260);
						attach.setLayoutParams(param2);

						String request = "{\"target\":\"community\", \"getAsset\": \" "
								+ attachment + "\" }";
						Brain.processMessageRespond(request);

						String path = CommunityManager.currentBoard
								.postsPath() + attachment + ".jpg";

						File filePath2 = new File(path);
						if (filePath2.exists()) {

							Picasso.with(context)
									.load(filePath2)
									.transform(new RoundedTransformation(8, 0))
									.fit().centerCrop().into(attach);
						}

						imageContainer.addView(attach);

						// Unlike the single-image case, this listener is attached even when the
						// file is missing, opening the detail screen at this tile's position.
						imageContainer.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Context context = Preconditions.checkNotNull(v.getContext());
								Intent intent = new Intent(
										context,
										TSActivityPageInfo.COMMUNITYIMAGEDETAIL
												.getActivityClass());
								intent.putExtra("board",
										CommunityManager.currentBoard.group.getCurriculum_id());
								intent.putExtra("assetsList",
										comment.getAssets());
								intent.putExtra("currentAttachment", position);

								context.startActivity(intent);
								CommunityNotification communityNotification = new CommunityNotification();
								communityNotification
										.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_ATTACHMENT_ONCLICK);

								CommunityManager.communityNotificationCenter
										.post(communityNotification);
							}
						}); // End OnClickListener

						llAttachmentsGallery.addView(imageContainer);

					}

				}
			} else {
				// No attachments hides the whole attachment area.
				commentViewHolder.llAttachments.setVisibility(View.GONE);
			}
			
		}
	}

	
}
