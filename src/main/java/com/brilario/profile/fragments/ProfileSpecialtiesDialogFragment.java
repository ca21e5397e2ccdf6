/*
 * Shows the inherited specialties chooser as a centred dialog and checks the choice when the user
 * cancels it. onCancel collects the tags of the checked entries and closes if they match the
 * user's current specialty uids as a set; otherwise a warning dialog asks before clearing
 * interests and saving the new uids. An optional runnable set through setFinishRunnable is passed
 * on to the save.
 */
package com.brilario.profile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.brilario.R;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.users.UserManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProfileSpecialtiesDialogFragment extends ProfileSpecialtiesFragment {

    private Runnable mOnFinishRunnable;

    /**
     * Returns this so the runnable can be set while building and showing the dialog.
     */
    public ProfileSpecialtiesDialogFragment setFinishRunnable(Runnable onFinishRunnable) {
        mOnFinishRunnable = onFinishRunnable;

        return this;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The window fills the screen less a margin on each side, e.g. a 1080-pixel width with a
        // 48-pixel margin gives 1080 - 96 = 984.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;

        int horizontalMargin = getResources().getDimensionPixelOffset(R.dimen.reg_horizontal_padding);
        int verticalMargin = getResources().getDimensionPixelOffset(R.dimen.reg_vertical_padding);

        Window window = getDialog().getWindow();
        window.setLayout(width - (horizontalMargin * 2), height - (verticalMargin * 2));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        List<TSChoiceData> checkedSpecialties = mChoiceListAdapter.getCheckedTSChoiceDataList();

        // An empty selection ends with super.onCancel and no warning.
        if (!checkedSpecialties.isEmpty()) {
            List<String> checkedSpecialtyUids = Lists.transform(
                    checkedSpecialties,
                    new Function<TSChoiceData, String>() {
                        @Override
                        public String apply(TSChoiceData input) {
                            return input.getTag();
                        }
                    });
            List<String> userSpecialtyUids = UserManager.currentUser.getSpecialtyUids();

            // Set comparison ignores order and duplicates, so [a, b] and [b, a, a] count as
            // unchanged and the dialog closes without asking.
            if (Sets.newHashSet(checkedSpecialtyUids).equals(Sets.newHashSet(userSpecialtyUids))) {
                dismiss();
            } else {
                showExitWarningDialog(checkedSpecialtyUids);
            }
        }
    }

    private void showExitWarningDialog(@NonNull final List<String> checkedSpecialtyUids) {
        final WeakReference<ProfileSpecialtiesDialogFragment> weakThis =
                new WeakReference<>(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.areYouSure);
        builder.setMessage(R.string.editProfileWarningNonVerifiedInterestChange);
        builder.setPositiveButton(getResources().getString(R.string.tscontinue).toUpperCase(),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ProfileSpecialtiesDialogFragment strongThis = weakThis.get();

                if (strongThis != null) {
                    // Interests are cleaned before the new specialty uids are written; the finish
                    // runnable is passed only when one was set.
                    UserManager.currentUser.cleanInterests();

                    if (strongThis.mOnFinishRunnable != null) {
                        UserManager.currentUser.setSpecialtyUids(checkedSpecialtyUids, strongThis.mOnFinishRunnable);
                    } else {
                        UserManager.currentUser.setSpecialtyUids(checkedSpecialtyUids);
                    }
                }
            }
        });
        // The cancel button does nothing beyond the dialog closing, so the checked choices stay
        // unsaved.
        builder.setNegativeButton(getResources().getString(R.string.cancel).toUpperCase(),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog popup = builder.create();
        popup.show();
    }
}
