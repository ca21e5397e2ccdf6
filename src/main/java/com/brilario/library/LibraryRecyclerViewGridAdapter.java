/*
 * Binds library items to grid cards, each showing the item's title, badge, download button, share
 * count and share action, bookmark toggle, up to two specialty tags and a thumbnail loaded from
 * the app's files directory. Sorting, searching and the item list come from the base adapter, and
 * getPosition supplies the item for each bound position. Share and bookmark taps update the item
 * in place, log analytics events and call into sharing or Brain. Card taps and long presses are
 * passed to the adapter's listener behind the shared isItemClicked guard.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.G;
import com.brilario.R;
import com.brilario.adjust.AdjustManager;
import com.brilario.brain.Brain;
import com.brilario.events.EventManager;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.uiutils.library.LibraryDownloadButton;
import com.brilario.utils.BadgeHelper;
import com.brilario.utils.SharingTool;
import com.brilario.utils.tsLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryRecyclerViewGridAdapter extends LibraryRecyclerViewAdapter {
    private static final String TAG = LibraryRecyclerViewGridAdapter.class.getSimpleName();

    public LibraryRecyclerViewGridAdapter(Collection<LibraryListItem> mDataList, ILibraryRecyclerViewListener listener) {
        super(mDataList, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.library_grid_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every view is rewritten on each bind because holders are recycled across positions; the
        // helpers set visibility in both branches so a hidden state from the previous item does
        // not carry over.
        final LibraryListItem libraryItem = getPosition(position);
        final String codeName = libraryItem.getCodeName();
        final Context context = holder.itemView.getContext();

        final ViewHolder gridHolder = (ViewHolder) holder;
        gridHolder.mModuleNameTextView.setText(libraryItem.getFormatedTitle());
        BadgeHelper.setBadge(codeName, gridHolder.mBadgeImageView);
        setDownloadButton(gridHolder.mDownloadButton, codeName, position, libraryItem.getDownloadState());
        setShareView(gridHolder.mSharesTextView, gridHolder.mSharesImageView, libraryItem);
        setBookmarkView(gridHolder.mBookmarkImageView, libraryItem, position);
        // Indices 0 and 1 fill the two tag slots; a missing or empty name hides its slot.
        setCategory(gridHolder.mFirstCategoryTagTextView, libraryItem.getSpecialtyName(0, true));
        setCategory(gridHolder.mSecondCategoryTagTextView, libraryItem.getSpecialtyName(1, true));

        final String cardFile = libraryItem.getThumbnailCardPath(context.getFilesDir());
        // Picasso shows the pending-card drawable until the file loads, and fit() scales the image
        // to the card view's measured size.
        Picasso
                .with(context)
                .load(new File(cardFile))
                .placeholder(R.drawable.card_pending)
                .fit()
                .into(gridHolder.mCardImageView);

        final LinearLayout bottomL = (LinearLayout)holder.itemView.findViewById(R.id.llModuleBottom);
        setCardEventListener(gridHolder.mCardImageView, bottomL, libraryItem, position);
    }

    /**
     * Releases the button's current UI callback before giving it the new codename and position;
     * the item's stored download state is applied only when attachUICallback returns false.
     */
    private void setDownloadButton(LibraryDownloadButton downloadButton,String codeName,int position,int state){
        downloadButton.releaseUICallback();
        downloadButton.setCodename(codeName);
        downloadButton.setPosition(position);
        if (!downloadButton.attachUICallback()) {
            downloadButton.setActionState(state);
        }
    }

    private void setShareView(final TextView shareTextView, ImageView shareImageView, final LibraryListItem libraryItem){
        // A share count of -1 hides the counter unless the debug config forces it on, in which
        // case -1 is shown.
        if ((libraryItem.getShares() == -1) && (!G.Config.debugLibraryForceDisplayShares)) {
            shareTextView.setVisibility(View.INVISIBLE);
        }
        else {
            shareTextView.setText(String.valueOf(libraryItem.getShares()));
            shareTextView.setVisibility(View.VISIBLE);
        }

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local count is incremented and redrawn only when it is not -1, but the
                // analytics event, tracking and share call run in every case.
                if (libraryItem.getShares() != -1) {
                    libraryItem.increaseShares();
                    shareTextView.setText(String.valueOf(libraryItem.getShares()));
                }

                final Version version = LibraryManager.getVersionNamed(libraryItem.getCodeName());
                JSONObject jo = new JSONObject();
                try {
                    jo.put("button_name", "LibraryShare");
                    jo.put("module_name", version.getCodename());
                    jo.put("module_version", version.getVersionCode());
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }
                EventManager.getInstance().logEvent("ButtonPressed", jo);

                AdjustManager.trackEvent(AdjustManager.AdjustEventId.share);

                SharingTool.performShareVersion(v.getContext(), version, -1);
            }
        });
    }
    private void setBookmarkView(final ImageView bookmarkView, final LibraryListItem libraryItem,int position){

        // The weak reference lets the click listener skip its work once the adapter is gone
        // instead of keeping it alive through the bound view.
        final WeakReference<LibraryRecyclerViewGridAdapter> weakThis = new WeakReference<>(this);

        LibraryManager.setFavouriteImage(bookmarkView, libraryItem.isBookmarked());
        bookmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LibraryRecyclerViewGridAdapter strongThis = weakThis.get();
                if (strongThis != null) {
                    JSONObject jo = new JSONObject();
                    try {
                        // Favourite or unfavourite is chosen from the state before the toggle, so
                        // the event name and Brain message describe the change being made.
                        if (!libraryItem.isBookmarked()) {
                            jo.put("button_name", "LibraryFavourite");
                            Brain.processMessageRespond("{\"target\":\"library\",\"setFavourite\":\"" + libraryItem.getCodeName() + "\"}");
                        } else {
                            jo.put("button_name", "LibraryUnfavourite");
                            Brain.processMessageRespond("{\"target\":\"library\",\"clearFavourite\":\"" + libraryItem.getCodeName() + "\"}");
                        }

                        jo.put("module_name", libraryItem.getCodeName());
                        jo.put("module_version", libraryItem.getVersionCode());
                    } catch (JSONException e) {
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }
                    EventManager.getInstance().logEvent("ButtonPressed", jo);

                    // The flag is flipped only after the message and first event, and the image
                    // and the Bookmark event then use the new value.
                    libraryItem.setIsBookmarked(!libraryItem.isBookmarked());

                    LibraryManager.setFavouriteImage(bookmarkView, libraryItem.isBookmarked());

                    // Notifying the bound position rebinds the card, which redraws the bookmark
                    // from the updated flag.
                    strongThis.notifyItemChanged(position);

                    final JSONObject moduleBookmarkChangeEvent = new JSONObject();

                    try {
                        moduleBookmarkChangeEvent.put("bookmark", libraryItem.isBookmarked());
                        moduleBookmarkChangeEvent.put("type", "module");
                        moduleBookmarkChangeEvent.put("item_id", libraryItem.getCodeName());
                        EventManager.getInstance().logEvent("Bookmark", moduleBookmarkChangeEvent);
                    }
                    catch (final JSONException e) {
                        tsLog.d(TAG, "onClick(_): [" + e+"] while logging the Bookmark event!");
                    }
                }
            }
        });
    }
    /**
     * INVISIBLE rather than GONE keeps the tag's space, so the card layout stays the same whether
     * or not tags are present.
     */
    private void setCategory(@NonNull final TextView categoryTagTextView, final String specialtyName){
        if ((specialtyName == null) || (specialtyName.isEmpty())) {
            categoryTagTextView.setVisibility(View.INVISIBLE);
        } else {
            categoryTagTextView.setText(specialtyName);
            categoryTagTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both listeners use the adapter-wide isItemClicked flag, so while one card's handler runs, a
     * click on any card of this adapter is ignored; the flag is cleared as soon as the listener
     * returns.
     */
    private void setCardEventListener(final ImageView cardImageView, final LinearLayout BottomView, final LibraryListItem libraryItem, final int position){
        final String codeName = libraryItem.getCodeName();
        cardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isItemClicked()) {
                    setIsItemClicked(true);
                    // Gives the bottom bar tap feedback with the light grey and white colours from
                    // resources.
                    FeedBackTool.changeBackgroundColor(BottomView, ContextCompat.getColor(cardImageView.getContext(), R.color.light_grey), ContextCompat.getColor(cardImageView.getContext(), R.color.White));
                    if (getLibraryRecyclerViewListener() != null) {
                        getLibraryRecyclerViewListener().onClickEvent(view, position, codeName);
                    }
                    setIsItemClicked(false);
                }
            }
        });
        cardImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true, consuming the long press, only when a listener exists; otherwise
                // false leaves the event unconsumed so the view may still deliver a normal click.
                boolean result = false;
                if (!isItemClicked()) {
                    setIsItemClicked(true);
                    if (getLibraryRecyclerViewListener() != null) {
                        getLibraryRecyclerViewListener().onClickEvent(view, position, codeName);
                        result = true;
                        setIsItemClicked(false);
                    }
                    else {
                        setIsItemClicked(false);
                    }
                }

                return result;
            }
        });
    }

    /**
     * Looks up each child view once per inflated card so binding does not repeat findViewById.
     */
    public static final class ViewHolder extends  RecyclerView.ViewHolder{
        private TextView       mModuleNameTextView;
        private TextView       mSharesTextView;
        private ImageView      mCardImageView;
        private LibraryDownloadButton     mDownloadButton;
        private ImageView      mSharesImageView;
        private ImageView      mBookmarkImageView;
        private TextView       mFirstCategoryTagTextView;
        private TextView       mSecondCategoryTagTextView;
        private ImageView      mBadgeImageView;

        public ViewHolder(final View itemView) {
            super(itemView);
            mModuleNameTextView       = (TextView)itemView.findViewById(R.id.tvModuleName);
            // The title width is two-thirds of the screen width; a screen width of 1080 gives
            // 1080*2/3 = 720, multiplying first so integer division truncates only once.
            mModuleNameTextView.getLayoutParams().width = G.screenWidth*2/3;
            mSharesTextView           = (TextView)itemView.findViewById(R.id.tvShares);
            mCardImageView            = (ImageView)itemView.findViewById(R.id.ivCardBackground);
            mDownloadButton           = (LibraryDownloadButton) itemView.findViewById(R.id.downloadButton);
            mSharesImageView          = (ImageView)itemView.findViewById(R.id.ivShares);
            mBookmarkImageView        = (ImageView)itemView.findViewById(R.id.ivFavourites);

            mFirstCategoryTagTextView = (TextView)itemView.findViewById(R.id.tvTagCategory1);
            mSecondCategoryTagTextView= (TextView)itemView.findViewById(R.id.tvTagCategory2);

            mBadgeImageView           = (ImageView)itemView.findViewById(R.id.ivBadge);
        }
    }
}
