/*
 * Shows the children of one OnBoardingModel in a RecyclerView. They appear as image cells when the
 * model's layout is "grid" and as checkable text rows otherwise. The owner sets data, selections
 * and enableFurtherSelections directly and then refreshes the adapter; each bind hands all three
 * to the row's holder. Tapping a row reports that child's id to the listener given at
 * construction.
 */
package com.brilario.welcome.onboarding.list;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.brilario.R;
import com.brilario.domain.model.user.OnBoardingModel;
import com.brilario.welcome.onboarding.view.SquareView;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public final class OnBoardingAdapter extends RecyclerView.Adapter {

    private static final int LAYOUT_GRID = 1;
    private static final int LAYOUT_LIST = 2;

    /**
     * TextViewHolder reads these as adapter positions, not ids; the list is empty until the owner
     * assigns one.
     */
    public List<Integer> selections = Collections.emptyList();
    public boolean enableFurtherSelections;
    /**
     * Must be set before the RecyclerView asks for the item count or view types, since both
     * dereference it.
     */
    public OnBoardingModel data;

    private OnBoardingItemClickListener listener;

    public OnBoardingAdapter(OnBoardingItemClickListener listener) {
        // A null listener is only logged; the field stays null, and every holder's bind then stops
        // before setting text or click handling.
        if (listener == null) {
            Timber.w("calling class must provide a OnBoardingItemClickListener implementation");
        } else {
            this.listener = listener;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the same for every position; only the exact string "grid" selects the
        // grid layout.
        return data.getLayout().equals("grid") ? LAYOUT_GRID : LAYOUT_LIST;
    }

    @Override
    public int getItemCount() {
        return data.getChildren().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LAYOUT_GRID:
                // grid item layout
                return new GridViewHolder((SquareView) inflater.inflate(R.layout.onboarding_list_grid_item, parent, false), parent, this.listener);
            // Unknown view types fall through to the text layout.
            default:
            case LAYOUT_LIST:
                // text item layout
                return new TextViewHolder(inflater.inflate(R.layout.onboarding_list_text_item, parent, false), this.listener);
        }
    }

    /**
     * Binds the child at this position; the cast holds because onCreateViewHolder only creates the
     * two BaseOnboardingViewHolder subclasses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseOnboardingViewHolder) holder).bind(this.data.getChildren().get(position), this.selections, this.enableFurtherSelections);
    }

    /**
     * Grid cell holder; bind requires the parent to be a RecyclerView using a GridLayoutManager,
     * because it casts to both.
     */
    static final class GridViewHolder extends BaseOnboardingViewHolder {
        private final SquareView view;
        private final ImageView imageView;
        private final TextView textView;
        private final ViewGroup parent;
        final OnBoardingItemClickListener listener;

        GridViewHolder(SquareView itemView, ViewGroup parent, OnBoardingItemClickListener listener) {
            super(itemView);
            this.view = itemView;
            this.parent = parent;
            this.listener = listener;
            imageView = itemView.findViewById(R.id.onboarding_list_grid_item_image);
            textView = itemView.findViewById(R.id.onboarding_list_grid_item_text);
            textView.setAllCaps(true);
        }

        @Override
        void bind(final OnBoardingModel model, List<Integer> selectedItems, boolean furtherSelectionsEnabled) {
            // Shape and background are set before the null checks, so every cell gets them. For
            // example, span size 2 gives the wide background and span size 1 gives the square one.
            final GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView) parent).getLayoutManager();
            // cells spanning more than one column are not kept square
            if (layoutManager
                    .getSpanSizeLookup()
                    .getSpanSize(getLayoutPosition()) > 1) {
                view.setSquare(false);
                view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.onboarding_grid_cell_wide));
            } else {
                view.setSquare(true);
                view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.onboarding_grid_cell));
            }
            if (model == null) {
                Timber.w("null item!");
                return;
            }
            if (listener == null) {
                Timber.w("calling class must implement: OnBoardingItemClickListener");
                return;
            }
            // A new listener on each bind captures this bind's model, so a recycled cell reports
            // the id of the item it now shows.
            final View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOnBoardingItemClicked(model.getId());
                }
            };
            view.setOnClickListener(mOnClickListener);
            textView.setText(model.getLabel());
            // When the item has no icon the image view is hidden, so a recycled cell does not show
            // another item's picture.
            if (model.getIcon() != null) {
                imageView.setVisibility(View.VISIBLE);
                // Glide loads the icon URL asynchronously, showing the placeholder meanwhile and
                // fading the image in once it has loaded.
                Glide
                        .with(imageView.getContext())
                        .load(model.getIcon().getUrl())
                        .fitCenter()
                        .placeholder(ContextCompat.getDrawable(imageView.getContext(), R.drawable.placeholder))
                        // The shrunk animate(int) lost its animation id; the image fades in.
                        .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Text row holder whose CheckedTextView shows the checked state taken from the selections
     * list.
     */
    static final class TextViewHolder extends BaseOnboardingViewHolder {
        private final View view;
        private final CheckedTextView textView;
        final OnBoardingItemClickListener listener;

        TextViewHolder(View itemView, OnBoardingItemClickListener listener) {
            super(itemView);
            this.view = itemView;
            this.listener = listener;
            textView = itemView.findViewById(R.id.onboarding_list_text_item_text);
            textView.setAllCaps(true);
        }

        @Override
        void bind(final OnBoardingModel model, List<Integer> selectedItems, boolean furtherSelectionsEnabled) {
            if (model == null) {
                return;
            }
            if (listener == null) {
                Timber.w("calling class must implement: OnBoardingItemClickListener");
                return;
            }

            final View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOnBoardingItemClicked(model.getId());
                }
            };
            view.setOnClickListener(mOnClickListener);
            textView.setText(model.getLabel());
            // Selections are matched against this adapter position, so the owner's list must hold
            // positions, not the ids reported by clicks.
            int position = getAdapterPosition();
            // When further selections are disabled, the text stays clickable only in rows already
            // selected. For example, with selections [0, 2], row 1 is made unclickable.
            if (!furtherSelectionsEnabled) {
                if (selectedItems.contains(position)) {
                    textView.setClickable(true);
                } else {
                    textView.setClickable(false);
                }
            }
            // The checked mark mirrors whether this position is in the selections list and is
            // reset on every bind.
            if (selectedItems.contains(position)) {
                textView.setChecked(true);
            } else {
                textView.setChecked(false);
            }
        }
    }
}
