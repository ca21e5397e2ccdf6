/*
 * A stream item that shows the account-verification prompt card. init tags the item with the
 * verify-prompt type, and getView inflates the card layout. verificationHolder looks up the card's
 * child views once, and updateView fills them with white colors, icons, titles and a blue message
 * background. updateView also wires the action button to report the click and open the
 * profile-verification screen. updateView casts the holder it receives to verificationHolder, so
 * the adapter must pass that holder type or the cast throws ClassCastException.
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
import com.brilario.profile.customViews.ProfileCurrentAccess;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.tsui.views.TSTextView;

public class StreamVerificationPrompt extends StreamItem {
	
	/**
	 * Copies the given StreamItem through the super constructor; the type is set separately by
	 * init.
	 */
	public StreamVerificationPrompt(StreamItem s) {
		super(s);
	}

	@Override
	public StreamItem init() {
		// Returns this so construction and init can be chained in one expression.
		setType(StreamDataType.STREAM_ITEM_TYPE_MSG_VERIFY_PROMPT.getType());
		return this;
	}

	@Override
	public void updateView(StreamItemAdapter.ViewHolder holder) {
		// The item view's context resolves colors and strings for the screen this holder is shown
		// on.
		Context context = holder.itemView.getContext();
		((verificationHolder)holder)._cvCAEarlyAccess.setColor(ContextCompat.getColor(context, R.color.White));
		((verificationHolder)holder)._cvCACollabo.setColor(ContextCompat.getColor(context, R.color.White));
		((verificationHolder)holder)._cvCAVerifiedBadge.setColor(ContextCompat.getColor(context, R.color.White));
		
		((verificationHolder)holder)._cvCAEarlyAccess.setIcon("\u2197");
		((verificationHolder)holder)._cvCACollabo.setIcon("\u2260");
		((verificationHolder)holder)._cvCAVerifiedBadge.setIcon("a");
		
		((verificationHolder)holder)._cvCAEarlyAccess.setTitle(context.getString(R.string.profileAccessEarlyAccess));
		((verificationHolder)holder)._cvCACollabo.setTitle(context.getString(R.string.profileAccessCollaborate));
		((verificationHolder)holder)._cvCAVerifiedBadge.setTitle(context.getString(R.string.profileAccessVerifiedBadge));
		
		
		((verificationHolder)holder)._tvTitle.setText(R.string.streamMsgVerifyAccountTitle);
		((verificationHolder)holder)._llMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.TSBlue));
		
		
		((verificationHolder)holder)._ivActionButton.setVisibility(View.VISIBLE);		
		((verificationHolder)holder)._ivActionButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The click is reported with a null argument before the verification screen is
				// launched.
				StreamVerificationPrompt.this.sendStreamItemClickedEvent(null);
				Context context= v.getContext();
				// The target activity class comes from TSActivityPageInfo.PROFILEVERIFY and is
				// started from the clicked view's own context.
				Intent intent = new Intent(context, TSActivityPageInfo.PROFILEVERIFY.getActivityClass());
	            context.startActivity(intent);
			}

		});
	}

	/**
	 * Caches the card's views at construction so updateView only casts and sets them; each id must
	 * exist in the inflated layout, or findViewById returns null and updateView fails on that
	 * view.
	 */
	public static class verificationHolder extends StreamItemAdapter.ViewHolder {
		private LinearLayout _llMessage;
		private TSTextView _tvTitle;
		private ProfileCurrentAccess _cvCAEarlyAccess;
		private ProfileCurrentAccess _cvCACollabo;
		private ProfileCurrentAccess _cvCAVerifiedBadge;
		private TextView _ivActionButton;
		public verificationHolder(View v) {
			super(v);
			_llMessage 				= (LinearLayout) v.findViewById(R.id.llMessage);
			_tvTitle =(TSTextView)(v.findViewById(R.id.tvMessageTitle));			
			_ivActionButton =(TextView)(v.findViewById(R.id.tvActionButton));
			_cvCAEarlyAccess = (ProfileCurrentAccess)(v.findViewById(R.id.cvCAEarlyAccess));
			_cvCACollabo = (ProfileCurrentAccess)(v.findViewById(R.id.cvCACollabo));
			_cvCAVerifiedBadge = (ProfileCurrentAccess)(v.findViewById(R.id.cvCAVerifiedBadge));
		}
	}


	public static View getView(ViewGroup parent) {	
		// attachToRoot is false, so the parent only supplies layout parameters and the caller adds
		// the view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_verification_prompt, parent, false);
		return v;		
	}

}
