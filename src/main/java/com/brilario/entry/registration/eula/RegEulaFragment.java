/*
 * Shows the EULA text as the second registration step and moves on to the name step when the user
 * agrees. onCreate builds a RegEulaPresenter bound to this fragment, and onResume asks it to
 * start, which reads the EULA text, parses it as HTML and hands it back through setTextContent.
 * Tapping agree first records the acceptance on the stored login user, then replaces this fragment
 * with RegNameFragment in the entry container and sends a page-change event. The progress view's
 * back button defers to the activity's back handling.
 */
package com.brilario.entry.registration.eula;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.registration.name.RegNameFragment;
import com.brilario.entry.ui.ProgressLoginView;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.PageEventUtils;

import static com.google.common.base.Preconditions.checkNotNull;

public class RegEulaFragment  extends BaseEntryFragment implements IEntryPageInfo, IRegEulaContract.View {

    /**
     * Passed to the progress view so it marks this page as step 2.
     */
    private static final int REGISTRATION_STEP_NUMBER = 2;

    private TextView mContentTextView;
    private IRegEulaContract.Presenter mPresenter;

    public static RegEulaFragment newInstance() { return new RegEulaFragment(); }

    @Override
    public LoginPage getLoginInfo() { return LoginPage.EULA; }

    @Override
    public long getStartTimeStamp() {
        // Time kept by the base fragment, sent as the start of this page's visit in the
        // page-change event.
        return getFragmentStartTimeStamp();
    }

    @Override
    public void setPresenter(IRegEulaContract.Presenter presenter) {
        // Fails at once with NullPointerException on null.
        mPresenter = checkNotNull(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView and onResume, so mPresenter is set before the
        // click listener or start can use it.
        setPresenter(new RegEulaPresenter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the text is set again each time the page returns; it relies on
        // mContentTextView, which onCreateView assigns before onResume.
        mPresenter.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reg_eula, container, false);

        // Kept in a field because setTextContent writes to it later, from the presenter.
        mContentTextView = (TextView) view.findViewById(R.id.eula_content);

        Button acceptButton = (Button) view.findViewById(R.id.eula_button_agree);

        acceptButton.setClickable(true);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is recorded before navigating, so the following steps find the flag
                // already set.
                mPresenter.setLoginUserInfoAcceptedEula();
                startRegNameFragment();
            }
        });

        ProgressLoginView progressLoginView = (ProgressLoginView) view.findViewById(R.id.progressLoginView);
        // Next is not highlighted; this page advances only through the agree button.
        progressLoginView.setHighlightNext(false);
        progressLoginView.setCurrentPage(REGISTRATION_STEP_NUMBER);

        // mListener is a field initializer, so it already exists when onCreateView runs.
        progressLoginView.setProgressButtonsListener(mListener);

        return view;
    }

    private void startRegNameFragment(){

        RegNameFragment regNameFragment = RegNameFragment.newInstance();

        // The name page's LoginPage value, as a string, is used as the fragment tag.
        ActivityUtils.replaceFragmentInActivity(
                getFragmentManager(),
                regNameFragment,
                R.id.entryContainer,
                regNameFragment.getLoginInfo().toString()
        );

        // track the page change from this page to the name page
        PageEventUtils.sendPageEventsFromTo(
                getLoginInfo().getActivityInfo(),
                regNameFragment.getLoginInfo().getActivityInfo(),
                getStartTimeStamp()
        );
    }

    @Override
    public void setTextContent(@NonNull Spanned spannedContent) {

        // Rejects null with this message.
        checkNotNull(
                spannedContent,
                "spanned content is null!"
        );

        mContentTextView.setText(spannedContent);
    }

    private ProgressLoginView.IProgressButtonsListener mListener = new ProgressLoginView.IProgressButtonsListener() {

        @Override
        public void onNextClick() {
        }

        @Override
        public void onBackClick() {
            getActivity().onBackPressed();
        }
    };

}
