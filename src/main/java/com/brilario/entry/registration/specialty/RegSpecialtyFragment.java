/*
 * Shows the registration step where the user picks specialties and, through the adapter,
 * subspecialties. onCreate builds the presenter, onCreateView builds the progress view and the
 * choice list adapter, and onViewCreated starts the presenter, which fills that adapter through
 * addTSChoiceDataToChoiceList. Selection changes swap the title and set the next button highlight.
 * Pressing next collects the checked row tags as specialty uids and hands them to the presenter,
 * which fetches interests and registers the user.
 */
package com.brilario.entry.registration.specialty;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.registration.FinalizeRegistrationFragment;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsui.views.choicelist.TSChoiceData;
import com.brilario.tsui.views.choicelist.TSChoiceListView;
import com.brilario.tsui.views.choicelist.TSChoiceListViewAdapter;
import com.brilario.tsui.views.choicelist.TSChoiceSpecialtyListViewAdapter;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration page for picking specialties (step 5 of the progress view). The presenter is
 * created in onCreate and started in onViewCreated.
 */
public class RegSpecialtyFragment extends FinalizeRegistrationFragment implements IRegSpecialtyContract.View {
    private static final String TAG = RegSpecialtyFragment.class.getSimpleName();

    /**
     * Null until onCreate calls setPresenter; the callbacks built in initView read it when they
     * fire, not when they are built.
     */
    private IRegSpecialtyContract.Presenter mPresenter;
    private TSTextView mTitleTextView;
    private TSTextView mSubTitleTextView;
    private ProgressLoginView mProgressLoginView;
    /**
     * Passed to setCurrentPage so the progress view marks this page as its fifth step.
     */
    private static final int REGISTRATION_STEP_NUMBER = 5;
    private TSChoiceSpecialtyListViewAdapter mTsChoiceListViewAdapter;
    private ProgressBar mTsChoiceListProgressBar;

    @Override
    public void setPresenter(@NonNull final IRegSpecialtyContract.Presenter presenter) {
        // A null presenter fails here with a NullPointerException rather than on the first later
        // call.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @NonNull
    public static RegSpecialtyFragment newInstance() {
        return new RegSpecialtyFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once for the adapter initView made, so a resume neither reloads the rows nor, with
        // no specialties, registers again.
        mPresenter.start();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, but start() is only called from onViewCreated, after
        // initView has built the adapter the presenter writes into.
        setPresenter(new RegSpecialtyPresenter(this,
                getOnRegisterRunnable()));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_reg_specialty, container, false);
        // initView must run before the view is returned, because onViewCreated then starts the
        // presenter, which writes into the adapter built here.
        initView(view);
        return view;
    }

    private void initView(@NonNull final View view) {
        mTitleTextView = (TSTextView) view.findViewById(R.id.title_text_view);
        mSubTitleTextView = (TSTextView) view.findViewById(R.id.sub_title_text_view);
        mProgressLoginView = (ProgressLoginView) view.findViewById(R.id.progress_login_view);
        // Next starts unhighlighted; only a selection or the dentistry preselection lights it.
        mProgressLoginView.setHighlightNext(false);
        mProgressLoginView.setCurrentPage(REGISTRATION_STEP_NUMBER);
        // mListener is a field initializer, so it is already set when the fragment is constructed,
        // before this runs.
        mProgressLoginView.setProgressButtonsListener(mListener);

        mTsChoiceListProgressBar = (ProgressBar) view.findViewById(R.id.choice_list_progress_bar);

        // The callback turns an adapter request for a specialty's subspecialties into a presenter
        // call with the two instruction strings; the presenter then appends rows straight into
        // currentList.
        mTsChoiceListViewAdapter = new TSChoiceSpecialtyListViewAdapter(
                new TSChoiceSpecialtyListViewAdapter.TSChoiceSpecialtyListCallback() {
                    @Override
                    public void addSubSpecialtyList(@NonNull final SortedList<TSChoiceData> currentList,
                                                    @NonNull final String tagId) {

                        Preconditions.checkNotNull(currentList, "TSChoiceSortedList is null!");
                        Preconditions.checkNotNull(tagId, "Specialty uid is null!");
                        tsLog.i(TAG, "enter addSubSpecialtyList");
                        final String annotatedText =
                                getString(R.string.registerSubspecialtiesInstruction);
                        final String annotatedTip =
                                getString(R.string.registerSubspecialtiesInstructionTip);

                        mPresenter.retrieveAndAddSubSpecialtieslist(annotatedText,
                                annotatedTip, tagId, currentList);
                        tsLog.i(TAG, "exit addSubSpecialtyList");
                    }
                });

        mTsChoiceListViewAdapter.setTSChoiceListViewAdapterListener(new TSChoiceListViewAdapter.TSChoiceListViewAdapterListener() {
            @Override
            public void onSelected(final int checkedItemCount) {
                tsLog.i(TAG, "enter TSChoiceListViewAdapterListener onSelected " +
                        String.valueOf(checkedItemCount));
                // A count of zero keeps the current title and subtitle, yet next is still
                // highlighted below.
                if (checkedItemCount != 0) {
                    mTitleTextView.setText(getString(R.string.registerSubspecialtiesTitle));
                    mSubTitleTextView.setVisibility(View.INVISIBLE);
                }
                mProgressLoginView.setHighlightNext(true);
                tsLog.i(TAG, "exit TSChoiceListViewAdapterListener onSelected");
            }

            @Override
            public void onUnselected(final int checkedItemCount) {
                tsLog.i(TAG, "enter TSChoiceListViewAdapterListener onUnselected " +
                        String.valueOf(checkedItemCount));
                // Only a drop to zero checked rows restores the original title and subtitle and
                // unlights next; e.g. going from 2 to 1 checked leaves the title as is and next
                // lit.
                if (checkedItemCount == 0) {
                    mTitleTextView.setText(getString(R.string.registerSpecialtyTitle));
                    mSubTitleTextView.setVisibility(View.VISIBLE);

                }
                mProgressLoginView.setHighlightNext(checkedItemCount != 0);
                tsLog.i(TAG, "exit TSChoiceListViewAdapterListener onUnselected");
            }
        });

        final TSChoiceListView tsChoiceListView = (TSChoiceListView) view.findViewById(R.id.ts_choice_list_view);
        tsChoiceListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tsChoiceListView.setAdapter(mTsChoiceListViewAdapter);
    }

    // Handles the next and back buttons of the progress view
    private final ProgressLoginView.IProgressButtonsListener mListener = new ProgressLoginView.IProgressButtonsListener() {
        @Override
        public void onNextClick() {
            // registerUserData stores the specialty data and asks for the interests; once they are
            // set, the presenter's registerUser sends the profile.
            if (!registerUserData()) {
                tsLog.i(TAG, "no specialties selected!");
            }
        }

        @Override
        public void onBackClick() {
            getActivity().onBackPressed();
        }
    };

    /**
     * True when there is nothing to pick or something is picked: 0 rows gives true, 3 rows with
     * none checked gives false.
     */
    public boolean isSpecialtyListInputValid() {
        return mTsChoiceListViewAdapter.getItemCount() == 0
                || mTsChoiceListViewAdapter.isItemChecked();
    }

    public boolean registerUserData() {
        final boolean isSpecialtyListInputValid = isSpecialtyListInputValid();

        if (!isSpecialtyListInputValid) {
            return false;
        }

        // Row tags carry the uids the presenter set from the data source's map keys.
        final List<String> ids = new ArrayList<>();
        final List<TSChoiceData> choiceItems = mTsChoiceListViewAdapter.getCheckedTSChoiceDataList();

        for (final TSChoiceData choiceItem : choiceItems) {
            ids.add(choiceItem.getTag());
        }

        // Reached, for instance, when the list has no rows, which validation lets through; a
        // single fixed uid is then sent instead of an empty list.
        if (ids.isEmpty()) {
            tsLog.w(TAG, "registerUserData passed no specialtyUid; defaulting to 'general'");
            ids.add("b2100880-d2ff-46f6-8de3-5dc8b40c5023");
        }

        // Uids are stored on the current user first, so they are already there when registerUser
        // runs after the interest lookup.
        mPresenter.setUserSpecialtyToCurrentUser(ids);

        //Retrieve interests for all selected specialties
        mPresenter.retrieveAndSetUserInterest(ids);

        return true;
    }

    @Override
    public IEntryPageInfo.LoginPage getLoginInfo() {
        return IEntryPageInfo.LoginPage.REG_SPECIALTIES;
    }

    @Override
    public void addTSChoiceDataToChoiceList(@NonNull final TSChoiceData choiceData) {
        mTsChoiceListViewAdapter.addTSChoiceData(choiceData);
    }

    @Override
    public void setProgressBarVisibility(final int visibility) {
        mTsChoiceListProgressBar.setVisibility(visibility);
    }

    @Override
    public void selectDentistrySpecialty(TSChoiceData dentistry) {
        // Next is lit here directly so the preselected specialty alone lets the user continue.
        mTsChoiceListViewAdapter.selectSpecialty(dentistry);
        mProgressLoginView.setHighlightNext(true);
    }
}
