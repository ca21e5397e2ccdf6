/*
 * A profile list item for the completion progress bar; binding only adjusts the margins of the
 * bar's container. updateView sets the top margin to the negative of the bar's getMargin value,
 * which shifts the container up by that amount. The bottom margin comes from
 * padding_double_regular. Example: a getMargin of 12 px gives a top margin of -12 px.
 */
package com.brilario.profile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.uiutils.ProfileProgressBar;

public class ProfileViewProgress extends AProfileObject {

    public ProfileViewProgress() {
        _type = ProfileEnum.State.PROFILECOMPLETED;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {
        _holder = holder;

        int margin_bottom = ((ProfileHolder)holder)._llprogress.getResources()
                .getDimensionPixelOffset(R.dimen.padding_double_regular);
        // The cast assumes the container's parent gives it margin-capable layout params.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)((ProfileHolder)holder)._llprogress.getLayoutParams();
        lp.setMargins(0, -((ProfileHolder) holder)._progress.getMargin(), 0, margin_bottom);
        ((ProfileHolder)holder)._llprogress.setLayoutParams(lp);

    }

    public static View getView(final ViewGroup parent) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_progress, parent, false);
        return v;
    }

    /**
     * Looks up the bar and its container once, when the holder is created, so updateView can reuse
     * them on every bind.
     */
    public static class ProfileHolder extends ProfileAdapter.ViewHolder {

        private ProfileProgressBar _progress;
        private LinearLayout _llprogress;

        public ProfileHolder(final View v) {
            super(v);
            _progress = (ProfileProgressBar)v.findViewById(R.id.progress);
            _llprogress = (LinearLayout)v.findViewById(R.id.llprogress);
        }

    }

}
