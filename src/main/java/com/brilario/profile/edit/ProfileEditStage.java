/*
 * One stage-of-training choice in a list, prepared by the inherited initialize. A click looks up
 * the stage id from the shown title through StageHelper and stores it on the current user. It then
 * dismisses through discardView and posts the stage-saved toast.
 */
package com.brilario.profile.edit;

import android.view.View;
import android.view.ViewGroup;

import com.brilario.profile.ProfileAdapter;
import com.brilario.profile.ProfileEnum;
import com.brilario.profile.abstraction.AProfileHolder;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.profile.abstraction.TSDialogFragment;
import com.brilario.profile.customViews.ProfileListItem;
import com.brilario.users.UserManager;
import com.brilario.utils.StageHelper;
import com.brilario.utils.ToastManager;

public class ProfileEditStage extends AProfileObject {
    /**
     * Unlike the school and occupation choices, no checked flag is passed in, so _isChecked is not
     * set here.
     */
    public ProfileEditStage(String stage, TSDialogFragment fragment) {
        _title = stage;
        _type = ProfileEnum.State.STAGE;
        _fragment = fragment;
    }

    @Override
    public void updateView(final ProfileAdapter.ViewHolder holder) {
        final ProfileListItem stage = ((ProfileHolder) holder)._llContainer;
        initialize(stage);
        stage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The handler captures holder, so discardView uses that holder's context at the
                // moment of the click.
                UserManager.currentUser.setStage(StageHelper.getInstance().getId(stage.getTitle()));
                discardView(holder.itemView.getContext());
                ToastManager.post(ToastManager.msgStageSaved);
            }
        });
    }

    public static class ProfileHolder extends AProfileHolder {
        public ProfileHolder(View v) {
            super(v);
        }
    }

    public static View getView(ViewGroup parent) {
        return new ProfileListItem(parent.getContext());
    }
}
