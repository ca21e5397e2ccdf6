/*
 * Shows the interest picker as a dialog centred on screen and inset from every edge, and saves the
 * checked specialties when the user cancels it. The cancel path mirrors the parent's saveAndQuit
 * check: it saves only when the checked uids differ from the stored ones. When a finish runnable
 * has been set, it is handed to the user update so the caller learns when the save ends.
 */
package com.brilario.profile.fragments;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.brilario.R;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.users.UserManager;

import java.util.List;

public class ProfileInterestsDialogFragment extends ProfileInterestsFragment {

    private Runnable mOnFinishRunnable;

    /**
     * Returns this so the runnable can be set in the same chain that creates the fragment. It is
     * only used on cancel, and only when the checked set has changed.
     */
    public ProfileInterestsDialogFragment setFinishRunnable(Runnable finishRunnable) {
        this.mOnFinishRunnable = finishRunnable;
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;

        final int horizontalMargin =
                getResources().getDimensionPixelOffset(R.dimen.reg_horizontal_padding);
        final int verticalMargin =
                getResources().getDimensionPixelOffset(R.dimen.reg_vertical_padding);

        Window window = getDialog().getWindow();
        // The dialog loses one margin on each side; for example, a 1080 by 1920 pixel screen with
        // 40-pixel margins gives a 1000 by 1840 window.
        window.setLayout(width - horizontalMargin * 2, height - verticalMargin * 2);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Saves the selected interests of the user when the dialog is cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        List<TSChoiceData> tsChoiceDataList = mChoiceListAdapter.getCheckedTSChoiceDataList();

        // With no row checked nothing is written and the finish runnable never runs, so the user's
        // existing specialties stay as they are.
        if (!tsChoiceDataList.isEmpty()) {
            List<String> checkedSpecialtyUids =
                    Lists.transform(tsChoiceDataList, new Function<TSChoiceData, String>() {
                        @Override
                        public String apply(TSChoiceData input) {
                            return input.getTag();
                        }
                    });
            List<String> userSpecialties = UserManager.currentUser.getSpecialtyUids();
            // Comparing as sets ignores order and duplicates: checked [a, b] against stored [b, a]
            // counts as unchanged, and no save happens.
            if (!Sets.newHashSet(checkedSpecialtyUids)
                    .equals(Sets.newHashSet(userSpecialties))) {
                UserManager.currentUser.cleanInterests();
                if (mOnFinishRunnable != null) {
                    UserManager.currentUser.setSpecialtyUids(checkedSpecialtyUids,
                            mOnFinishRunnable);
                } else {
                    UserManager.currentUser.setSpecialtyUids(checkedSpecialtyUids);
                }
            }
        }
    }
}
