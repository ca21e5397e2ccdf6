/*
 * Feeds a RecyclerView from a private list of StreamItem objects. getItemViewType reports each
 * item's integer type code. onCreateViewHolder turns that code back into a StreamDataType and
 * builds the matching holder from the model class's own view factory. onBindViewHolder then hands
 * the holder back to the item to fill in. The list changes only through updateStreamItemList and
 * removeStreamItem, and each of them notifies the RecyclerView so its positions stay in step with
 * the list.
 */
package com.brilario.stream.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.stream.models.StreamArticle;
import com.brilario.stream.models.StreamDay;
import com.brilario.stream.models.StreamInternalGeneric;
import com.brilario.stream.models.StreamItem;
import com.brilario.stream.models.StreamPassedModule;
import com.brilario.stream.models.StreamPassedSpecialty;
import com.brilario.stream.models.StreamProfilePrompt;
import com.brilario.stream.models.StreamRSS;
import com.brilario.stream.models.StreamRemoteGeneric;
import com.brilario.stream.models.StreamSuggested;
import com.brilario.stream.models.StreamVerificationGeneric;
import com.brilario.stream.models.StreamVerificationPrompt;

import java.util.ArrayList;
import java.util.List;

public class StreamItemAdapter extends RecyclerView.Adapter<StreamItemAdapter.ViewHolder> {

    /**
     * Base type for every row holder; it keeps only the inflated root view, and each
     * model-specific holder built below is a subtype of it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View v;

        public ViewHolder(View view) {
            super(view);
            v = view;
        }
    }

    /**
     * The adapter's own copy of the items; it is never handed out, so later changes to a list
     * passed in do not alter what is shown.
     */
    private final List<StreamItem> streamItemArrayList = new ArrayList<>();

    /**
     * Replaces the whole contents by copying the given list, then asks for a full rebind because
     * any row may have changed.
     */
    public void updateStreamItemList(List<StreamItem> streamItemArrayList) {
        this.streamItemArrayList.clear();
        this.streamItemArrayList.addAll(streamItemArrayList);
        notifyDataSetChanged();
    }

    /**
     * The position must be a valid index, or List.remove throws; the single-item notice lets the
     * RecyclerView drop that row and shift later positions instead of rebinding everything.
     */
    public void removeStreamItem(int position) {
        this.streamItemArrayList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // Unknown codes become STREAM_ITEM_TYPE_ERROR through fromInt. They, along with the kinds
        // that have no case here (for example BUNDLED_MODULE, 600), reach the default and get an
        // RSS holder.
        switch (StreamDataType.fromInt(viewType)) {
            case STREAM_ITEM_TYPE_DAY:
                holder = new StreamDay.DayHolder(StreamDay.getView(parent));
                break;
            case STREAM_ITEM_TYPE_ABSTRACT:
                holder = new StreamArticle.ArticleHolder(StreamArticle.getView(parent));
                break;
            case STREAM_ITEM_TYPE_RSS:
                holder = new StreamRSS.RSSHolder(StreamRSS.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_PASSED_MODULE:
                holder = new StreamPassedModule.PassedModuleHolder(StreamPassedModule.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_SUGGESTED_MODULE:
                holder = new StreamSuggested.SuggestedHolder(StreamSuggested.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_PASSED_SPECIALTY:
                holder = new StreamPassedSpecialty.PassedSpecHolder(StreamPassedSpecialty.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_PROFILE_PROMPT:
                holder = new StreamProfilePrompt.ProfilePromptholder(StreamProfilePrompt.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_INTERNAL_GENERIC:
                holder = new StreamInternalGeneric.InternalGenericholder(StreamInternalGeneric.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_VERIFY_PROMPT:
                holder = new StreamVerificationPrompt.verificationHolder(StreamVerificationPrompt.getView(parent));
                break;
            // All five verification outcome codes, 104 to 108, share one generic holder.
            case STREAM_ITEM_TYPE_MSG_VERIFY_SUCCESS:
            case STREAM_ITEM_TYPE_MSG_VERIFY_MEDNUMBER_FAIL:
            case STREAM_ITEM_TYPE_MSG_VERIFY_LINKEDIN_FAIL:
            case STREAM_ITEM_TYPE_MSG_VERIFY_ALL_FAIL:
            case STREAM_ITEM_TYPE_MSG_VERIFY_PRO_PENDING:
                holder = new StreamVerificationGeneric.VerificationHolder(StreamVerificationGeneric.getView(parent));
                break;
            case STREAM_ITEM_TYPE_MSG_REMOTE_GENERIC:
                holder = new StreamRemoteGeneric.remoteHolder(StreamRemoteGeneric.getView(parent));
                break;
            default:
                holder = new StreamRSS.RSSHolder(StreamRSS.getView(parent));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item binds itself, so it must accept the holder type created above for its own type
        // code.
        StreamItem item = streamItemArrayList.get(position);
        item.updateView(holder);
    }

    @Override
    public int getItemCount() {
        return streamItemArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw int code, which the RecyclerView passes back to onCreateViewHolder as
        // viewType.
        StreamItem item = streamItemArrayList.get(position);
        return item.getType();
    }
}
