/*
 * An RSS entry built on top of a generic StreamItem passed to the super constructor. The
 * constructor and init() both tag it with the RSS type, and init() resolves the source codename in
 * the Gson-read Details into a StreamSource through StreamDataSource. The feed adapter inflates a
 * row with getView, wraps it in an RSSHolder, and updateView writes the title into that holder's
 * text view.
 */
package com.brilario.stream.models;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.brilario.R;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;

/**
 * An RSS news item: a title, its text and the source it came from. Shown in the feed as an
 * RSSHolder row and opened full screen by StreamFragmentRSS.
 */
public class StreamRSS extends StreamItem {
    @Expose
    private Details details;

    /**
     * Not serialized, so it stays null until init() runs.
     */
    private StreamSource source;

    public StreamRSS(StreamItem item) {
        super(item);
        setType(StreamDataType.STREAM_ITEM_TYPE_RSS.getType());
    }

    @Override
    public StreamItem init() {
        // Set here as well as in the constructor, so the type is right even on an instance that
        // did not go through that constructor.
        setType(StreamDataType.STREAM_ITEM_TYPE_RSS.getType());
        source = StreamDataSource.getInstance().getSourceByCodename(details.getSource());
        return this;
    }

    /**
     * The holder must be an RSSHolder built around getView's row, or the cast fails.
     */
    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {
        ((RSSHolder) holder).tvText.setText(getTitle());
    }

    public String getTitle() {
        return details.getTitle();
    }

    public String getText() {
        return details.getText();
    }

    public StreamSource getSource() {
        return source;
    }

    @Override
    public Details getDetails() {
        return details;
    }

    /**
     * attachToRoot is false, so the row gets the parent's layout params and the adapter adds it to
     * the list itself.
     */
    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_rowrss, parent, false);
    }

    public static class RSSHolder extends StreamItemAdapter.ViewHolder {
        public TextView tvText;

        public RSSHolder(View v) {
            super(v);
            tvText = (TextView) v.findViewById(R.id.tvNText);
        }
    }

    public static class Details extends StreamItem.Details {
        @Expose
        private String source;

        @Expose
        private String text;

        public String getSource() {
            return source;
        }

        public String getText() {
            return text;
        }
    }
}
