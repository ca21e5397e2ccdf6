/*
 * Binds library items to list rows in a RecyclerView. onCreateViewHolder inflates the
 * library_list_item layout into a ViewHolder that caches its child views, and onBindViewHolder
 * fills those views for the item at a position. Binding links the row's download button to the
 * item's codename and position, installs click and long-click handlers that forward to the
 * listener held by the base adapter, shows up to two specialty tags, and loads the thumbnail with
 * Picasso. Both handlers set and clear the base adapter's item-clicked flag around the listener
 * call.
 */
package com.brilario.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.uiutils.library.LibraryDownloadButton;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;

public final class LibraryRecyclerViewListAdapter extends LibraryRecyclerViewAdapter {
    private static final String TAG = LibraryRecyclerViewListAdapter.class.getSimpleName();

    public LibraryRecyclerViewListAdapter(Collection<LibraryListItem> dataList, ILibraryRecyclerViewListener listener)
    {
        super(dataList, listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still lets the layout's own layout params apply.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final ViewHolder listHolder = (ViewHolder)holder;
        final LibraryListItem libraryItem = getPosition(position);
        final String codeName = libraryItem.getCodeName();

        final Context context = holder.itemView.getContext();

        // Rows are recycled, so the button, listeners, texts, tags and icon are all set again for
        // the new position; skipping one of these calls would leave the previous item's value on
        // screen.
        setDownloadButton(listHolder.mDownloadButton, codeName, position);
        setEventListener(holder.itemView, position, codeName);

        listHolder.mTitleTextView.setText(libraryItem.getTitle());

        // Indexes 0 and 1 ask for the first and second specialty names; a missing one is hidden by
        // setCategory.
        setCategory(listHolder.mFirstCategoryTagTextView, libraryItem.getSpecialtyName(0, true));
        setCategory(listHolder.mSecondCategoryTagTextView, libraryItem.getSpecialtyName(1, true));

        final String iconFile = libraryItem.getThumbnailIconPath(context.getFilesDir());
        // The icon is read from a file path under the app's internal files directory; the pending
        // drawable shows until it loads, and fit() scales the image to the ImageView's size.
        Picasso.with(context).load(new File(iconFile)).placeholder(R.drawable.icon_pending).fit().into(listHolder.mIconImageView);
    }

    /**
     * INVISIBLE rather than GONE keeps the tag's space, so the row layout is the same whether the
     * item has zero, one or two specialties. Null and empty names are both treated as absent.
     */
    private void setCategory(@NonNull TextView categoryTagTextView, final String category)
    {
        if (category != null && !category.isEmpty()) {
            categoryTagTextView.setText(category);
            categoryTagTextView.setVisibility(View.VISIBLE);
        } else {
            categoryTagTextView.setVisibility(View.INVISIBLE);
        }
    }

    private void setDownloadButton(LibraryDownloadButton downloadButton, final String codeName, final int position)
    {
        // A recycled button may still be attached for the item it showed before, so it is released
        // before the new codename and position are set; attachUICallback then tries to attach for
        // the new item, and when it returns false setActionState sets the button's state directly.
        downloadButton.releaseUICallback();
        downloadButton.setCodename(codeName);
        downloadButton.setPosition(position);
        if (!downloadButton.attachUICallback()) {
            downloadButton.setActionState();
        }
    }

    private void setEventListener(final View view, final int position, final String codeName)
    {
        // The listeners live on the row view, so they hold the adapter only weakly; once the
        // adapter has been collected, clicks and long clicks do nothing.
        final WeakReference<LibraryRecyclerViewListAdapter> weakThis = new WeakReference<>(this);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LibraryRecyclerViewListAdapter strongThis = weakThis.get();
                // A click is ignored while the adapter's item-clicked flag is set.
                if (strongThis != null && !strongThis.isItemClicked()) {
                    strongThis.setIsItemClicked(true);

                    // The whiteBackground child is passed light grey and white to FeedBackTool as
                    // touch feedback.
                    final View background = v.findViewById(R.id.whiteBackground);
                    FeedBackTool.changeBackgroundColor(background,
                        ContextCompat.getColor(v.getContext(), R.color.light_grey),
                        ContextCompat.getColor(v.getContext(), R.color.White));

                    if (strongThis.getLibraryRecyclerViewListener() != null) {
                        // position and codeName are the values captured when this row was bound,
                        // not looked up again at click time.
                        strongThis.getLibraryRecyclerViewListener().onClickEvent(view, position, codeName);
                        strongThis.setIsItemClicked(false);
                    }
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a listener received the event; with no listener the long
                // click is reported as not consumed.
                boolean isConsumed = false;
                final LibraryRecyclerViewListAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.setIsItemClicked(true);

                    if (strongThis.getLibraryRecyclerViewListener() != null) {
                        strongThis.getLibraryRecyclerViewListener().onLongClickEvent(view, position, codeName);
                        strongThis.setIsItemClicked(false);
                        isConsumed = true;
                    } else {
                        strongThis.setIsItemClicked(false);
                        isConsumed = false;
                    }
                }

                return isConsumed;
            }
        });

    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView mFirstCategoryTagTextView;
        public TextView mSecondCategoryTagTextView;
        public TextView mTitleTextView;
        public LibraryDownloadButton mDownloadButton;
        public ImageView mIconImageView;

        public ViewHolder(View itemView) {
            super(itemView);

            mFirstCategoryTagTextView = (TextView) itemView.findViewById(R.id.tvTagCategory1);
            mSecondCategoryTagTextView = (TextView) itemView.findViewById(R.id.tvTagCategory2);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tvTitle);
            mDownloadButton = (LibraryDownloadButton) itemView.findViewById(R.id.downloadButton);
            mIconImageView = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}
