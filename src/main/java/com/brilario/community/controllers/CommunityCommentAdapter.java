/*
 * Shows one post with its comments on the detail screen. Position 0 is the post, and the rows
 * after it are either the comments in order or a single progress row while the loaded comment list
 * is shorter than the post's comment count. getItemViewType returns 0 for the post row, 1 for a
 * comment row and PostType.none's value for the progress row. onCreateViewHolder and
 * onBindViewHolder reach the same split by comparing the same list size with getComment_count. The
 * post and context are fixed at construction, but the comment list is read again on each call.
 */
package com.brilario.community.controllers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.community.models.CommunityComment;
import com.brilario.community.models.CommunityPost;
import com.brilario.community.models.PostType;
import com.brilario.community.views.CommunityCommentUIHandler;
import com.brilario.community.views.CommunityPostUIHandler;

public class CommunityCommentAdapter extends RecyclerView.Adapter<CommunityHolder> {
	
	private final Context mContext;
	private final CommunityPost currentPost;
	
	public CommunityCommentAdapter(CommunityPost thePost, Context theContext) {
		this.currentPost = thePost;
		this.mContext = theContext;
	}
	
	@Override
	public int getItemCount() {
		// Without a post or a comment list, only one row is shown.
		if(this.currentPost == null || this.currentPost.getCommentsList() == null)
			return 1;
		else {
			// With comment_count 5 and 3 comments loaded, there are 2 rows: the post and the
			// progress row. Once all 5 are loaded, there are 6 rows.
			if(this.currentPost.getCommentsList().size() < this.currentPost.getComment_count())
				return 2;
			else
				return this.currentPost.getCommentsList().size() + 1;
		}
	}

	@Override
	public void onBindViewHolder(CommunityHolder commentHolder, int position) {			
		PostType type;
		
		if(this.currentPost != null && this.currentPost.getCommentsList() != null) {
			if (position == 0) {
	
				// The cast holds because the viewType 0 branch of onCreateViewHolder always
				// returns a PostHolder or a subclass.
				PostHolder detailPostHolder = ((PostHolder) commentHolder);
				
				// Set up the appearance of the view
				if(currentPost.getOffline() == 1) {
					// An offline post is disabled and drawn at 75% opacity, on the root and on
					// each direct child. The else branch restores both, because a recycled holder
					// may keep the old state.
					detailPostHolder.allView.setEnabled(false);
					detailPostHolder.allView.setAlpha((float) 0.75);
					LinearLayout llSub = (LinearLayout) detailPostHolder.allView;
					for(int idx = 0 ; idx < llSub.getChildCount() ; idx++) {
						llSub.getChildAt(idx).setEnabled(false);
						llSub.getChildAt(idx).setAlpha((float) 0.75);
					}
				}
				else {
					detailPostHolder.allView.setEnabled(true);
					detailPostHolder.allView.setAlpha((float) 1.0);
					LinearLayout llSub = (LinearLayout) detailPostHolder.allView;
					for(int idx = 0 ; idx < llSub.getChildCount() ; idx++) {
						llSub.getChildAt(idx).setEnabled(true);
						llSub.getChildAt(idx).setAlpha((float) 1.0);
					}
				}
	
				// The flags here are the reverse of the board list's call, which passes true,
				// false.
				CommunityPostUIHandler.setUpPostUI(currentPost, mContext, detailPostHolder, false, true);
				
				type = currentPost.getType(); 
				// The cast in each case matches the holder that onCreateViewHolder built for the
				// same post type. Other types get no type-specific setup.
				switch (type) {
				case normal:
					CommunityPostUIHandler.setUpPostType(currentPost, mContext, ((PostAttachmentHolder) commentHolder));	
					break;
				case procedure:
					CommunityPostUIHandler.setUpPostType(currentPost, mContext, ((PostProcedureHolder) commentHolder));	
					break;
				default:
					break;
				}
			} else if(this.currentPost.getCommentsList().size() >= this.currentPost.getComment_count()){
				// Row n shows comment n-1, because row 0 is the post.
				CommunityComment cc = this.currentPost.getCommentsList().get(position-1);
	
				// Set up the appearance of the view
				CommentHolder detailCommentHolder = ((CommentHolder) commentHolder);
				if(cc.getOffline() == 1) {
					// The same offline dimming as the post row, applied to this comment's row.
					detailCommentHolder.allView.setEnabled(false);
					detailCommentHolder.allView.setAlpha((float) 0.75);
					LinearLayout llSub = (LinearLayout) detailCommentHolder.allView;
					for(int idx = 0 ; idx < llSub.getChildCount() ; idx++) {
						llSub.getChildAt(idx).setEnabled(false);
						llSub.getChildAt(idx).setAlpha((float) 0.75);
					}
				} else {
					detailCommentHolder.allView.setEnabled(true);
					detailCommentHolder.allView.setAlpha((float) 1.0);
					LinearLayout llSub = (LinearLayout) detailCommentHolder.allView;
					for(int idx = 0 ; idx < llSub.getChildCount() ; idx++) {
						llSub.getChildAt(idx).setEnabled(true);
						llSub.getChildAt(idx).setAlpha((float) 1.0);
					}
				}
				
				((CommentHolder) commentHolder).tvBody.setText(cc.getText());

				CommunityCommentUIHandler.setUpCommentUI(cc, mContext, ((CommentHolder) commentHolder));
			}
		}
	}

	@Override
	public CommunityHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = null;
		int marginPixels;
		final Context context = viewGroup.getContext();
		
		// viewType 0 is returned only for position 0 when the post and its list exist, so the post
		// is read here without a null check.
		if (viewType == 0) {
			final PostType type = this.currentPost.getType();
			switch (type) {
			case normal:
				itemView = LayoutInflater.from(context).inflate(R.layout.community_detailview_post, viewGroup, false);
				return new PostAttachmentHolder(itemView);	
			case procedure:
				itemView = LayoutInflater.from(context).inflate(R.layout.community_post_procedure, viewGroup, false);
				return new PostProcedureHolder(itemView);
			case none:
				itemView = LayoutInflater.from(context).inflate(R.layout.community_progress, viewGroup, false);
				return new PostHolder(itemView);		
			default:
				return new PostHolder(itemView);
			}

		}
		else {
			// Mirrors the split in getItemViewType; the progress row is a bare PostHolder.
			if(this.currentPost == null || this.currentPost.getCommentsList().size() < this.currentPost.getComment_count()) {
				itemView = LayoutInflater.from(context).inflate(R.layout.community_progress, viewGroup, false);
				return new PostHolder(itemView);
			}
			else {
				itemView = LayoutInflater.from(context).inflate(R.layout.community_detailview_comment, viewGroup, false);
				// Comments under a procedure post get the news_margin side padding, and all others
				// get news_padding_small. Top and bottom padding are set to 0.
				if (this.currentPost.getType() != PostType.procedure) {
					marginPixels = context.getResources().getDimensionPixelSize(R.dimen.news_padding_small);
				} else {
					marginPixels = context.getResources().getDimensionPixelSize(R.dimen.news_margin); 
				}
				itemView.setPadding(marginPixels, 0, marginPixels, 0);
				return new CommentHolder(itemView);
			}
		}
	}
	
	@Override
    public int getItemViewType(int position) {
		if (position == 0)
			return (this.currentPost == null || this.currentPost.getCommentsList() == null ? PostType.none.getValue() : 0);
		else {
			if (this.currentPost.getCommentsList().size() < this.currentPost.getComment_count())
				return PostType.none.getValue();
			else
				return 1;
		}			
	}
	

}
