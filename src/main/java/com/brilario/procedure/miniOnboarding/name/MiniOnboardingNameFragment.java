/*
 * Collects a first and last name as one onboarding page and saves them through the presenter's
 * user repository. onAttach keeps the hosting activity, onCreate injects dependencies from it, and
 * onViewCreated connects the presenter to this view. While the page is resumed, a combined text
 * watcher strips spaces and enables confirmation only when both names are filled; onPause disposes
 * it. A confirmation runs the save on the io scheduler, returns to the ui scheduler, and either
 * advances the activity or shows its no-connection view.
 */
package com.brilario.procedure.miniOnboarding.name;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brilario.R;
import com.brilario.common.BaseFragment;
import com.brilario.procedure.miniOnboarding.MiniOnboardingStep;
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

public class MiniOnboardingNameFragment extends BaseFragment implements MiniOnboardingStep, IMiniOnboardingNameContract.View {

    @BindView(R.id.onboarding_first_name_input)
    EditText firstName;

    @BindView(R.id.onboarding_last_name_input)
    EditText lastName;

    @BindView(R.id.onboarding_confirm_name_button)
    Button confirmName;

    @BindView(R.id.onboarding_back)
    ImageView backButton;

    public MiniOnboardingNamePresenter presenter;

    /**
     * Set in onAttach and cleared in onDetach; every navigation callback needs it, so they fail if
     * run while detached.
     */
    private MiniOnboardingActivity miniOnboardingActivity;

    /**
     * Created in each onResume and disposed in onPause, so a new watcher never stacks on an old
     * one.
     */
    private Disposable nameValidationObserver;

    @Override
    public final int getLayout() {
        return R.layout.activity_mini_onboarding_name_fragment;
    }

    @OnClick(R.id.onboarding_back)
    void onBackClicked() {
        miniOnboardingActivity.navigateBack();
    }

    @OnClick(R.id.onboarding_close)
    void onCloseClicked() {
        miniOnboardingActivity.skipOrFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Works because onAttach runs before onCreate and has already stored the activity.
        miniOnboardingActivity
                .componentInstance()
                .inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        miniOnboardingActivity = (MiniOnboardingActivity) context;

        // Applies the keyboard settings at once when the activity already shows this page as its
        // current step.
        if(miniOnboardingActivity.getCurrentStep() == this) {
            onPageSelected();
        }
    }

    @Override
    public void onDetach() {
        miniOnboardingActivity = null;

        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.view = this;

        // Back is hidden only on the adapter's first page; indexOf gives -1 when the fragment is
        // absent, so back stays visible then.
        backButton.setVisibility(miniOnboardingActivity.getAdapter().getFragments().indexOf(this) == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        if(!nameValidationObserver.isDisposed()) {
            nameValidationObserver.dispose();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        MiniOnboardingNamePresenter presenter = this.presenter;
        // The view is detached before clearing. The composite is cleared rather than disposed,
        // so saves started after the view is recreated still run.
        presenter.view = null;
        if (!presenter.disposables.isDisposed()) {
            presenter.disposables.clear();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.onboarding_confirm_name_button)
    public void onNameConfirmed() {
        MiniOnboardingNamePresenter presenter = this.presenter;
        String first = firstName.getText().toString();
        String last = lastName.getText().toString();
        // Disabling the button blocks repeated saves until the request ends; both outcomes
        // re-enable it.
        presenter.view.setConfirmNameEnabled(false);
        // The subscription joins the presenter's composite, so onDestroyView cancels a pending
        // save before its callbacks can reach a null view.
        presenter.disposables.add(presenter.userRepository.saveFirstAndLastName(first.trim(), last.trim())
                .subscribeOn(presenter.schedulerProvider.io())
                .observeOn(presenter.schedulerProvider.ui())
                .subscribe(ignored -> {
                    presenter.view.setConfirmNameEnabled(true);
                    presenter.view.nextStep();
                }, throwable -> {
                    presenter.view.setConfirmNameEnabled(true);
                    presenter.view.showNoConnectionView();
                }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Strips spaces from both names and enables confirmation only when both are filled in
        nameValidationObserver = Observable.combineLatest(RxTextView.afterTextChangeEvents(firstName),
                RxTextView.afterTextChangeEvents(lastName),
                (firstNameEvent, lastNameEvent) -> {
                    Editable firstNameText = firstNameEvent.editable();
                    Editable lastNameText = lastNameEvent.editable();

                    // Replacing the editable fires another after-change event that reruns this
                    // function; the second pass finds no space, so the loop ends, e.g. "Ann Marie"
                    // becomes "AnnMarie".
                    if(StringUtils.contains(firstNameText.toString(), " ")) {
                        firstNameText.replace(0,firstNameText.length(), firstNameText.toString().replace(" ", ""));
                    }

                    if(StringUtils.contains(lastNameText.toString(), " ")) {
                        lastNameText.replace(0, lastNameText.length(), lastNameText.toString().replace(" ", ""));
                    }

                    // Checked after stripping, so input made only of spaces counts as empty.
                    return firstNameText.length() > 0 && lastNameText.length() > 0;
                })
                .subscribe(valid -> confirmName.setEnabled(valid));
    }

    @Override
    public final void nextStep() {
        miniOnboardingActivity.nextStep();
    }

    @Override
    public final void setConfirmNameEnabled(boolean enabled) {
        confirmName.setEnabled(enabled);
    }

    @Override
    public final void showNoConnectionView() {
        miniOnboardingActivity.showNoConnectionView();
    }

    @Override
    public final void onPageSelected() {
        // Shows the keyboard and resizes the window to make room for it.
        miniOnboardingActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }
}
