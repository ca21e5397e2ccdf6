/*
 * An in-feed message card with a title, an optional body, a themed icon and background, and either
 * an OK button or a close X. init normalises the title, and updateView binds Details into an
 * InternalGenericholder and wires up the buttons. Deleting a card sends a deleteItem message to
 * Brain and then asks the stream controller, if there is one, to drop the uid from its list. The
 * OK button can also open the library or progress screen. The constructor leaves details null, so
 * setDetails must come before init.
 */
package com.brilario.stream.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.annotations.Expose;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.stream.IStreamController;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsui.views.TSTextView;

import java.lang.ref.WeakReference;

public class StreamInternalGeneric extends StreamItem {
    @Expose
    private Details details;
    /**
     * When true, a press on OK deletes the card before any navigation. Both the constructor and
     * init set it to false.
     */
    private boolean buttonDeletesItem;

    public StreamInternalGeneric(StreamItem item) {
        super(item);
        this.buttonDeletesItem = false;
    }

    @Override
    public StreamItem init() {
        setType(StreamDataType.STREAM_ITEM_TYPE_MSG_INTERNAL_GENERIC.getType());
        this.buttonDeletesItem = false;

        // Replace titles containing /,/. or /, /., or empty titles, with the welcome string
        if (this.details.getTitle() != null && (this.details.getTitle().contains("/,/.") ||
            this.details.getTitle().contains("/, /.") || this.details.getTitle().isEmpty() ||
            this.details.getTitle().equals(""))) {
            // A null title is left untouched because the null check comes first. Titles such as
            // "Hi /,/." or "" become the welcome string.
            this.details.setTitle(MainApplication.getInstance().getString(R.string.streamMsgWelcomeTitle2));
        }

        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {
        ((InternalGenericholder)holder).tvTitle.setText(this.details.getTitle());
        // The body is hidden only when it is null. An empty string still shows a visible, empty
        // view.
        if (this.details.body != null) {
            ((InternalGenericholder)holder).tvBody.setText(this.details.getBody());
            ((InternalGenericholder)holder).tvBody.setVisibility(View.VISIBLE);
        } else {
            ((InternalGenericholder)holder).tvBody.setVisibility(View.GONE);
        }

        // OK appears only when there is button text and the exit button is off. In exit mode, the
        // OK row is hidden as well.
        if (this.details.buttonText != null && !this.details.useExitButton) {
            ((InternalGenericholder)holder).btOk.setVisibility(View.VISIBLE);
            ((InternalGenericholder)holder).btOk.setText(this.details.buttonText);
        } else {
            ((InternalGenericholder)holder).btOk.setVisibility(View.GONE);
        }

        // Both click listeners reach this item only through a weak reference, so they do nothing
        // once it has been collected.
        final WeakReference<StreamInternalGeneric> weakThis = new WeakReference<>(this);

        // Check for 'X' button
        if (this.details.useExitButton) {
            ((InternalGenericholder)holder).ivCloseButton.setVisibility(View.VISIBLE);
            ((InternalGenericholder)holder).llMessageOk.setVisibility(View.GONE);
            ((InternalGenericholder)holder).ivCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StreamInternalGeneric strongThis = weakThis.get();
                    // The uid is inserted as a JSON number, so uid 7 gives
                    // {"target":"newsfeed","deleteItem":7}. Brain is told first, and then the
                    // shown list drops the item.
                    if (strongThis != null) {
                        // Delete msg
                        String strMessage = "{\"target\":\"newsfeed\",\"deleteItem\":" + strongThis.getUid() + "}";
                        Brain.processMessage(strMessage);

                        // remove the item from the stream list
                        IStreamController streamController = StreamDataSource.getInstance().getStreamController();
                        if (streamController != null)
                        {
                            streamController.deleteStreamItem(strongThis.getUid());
                        }
                    }
                }
            });
        } else {
            ((InternalGenericholder)holder).ivCloseButton.setVisibility(View.GONE);
            ((InternalGenericholder)holder).llMessageOk.setVisibility(View.VISIBLE);
        }

        // Set theme color and image
        Context c = ((InternalGenericholder)holder).llMessage.getContext();
        Drawable d = null;
        int ic = ContextCompat.getColor(c, R.color.TSBlue);
        // A null theme becomes "" because a switch on a null String throws. An unmatched theme
        // keeps the TSBlue default and leaves the icon image unchanged.
        switch (this.details.theme != null ? this.details.theme : "") {
            case "stream":
                d = ContextCompat.getDrawable(c, R.drawable.railmenu_icon_mystream_off);
                ic = ContextCompat.getColor(c, R.color.TSBlue);
                break;
            case "library":
                d = ContextCompat.getDrawable(c, R.drawable.railmenu_icon_modules_off);
                ic = ContextCompat.getColor(c, R.color.TSDarkGrey);
                break;
            case "progress":
                d = ContextCompat.getDrawable(c, R.drawable.railmenu_icon_training_off);
                ic = ContextCompat.getColor(c, R.color.TSDarkGreen);
                break;
            case "profile":
                d = ContextCompat.getDrawable(c, R.drawable.railmenu_icon_profile_off);
                ic = ContextCompat.getColor(c, R.color.TSBlue);
                break;
        }

        ((InternalGenericholder)holder).llMessage.setBackgroundColor(ic);
        if (d != null) {
            ((InternalGenericholder)holder).ivMessage.setImageDrawable(d);
        }

        // Set OK button behaviour
        ((InternalGenericholder)holder).btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens only when buttonDeletesItem is set. Navigation follows either
                // way whenever buttonTarget is library or progress.
                StreamInternalGeneric strongThis = weakThis.get();
                if (strongThis != null) {
                    if (strongThis.buttonDeletesItem) {
                        // Delete item
                        String strMessage = "{\"target\":\"newsfeed\",\"deleteItem\":" + strongThis.getUid() + "}";
                        Brain.processMessage(strMessage);

                        // remove the item from the stream list
                        IStreamController streamController = StreamDataSource.getInstance().getStreamController();
                        if (streamController != null)
                        {
                            streamController.deleteStreamItem(strongThis.getUid());
                        }
                    }

                    // Check for target on 'OK' button
                    Context c = v.getContext();
                    // Calling equals on the constant lets a null buttonTarget fall through safely.
                    // Any value other than library or progress opens nothing.
                    if ("library".equals(strongThis.details.buttonTarget)) {
                        Intent i = new Intent(c, TSActivityPageInfo.LIBRARY.getActivityClass());
                        c.startActivity(i);
                    } else if ("progress".equals(strongThis.details.buttonTarget)) {
                        Intent i = new Intent(c, TSActivityPageInfo.PROGRESS.getActivityClass());
                        c.startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * Inflates the message row without attaching it, for InternalGenericholder to look up its
     * views.
     */
    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stream_rowinternalgeneric, parent, false);
    }

    /**
     * Caches the card's views. llMessageOk is always set to the opposite visibility of the close
     * X.
     */
    static public class InternalGenericholder extends StreamItemAdapter.ViewHolder {
        TSTextView tvTitle;
        TSTextView tvBody;
        ImageView ivMessage;
        LinearLayout llMessage;
        TSButton btOk;
        ImageView ivCloseButton;
        LinearLayout llMessageOk;

        public InternalGenericholder(View v) {
            super(v);
            llMessage = (LinearLayout)v.findViewById(R.id.llMessage);
            tvTitle = (TSTextView)v.findViewById(R.id.tvMessageTitle);
            tvBody = (TSTextView)v.findViewById(R.id.tvMessageBody);
            ivMessage = (ImageView)v.findViewById(R.id.ivMessageLeft);
            btOk = (TSButton)v.findViewById(R.id.btMessageOK);
            ivCloseButton = (ImageView)v.findViewById(R.id.ivCloseButton);
            llMessageOk = (LinearLayout)v.findViewById(R.id.llMessageOk);
        }
    }

    @Override
    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Message fields read from JSON, with the title inherited from StreamItem.Details.
     * buttonTarget drives navigation, theme picks the icon and background color, and useExitButton
     * swaps OK for a close X.
     */
    static public class Details extends StreamItem.Details {
        @Expose
        private String buttonText;

        @Expose
        private String buttonTarget;

        @Expose
        private String body;

        @Expose
        private String theme;

        /**
         * Gson leaves this false when the JSON omits it, so cards use the OK path unless the JSON
         * turns it on.
         */
        @Expose
        private boolean useExitButton;

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getButtonTarget() {
            return buttonTarget;
        }

        public void setButtonTarget(String buttonTarget) {
            this.buttonTarget = buttonTarget;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public boolean isUseExitButton() {
            return useExitButton;
        }

        public void setUseExitButton(boolean useExitButton) {
            this.useExitButton = useExitButton;
        }
    }
}
