/*
 * Shows a verification-status message card in the stream, choosing its title, body, background
 * colour and action button from the item's type. updateView dispatches on that type to one of five
 * binders. Tapping an action button reports the stream click and then opens either the profile
 * view or the profile verification screen. VerificationHolder finds the four views once per
 * inflated row.
 */
package com.brilario.stream.models;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.tsui.views.TSTextView;

public class StreamVerificationGeneric extends StreamItem {

    public StreamVerificationGeneric(StreamItem si) {
        super(si);
    }

    /**
     * Needs no derived state; returns the item unchanged.
     */
    @Override
    public StreamItem init() {

        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder vh) {
        // The holder is cast without a type check, so the adapter must pair this item with a
        // VerificationHolder. Types not listed leave the holder exactly as it was.
        switch (StreamDataType.fromInt(getType())) {
            case STREAM_ITEM_TYPE_MSG_VERIFY_SUCCESS:
                successFeedback((VerificationHolder) vh);
                break;
            case STREAM_ITEM_TYPE_MSG_VERIFY_MEDNUMBER_FAIL:
                medicalNumberFail((VerificationHolder) vh);
                break;
            case STREAM_ITEM_TYPE_MSG_VERIFY_LINKEDIN_FAIL:
                linkVerificationFail((VerificationHolder) vh);
                break;
            case STREAM_ITEM_TYPE_MSG_VERIFY_ALL_FAIL:
                cantVerify((VerificationHolder) vh);
                break;
            case STREAM_ITEM_TYPE_MSG_VERIFY_PRO_PENDING:
                professionPendingVerification((VerificationHolder) vh);
                break;
        }
    }

    /**
     * Inflated without attaching; the adapter adds the row to its parent.
     */
    public static View getView(ViewGroup vg) {
        return LayoutInflater.from(vg.getContext()).inflate(R.layout.stream_rowverificationgeneric, vg, false);
    }


    /**
     * Blue success card whose button reports the click and opens the profile view.
     */
    private void successFeedback(VerificationHolder vh) {
        Context mContext = vh.itemView.getContext();
        vh._tvTitle.setText(R.string.streamMsgVerifySuccessTitle);
        vh._tvBody.setText(R.string.streamMsgVerifySuccessBody);
        vh._llMessage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.TSBlue));
        vh._ivActionButton.setVisibility(View.VISIBLE);
        vh._ivActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStreamItemClickedEvent(null);
                Context mActivity = v.getContext();
                Intent intent = new Intent(mActivity, TSActivityPageInfo.PROFILEVIEW.getActivityClass());
                mActivity.startActivity(intent);
            }
        });

    }

    /**
     * Orange card prompting for a medical number; its button opens the verification screen.
     */
    private void medicalNumberFail(VerificationHolder vh) {
        Context mContext = vh.itemView.getContext();
        vh._tvTitle.setText(R.string.streamMsgVerifyLinkedInPromptTitle);
        vh._tvBody.setText(R.string.streamMsgVerifyMedNumberPromptBody);
        vh._llMessage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.TSOrange));
        // Each binder that uses the button sets it visible, because a recycled holder may come
        // from a cantVerify card, which hides it.
        vh._ivActionButton.setVisibility(View.VISIBLE);
        vh._ivActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStreamItemClickedEvent(null);
                Context mActivity = v.getContext();
                Intent intent = new Intent(mActivity, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                mActivity.startActivity(intent);            }
        });
    }

    /**
     * Orange card prompting for LinkedIn verification, with the same verification-screen action.
     */
    private void linkVerificationFail(VerificationHolder vh) {
        Context mContext = vh.itemView.getContext();
        vh._tvTitle.setText(R.string.streamMsgVerifyLinkedInPromptTitle);
        vh._tvBody.setText(R.string.streamMsgVerifyLinkedInPromptBody);
        vh._llMessage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.TSOrange));
        vh._ivActionButton.setVisibility(View.VISIBLE);
        vh._ivActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStreamItemClickedEvent(null);
                Context mActivity = v.getContext();
                Intent intent = new Intent(mActivity, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Orange card with no action: the button is hidden, so any listener left from an earlier
     * binding cannot be tapped.
     */
    private void cantVerify(VerificationHolder vh) {
        Context mContext = vh.itemView.getContext();

        vh._tvTitle.setText(R.string.streamMsgVerifyContactPromptTitle);
        vh._tvBody.setText(R.string.streamMsgVerifyContactPromptBody);
        vh._llMessage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.TSOrange));
        vh._ivActionButton.setVisibility(View.GONE);

    }

    /**
     * Blue pending card; its button opens the profile view, as on the success card.
     */
    private void professionPendingVerification(VerificationHolder vh) {
        Context mContext = vh.itemView.getContext();

        vh._tvTitle.setText(R.string.streamMsgVerifyPendingTitle);
        vh._tvBody.setText(R.string.streamMsgVerifyPendingBody);
        vh._llMessage.setBackgroundColor(ContextCompat.getColor(mContext, R.color.TSBlue));
        vh._ivActionButton.setVisibility(View.VISIBLE);
        vh._ivActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStreamItemClickedEvent(null);
                Context mActivity = v.getContext();
                Intent intent = new Intent(mActivity, TSActivityPageInfo.PROFILEVIEW.getActivityClass());
                mActivity.startActivity(intent);
            }
        });
    }

    //****************
    // ViewHolder
    // ***************
    public static class VerificationHolder extends StreamItemAdapter.ViewHolder {
        /**
         * Found once in the constructor, then overwritten by whichever binder runs for the current
         * type.
         */
        private LinearLayout _llMessage;
        private TSTextView _tvTitle;
        private TSTextView _tvBody;
        private TextView _ivActionButton;

        public VerificationHolder(View v) {
            super(v);
            _llMessage = (LinearLayout) v.findViewById(R.id.llMessage);
            _tvTitle = (TSTextView) v.findViewById(R.id.tvMessageTitle);
            _tvBody = (TSTextView) v.findViewById(R.id.tvMessageBody);
            _ivActionButton = (TextView) v.findViewById(R.id.tvActionButton);
        }
    }
}
