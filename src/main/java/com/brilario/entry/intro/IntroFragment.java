/*
 * Shows the entry intro screen, whose login and create-account buttons each replace the fragment
 * in the entry container with the login or registration page. Each button also pauses the
 * activity's demo video and sends a button event and a page transition event. A static flag lets
 * only the first tap through and ignores later ones until this fragment resumes again, so one
 * burst of taps opens only one page.
 */
package com.brilario.entry.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryContractor;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.entry.login.LoginFragment;
import com.brilario.entry.registration.account.RegAccountFragment;
import com.brilario.entry.util.ActivityUtils;
import com.brilario.entry.util.LoginEventUtils;
import com.brilario.entry.util.PageEventUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class IntroFragment extends BaseEntryFragment implements IEntryPageInfo {
    /**
     * Static, so every IntroFragment instance shares it; it is true once a button tap has been
     * handled and is set back to false in onResume.
     */
    private static final AtomicBoolean mIsButtonClicked = new AtomicBoolean(false);

    public static IntroFragment newInstance() {
        IntroFragment fragment = new IntroFragment();
        return fragment;
    }

    /**
     * Returns the flag's previous value and leaves it true. For example, after onResume the flag
     * is false, so the first tap gets false and is handled, and a second tap gets true and is
     * ignored.
     */
    private static boolean isIntroFragmentButtonClicked() {
        final boolean isButtonClicked = mIsButtonClicked.get();
        if (!isButtonClicked) {
            mIsButtonClicked.set(true);
        }
        return isButtonClicked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_intro, container, false);

        final Button loginButton = (Button) v.findViewById(R.id.fragment_intro_button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when no button has been handled since the last resume; the
                // create-account handler shares the same flag, so tapping both buttons quickly
                // still opens one page.
                if (!isIntroFragmentButtonClicked()) {
                    final LoginFragment loginFragment = LoginFragment.newInstance();
                    // The new page is registered under the string form of its own LoginPage value.
                    ActivityUtils.replaceFragmentInActivity(getFragmentManager(), loginFragment,
                            R.id.entryContainer, loginFragment.getLoginInfo().toString());
                    pauseDemoVideo();
                    LoginEventUtils.sendLoginButtonEvent();
                    // Reports the move from the intro page to the login page, passing the time
                    // this fragment started.
                    PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
                            loginFragment.getLoginInfo().getActivityInfo(), getStartTimeStamp());
                }
            }
        });

        final Button createAccountButton = (Button) v.findViewById(R.id.fragment_intro_button_create_account);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same check as the login button, so whichever button is tapped first
                // wins.
                if (!isIntroFragmentButtonClicked()) {
                    final RegAccountFragment regAccountFragment = RegAccountFragment.newInstance();
                    ActivityUtils.replaceFragmentInActivity(getFragmentManager(), regAccountFragment,
                            R.id.entryContainer, regAccountFragment.getLoginInfo().toString());
                    pauseDemoVideo();
                    LoginEventUtils.sendCreateAccountButtonEvent();
                    PageEventUtils.sendPageEventsFromTo(getLoginInfo().getActivityInfo(),
                            regAccountFragment.getLoginInfo().getActivityInfo(), getStartTimeStamp());
                }
            }
        });

        return v;
    }

    private void pauseDemoVideo() {
        // The host activity must implement IEntryContractor.View; a detached fragment fails the
        // null check and any other activity fails the cast.
        final IEntryContractor.View entryView = (IEntryContractor.View) Preconditions.checkNotNull(getActivity());
        entryView.pauseVideoViewAndSetBackgroundView();
        entryView.reverseGradientTransition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms both buttons each time the fragment resumes, for example on coming back to this
        // page.
        mIsButtonClicked.set(false);
    }

    @Override
    public IEntryPageInfo.LoginPage getLoginInfo() {
        // Identifies this page as INTRO for fragment tags and page events.
        return IEntryPageInfo.LoginPage.INTRO;
    }

    @Override
    public long getStartTimeStamp() {
        return getFragmentStartTimeStamp();
    }
}
