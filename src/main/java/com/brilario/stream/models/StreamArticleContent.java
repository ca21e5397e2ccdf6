/*
 * Holds one heading-and-body section of an article and builds a stream_content view that shows
 * both, hiding the heading when it is null.
 */
package com.brilario.stream.models;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.brilario.MainApplication;
import com.brilario.R;

public class StreamArticleContent {
    @Expose
    private String heading = "";

    @Expose
    private String content = "";

    /**
     * The inflated view for this section, rebuilt each time getContent is called.
     */
    private View contentView;

    public StreamArticleContent(String head, String cont) {
        heading = head;
        content = cont;

        initContent();
    }

    /**
     * Inflates with the application context and no parent, so the view is not attached anywhere.
     */
    private void initContent() {
        contentView = LayoutInflater
                .from(MainApplication.getInstance())
                .inflate(R.layout.stream_content, null, false);

        TextView tvHeading = (TextView) contentView.findViewById(R.id.tvContentHead);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tvContentText);

        tvHeading.setText(heading);
        tvContent.setText(content);

        if (heading == null) {
            tvHeading.setVisibility(View.GONE);
        }
    }

    /**
     * Each call inflates a fresh view with the current heading and content, so the result can be
     * added to a new parent.
     */
    public View getContent() {
        initContent();
        return contentView;
    }
}
