/*
 * Shows a passed-module feed row with the module's name, score and card image, and opens the
 * module's procedure screen on tap. init must run first so the version is looked up from the
 * module name in details. When the version is null, the image is not loaded and a tap only gives
 * feedback and sends the click event. Rows come from getView and are bound through
 * PassedModuleHolder, which updateView casts to without checking.
 */
package com.brilario.stream.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.squareup.picasso.Picasso;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.uiutils.FeedBackTool;

import java.io.File;

public class StreamPassedModule extends StreamItem {

    @Expose
    private StreamPassedModule.Details details;

    private Version vers;

    public StreamPassedModule(StreamItem item) {
        super(item);
    }

    @Override
    public StreamItem init() {
        this.setType(StreamDataType.STREAM_ITEM_TYPE_MSG_PASSED_MODULE.getType());
        // Throws NullPointerException if details is null; vers is null when no version has that
        // name.
        this.vers = LibraryManager.getVersionNamed(details.getModule());
        return this;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView(final StreamItemAdapter.ViewHolder holder) {
        // Every field access casts the holder to PassedModuleHolder. A score of "85" is shown as
        // "85%", and a null score as "null%".
        Context context = holder.v.getContext();
        final int lightGreyColor = ContextCompat.getColor(context, R.color.light_grey);
        final int whiteColor = ContextCompat.getColor(context, R.color.White);
        ((PassedModuleHolder) holder).tvName.setText(details.getBody());
        ((PassedModuleHolder) holder).tvPercentage.setText(details.getScore() + "%");
        if (vers != null) {
            // The thumbnail folder is joined directly to card.jpg, so it must end with its own
            // separator for the path to point inside the folder.
            String iconFile = context.getFilesDir() + "/" + vers.getThumbnailFolder() + "card.jpg";
            File f = new File(iconFile);
            Picasso.with(context).load(f).into(((PassedModuleHolder) holder).ivCard);
        }

        ((PassedModuleHolder) holder).mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackTool.changeBackgroundColor(((PassedModuleHolder) holder)._layout, lightGreyColor, whiteColor);
                // The click event is sent even when no version was found and the tap goes no
                // further.
                sendStreamItemClickedEvent(null);
                Context context = v.getContext();
                Intent intent;
                Bundle bundle;
                if (vers == null) {
                    return;
                }
                // The procedure screen receives the codename, isScorePage set to false, and the
                // Version itself as a Serializable extra.
                intent = new Intent(context, TSActivityPageInfo.PROCEDURE.getActivityClass());
                bundle = new Bundle();
                bundle.putString("module_code", vers.getCodename());
                bundle.putBoolean("isScorePage", false);
                bundle.putSerializable("currentversion", vers);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inflated with attachToRoot false so the adapter can attach the row itself.
     */
    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stream_rowpassedmodule, parent, false);
        return v;
    }

    @Override
    public Details getDetails() {
        return details;
    }

    /**
     * Overloads the base setter because the parameter type differs, so it sets only this class's
     * details field.
     */
    public void setDetails(Details details) {
        this.details = details;
    }

    public static class PassedModuleHolder extends StreamItemAdapter.ViewHolder {
        public ImageView ivCard;
        public TextView tvName;
        public TextView tvPercentage;
        public LinearLayout _layout;
        public View mainView;

        public PassedModuleHolder(View v) {
            super(v);
            this.ivCard = (ImageView) v.findViewById(R.id.ivCardPassedModule);
            this.tvName = (TextView) v.findViewById(R.id.tvPassedModuleText);
            this.tvPercentage = (TextView) v.findViewById(R.id.tvPassedModulePercentage);
            this._layout = (LinearLayout)v.findViewById(R.id.llRightBlock);
            this.mainView = v;
        }
    }

    public static class Details extends StreamItem.Details {
        @Expose
        private String body;

        @Expose
        private String score;

        @Expose
        private String module;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }
    }

}
