/*
 * Fifth registration step: lists specialties as a checkable list capped at three and, on Next,
 * saves the checked specialty uids and starts registration. onCreate builds a RegInterestPresenter
 * with the runnable from getOnRegisterRunnable. onViewCreated calls start, which fetches
 * specialties, hides the progress bar and adds each one through addTSChoiceDataToChoiceList.
 * Selection callbacks switch the Next highlight on and off. On Next, registerUserData collects the
 * checked items' tags, falls back to a fixed uid when the list has no items, and hands the uids to
 * the presenter, which stores them and looks up interests before registering.
 */
package com.brilario.entry.registration.interest;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brilario.R;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.registration.FinalizeRegistrationFragment;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.tsui.views.choicelist.TSChoiceInterestListViewAdapter;
import com.brilario.tsui.views.choicelist.TSChoiceListView;
import com.brilario.tsui.views.choicelist.TSChoiceListViewAdapter;
import com.brilario.utils.tsLog;

import java.util.ArrayList;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Fragment for user registration interest page.
 */
public class RegInterestFragment extends FinalizeRegistrationFragment implements IEntryPageInfo, IRegInterestContract.View {

    private static final String TAG = RegInterestFragment.class.getSimpleName();

    private static final int REGISTRATION_STEP_NUMBER = 5;
    /**
     * Set as the adapter's checkable limit and also used as the threshold for the toast in
     * onSelected.
     */
    private static final int INTEREST_LIMIT = 3;

    private IRegInterestContract.Presenter mPresenter;

    private ProgressLoginView mProgressLoginView;
    private ProgressBar mTsChoiceListProgressBar;
    private TSChoiceListViewAdapter mTsChoiceListViewAdapter;

    @NonNull
    public static RegInterestFragment newInstance(){
        return new RegInterestFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after onCreateView has built the adapter and progress bar that the presenter's
        // callback writes to.
        mPresenter.start();
    }

    @Override
    public void setPresenter(@NonNull IRegInterestContract.Presenter presenter) {
        mPresenter = checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it exists before onViewCreated calls start; the base class's
        // runnable is passed on to the profile request posted at registration.
        setPresenter(new RegInterestPresenter(this, getOnRegisterRunnable()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_interest, container, false);
        initView(checkNotNull(view, "fragment_reg_interest inflater is null!"));
        return view;
    }

    /**
     * Initialize the view.
     * @param rootView - Root view to retrieve child views from.
     */
    private void initView(@NonNull View rootView){
        mProgressLoginView = (ProgressLoginView) rootView.findViewById(R.id.progress_login_view);
        mProgressLoginView.setHighlightNext(false);
        mProgressLoginView.setCurrentPage(REGISTRATION_STEP_NUMBER);
        mProgressLoginView.setProgressButtonsListener(mListener);
        mTsChoiceListProgressBar = (ProgressBar) rootView.findViewById(R.id.choice_list_progress_bar);
        // setCheckableLimit returns the adapter, so the limit is set in the same expression.
        mTsChoiceListViewAdapter = new TSChoiceInterestListViewAdapter()
                .setCheckableLimit(INTEREST_LIMIT);
        mTsChoiceListViewAdapter
                .setTSChoiceListViewAdapterListener(new TSChoiceListViewAdapter.TSChoiceListViewAdapterListener() {
                    @Override
                    public void onSelected(int currentSelectedSize) {
                        tsLog.i(TAG, "enter TSChoiceListViewAdapterListener onSelected " + currentSelectedSize);
                        // With a limit of 3, a fourth selection reports size 4 and shows the
                        // instruction toast; Next is highlighted in either case.
                        if (currentSelectedSize > INTEREST_LIMIT){
                            String toastMessage = getString(R.string.registerInterestInstruction);
                            Toast.makeText(getContext(),
                                    toastMessage,
                                    Toast.LENGTH_SHORT).show();
                        }
                        mProgressLoginView.setHighlightNext(true);
                        tsLog.i(TAG, "exit TSChoiceListViewAdapterListener onSelected");
                    }

                    @Override
                    public void onUnselected(int currentSelectedSize) {
                        tsLog.i(TAG, "enter TSChoiceListViewAdapterListener onUnselected " + currentSelectedSize);
                        // Next stays highlighted while at least one item is checked; unchecking
                        // the last item reports 0 and turns it off.
                        mProgressLoginView.setHighlightNext(currentSelectedSize != 0);
                        tsLog.i(TAG, "exit TSChoiceListViewAdapterListener onUnselected");
                    }
                });
        TSChoiceListView tsChoiceListView = (TSChoiceListView) rootView.findViewById(R.id.ts_choice_list_view);
        tsChoiceListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tsChoiceListView.setAdapter(mTsChoiceListViewAdapter);
    }

    private boolean isSpecialtyListInputValid(){
        // Valid when the list has no items at all or when some item is checked; a non-empty list
        // with nothing checked is invalid.
        return (mTsChoiceListViewAdapter.getItemCount() == 0 || mTsChoiceListViewAdapter.isItemChecked());
    }

    /**
     * Returns false without calling the presenter when input is invalid; true means the uids were
     * stored and the interest lookup began, not that registration finished.
     */
    public boolean registerUserData(){
        boolean valid = isSpecialtyListInputValid();
        if (!valid){
            return false;
        }
        ArrayList<String> specialtyUids = new ArrayList<>();
        for (TSChoiceData data : mTsChoiceListViewAdapter.getCheckedTSChoiceDataList()){
            // Each tag holds the specialty uid that the presenter took from the specialties map
            // key.
            specialtyUids.add(data.getTag());
        }
        // Reached only when the adapter has no items, since a non-empty list with nothing checked
        // already returned false.
        if (specialtyUids.isEmpty()) {
            tsLog.w(TAG, "registerUserData passed no specialtyUid; defaulting to 'general'");
            final String generalsSpecialtyUid = "b2100880-d2ff-46f6-8de3-5dc8b40c5023";
            specialtyUids.add(generalsSpecialtyUid);
        }
        // Specialties are stored first, then interests are requested for the same uids. The
        // interest result arrives through a callback, which then registers the user.
        mPresenter.setUserSpecialtyToCurrentUser(specialtyUids);
        mPresenter.retrieveAndSetUserInterest(specialtyUids);
        return true;
    }

    @Override
    public LoginPage getLoginInfo() {
        // Reports this page as REG_SPECIALTIES.
        return LoginPage.REG_SPECIALTIES;
    }

    @Override
    public void addTSChoiceDataToChoiceList(@NonNull TSChoiceData data) {
        checkNotNull(data, "TSChoiceData is null!");
        // Called from the presenter's specialties callback, once per specialty.
        mTsChoiceListViewAdapter.addTSChoiceData(data);
    }

    @Override
    public void setProgressBarVisibility(int visibility) {
        // The presenter sets View.GONE once the specialties arrive.
        mTsChoiceListProgressBar.setVisibility(visibility);
    }

    private final ProgressLoginView.IProgressButtonsListener mListener = new ProgressLoginView.IProgressButtonsListener() {

        @Override
        public void onNextClick() {
            // The user is registered only when the input is valid, once the interests are set.
            // Otherwise only a log line is written.
            if (!registerUserData()) {
                tsLog.i(TAG, "no interest selected!");
            }
        }

        @Override
        public void onBackClick() {
            getActivity().onBackPressed();
        }
    };
}
