/*
 * Builds a two-button footer row from the stream_footer layout: a bookmark button and a share
 * button. Every constructor runs init. init fills the icon and label texts from NewsfeedFooter XML
 * attributes or defaults, hides any button switched off in XML, and wires clicks to an
 * OnItemClickListener supplied later through setOnItemClickListener. Touch feedback and the
 * bookmarked state both go through a Handler with a 200 ms delay, so visible changes and the
 * isBookmarked flag lag behind the events that cause them.
 */
package com.brilario.stream.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.tsui.views.TSTextView;

import java.lang.ref.WeakReference;

public class StreamFeedFooterLinearLayout extends LinearLayout {

    /**
     * Receives positive (bookmark) and negative (share) clicks; while it is null, clicks are
     * ignored.
     */
    private OnItemClickListener mItemClickListener;
    private int onTouchDownBgColor;
    private int onTouchUpBgColor;
    /**
     * Created in init on the constructing thread, so the view must be built on a thread with a
     * Looper, normally the UI thread.
     */
    private Handler handler;
    /**
     * Set only inside the delayed runnable in setBookmarked, not at the moment of the call.
     */
    private boolean isBookmarked;

    public StreamFeedFooterLinearLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public StreamFeedFooterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public StreamFeedFooterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public StreamFeedFooterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Clears any listener, so setOnItemClickListener must be called after construction to
        // receive clicks.
        mItemClickListener = null;
        handler = new Handler();
        // Pressed and released background colors for both buttons, resolved once here.
        onTouchDownBgColor = ContextCompat.getColor(getContext(), R.color.light_grey);
        onTouchUpBgColor = ContextCompat.getColor(getContext(), R.color.White);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Attaches the inflated children to this layout, so the findViewById calls below can reach
        // the bookmark and share containers.
        LayoutInflater.from(context).inflate(R.layout.stream_footer, this, true);

        /*
        NewsfeedFooter attributes by index: left icon text, left label, right icon text,
        right label, positive button enabled, negative button enabled.
         */

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.NewsfeedFooter, defStyleAttr, defStyleRes);
        String s;
        // Each text attribute falls back to a default when the XML omits it: the icon texts use
        // fixed strings, and the labels use string resources.
        s = styledAttributes.getString(0);
        s = s != null ? s : "s";
        setFooterItemContent(R.id.newsfeed_footer_bookmark, R.id.icon, s);

        s = styledAttributes.getString(1);
        s = s != null ? s : getResources().getString(R.string.streamTabBookmarks);
        setFooterItemContent(R.id.newsfeed_footer_bookmark, R.id.text, s);

        s = styledAttributes.getString(2);
        s = s != null ? s : "U";
        setFooterItemContent(R.id.newsfeed_footer_share, R.id.icon, s);

        s = styledAttributes.getString(3);
        s = s != null ? s : getResources().getString(R.string.share);
        setFooterItemContent(R.id.newsfeed_footer_share, R.id.text, s);

        // Both buttons stay enabled unless the XML sets these attributes to false.
        final boolean positiveButtonEnabled = styledAttributes.getBoolean(4, true);
        final boolean negativeButtonEnabled = styledAttributes.getBoolean(5, true);

        // Every attribute is read before this call, since a TypedArray must not be used after
        // recycle.
        styledAttributes.recycle();

        // The listeners below reach the layout through this reference and skip their work once it
        // has been cleared.
        final WeakReference<StreamFeedFooterLinearLayout> weakThis = new WeakReference<>(this);
        
        View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                StreamFeedFooterLinearLayout strongThis = weakThis.get();
                if (strongThis != null) {
                    final int backgroundColor;
                    // Only ACTION_DOWN shows the pressed color. Every other action, including UP,
                    // CANCEL and MOVE, restores the released color, and each change is applied
                    // after 200 ms.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            backgroundColor = strongThis.onTouchDownBgColor;
                            break;
                        default:
                            backgroundColor = strongThis.onTouchUpBgColor;
                            break;
                    }
                    strongThis.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setBackgroundColor(backgroundColor);
                        }
                    }, 200);
                }
                // Returning false leaves the event to the view's normal handling, so the click
                // listener still fires.
                return false;
            }
        };

        if (positiveButtonEnabled) {
            findViewById(R.id.newsfeed_footer_bookmark)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StreamFeedFooterLinearLayout strongThis = weakThis.get();
                            if (strongThis != null && strongThis.mItemClickListener != null) {
                                strongThis.mItemClickListener.onPositiveClickListener(v);
                            }
                        }
                    });
            findViewById(R.id.newsfeed_footer_bookmark).setOnTouchListener(buttonOnTouchListener);
        } else {
            // The separator is hidden only together with the bookmark button; disabling just the
            // share button leaves it visible.
            findViewById(R.id.newsfeed_footer_bookmark).setVisibility(View.GONE);
            findViewById(R.id.llSeparator).setVisibility(View.GONE);
        }

        if (negativeButtonEnabled) {
            findViewById(R.id.newsfeed_footer_share)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StreamFeedFooterLinearLayout strongThis = weakThis.get();
                            if (strongThis != null && strongThis.mItemClickListener != null) {
                                strongThis.mItemClickListener.onNegativeClickListener(v);
                            }
                        }
                    });
            findViewById(R.id.newsfeed_footer_share).setOnTouchListener(buttonOnTouchListener);
        } else {
            findViewById(R.id.newsfeed_footer_share).setVisibility(View.GONE);
        }
    }

    /**
     * Looks up itemId inside the given container because both buttons reuse the icon and text ids.
     * The view found must be a TSTextView, or the cast fails.
     */
    private void setFooterItemContent(int containerId, int itemId, String text) {
        ((TSTextView) findViewById(containerId).findViewById(itemId)).setText(text);
    }

    /**
     * colorId is a color resource id, resolved against this view's context before it is applied.
     */
    private void setFooterItemColor(int containerId, int itemId, int colorId) {
        ((TSTextView) findViewById(containerId).findViewById(itemId)).setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setBookmarked(final boolean isBookmarked) {
        // Changes take effect after 200 ms on the handler, so isBookmarked() returns the old value
        // until then. Quick repeated calls run in the order they were posted, and the last one
        // wins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StreamFeedFooterLinearLayout.this.isBookmarked = isBookmarked;
                final int color = isBookmarked ? R.color.TSBlue : R.color.TSMidGrey;
                // The icon text and the label switch together with the color, between the
                // bookmarked and the plain look.
                final String s = isBookmarked ? "S" : "s";
                final String label = isBookmarked ?
                        StreamFeedFooterLinearLayout.this.getContext().getString(R.string.bookmarked)
                        : StreamFeedFooterLinearLayout.this.getContext().getString(R.string.bookmark);

                setFooterItemColor(R.id.newsfeed_footer_bookmark, R.id.icon, color);
                setFooterItemColor(R.id.newsfeed_footer_bookmark, R.id.text, color);
                setFooterItemContent(R.id.newsfeed_footer_bookmark, R.id.icon, s);
                setFooterItemContent(R.id.newsfeed_footer_bookmark, R.id.text, label);
            }
        }, 200);
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public interface OnItemClickListener {
        void onPositiveClickListener(View v);

        void onNegativeClickListener(View v);
    }
}
