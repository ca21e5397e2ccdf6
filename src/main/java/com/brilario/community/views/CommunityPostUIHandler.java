/*
 * Fills community post view holders with a post's data. setUpPostType binds the type-specific
 * area: either a procedure tile pager or an attachment image or gallery. setUpPostUI binds the
 * parts every post shares: body, author, role bar, tag, comment count and date. Both read the
 * shared CommunityManager.currentBoard group. Attachment files are located by sending a getAsset
 * JSON message to Brain and reading main.binaryRequest.save_path from the reply under the root
 * files directory. Image taps open the image detail activity and post a
 * COMMUNITY_ATTACHMENT_ONCLICK notification to CommunityManager's notification center.
 */
package com.brilario.community.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.community.controllers.PostAttachmentHolder;
import com.brilario.community.controllers.PostHolder;
import com.brilario.community.controllers.PostProcedureHolder;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.models.CommunityPost;
import com.brilario.community.utils.CommunityTags;
import com.brilario.community.utils.DateTimeAgoHelper;
import com.brilario.community.utils.TsLinkify;
import com.brilario.library.LibraryManager;
import com.brilario.library.Procedure;
import com.brilario.library.ProcedureTileManager;
import com.brilario.notification.CommunityNotification;
import com.brilario.uiutils.AvatarUtil;
import com.brilario.uiutils.CircleTransformation;
import com.brilario.uiutils.RoundedTransformation;
import com.brilario.users.UserManager;
import com.brilario.users.UserProfile;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityPostUIHandler {

    /**
     * The holder's class must match the post type: procedure posts need a PostProcedureHolder and
     * all other types a PostAttachmentHolder, or the cast throws. Returns the tile manager for a
     * procedure that was found, and null otherwise.
     */
    public static ProcedureTileManager setUpPostType(CommunityPost cp, Context ct, PostHolder pvH)
    {
        switch(cp.getType()) {
            case procedure:
                PostProcedureHolder pvH2=(PostProcedureHolder) pvH;
                ProcedureTileManager procedureTileManager;
                // If no procedure has the post's codename, nothing in the procedure views is
                // rebound and null is returned.
                Procedure p = LibraryManager.getProcedureNamed(cp.getCodename());
                if(p == null) {
                    procedureTileManager = null;
                } else {
                    // The pager adapter is built from the procedure's first module, so the
                    // procedure must have at least one module.
                    com.brilario.library.Module m = p.getModules().get(0);
                    procedureTileManager = new ProcedureTileManager(p);
                    pvH2.vpProcedureImages.setAdapter(procedureTileManager.newInstanceAdapter(ct, m));
                    pvH2.vpProcedureImages.setClipToPadding(false);
                    // Side padding is news_margin minus news_item_padding; for example 16px minus
                    // 4px gives 12px on each side. With clipping to padding turned off, pages are
                    // drawn into that strip instead of being cut at it.
                    int padding=ct.getResources().getDimensionPixelSize(R.dimen.news_margin)-ct.getResources().getDimensionPixelSize(R.dimen.news_item_padding);
                    pvH2.vpProcedureImages.setPadding(padding,0,padding,0);

                    pvH2.tvProcedureTitle.setText(p.getTitle());
                    procedureTileManager.setBadge(pvH2.ivBadge);

                }
                return procedureTileManager;

            default:
                // Attachment layout depends on the number of assets: none hides the whole
                // attachments block, one uses the single large image, and two or more fill the
                // horizontal gallery.
                PostAttachmentHolder pvH3=(PostAttachmentHolder) pvH;
                //
                // Attachments
                //
                ArrayList<String> attachmentArrayList=cp.getAssets();

                if (attachmentArrayList.size()>0) {
                    pvH3.llAttachments.setVisibility(View.VISIBLE);
                    if (attachmentArrayList.size()==1) {
                        pvH3.ivAttachment.setVisibility(View.VISIBLE);
                        pvH3.llAttachmentsContainer.setVisibility(View.GONE);
                        String attach =attachmentArrayList.get(0);

                        // Ask the brain for the local save path of the asset
                        String getAsset= Brain.processMessageRespond("{\"target\":\"community\", \"getAsset\": \" "+attach+"\" }");

                        String savePath = "";

                        // If the reply lacks any of the expected keys, savePath stays empty and
                        // the path becomes the root directory plus ".jpg". Picasso then shows the
                        // card_pending error drawable.
                        try {
                            JSONObject aux = new JSONObject(getAsset);
                            aux = aux.getJSONObject("main");
                            aux = aux.getJSONObject("binaryRequest");
                            savePath = aux.getString("save_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tsLog.d(null,"Community "+getAsset);

                        // For example, root "/files" and save_path "/community/abc" give
                        // "/files/community/abc.jpg".
                        String filePath= FileManager.getRootFilesDir() + savePath + ".jpg";
                        File fPath = new File(filePath.replace(" ", ""));

                        Picasso.with(ct)
                                .load(fPath)
                                .transform(new RoundedTransformation(8, 0))
                                .skipMemoryCache()
                                .fit()
                                .centerCrop()
                                .placeholder(R.drawable.card_pending)
                                .error(R.drawable.card_pending)
                                .into(pvH3.ivAttachment);

                        // Opens the image detail activity with the board's curriculum id, the
                        // post's full asset list, and index 0, since this layout has only one
                        // image.
                        pvH3.ivAttachment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                final Context context = Preconditions.checkNotNull(view.getContext());
                                Intent communityImageDetail = new Intent(context, TSActivityPageInfo.COMMUNITYIMAGEDETAIL.getActivityClass());

                                communityImageDetail.putExtra("board", CommunityManager.currentBoard.group.getCurriculum_id());

                                communityImageDetail.putExtra("assetsList", cp.getAssets());
                                communityImageDetail.putExtra("currentAttachment", 0);
                                context.startActivity(communityImageDetail);
                                CommunityNotification n = new CommunityNotification();
                                n.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_ATTACHMENT_ONCLICK);
                                CommunityManager.communityNotificationCenter.post(n);
                            }
                        });
                    } else {
                        // The single image is hidden and the gallery container is shown.
                        pvH3.ivAttachment.setVisibility(View.GONE);
                        pvH3.llAttachmentsContainer.setVisibility(View.VISIBLE);

                        LinearLayout llAttachmentsGallery=(LinearLayout) pvH3.llAttachmentsContainer.findViewById(R.id.llAttachmentsGallery);
                        // The gallery is cleared first so that rebinding a reused holder does not
                        // stack thumbnails from an earlier post.
                        llAttachmentsGallery.removeAllViews();
                        for(int j=0;j<attachmentArrayList.size();j++) {
                            String attach = attachmentArrayList.get(j);
                            // Unlike the single-image branch, spaces are removed from the asset
                            // name before it goes into the message.
                            attach = attach.replace(" ","");
                            String getAsset= Brain.processMessageRespond("{\"target\":\"community\", \"getAsset\": \" "+attach+"\" }");
                            String savePath = "";

                            try {
                                JSONObject aux = new JSONObject(getAsset);
                                aux = aux.getJSONObject("main");
                                aux = aux.getJSONObject("binaryRequest");
                                savePath = aux.getString("save_path");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String filePath= FileManager.getRootFilesDir() + savePath + ".jpg";
                            File fPath = new File(filePath.replace(" ", ""));

                            // Attachments whose file is not on disk get no thumbnail at all. The
                            // index passed on tap is still the position in the full asset list.
                            // With assets [a, b, c] and b missing, two thumbnails appear and open
                            // indices 0 and 2.
                            if(fPath.exists()) {
                                LinearLayout llContainer=new LinearLayout(ct);
                                // The container and the image are both fixed at 370 by 260 pixels,
                                // with a 20-pixel right margin between thumbnails.
                                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(370, 260);
                                params.setMargins(0,0,20,0);
                                llContainer.setLayoutParams(params);
                                llContainer.setGravity(Gravity.CENTER);

                                ImageView imageView=new ImageView(ct);
                                LinearLayout.LayoutParams paramsI=new LinearLayout.LayoutParams(370, 260);
                                imageView.setLayoutParams(paramsI);

                                Picasso.with(ct)
                                        .load(fPath)
                                        .transform(new RoundedTransformation(8, 0))
                                        .placeholder(R.drawable.card_pending)
                                        .error(R.drawable.card_pending)
                                        .fit()
                                        .centerCrop()
                                        .into(imageView);

                                // The loop index is copied into a final local so the anonymous
                                // listener can capture it.
                                final int finalJ = j;
                                llContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        final Context context = Preconditions.checkNotNull(view.getContext());
                                        Intent communityImageDetail = new Intent(context, TSActivityPageInfo.COMMUNITYIMAGEDETAIL.getActivityClass());

                                        communityImageDetail.putExtra("board", CommunityManager.currentBoard.group.getCurriculum_id());

                                        communityImageDetail.putExtra("assetsList", cp.getAssets());
                                        communityImageDetail.putExtra("currentAttachment", finalJ);
                                        context.startActivity(communityImageDetail);
                                        CommunityNotification n = new CommunityNotification();
                                        n.setNotification(CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_ATTACHMENT_ONCLICK);
                                        CommunityManager.communityNotificationCenter.post(n);
                                    }
                                });

                                llContainer.addView(imageView);

                                llAttachmentsGallery.addView(llContainer);
                            }
                        }

                    }

                } else {
                    pvH3.llAttachments.setVisibility(View.GONE);
                }
        }
        return null;
    }

    /**
     * Returns tvComments so the caller can keep updating the count label. preview limits the body
     * to four lines with an ellipsis. onlyMessage hides the comment bar and separator on holders
     * that have them.
     */
    public static TextView setUpPostUI(CommunityPost cp, Context ct, PostHolder pvH, boolean preview, boolean onlyMessage)
    {
        // Author lookup by id; a null result hides name, profession and avatar, and leaves the
        // role bar and tag views as they were.
        UserProfile noteUser=UserManager.getProfileFromId(cp.getAuthor());

        //
        // Body Message
        //
        if (!cp.getText().equals("null")) {
            // The body is hidden only when the text is the literal string "null"; an empty string
            // still shows an empty body.
            pvH.tvBody.setVisibility(View.VISIBLE);
            pvH.tvBody.setText(cp.getText());
            if (preview) {
                pvH.tvBody.setEllipsize(TextUtils.TruncateAt.END);
                pvH.tvBody.setMaxLines(4);
            }

            // Links detected in the body open in the community web view activity, with the link
            // passed as the "url" extra.
            TsLinkify.addLinks(pvH.tvBody, 1, new TsLinkify.OnLinkClickedListener() {
                @Override
                public void onLinkClicked(View widget, String link) {
                    final Context context = Preconditions.checkNotNull(widget.getContext());
                    Intent communityWebViewActivity = new Intent(context, TSActivityPageInfo.COMMUNITYWEBVIEW.getActivityClass());
                    communityWebViewActivity.putExtra("url", link);
                    context.startActivity(communityWebViewActivity);
                }
            });
        } else {
            pvH.tvBody.setVisibility(View.GONE);
        }

        if(noteUser==null) {
            pvH.tvUsername.setVisibility(View.INVISIBLE);
            pvH.tvProfession.setVisibility(View.INVISIBLE);
            pvH.ivAvatar.setVisibility(View.INVISIBLE);
        } else {
            pvH.tvUsername.setVisibility(View.VISIBLE);
            pvH.tvProfession.setVisibility(View.VISIBLE);
            pvH.ivAvatar.setVisibility(View.VISIBLE);

            pvH.tvUsername.setText(noteUser.getFullName());
            pvH.tvProfession.setText(CommunityManager.getRoleString(ct, noteUser));

            // A downloaded avatar is read from the userdata folder by user id. For example, user
            // 42 maps to root plus "/userdata/42/avatar.jpg". If that file is absent, the built-in
            // avatar from AvatarUtil is used.
            String filePath= FileManager.getRootFilesDir() + "/userdata/"+Integer.toString(noteUser.getUserId())+"/avatar.jpg";
            File fPath = new File(filePath);
            if(fPath.exists()) {
                Picasso.with(ct)
                        .load(fPath)
                        .transform(new CircleTransformation())
                        .skipMemoryCache()
                        .fit()
                        .into(pvH.ivAvatar);
            } else {
                pvH.ivAvatar.setImageResource(AvatarUtil.getAvatarForUser(noteUser));
            }
            // The top bar appears only for the board's director (teal) or admin (blue). Director
            // is checked first, so a user matching both gets teal.
            if( (noteUser.getUserId() == CommunityManager.currentBoard.group.getDirectorId()) || (noteUser.getUserId() == CommunityManager.currentBoard.group.getTsAdminId()) ) {
                pvH.llTopBar.setVisibility(View.VISIBLE);
                if (noteUser.getUserId() == CommunityManager.currentBoard.group.getDirectorId()) {
                    pvH.llTopBar.setBackgroundColor(ContextCompat.getColor(ct, R.color.TSTeal));
                } else {
                    pvH.llTopBar.setBackgroundColor(ContextCompat.getColor(ct, R.color.TSBlue));
                }
            } else {
                pvH.llTopBar.setVisibility(View.GONE);

            }

            // A tag id that resolves to NONE hides both the tag label and the tag glyph.
            CommunityTags t=CommunityManager.getTagByID(cp.getTag());
            if(t!=CommunityTags.NONE) {
                pvH.tvTagText.setVisibility(View.VISIBLE);
                pvH.tvTagLogo.setVisibility(View.VISIBLE);

                pvH.tvTagText.setText(t.getTextTag(ct));
                pvH.tvTagLogo.setText(t.getNotSelectedChar());
            } else {
                pvH.tvTagText.setVisibility(View.GONE);
                pvH.tvTagLogo.setVisibility(View.GONE);
            }

        }

        // The larger of the stored comment count and the loaded comment list size is used, so a
        // list of 5 with a stored count of 3 shows "5" with the plural string. Exactly 1 uses the
        // singular string.
        int commentCount=Math.max(cp.getComment_count(),cp.getCommentsList().size());
        if (commentCount > 0) {
            pvH.llpostLim.setVisibility(View.VISIBLE);
            if (commentCount == 1) {
                pvH.tvComments.setText(String.valueOf(commentCount)+" "+ct.getString(R.string.communityComment));
            } else {
                pvH.tvComments.setText(String.valueOf(commentCount)+" "+ct.getString(R.string.communityComments));
            }
        } else {
            pvH.tvComments.setText(R.string.communityNoComments);
            pvH.llpostLim.setVisibility(View.GONE);
        }

        // An empty modification date hides the date. A date that DateTimeAgoHelper cannot parse is
        // also hidden instead of being shown raw.
        if (cp.getDate_modified().equals("")) {
            pvH.tvPostDate.setVisibility(View.INVISIBLE);
        } else {
            pvH.tvPostDate.setVisibility(View.VISIBLE);

            try {
                if (cp.getDate_modified().equals("")) {
                    return pvH.tvComments;
                } else {
                    pvH.tvPostDate.setText(DateTimeAgoHelper.getDiffTimeFromLocalTime(cp.getDate_modified()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                pvH.tvPostDate.setVisibility(View.INVISIBLE);
            }
        }

        // Holder fields are null-checked because only some holder layouts include the comment bar
        // and separator.
        if(onlyMessage) {
            if(pvH.llComment!=null) {
                pvH.llComment.setVisibility(View.GONE);
            }
            if(pvH.llSeparator!=null) {
                pvH.llSeparator.setVisibility(View.GONE);
            }
        }

        return pvH.tvComments;
    }
}
