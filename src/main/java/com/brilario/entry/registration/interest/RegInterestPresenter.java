package com.brilario.entry.registration.interest;

import androidx.annotation.NonNull;
import android.view.View;

import com.brilario.adjust.AdjustManager;
import com.brilario.entry.data.LoginUserRepositry;
import com.brilario.profile.httpobjects.RegisterProfileHTTP;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetInterestIdsForSpecialtyUidsCallback;
import com.brilario.tsdata.IContentDataSourceGetSpecialtiesCallback;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.tsui.views.choicelist.TSChoiceRow;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Listens to user actions from the UI({@link RegInterestFragment}), retrieves the data from the model,
 * and updates the UI as required.
 */
public class RegInterestPresenter implements IRegInterestContract.Presenter {

    private static final String TAG = RegInterestPresenter.class.getSimpleName();

    @NonNull
    private final IContentDataSource mContentDataSource;

    @NonNull
    private final Runnable mRegisterUserRunnable;

    @NonNull
    private final IRegInterestContract.View mRegInterestView;

    /**
     * Holds the view and the runnable passed to RegisterProfileHTTP. The content data source is
     * fetched once and must be non-null.
     */
    public RegInterestPresenter(@NonNull IRegInterestContract.View regInterestView, @NonNull Runnable registerUserRunnable)
    {
        mRegisterUserRunnable = checkNotNull(registerUserRunnable);
        mRegInterestView = checkNotNull(regInterestView);
        mContentDataSource = checkNotNull(ContentDataSource.getContentDataSource());
    }

    /**
     * Runs once Next's interest lookup has set the interests, or straight from start() when no
     * specialties exist. The auth and profession flags are set before the profile request is
     * created, and the Adjust event is sent after it.
     */
    @Override
    public void registerUser(){
        // update state
        LoginUserRepositry.getInstance().getLoginUserInfo().setProfileManagerBasicAuth();
        UserManager.currentUser.setProfessionConfirmed();

		// post the profile
        new RegisterProfileHTTP(mRegisterUserRunnable);

        // Adjust: log for registration events
        AdjustManager.trackProfessionalCatEvent(
                UserManager.currentUser.getProfessionCategory()
        );
    }

    @Override
    public void setUserSpecialtyToCurrentUser(@NonNull List<String> specialtyUids){
        checkNotNull(specialtyUids, "specialty uid list is null!");
        UserManager.currentUser.setSpecialtyUids(specialtyUids);
    }

    @Override
    public void retrieveAndSetUserInterest(@NonNull List<String> specialtyUids){
        checkNotNull(specialtyUids, "specialty uid list is null!");
        tsLog.i(TAG, "enter saveUserInterest");
        ContentDataSource.getContentDataSource()
                .getInterestIdsForSpecialtyUids(specialtyUids, new IContentDataSourceGetInterestIdsForSpecialtyUidsCallback() {
                    @Override
                    public void onResult(@NonNull Map<String, Integer> interestIds) {
                        tsLog.i(TAG, "enter IContentDataSourceGetInterestIdsForSpecialtyUidsCallback onResult");
                        // Only the map's values become interests, and its keys are dropped. For
                        // example, {"a":4,"b":9} gives [4, 9], in the map's iteration order.
                        // Existing interests are cleared first, so the result replaces them rather
                        // than adding to them.
                        ArrayList<Integer> userInterests = new ArrayList<>(interestIds.values());
                        UserManager.currentUser.cleanInterests();
                        UserManager.currentUser.setInterests(userInterests);
                        // The profile is posted only now, so it carries these interests.
                        registerUser();
                        tsLog.i(TAG, "exit IContentDataSourceGetInterestIdsForSpecialtyUidsCallback onResult");
                    }
                });
        tsLog.i(TAG, "exit saveUserInterest");
    }

    @Override
    public void start() {
        addInterestToChoiceList();
    }

    private void addInterestToChoiceList(){
        // Runs on every start(), which means once each time the fragment's view is created.
        mContentDataSource.getSpecialties(new IContentDataSourceGetSpecialtiesCallback() {
            @Override
            public void onResult(@NonNull Map<String, String> specialties) {
                tsLog.i(TAG, "enter IContentDataSourceGetSpecialtiesCallback onResult");
                // With no specialties the page is skipped. Registration starts at once, and the
                // progress bar is left as it is.
                if (specialties.isEmpty()){
                    // no specialty available.
                    // directly register user and jump to next page
                    registerUser();
                } else {
                    // Hide the progress bar before rows are added.
                    mRegInterestView.setProgressBarVisibility(View.GONE);
                    for (Map.Entry<String, String> specialty : specialties.entrySet()) {
                        // The map value is the row label. The key is the specialty uid, stored as
                        // the tag and read back in registerUserData.
                        mRegInterestView.addTSChoiceDataToChoiceList(
                                new TSChoiceData(specialty.getValue(), TSChoiceRow.TSChoiceRowType.WHITE_SELECT_VIEW)
                                        .setTag(specialty.getKey())
                        );
                    }
                    tsLog.i(TAG, "exit IContentDataSourceGetSpecialtiesCallback onResult");
                }
            }
        });
    }
}
