/*
 * Shows a server-defined message row whose title, body and colours come from its details, and
 * makes a tap open a page. init parses the foreColor and backColor strings once into ints, so it
 * needs details set first and must run before updateView. A string Color.parseColor cannot read
 * throws IllegalArgumentException there. On bind, successFeedback applies text and colours and
 * installs a click listener. A tap sends the stream-item-clicked event with pageId, then opens
 * pageId in a browser if it contains "http", or otherwise starts the activity mapped from pageId.
 */
package com.brilario.stream.models;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.TSActivityPageRepository;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.tsui.views.TSTextView;

public class StreamRemoteGeneric extends StreamItem {

    private final String TAG = "StreamRemoteGeneric";

    @Expose
    private Details details;

    /**
     * ARGB ints cached by init, e.g. "#FF0000" parses to 0xFFFF0000.
     */
    private int _foreColor;
    private int _backColor;

    public StreamRemoteGeneric(StreamItem item) {
        super(item);
    }

    @Override
    public StreamItem init() {
        this.setType(StreamDataType.STREAM_ITEM_TYPE_MSG_REMOTE_GENERIC.getType());
        _foreColor = Color.parseColor(details.getForeColor());
        _backColor = Color.parseColor(details.getBackColor());

        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {
        // A holder of another class throws ClassCastException.
        successFeedback((remoteHolder)holder);
    }

    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_rowverificationgeneric, parent, false);
        return v;
    }

    private void successFeedback(remoteHolder holder) {
        holder._tvTitle.setText(details.getTitle());
        holder._tvBody.setText(details.getBody());
        holder._tvTitle.setTextColor(_foreColor);
        holder._tvBody.setTextColor(_foreColor);
        holder._llMessage.setBackgroundColor(_backColor);
        // Only a missing or empty pageId hides the action indicator.
        holder._ivActionButton.setVisibility(details.getPageId() == null || "".equals(details.getPageId()) ? View.GONE : View.VISIBLE);
        // The listener is set on every bind, so it replaces the previous one and acts on this
        // item's pageId.
        holder._llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defineAction();
            }
        });
    }

    private void defineAction() {
        // With a missing or empty pageId, a tap on the message does nothing.
        if(details.getPageId() != null && !details.getPageId().equals("")) {
            this.sendStreamItemClickedEvent(details.getPageId());
            boolean isUrl = details.getPageId().contains("http");
            if (isUrl == true) {
                openInBrowser();
            } else {
                Class<?> activityClass = TSActivityPageRepository.getActivityClassByActivityPageId(details.getPageId());
                Intent intent = new Intent(MainApplication.getInstance(), activityClass);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getInstance().startActivity(intent);
            }
        }
    }

    private void openInBrowser() {
        // ACTION_VIEW on the parsed URI lets the system choose an app that handles the link; the
        // same new-task flag applies.
        Intent browserIntent= new Intent(Intent.ACTION_VIEW, Uri.parse(details.getPageId()));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getInstance().startActivity(browserIntent);
    }

    @Override
    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public static class remoteHolder extends StreamItemAdapter.ViewHolder {
        private TSTextView _tvTitle;
        private TSTextView _tvBody;
        private TextView _ivActionButton;
        private LinearLayout _llMessage;

        public remoteHolder(View v) {
            super(v);

            _llMessage = (LinearLayout) v.findViewById(R.id.llMessage);
            _tvTitle = (TSTextView) v.findViewById(R.id.tvMessageTitle);
            _tvBody = (TSTextView) v.findViewById(R.id.tvMessageBody);
            _ivActionButton = (TextView) v.findViewById(R.id.tvActionButton);
        }
    }

    /**
     * Colour fields hold strings in a form Color.parseColor accepts, such as "#RRGGBB" or
     * "#AARRGGBB".
     */
    public static class Details extends StreamItem.Details {

        @Expose
        private String body;
        @Expose
        private String pageId;
        @Expose
        private String foreColor;
        @Expose
        private String backColor;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getForeColor() {
            return foreColor;
        }

        public void setForeColor(String foreColor) {
            this.foreColor = foreColor;
        }

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

    }
}
