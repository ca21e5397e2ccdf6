/*
 * Runs the onboarding screen, where a ViewSwitcher toggles between a first/last name form and a
 * list of choices that the presenter fills level by level. The presenter pushes state through the
 * view interface: setViewModel for each level, updateSelection after each toggle, and switchTo*
 * for the active page. Item clicks are debounced by inBetweenClicks and handled after
 * ANIMATION_PERIOD. A handled click toggles a child position in the presenter's currentSelections,
 * then enables confirmation, descends into that child's children, or pushes the accumulated
 * totalSelections. onCreate must inject and set presenter.view before presenter.onStart runs. The
 * name-validation subscription lives from onResume to onPause.
 */
package com.brilario.welcome.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.appboy.support.StringUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brilario.ActivityModule;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.common.BaseActivity;
import com.brilario.common.BaseNavigationActivityStartHelper;
import com.brilario.core.list.ListUtils;
import com.brilario.data.api.responsehandling.ApiResponseCode;
import com.brilario.domain.model.user.OnBoardingIconModel;
import com.brilario.domain.model.user.OnBoardingModel;
import com.brilario.library.LibraryActivity;
import com.brilario.welcome.WelcomeActivity;
import com.brilario.welcome.onboarding.list.OnBoardingAdapter;
import com.brilario.welcome.onboarding.list.OnBoardingItemClickListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import timber.log.Timber;

public class OnboardingActivity extends BaseActivity implements
		IOnboardingContract.View,
		OnBoardingItemClickListener {

	/**
	 * Milliseconds, used both as the length of the progress and fade animations and as the delay
	 * before back and item clicks take effect.
	 */
	private static final int ANIMATION_PERIOD = 300;
	@Inject
	public OnBoardingPresenter onBoardingPresenter;
	@BindView(R.id.view_switcher) ViewSwitcher viewSwitcher;
	@BindView(R.id.choices_list) RecyclerView choicesList;
	@BindView(R.id.border) FrameLayout loadingContainer;
	@BindView(R.id.allDone) LottieAnimationView allDoneAnimation;
	@BindView(R.id.loading) LottieAnimationView loadingView;
	@BindView(R.id.all_done_container) LinearLayout allDoneLayout;
	// Selections View
	@BindView(R.id.main) LinearLayout main;
	@BindView(R.id.progress) ProgressBar progressBar;
	@BindView(R.id.back) ImageView backButton;
	@BindView(R.id.header_subtitle) TextView headerSubtitle;
	@BindView(R.id.title) TextView title;
	@BindView(R.id.selection_suggestion) TextView selectionSuggestion;
	@BindView(R.id.selections_view) RelativeLayout selectionsView;
	@BindView(R.id.nameConstraintLayout) ConstraintLayout nameView;
	@BindView(R.id.header_image) ImageView headerImage;
	@BindView(R.id.confirm_selected) TextView confirmSelected;
	// Name View
	@BindView(R.id.first_name) EditText firstName;
	@BindView(R.id.last_name) EditText lastName;
	@BindView(R.id.confirm_name) Button confirmName;
	/**
	 * Set true by every item click and cleared by onCreate, setViewModel and updateSelection;
	 * while it is true, clicks schedule nothing, so only the first click between two view updates
	 * is handled.
	 */
	private AtomicBoolean inBetweenClicks = new AtomicBoolean(false);
	private OnboardingComponent onboardingComponent;
	private OnBoardingAdapter adapter;
	private Toast errorToast;
	private Disposable nameValidationObserver;

	@Override
	public final int getLayout() {
		return R.layout.activity_onboarding;
	}

	/**
	 * ofInt with a single value animates from the bar's current progress to the target through
	 * setProgress, so a jump from 20 to 60 glides over 300 ms and slows near the end.
	 */
	private static void animateProgress(int progress, ProgressBar bar) {
		ObjectAnimator animation = ObjectAnimator.ofInt(bar, "progress", progress);
		animation.setDuration(ANIMATION_PERIOD);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.start();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The component is built only once per activity instance and then injects the presenter
		// into this activity.
		if (onboardingComponent == null) {
			onboardingComponent = DaggerOnboardingComponent.builder()
					.applicationComponent(((MainApplication) getApplication()).getComponentInstance())
					.activityModule(new ActivityModule(this))
					.build();
		}
		onboardingComponent.inject(this);
		// The view and adapter are in place before onStart, so any view callback the presenter
		// makes during onStart finds the adapter ready.
		onBoardingPresenter.view = this;
		inBetweenClicks.set(false);
		adapter = new OnBoardingAdapter(this);
		choicesList.setAdapter(adapter);
		onBoardingPresenter.onStart();
		confirmSelected.setAllCaps(true);
	}

	@Override
	protected void onPause() {
		// Disposes the subscription made in onResume; because onResume always precedes onPause,
		// the field is set by this point.
		if (!nameValidationObserver.isDisposed()) {
			nameValidationObserver.dispose();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Observe both EditTexts for validation of first name / last name and enabling/disabling the confirm name button.
		nameValidationObserver = Observable.combineLatest(
				RxTextView.afterTextChangeEvents(firstName),
				RxTextView.afterTextChangeEvents(lastName),
				(firstNameEvent, lastNameEvent) -> {
					Editable firstNameText = firstNameEvent.editable();
					Editable lastNameText = lastNameEvent.editable();
					return firstNameText != null && lastNameText != null
							&& !StringUtils.isNullOrBlank(firstNameText.toString())
							&& !StringUtils.isNullOrBlank(lastNameText.toString());
				}).subscribe(isEnabled -> confirmName.setEnabled(isEnabled));
	}

	@Override
	public final void setViewModel(final OnboardingViewModel onboardingViewModel) {
		inBetweenClicks.set(false);
		OnBoardingModel baseOnBoarding = onboardingViewModel.onBoardingModel;
		// A null title is shown as an empty title.
		String titleText = baseOnBoarding.title != null ? baseOnBoarding.title : "";
		setTitle(titleText);
		animateProgress(onboardingViewModel.progress, progressBar);
		// The adapter receives the whole level model and redraws every row.
		adapter.data = onboardingViewModel.onBoardingModel;
		adapter.notifyDataSetChanged();
		OnBoardingModel currentModel = onboardingViewModel.onBoardingModel;
		// A layout of "grid" gives a grid; any other value gives a single-column list.
		if (currentModel.getLayout().equals("grid")) {
			GridLayoutManager manager = new GridLayoutManager(this, getResources().getInteger(R.integer.default_grid_column_count));
			manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(final int position) {
					// Adapter positions are read as indexes into this level's children; a child
					// with a non-empty icon URL takes one span, and a child without one takes two.
					OnBoardingModel child = currentModel.getChildren().get(position);
					if (child.getIcon() != null && !child.getIcon().getUrl().isEmpty()) {
						return 1;
					} else {
						return 2;
					}
				}
			});
			choicesList.setLayoutManager(manager);
		} else {
			LinearLayoutManager manager = new LinearLayoutManager(this);
			choicesList.setLayoutManager(manager);
		}
		// The back button is always shown on a choice level; the subtitle and header image come
		// from the first selection.
		setupHeader(onboardingViewModel.maxSelectableItems, true,
				onboardingViewModel.firstSelectionIcon, onboardingViewModel.firstSelectionLabel);
	}

	@Override
	public final void startLibraryActivity(final boolean isFirstLogin) {
		// Finishing removes onboarding from the back stack once the library opens.
		BaseNavigationActivityStartHelper.startNoAnimation(LibraryActivity.class, isFirstLogin, this, false);
		finish();
	}

	@Override
	public final void loading(final boolean isLoading) {
		// Hiding fades the Lottie view to transparent and pauses it and removes its container only
		// when the fade ends; showing makes the container visible and resumes the animation.
		if (!isLoading) {
			loadingView.animate()
					.setDuration(ANIMATION_PERIOD)
					.alpha(0f)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(final Animator animation) {
							loadingView.pauseAnimation();
							loadingContainer.setVisibility(View.GONE);
						}
					});
		} else {
			loadingContainer.setVisibility(View.VISIBLE);
			loadingView.resumeAnimation();
		}
	}

	@Override
	public final void allDone(final boolean allDone) {
		// Mirrors loading(): a fade-out then pause and GONE when hiding, and immediate VISIBLE
		// with resume when showing.
		if (!allDone) {
			allDoneLayout.animate()
					.setDuration(ANIMATION_PERIOD)
					.alpha(0f)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(final Animator animation) {
							allDoneAnimation.pauseAnimation();
							allDoneLayout.setVisibility(View.GONE);
						}
					});
		} else {
			allDoneLayout.setVisibility(View.VISIBLE);
			allDoneAnimation.resumeAnimation();
		}
	}

	@OnClick(R.id.confirm_name)
	public void onNameConfirmed() {
		String firstNameText = firstName.getText().toString();
		String lastNameText = lastName.getText().toString();
		// The button is disabled during the save, which runs on the io scheduler and reports to
		// the presenter's onNameSaved or onNameSaveFailed on the ui scheduler, with both names
		// trimmed first.
		onBoardingPresenter.view.setConfirmNameEnabled(false);
		// The subscription joins the presenter's disposables, so its lifetime follows the
		// presenter rather than this click.
		onBoardingPresenter.disposables.add(onBoardingPresenter.userRepository
				.saveFirstAndLastName(firstNameText.trim(), lastNameText.trim())
				.subscribeOn(onBoardingPresenter.schedulerProvider.io())
				.observeOn(onBoardingPresenter.schedulerProvider.ui())
				.subscribe(onBoardingPresenter::onNameSaved, onBoardingPresenter::onNameSaveFailed));
	}

	@OnClick(R.id.back)
	public void back() {
		// Delayed by ANIMATION_PERIOD like item clicks, so the tap feedback plays before the
		// presenter changes the screen.
		main.postDelayed(() -> onBoardingPresenter.back(), ANIMATION_PERIOD);
	}

	@OnClick(R.id.confirm_selected)
	public void confirmSelected() {
		// A copy is appended as one level of totalSelections, so later edits to currentSelections
		// leave the recorded level unchanged.
		onBoardingPresenter.totalSelections.add(new ArrayList<>(onBoardingPresenter.currentSelections));
		onBoardingPresenter.pushSelections(onBoardingPresenter.totalSelections, onBoardingPresenter.baseOnBoarding);
	}

	@Override
	public void onBackPressed() {
		// System back is routed to the presenter instead of the default finish.
		onBoardingPresenter.back();
	}

	@Override
	public final void displayErrorToast(final ApiResponseCode code) {
		Timber.d("" + code.code);
		// Cancelling the previous toast makes a repeated error replace the one on screen rather
		// than queue behind it.
		if (errorToast != null) {
			errorToast.cancel();
		}
		switch (code) {
			case NO_INTERNET:
				errorToast = Toast.makeText(getApplicationContext(), getString(R.string.error_no_internet), Toast.LENGTH_SHORT);
				break;
			case BAD_REQUEST:
				errorToast = Toast.makeText(getApplicationContext(), getString(R.string.error_bad_request), Toast.LENGTH_SHORT);
				break;
			default:
				errorToast = Toast.makeText(getApplicationContext(), getString(R.string.error_unknown), Toast.LENGTH_SHORT);
				break;
		}
		errorToast.show();
	}

	@Override
	public final void confirmSelectedEnabled(final boolean isEnabled) {
		confirmSelected.setEnabled(isEnabled);
	}

	@Override
	public final void confirmSelectedVisible(final boolean isVisible) {
		if (isVisible) {
			confirmSelected.setVisibility(View.VISIBLE);
		} else {
			confirmSelected.setVisibility(View.GONE);
		}
	}

	@Override
	public final void startWelcomeActivity() {
		Intent i = new Intent(this, WelcomeActivity.class);
		// CLEAR_TASK with NEW_TASK makes the welcome screen the root of a fresh task, dropping
		// this activity and the screens under it.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(i);
		finish();
	}

	@Override
	public final void updateSelection(final boolean enableFurtherSelections, final List<Integer> selections) {
		// Guards calls that arrive before onCreate has created the adapter.
		if (adapter == null) {
			Timber.w("Adapter is null");
			return;
		}
		inBetweenClicks.set(false);
		adapter.enableFurtherSelections = enableFurtherSelections;
		adapter.selections = selections;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void switchToNameView() {
		// The name form precedes the selection list in the switcher, so showPrevious from the list
		// lands on the name form; the check keeps a repeated call from cycling pages.
		if (viewSwitcher.getCurrentView() == selectionsView) {
			viewSwitcher.showPrevious();
		}
		// Hides the back button while keeping its space, and hides the image and the suggestion;
		// an empty string keeps the subtitle visible but blank.
		setupHeader(0, false, null, null);
		animateProgress(20, progressBar);
		setTitle(getString(R.string.back_soon));
	}

	@Override
	public final void switchToSelectionsView() {
		if (viewSwitcher.getCurrentView() == nameView) {
			viewSwitcher.showNext();
		}
	}

	@Override
	public final void setConfirmNameEnabled(final boolean isEnabled) {
		confirmName.setEnabled(isEnabled);
	}

	private void setTitle(String titleText) {
		title.setText(titleText);
	}

	@Override
	public final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = getCurrentFocus();
		//If no view currently has focus, create a new one, just so we can grab a window token from it
		if (view == null) {
			// A view created only to supply a window token when nothing has focus.
			view = new View(this);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public final boolean isNameSectionVisible() {
		return viewSwitcher.getCurrentView() == nameView;
	}

	@Override
	public final void onOnBoardingItemClicked(final int clickedIndex) {
		// delay is only used inside the branch that sets it to ANIMATION_PERIOD; the flag is set
		// after the branch, so a second tap before the next update is dropped.
		int delay = 0;
		if (!inBetweenClicks.get()) {
			delay = ANIMATION_PERIOD;
			main.postDelayed(() -> {
				// The level is rebuilt when the delayed task runs, from the base model and the
				// recorded totalSelections, and the clicked child is found by matching its id to
				// clickedIndex.
				OnBoardingModel currentResponse = OnBoardingPresenter.getCurrentResponse(
						onBoardingPresenter.baseOnBoarding, onBoardingPresenter.totalSelections);
				int clickedPosition = ListUtils.indexOfObjectMatchingCondition(currentResponse.getChildren(),
						item -> item.getId() == clickedIndex);
				if (clickedPosition < 0) {
					Timber.e("The OnBoarding item clicked by the user couldn't be found in the onBoarding data");
					return;
				}
				OnBoardingModel clickedModel = currentResponse.getChildren().get(clickedPosition);
				// Toggle the clicked item in the current selections
				List<Integer> currentSelections = onBoardingPresenter.currentSelections;
				if (currentSelections.contains(clickedPosition)) {
					// Removing by the index of the value avoids List.remove(int) treating the
					// position as an index: with [3, 0], a click on position 0 finds indexOf(0) =
					// 1 and leaves [3].
					currentSelections.remove(currentSelections.indexOf(clickedPosition));
				} else {
					currentSelections.add(clickedPosition);
				}
				onBoardingPresenter.currentSelections = currentSelections;
				// Multi-select keeps the confirm button shown and enables it for one to max
				// selections; with max 3, the third selection blocks further picks, and a fourth
				// pushes the selections.
				if (currentResponse.maxSelectableItems > 1) {
					int maxSelectableItems = currentResponse.maxSelectableItems;
					List<Integer> selections = onBoardingPresenter.currentSelections;
					onBoardingPresenter.view.confirmSelectedVisible(true);
					if (selections.size() <= maxSelectableItems && !selections.isEmpty()) {
						onBoardingPresenter.view.confirmSelectedEnabled(true);
					} else {
						onBoardingPresenter.view.confirmSelectedEnabled(false);
					}
					if (onBoardingPresenter.currentSelections.size() > currentResponse.maxSelectableItems) {
						onBoardingPresenter.pushSelections(onBoardingPresenter.totalSelections,
								onBoardingPresenter.baseOnBoarding);
						return;
					}
					if (onBoardingPresenter.currentSelections.size() == currentResponse.maxSelectableItems) {
						onBoardingPresenter.view.updateSelection(false, onBoardingPresenter.currentSelections);
						return;
					}
					onBoardingPresenter.view.updateSelection(true, onBoardingPresenter.currentSelections);
					return;
				}
				// Single selection: move on to the children of the clicked item or push the selections
				onBoardingPresenter.view.updateSelection(true, Collections.emptyList());
				onBoardingPresenter.totalSelections.add(new ArrayList<>(onBoardingPresenter.currentSelections));
				if (clickedModel != null && clickedModel.getChildren().size() != 0) {
					onBoardingPresenter.moveToResponse(clickedModel);
					return;
				}
				onBoardingPresenter.pushSelections(onBoardingPresenter.totalSelections,
						onBoardingPresenter.baseOnBoarding);
			}, delay);
		}
		inBetweenClicks.set(true);
	}

	private void setupHeaderSubtitle(String subTitle) {
		// A null subtitle hides the view, while an empty one leaves it visible but blank.
		if (subTitle != null) {
			headerSubtitle.setVisibility(View.VISIBLE);
			headerSubtitle.setText(subTitle);
		} else {
			headerSubtitle.setVisibility(View.GONE);
		}
	}

	private void setupHeader(int maxNumberSelectable, boolean prevSelectionExists,
							 OnBoardingIconModel firstSelectionIcon, String firstSelectedItemTitle) {
		backButton.setVisibility(prevSelectionExists ? View.VISIBLE : View.INVISIBLE);
		// The subtitle is shown only when there is an icon; otherwise it is cleared.
		if (firstSelectionIcon == null) {
			setupHeaderSubtitle("");
		} else {
			setupHeaderSubtitle(firstSelectedItemTitle);
		}
		if (firstSelectionIcon != null) {
			headerImage.setVisibility(View.VISIBLE);
			Glide.with(headerImage.getContext())
					.load(firstSelectionIcon.getUrl())
					.fitCenter()
					.placeholder(ContextCompat.getDrawable(headerImage.getContext(), R.drawable.placeholder))
					.transition(GenericTransitionOptions.with(R.anim.fade_in_quick))
					.into(headerImage);
		} else {
			headerImage.setVisibility(View.GONE);
		}
		// For max 3 the suggestion reads "(" + choose + " " + the word for three + ")"; a
		// single-choice level hides it.
		if (maxNumberSelectable > 1) {
			selectionSuggestion.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			builder.append("(");
			builder.append(getString(R.string.suggestion_choose)).append(" ");
			String numberDescription = numberToText(maxNumberSelectable);
			builder.append(numberDescription).append(")");
			selectionSuggestion.setText(builder);
		} else {
			selectionSuggestion.setVisibility(View.GONE);
		}
	}

	private String numberToText(int number) {
		// Values outside 1 to 9 log a warning and yield this empty string, so a maximum of 12
		// shows the choose text with no number after it.
		String erroredNumber = "";
		Resources resources = this.getResources();
		switch (number) {
			case 1:
				return resources.getString(R.string.one);
			case 2:
				return resources.getString(R.string.two);
			case 3:
				return resources.getString(R.string.three);
			case 4:
				return resources.getString(R.string.four);
			case 5:
				return resources.getString(R.string.five);
			case 6:
				return resources.getString(R.string.six);
			case 7:
				return resources.getString(R.string.seven);
			case 8:
				return resources.getString(R.string.eight);
			case 9:
				return resources.getString(R.string.nine);
			default:
				Timber.w("No localized resource for number: " + number + " found!");
				return erroredNumber;
		}
	}
}
