/*
 * Drives the specialty page from the shared content data source and the current user. start asks
 * for the specialty map and either fills the view with one row per entry or, when the map is
 * empty, registers straight away. The view's next button leads to setUserSpecialtyToCurrentUser
 * and then retrieveAndSetUserInterest, whose callback replaces the user's interests and calls
 * registerUser, which creates the profile request with the completion runnable. Subspecialty
 * requests append rows directly into the adapter's sorted list.
 */
package com.brilario.entry.registration.specialty;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;
import android.view.View;

import com.google.common.base.Preconditions;
import com.brilario.adjust.AdjustManager;
import com.brilario.entry.data.LoginUserRepositry;
import com.brilario.profile.httpobjects.RegisterProfileHTTP;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetInterestIdsForSpecialtyUidsCallback;
import com.brilario.tsdata.IContentDataSourceGetSpecialtiesCallback;
import com.brilario.tsdata.IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.tsui.views.choicelist.TSChoiceRow;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegSpecialtyPresenter implements IRegSpecialtyContract.Presenter {
    private static final String TAG = RegSpecialtyPresenter.class.getSimpleName();

    @NonNull
    private final IRegSpecialtyContract.View mRegSpecialtyView;
    @NonNull
    private final IContentDataSource mContentDataSource;
    @NonNull
    private final Runnable mOnCompleteRunnable;

    public RegSpecialtyPresenter(@NonNull final IRegSpecialtyContract.View regSpecialtyView,
                                 @NonNull final Runnable onCompleteRunnable) {
        mRegSpecialtyView = Preconditions.checkNotNull(regSpecialtyView);
        // Fails at construction if the shared data source is not available.
        mContentDataSource = Preconditions.checkNotNull(ContentDataSource.getContentDataSource());
        mOnCompleteRunnable = Preconditions.checkNotNull(onCompleteRunnable);
    }

    @Override
    public void start() {
        // start() runs once each time the fragment's view, with its new empty adapter, is created.
        initState();
    }

    private void initState() {
        mContentDataSource.getSpecialties(new IContentDataSourceGetSpecialtiesCallback() {
            @Override
            public void onResult(@NonNull Map<String, String> specialties) {
                tsLog.i(TAG, "enter IContentDataSourceGetSpecialtiesCallback onResult");

                // No specialties to offer: the page is skipped by registering immediately, and the
                // progress bar is left as it was.
                if (specialties.isEmpty()) {
                    registerUser();
                    return;
                }

                mRegSpecialtyView.setProgressBarVisibility(View.GONE);

                // Only a row whose label is exactly Dentistry, and only for a dental professional,
                // is preselected; if several match, the last one seen wins.
                TSChoiceData dentistry = null;
                for (Map.Entry<String, String> entry : specialties.entrySet()) {
                    final TSChoiceData choiceData = new TSChoiceData(entry.getValue(),
                            TSChoiceRow.TSChoiceRowType.WHITE_SELECT_VIEW).setTag(entry.getKey());
                    if ((LoginUserRepositry.getInstance().getLoginUserInfo().isDentalProfessional())
                            && (entry.getValue().equals("Dentistry"))) {
                        dentistry = choiceData;
                    }
                    mRegSpecialtyView.addTSChoiceDataToChoiceList(choiceData);
                }
                // Selection waits until every row is added, so the dentistry row is already in the
                // adapter.
                if (dentistry != null) {
                    mRegSpecialtyView.selectDentistrySpecialty(dentistry);
                }

                tsLog.i(TAG, "exit IContentDataSourceGetSpecialtiesCallback onResult");
            }
        });
    }

    @Override
    public void registerUser() {
        // Reached on two paths: directly when there are no specialties, and from the interest
        // callback after the next button.
        LoginUserRepositry.getInstance().getLoginUserInfo().setProfileManagerBasicAuth();

        UserManager.currentUser.setProfessionConfirmed();

        // Update user in backend
        new RegisterProfileHTTP(mOnCompleteRunnable);

        // send the professional category to adjust
        AdjustManager.trackProfessionalCatEvent(UserManager.currentUser.getProfessionCategory());
    }

    @Override
    public void setUserSpecialtyToCurrentUser(@NonNull final List<String> specialtyUids) {
        Preconditions.checkNotNull(specialtyUids, "specialty uid list is null!");
        UserManager.currentUser.setSpecialtyUids(specialtyUids);
    }

    @Override
    public void retrieveAndSetUserInterest(@NonNull final List<String> specialtyUids) {
        Preconditions.checkNotNull(specialtyUids, "specialty uid list is null!");
        tsLog.i(TAG, "enter saveUserInterest");

        mContentDataSource.getInterestIdsForSpecialtyUids(specialtyUids,
                new IContentDataSourceGetInterestIdsForSpecialtyUidsCallback() {
                    @Override
                    public void onResult(@NonNull final Map<String, Integer> interestIds) {
                        tsLog.i(TAG, "enter IContentDataSourceGetInterestIdsForSpecialtyUidsCallback onResult");

                        // Only the map's values are kept as interest ids; e.g. {a=3, b=7} gives
                        // [3, 7] in the map's iteration order.
                        final ArrayList<Integer> userInterests = new ArrayList<>(interestIds.values());
                        UserManager.currentUser.cleanInterests();
                        UserManager.currentUser.setInterests(userInterests);
                        // The profile is posted only now, so it carries these interests.
                        registerUser();

                        tsLog.i(TAG, "exit IContentDataSourceGetInterestIdsForSpecialtyUidsCallback onResult");
                    }
                });

        // If the data source answers later, this exit log appears before onResult runs.
        tsLog.i(TAG, "exit saveUserInterest");
    }

    @Override
    public void retrieveAndAddSubSpecialtieslist(@NonNull final String instruction,
                                                 @NonNull final String instructionTip,
                                                 @NonNull final String specialtyUid,
                                                 @NonNull final SortedList<TSChoiceData> sortedList) {

        Preconditions.checkNotNull(instruction, "instruction is null!");
        Preconditions.checkNotNull(instructionTip, "instruction tip is null!");
        Preconditions.checkNotNull(specialtyUid, "specialty uid is null!");
        Preconditions.checkNotNull(sortedList, "sortedList is null!");

        mContentDataSource.getSubspecialtiesForSpecialtyUid(specialtyUid,
                new IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback() {
                    @Override
                    public void onResult(@NonNull final Map<String, String> subspecialties) {
                        tsLog.i(TAG, "enter addSubSpecialtyList onResult");

                        // No subspecialties means no title row either, so the list is left
                        // unchanged.
                        if (subspecialties.isEmpty()) {
                            return;
                        }

                        // The title row carries the instruction as its label, the tip as its tag
                        // and MEDIUM_PRIORITY; the subspecialty rows added after it get no
                        // priority set here.
                        sortedList.add(new TSChoiceData(instruction,
                                TSChoiceRow.TSChoiceRowType.WHITE_TITLE)
                                .setTag(instructionTip)
                                .setPriority(TSChoiceData.Priority.MEDIUM_PRIORITY));

                        // Each entry adds a selectable row tagged with its key, the same pattern
                        // as the top-level specialty rows.
                        for (final Map.Entry<String, String> entry : subspecialties.entrySet()) {
                            sortedList.add(new TSChoiceData(entry.getValue(),
                                    TSChoiceRow.TSChoiceRowType.WHITE_SELECT_VIEW)
                                    .setTag(entry.getKey()));
                        }

                        tsLog.i(TAG, "exit addSubSpecialtyList onResult");
                    }
                });
    }
}
