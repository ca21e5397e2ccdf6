/*
 * Horizontal scrolling strip that builds one ProcedurePhaseCard per bitmap, tracks which card is
 * highlighted and reports taps to a ProcedureTreeListener. setImages rebuilds the cards and sets
 * the starting selection, and both setSelectedPosition and card taps move the highlight and update
 * selectedPos. Cards are held through weak references, so a card that has been collected is
 * skipped. In the layout editor the strip fills itself with four grey placeholder images.
 */
package com.brilario.tsui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brilario.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcedureTreeView extends HorizontalScrollView {

    private LinearLayout imageListView;
    private ProcedureTreeListener listener;
    /**
     * Built in the same order as the children of imageListView: entry i is the card showing image
     * i.
     */
    private List<WeakReference<ProcedurePhaseCard>> cards;
    /**
     * Index of the highlighted card. It is 0 until setImages sets it, and it may point past the
     * last card, in which case no card is highlighted.
     */
    private int selectedPos;

    public interface ProcedureTreeListener {
        void moduleOnClick(int position);
    }

    public ProcedureTreeView(Context context) {
        super(context);
        initLayout(context, null);
    }

    public ProcedureTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    public ProcedureTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProcedureTreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context, attrs);
    }

    public void initLayout(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.procedure_tree, this, true);

        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

        imageListView = (LinearLayout)findViewById(R.id.imageList);
        cards = new ArrayList<>();

        // Only in the layout editor: four placeholder bitmaps give the preview something to show.
        if(isInEditMode()) {
            List<Bitmap> bitmaps = new ArrayList<>();
            for(int i=0; i<4; ++i) {
                bitmaps.add(createSampleBitmap());
            }
            setImages(bitmaps);
        }
    }

    /**
     * Builds a square, fully grey RGB_565 bitmap whose side is the thumbnail_size dimension.
     */
    private Bitmap createSampleBitmap() {
        int size = getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        Bitmap dstBmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);

        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.GRAY);
        canvas.drawRect(0, 0, size, size, paint);

        return dstBmp;
    }

    public void setProcedureTreeListener(ProcedureTreeListener newListener) {
        listener = newListener;
    }

    public ProcedureTreeListener getProcedureTreeListener() {
        return listener;
    }

    /**
     * Returns false and changes nothing when pos equals selectedPos; otherwise it highlights only
     * card pos and returns true. For example, with cards 0 to 3 and selectedPos 1,
     * setSelectedPosition(3) highlights card 3 and returns true, and a second call with 3 returns
     * false.
     */
    public boolean setSelectedPosition(int pos) {
        boolean changed = false;
        if(pos != selectedPos) {
            for (int j = 0; j < cards.size(); ++j) {
                ProcedurePhaseCard view = cards.get(j).get();
                if(view != null) {
                    view.setSelected(j == pos);
                }
            }

            selectedPos = pos;
            changed = true;
        }
        return changed;
    }

    /**
     * Returns the live list, not a copy; any entry may yield null once its card has been
     * collected.
     */
    public List<WeakReference<ProcedurePhaseCard>> getCards() {
        return cards;
    }

    public void setImages(List<Bitmap> images) {
        setImages(images, 0);
    }

    /**
     * Clears the old cards and views before adding new ones, so each call replaces the whole
     * strip. For example, three images with selected 1 give cards labelled 1, 2 and 3, with the
     * second highlighted.
     */
    public void setImages(List<Bitmap> images, int selected) {
        final WeakReference<ProcedureTreeView> weakThis = new WeakReference<>(this);
        selectedPos = selected;
        cards.clear();
        imageListView.removeAllViews();
        for(int i=0; i<images.size(); ++i) {
            final int finalI = i;
            ProcedurePhaseCard card = new ProcedurePhaseCard(getContext());
            card.setImage(images.get(i), i);
            // A tap notifies the listener first, then highlights only this card. The highlight
            // change here also updates selectedPos.
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProcedureTreeView strongThis = weakThis.get();
                    if(strongThis != null) {
                        if(strongThis.getProcedureTreeListener() != null) {
                            // The listener runs before selectedPos is updated, so it still sees
                            // the previous selection; a setSelectedPosition(finalI) call made from
                            // it returns true, and the loop below then applies the same highlights
                            // again.
                            strongThis.getProcedureTreeListener().moduleOnClick(finalI);
                        }
                        for (int j = 0; j < cards.size(); ++j) {
                            ProcedurePhaseCard view = strongThis.getCards().get(j).get();
                            if(view != null) {
                                view.setSelected(j == finalI);
                            }
                        }
                        strongThis.selectedPos = finalI;
                    }
                }
            });
            card.setSelected(i == selected);
            cards.add(new WeakReference<>(card));
            imageListView.addView(card);
        }
    }
}
