/*
 * Shows a suggested library module as a feed card. init looks up the module and its version by the
 * name in details, and either lookup may return null. updateView then fills a SuggestedHolder with
 * a pager of procedure tiles, a specialty tag filled by a callback, the title and the badge, and
 * wires the footer's share action. The layout and footer listeners reach the holder and this item
 * through weak references, so those listeners alone do not keep them in memory.
 */
package com.brilario.stream.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.brilario.R;
import com.brilario.adjust.AdjustManager;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.ProcedureTileManager;
import com.brilario.library.Version;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.stream.layout.StreamFeedFooterLinearLayout;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback;
import com.brilario.tsui.views.TSTextView;
import com.brilario.utils.SharingTool;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamNewModule extends StreamItem implements ProcedureTileManager.ProcedureListener {
    /**
     * This field is separate from the base class's details; it is the one that getDetails returns
     * and init reads.
     */
    @Expose
    private StreamNewModule.Details details;
    private com.brilario.library.Module m;
    private Version vers;

    public StreamNewModule(StreamItem item) {
        super(item);
    }

    @Override
    public StreamItem init() {
        // Throws NullPointerException if details was never set, because details.module is read
        // directly.
        this.setType(StreamDataType.STREAM_ITEM_TYPE_MSG_SUGGESTED_MODULE.getType());
        this.m = LibraryManager.getModuleNamed(details.module);
        this.vers = LibraryManager.getVersionNamed(details.module);
        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {
        // Holders of any other type are left untouched.
        if (holder instanceof StreamSuggested.SuggestedHolder) {
            final StreamSuggested.SuggestedHolder suggestedHolder = (StreamSuggested.SuggestedHolder) holder;
            final WeakReference<StreamSuggested.SuggestedHolder> weakSuggestedHolder = new WeakReference<>(suggestedHolder);
            final WeakReference<StreamNewModule> weakThis = new WeakReference<>(this);

            final Context context = holder.v.getContext();

            if(m != null) {
                final ProcedureTileManager procedureTileManager = new ProcedureTileManager(m.getProcedure());
                final ViewPager vpProcedureImages = (ViewPager) holder.v.findViewById(R.id.vpSuggestedNewsFeed);
                // Names are fetched only when the module lists specialties; otherwise the tag's
                // visibility and text are not changed here.
                if (!m.getSpecialtyUids().isEmpty()) {
                    ContentDataSource.getContentDataSource().getSpecialtyNamesForSpecialtyUids(m.getSpecialtyUids(), new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback() {
                        @Override
                        public void onResult(@NonNull Map<String, String> specialties) {
                            suggestedHolder.tvInterestTag.setVisibility(View.VISIBLE);
                            StringBuilder messageBuilder = new StringBuilder();
                            List<String> specialtyNames = new ArrayList<>(specialties.values());

                            // This is the index of the last name. For names A, B, C it is 2: the
                            // loop appends A and B, the final append adds C, and the tag reads
                            // "ABC" with no separator.
                            int specialtyNamesToProcessAmount = specialtyNames.size() - 1;

                            for (int i=0; i < specialtyNamesToProcessAmount ; i++) {
                                messageBuilder.append(specialtyNames.get(i));
                            }

                            // With an empty map the index is -1, so the loop does not run and this
                            // guard skips the lookup, leaving the tag visible but empty.
                            if(!specialties.isEmpty()) {
                                messageBuilder.append(specialtyNames.get(specialtyNamesToProcessAmount));
                            }

                            suggestedHolder.tvInterestTag.setText(messageBuilder.toString());
                        }
                    });
                }

                // Turns the module id into a zero-based pager index, so a module id of 3 selects
                // page 2.
                final int moduleId = m.getProcedureModuleId() - 1;

                // Once the tag wraps past one line, its text is shrunk to the very-very-small
                // size. Nothing here restores the size if the text later fits on one line.
                suggestedHolder.tvInterestTag.setOnLayoutListener(new TSTextView.OnLayoutListener() {
                    @Override
                    public void onLayoutChanged(TextView textView) {
                        StreamSuggested.SuggestedHolder strongSuggestedHolder = weakSuggestedHolder.get();
                        if(strongSuggestedHolder != null && textView.getLineCount() > 1) {
                            int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_very_very_small);
                            strongSuggestedHolder.tvInterestTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }
                    }
                });

                // The adapter is set before setCurrentItem so the pager has pages to select. This
                // item is passed in as the procedure listener.
                vpProcedureImages.setAdapter(procedureTileManager.newInstanceAdapter(context, m).setProcedureListener(this));
                vpProcedureImages.setClipToPadding(false);
                vpProcedureImages.setCurrentItem(moduleId);

                // Each side gets news_margin minus news_item_padding, and with clipping turned off
                // the neighbouring tiles show in that space. For example, 16px and 4px give 12px
                // per side.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.news_margin) - context.getResources().getDimensionPixelSize(R.dimen.news_item_padding);

                vpProcedureImages.setPadding(padding, 0, padding, 0);

                suggestedHolder.tvTitle.setText(m.getProcedure().getTitle());
                procedureTileManager.setBadge(((StreamSuggested.SuggestedHolder) holder).ivBadge);
            }

            // The positive action is empty; only the negative action shares the module version.
            suggestedHolder.llFooter.setOnItemClickListener(new StreamFeedFooterLinearLayout.OnItemClickListener() {
                @Override
                public void onPositiveClickListener(View itemView) {

                }

                @Override
                public void onNegativeClickListener(View itemView) {
                    StreamNewModule strongThis = weakThis.get();
                    // Nothing is logged or shared once this item has been collected or when no
                    // version was found.
                    if (strongThis != null &&  strongThis.vers != null) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("button_name", "LibraryShare");
                            jo.put("module_name", strongThis.vers.getCodename());
                            jo.put("module_version", strongThis.vers.getVersionCode());
                        } catch (JSONException e) {
                            tsLog.e("???","Error setting up event: " + e.getMessage());
                        }
                        // The event is logged even if a put failed, carrying whatever keys were
                        // already added.
                        EventManager.getInstance().logEvent("ButtonPressed", jo);
                        AdjustManager.trackEvent(AdjustManager.AdjustEventId.share);
                        SharingTool.performShareVersion(itemView.getContext(), strongThis.vers, 0);
                    }
                }
            });
        }
    }

    @Override
    public void onCardClicked() {
        // Sends the click event without a page id.
        sendStreamItemClickedEvent(null);
    }

    @Override
    public Details getDetails() {
        return details;
    }

    /**
     * Because the parameter type differs, this overloads rather than overrides the base setter, so
     * it sets only this class's details field.
     */
    public void setDetails(Details details) {
        this.details = details;
    }

    protected static class Details extends StreamItem.Details {
        @Expose
        private String body = null;

        @Expose
        private String module = null;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }
    }
}
