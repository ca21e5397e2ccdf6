/*
 * Shows a passed-specialty feed row with the body text, a square-based progress view and a glyph
 * for the specialty, and opens the specialty's progress screen on tap. init only sets the type.
 * updateView reads the specialty uid from details, so details must be set before binding. Rows
 * come from getView and bind through PassedSpecHolder, whose private fields this outer class can
 * read because the holder is nested in it.
 */
package com.brilario.stream.models;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.brilario.R;
import com.brilario.progress.ProgressSpecialty;
import com.brilario.progress.ProgressSpecialtyActivity;
import com.brilario.progress.ProgressSquares;
import com.brilario.progress.SpecialtyUtils;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.tsdata.SpecialtyUidToImageDingTranslator;
import com.brilario.uiutils.FeedBackTool;

public class StreamPassedSpecialty extends StreamItem {

    @Expose
    private StreamPassedSpecialty.Details details;

    public StreamPassedSpecialty(StreamItem item) {
        super(item);
    }

    @Override
    public StreamItem init() {
        this.setType(StreamDataType.STREAM_ITEM_TYPE_MSG_PASSED_SPECIALTY.getType());
        return this;
    }

    @Override
    public void updateView(final StreamItemAdapter.ViewHolder holder) {
        // Cast without a check, so any other holder type throws ClassCastException.
        final PassedSpecHolder passedSpecHolder = (PassedSpecHolder) holder;
        SpecialtyUtils su = new SpecialtyUtils();
        // The progress squares are rebuilt from the specialty uid on every bind.
        ProgressSpecialty prs = su.getSquares(details.getSpecialtyUid());

        passedSpecHolder.lblListHeader.setText(details.getBody());
        passedSpecHolder.ps.setList(prs.squares);
        // The translator turns the specialty uid into the text shown in the logo view, which is
        // then coloured mid grey.
        passedSpecHolder.catLogo.setText(SpecialtyUidToImageDingTranslator.getSpecialtyUidToImageDingTranslator().translate(details.specialtyUid));
        passedSpecHolder.catLogo.setTextColor(ContextCompat.getColor(passedSpecHolder.itemView.getContext(), R.color.mid_grey));

        passedSpecHolder.mainview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int lightGreyColor = ContextCompat.getColor(v.getContext(), R.color.light_grey);
                int whiteColor = ContextCompat.getColor(v.getContext(), R.color.White);
                FeedBackTool.changeBackgroundColor(((PassedSpecHolder) holder)._layout, lightGreyColor, whiteColor);
                // The progress screen receives a new ProgressSpecialty for the uid under the
                // "interestId" key.
                Intent specIntent = new Intent(v.getContext(), ProgressSpecialtyActivity.class);
                Bundle mBundle = new Bundle();
                ProgressSpecialty spec = new ProgressSpecialty(details.specialtyUid);
                mBundle.putSerializable("interestId", spec);
                specIntent.putExtras(mBundle);
                v.getContext().startActivity(specIntent);
                // The click event is sent only after the activity has been started.
                sendStreamItemClickedEvent(null);
            }
        });
    }

    public static View getView(ViewGroup parent) {
        // Inflated with attachToRoot false so the adapter can attach the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_rowpassedspecialty, parent, false);
    }

    @Override
    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public static class PassedSpecHolder extends StreamItemAdapter.ViewHolder {

        private TextView lblListHeader;
        private ProgressSquares ps;
        private TextView catLogo;
        private LinearLayout _layout;
        private View mainview;

        public PassedSpecHolder(View v) {
            super(v);
            this.lblListHeader = (TextView)v.findViewById(R.id.tvNewsSpec);
            this.ps = (ProgressSquares)v.findViewById(R.id.progressSquares1);
            this.catLogo = (TextView)v.findViewById(R.id.tvProgressLogo);
            this._layout = (LinearLayout)v.findViewById(R.id.llLayoutRowSpecialty);
            this.mainview = v;
        }

    }

    public static class Details extends StreamItem.Details {

        @Expose
        private String body;

        /**
         * Has no setter; this class reads the field directly.
         */
        @Expose
        private String specialtyUid;

        public String getSpecialtyUid() {
            return specialtyUid;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

    }

}
