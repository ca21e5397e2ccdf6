/*
 * Feeds the posts of CommunityManager.currentBoard to a RecyclerView and adds one trailing
 * progress row while more pages may come. getItemViewType maps each position to a PostType value,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder styles post
 * rows and wires their clicks to the detail screen. The scroll listener added in the constructor
 * asks the OnLoadMoreListener for the next page when the user nears the end of the list, and it
 * sets loading. stopLoading must be called once that page arrives: it advances the board's page
 * counter and lets the next request fire. Counts and posts are read live from currentBoard, so the
 * board must be set before the adapter is used.
 */
package com.brilario.community.controllers;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.community.models.CommunityManager;
import com.brilario.community.models.CommunityPost;
import com.brilario.community.models.PostType;
import com.brilario.community.utils.OnLoadMoreListener;
import com.brilario.community.views.CommunityPostUIHandler;
import com.brilario.library.ProcedureTileManager;
import com.brilario.utils.tsLog;

public class CommunityAdapter extends RecyclerView.Adapter<PostHolder> {
	
	/**
	 * Number of rows before the end at which the next page is requested.
	 */
	private int visibleThreshold = 5;
	private int lastVisibleItem, totalItemCount;
	private boolean loading;
	private OnLoadMoreListener onLoadMoreListener;
	ProcedureTileManager procedureTileManager = null;
	
	/**
	 * While true, getItemCount adds the progress row and the scroll listener may request pages.
	 */
	private boolean moreToLoad = true;
    
    /**
     * Only a LinearLayoutManager is watched. With another layout manager, or one set after this
     * constructor runs, no load-more requests are made.
     */
    public CommunityAdapter(RecyclerView recyclerView){
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
 
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            
                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            
                            // With 20 items, a last visible position of 15 gives 20 <= 15 + 5, so
                            // a load fires; position 14 gives 20 <= 19, so it does not. The
                            // loading flag stops later scroll events from firing again until
                            // stopLoading clears it.
                            if ( moreToLoad &&
                            		!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                // End has been reached
 
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                                loading = true;
                                notifyDataSetChanged();
                            }
                        }
                    });
        }
    }
    
    /**
     * The page counter advances only when a load finishes, so a next page of 1 becomes 2.
     * Resetting loading here re-arms the scroll listener.
     */
    public void stopLoading() {
        int newPage = CommunityManager.currentBoard.getNextPage() + 1;
        CommunityManager.currentBoard.setNextPage(newPage);
        this.loading = false;
        notifyDataSetChanged();
    }
	
	@Override
	public int getItemCount() {
		// With 10 posts and moreToLoad set, this returns 11. Position 10 then maps to
		// PostType.none in getItemViewType and becomes the progress row.
		return moreToLoad ? CommunityManager.currentBoard.getNumPosts()+1 : CommunityManager.currentBoard.getNumPosts();
	}
	
	@Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

	@Override
	public void onBindViewHolder(PostHolder contactViewHolder, int position) {
		// Only real post holders are bound. The bare PostHolder built for the progress row is just
		// logged.
		if (contactViewHolder instanceof PostAttachmentHolder || contactViewHolder instanceof PostProcedureHolder) {
			final CommunityPost cp = CommunityManager.currentBoard.getPost(position);

			// Set up the appearance of the view
			if(cp.getOffline() == 1) {
				// Offline posts are disabled and drawn at 75% opacity, on the root and on each
				// direct child. The else branch resets both, because a recycled holder may still
				// carry the previous post's state. The cast assumes the root of each post layout
				// is a LinearLayout.
				contactViewHolder.allView.setEnabled(false);
				contactViewHolder.allView.setAlpha((float) 0.75);
				LinearLayout llSub = (LinearLayout) contactViewHolder.allView;
				for(int idx = 0 ; idx < llSub.getChildCount() ; idx++) {
					llSub.getChildAt(idx).setEnabled(false);
					llSub.getChildAt(idx).setAlpha((float) 0.75);
				}
			} else {
				contactViewHolder.allView.setEnabled(true);
				contactViewHolder.allView.setAlpha((float) 1.0);
				LinearLayout llSub = (LinearLayout) contactViewHolder.allView;
				for(int idx = 0 ; idx < llSub.getChildCount() ; idx++) {
					llSub.getChildAt(idx).setEnabled(true);
					llSub.getChildAt(idx).setAlpha((float) 1.0);
				}
			}
			// The flags passed here are true, false; the detail screen passes false, true. The
			// ProcedureTileManager returned by setUpPostType just after this call is kept in a
			// field, so it belongs to whichever post was bound last.
			CommunityPostUIHandler.setUpPostUI(cp, contactViewHolder.itemView.getContext(), contactViewHolder, true, false);

			// Handle clicking on a post
			contactViewHolder.tvComments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startPostActivity(view.getContext(), cp);
				}
			});
			// The comment count, the comment area and the body all open the same detail screen for
			// this post.
			contactViewHolder.llComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startPostActivity(view.getContext(), cp);
				}
			});

			contactViewHolder.tvBody.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startPostActivity(view.getContext(), cp);
				}
			});

			// Manage post type
			procedureTileManager = CommunityPostUIHandler.setUpPostType(cp, contactViewHolder.itemView.getContext(), contactViewHolder);
		} else {
			tsLog.d("", "progress bar in community board");
		}
	}

	/**
	 * putExtra accepts the post object only because CommunityPost is Serializable or Parcelable.
	 * scrollBottom is false and postId is empty, so the post itself is what the detail screen
	 * receives.
	 */
	private void startPostActivity(Context context, CommunityPost cp){
		Intent intent = new Intent(context, TSActivityPageInfo.COMMUNITYDETAILPOST.getActivityClass());
		intent.putExtra("detailPost", cp);
		intent.putExtra("scrollBottom", false);
		intent.putExtra("postId", "");
		context.startActivity(intent);
	}

	@Override
	public PostHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = null;
		
		// viewType comes from getItemViewType, which returns either PostType.none's value or the
		// post's type id.
		PostType type = PostType.fromInteger(viewType);

		switch (type) {
		case normal:
			itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_post, viewGroup, false);
			return new PostAttachmentHolder(itemView);
		case procedure:
			itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_post_procedure, viewGroup, false);
			return new PostProcedureHolder(itemView);
		case none:
			itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.community_progress, viewGroup, false);
			return new PostHolder(itemView);
		default:
			return null;
		}
	}
	
	@Override
    public int getItemViewType(int position) {
		// Any position at or past the post count is the progress row.
		return (position >= CommunityManager.currentBoard.getNumPosts() ? PostType.none.getValue() : CommunityManager.currentBoard.getPost(position).getTypeId());
	}
	
	
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
	
	/**
	 * This setter does not redraw the list, so call notifyDataSetChanged afterwards for the
	 * progress row to appear or vanish.
	 */
	public void setMoreToLoad(boolean b){
		moreToLoad = b;
	}
}
