/*
 * Runs the hospital-selection step of the mini onboarding. It loads hospitals through the
 * presenter, filters them locally as the user types, and saves the tapped hospital before asking
 * the activity for the next step. The presenter is linked to this view in onViewCreated and
 * unlinked in onDestroyView, and its baseHospitalList is the source for every search. Taps are
 * ignored until setItemIsSelectable(true); each accepted tap turns selection off, and here only a
 * failed save turns it back on. Focusing the search field animates between two constraint sets,
 * which updateConstraintSet keeps in step with later visibility changes.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.brilario.R;
import com.brilario.common.BaseFragment;
import com.brilario.core.DisposeHelper;
import com.brilario.core.list.ListUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.core.scheduler.SchedulerProvider;
import com.brilario.domain.model.user.UserModel;
import com.brilario.procedure.miniOnboarding.MiniOnboardingStep;
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity;
import com.brilario.profile.hospitals.HospitalsAdapter;
import com.brilario.profile.hospitals.SelectHospitalModel;
import com.brilario.profile.hospitals.model.Hospital;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MiniOnboardingHospitalFragment extends BaseFragment
		implements MiniOnboardingStep, IMiniOnboardingHospitalContract.View {

	@Inject
	public ISchedulerProvider schedulerProvider;
	@Inject
	public MiniOnboardingHospitalPresenter presenter;

	@BindView(R.id.select_hospital_list)
	RecyclerView hospitalsList;
	@BindView(R.id.activity_select_hospital_layout)
	ConstraintLayout rootView;
	@BindView(R.id.loading_view)
	LottieAnimationView loadingView;
	@BindView(R.id.loading_container)
	FrameLayout loadingContainer;
	@BindView(R.id.select_hospital_search_edit_text)
	EditText editText;
	@BindView(R.id.select_hospital_not_found_suggestion)
	TextView notFoundSuggestion;
	@BindView(R.id.select_hospital_swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.select_hospital_title)
	TextView title;
	@BindView(R.id.onboarding_close)
	ImageView closeButton;
	@BindView(R.id.onboarding_back)
	ImageView backButton;
	@BindView(R.id.onboarding_clear_text)
	ImageView clearText;
	@BindView(R.id.select_hospital_search_base_background_view)
	View backgroundBase;
	@BindView(R.id.select_hospital_search_background_view)
	View background;
	@BindView(R.id.select_hospital_search_icon)
	ImageView searchIcon;

	private HospitalsAdapter adapter;
	/**
	 * Set in onAttach and cleared in onDetach, so every use of it assumes the fragment is
	 * attached.
	 */
	private MiniOnboardingActivity miniOnboardingActivity;
	/**
	 * Both sets and the transition are built in onViewCreated; focusChange and updateConstraintSet
	 * expect them to exist.
	 */
	private ConstraintSet focusedConstraintSet;
	private ConstraintSet unfocusedConstraintSet;
	private AutoTransition transition;
	/**
	 * Starts false, so the list rejects touches until setItemIsSelectable(true) is called.
	 */
	private Boolean itemIsSelectable = false;
	private CompositeDisposable disposables;

	/**
	 * Returning true from intercept while items are not selectable claims the whole gesture, so
	 * the list neither scrolls nor delivers the tap to an item.
	 */
	private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			return !itemIsSelectable;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		}
	};

	/**
	 * The search field is disabled during a pull-to-refresh reload; setItemIsSelectable is what
	 * enables it again in this class.
	 */
	private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
		editText.setEnabled(false);
		presenter.getHospitals();
	};

	@Override
	public final
	@LayoutRes
	int getLayout() {
		return R.layout.activity_mini_onboarding_hospital_fragment;
	}

	@OnClick(R.id.onboarding_close)
	void onCloseClicked() {
		miniOnboardingActivity.skipOrFinish();
	}

	@OnClick(R.id.onboarding_back)
	void onBackClicked() {
		miniOnboardingActivity.navigateBack();
	}

	@OnClick(R.id.onboarding_clear_text)
	void onClearTextClicked() {
		editText.setText("");
	}

	@OnFocusChange(R.id.select_hospital_search_edit_text)
	void focusChange(boolean hasFocus) {
		// beginDelayedTransition has to come before applyTo, so the constraint change is animated
		// with the configured duration instead of jumping.
		TransitionManager.beginDelayedTransition(rootView, transition);
		if (hasFocus) {
			focusedConstraintSet.applyTo(rootView);
		} else {
			unfocusedConstraintSet.applyTo(rootView);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disposables = new CompositeDisposable();
		adapter = new HospitalsAdapter(this);
		adapter.setHasStableIds(true);
		// Uses the activity stored by onAttach, which runs before onCreate in the fragment
		// lifecycle.
		miniOnboardingActivity.componentInstance().inject(this);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a MiniOnboardingActivity; any other context fails this cast.
		miniOnboardingActivity = (MiniOnboardingActivity) context;
		// If this page is already current when attached, the keyboard mode is applied now rather
		// than waiting for onPageSelected.
		if (miniOnboardingActivity.getCurrentStep() == this) {
			onPageSelected();
		}
	}

	@Override
	public void onDetach() {
		miniOnboardingActivity = null;
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Back is hidden only on the first page; INVISIBLE keeps its space, so the header layout
		// does not shift.
		backButton.setVisibility(miniOnboardingActivity.getAdapter().getFragments().indexOf(this) == 0 ? View.INVISIBLE : View.VISIBLE);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			float elevation = getResources().getDimension(R.dimen.select_hospital_search_elevation);
			ViewCompat.setElevation(background, elevation);
			ViewCompat.setElevation(backgroundBase, elevation);
			ViewCompat.setElevation(clearText, elevation);
			ViewCompat.setElevation(searchIcon, elevation);
		}

		// The unfocused set is copied from the layout as inflated, before any change, so it can
		// restore the starting state later.
		unfocusedConstraintSet = new ConstraintSet();
		unfocusedConstraintSet.clone(rootView);
		focusedConstraintSet = new ConstraintSet();
		focusedConstraintSet.clone(getContext(), R.layout.activity_mini_onboarding_hospital_fragment_focused);
		// Copies the back button's visibility into the focused set so that focusing the field does
		// not reveal it on the first page.
		focusedConstraintSet.setVisibility(R.id.onboarding_back, backButton.getVisibility());
		transition = new AutoTransition();
		transition.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
		// The view is linked before getHospitals so the presenter's callbacks have somewhere to
		// go.
		presenter.view = this;
		hospitalsList.setAdapter(adapter);
		presenter.getHospitals();
		hospitalsList.addOnItemTouchListener(touchListener);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// Each debounced edit rebuilds the results from the full list by case-insensitive name
		// match. For example, the query "st" keeps "St Mary" and "Westfield". An empty query
		// matches every hospital. skipInitialValue stops this from firing on subscribe.
		disposables.add(RxTextView.textChangeEvents(editText)
				.skipInitialValue()
				.debounce(getResources().getInteger(R.integer.select_hospital_search_debounce), TimeUnit.MILLISECONDS)
				.observeOn(schedulerProvider.ui())
				.subscribe(itemPosition -> {
					String query = itemPosition.text().toString();
					List<Hospital> hospitals = ListUtils.filter(presenter.baseHospitalList,
							hospital -> StringUtils.containsIgnoreCase(hospital.name, query));
					// The "other hospital" entry is always offered at the end of the results
					hospitals.add(Hospital.OTHER_HOSPITAL);
					presenter.setModel(new SelectHospitalModel(hospitals, false, false));
				}));
		// Not debounced, so refresh and the clear button react to every keystroke. Pull-to-refresh
		// is allowed only while the query is empty.
		disposables.add(RxTextView.textChangeEvents(editText)
				.skipInitialValue()
				.observeOn(schedulerProvider.ui())
				.subscribe(itemPosition -> {
					if (StringUtils.isEmpty(itemPosition.text().toString())) {
						swipeRefreshLayout.setEnabled(true);
						clearText.setVisibility(View.INVISIBLE);
					} else {
						swipeRefreshLayout.setEnabled(false);
						clearText.setVisibility(View.VISIBLE);
					}
				}));
		// Drops any focus held in the activity, so this page does not open with a view already
		// focused.
		View focused = getActivity().getCurrentFocus();
		if (focused != null) {
			focused.clearFocus();
		}
	}

	@Override
	public void onDestroyView() {
		editText.setOnFocusChangeListener(null);
		closeButton.setOnClickListener(null);
		hospitalsList.removeOnItemTouchListener(touchListener);
		disposables.clear();
		// Unlinked here so presenter callbacks cannot reach the view fields that unbinding is
		// about to clear.
		presenter.view = null;
		// Clearing cancels pending loads or saves, so they cannot call back into the torn-down
		// view, while loads and saves started after the view is recreated still run.
		if (!presenter.disposables.isDisposed()) {
			presenter.disposables.clear();
		}
		super.onDestroyView();
	}


	@Override
	public final void nextStep() {
		miniOnboardingActivity.nextStep();
	}

	@Override
	public final void showNoConnectionView() {
		miniOnboardingActivity.showNoConnectionView();
	}

	@Override
	public final void playAnimation() {
		loadingContainer.setVisibility(View.VISIBLE);
		loadingView.playAnimation();
	}

	@Override
	public final void cancelAnimation() {
		loadingContainer.setVisibility(View.INVISIBLE);
		loadingView.cancelAnimation();
	}

	@Override
	public final void onHospitalClicked(long id) {
		// The save is added to presenter.disposables, so onDestroyView cancels it if the view goes
		// away first.
		if (itemIsSelectable) {
			MiniOnboardingHospitalPresenter presenter = this.presenter;
			// Choosing the "other hospital" entry is saved as no hospital
			Long hospitalId = !Hospital.isTheOtherHospital(id) ? Long.valueOf(id) : null;
			CompositeDisposable disposables = presenter.disposables;
			Single<UserModel> single = presenter.userRepository.saveHospitalSelection(hospitalId)
					.doOnSubscribe(disposable -> presenter.view.playAnimation());
			SchedulerProvider schedulerProvider = presenter.schedulerProvider;
			disposables.add(single.observeOn(AndroidSchedulers.mainThread())
					.subscribe(userModel -> {
						presenter.view.cancelAnimation();
						presenter.view.nextStep();
					}, throwable -> {
						presenter.view.cancelAnimation();
						presenter.view.setItemIsSelectable(true);
						presenter.view.showNoConnectionView();
					}));
			// Cleared right after the save starts, so further taps do nothing while it runs.
			itemIsSelectable = false;
		}
	}

	@Override
	public final void showNotFoundSuggestion() {
		notFoundSuggestion.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideNotFoundSuggestion() {
		notFoundSuggestion.setVisibility(View.GONE);
	}

	@Override
	public final void setData(List<Hospital> hospitals) {
		adapter.setData(hospitals);
	}

	@Override
	public final void stopRefreshing() {
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * Applying a ConstraintSet also applies the visibility stored in it, so the current visibility
	 * of the suggestion and clear button is copied into both sets. Otherwise the next focus change
	 * would undo visibility changes made since the sets were built.
	 */
	@Override
	public final void updateConstraintSet() {
		unfocusedConstraintSet.setVisibility(R.id.select_hospital_not_found_suggestion, notFoundSuggestion.getVisibility());
		unfocusedConstraintSet.setVisibility(R.id.onboarding_clear_text, clearText.getVisibility());
		focusedConstraintSet.setVisibility(R.id.select_hospital_not_found_suggestion, notFoundSuggestion.getVisibility());
		focusedConstraintSet.setVisibility(R.id.onboarding_clear_text, clearText.getVisibility());
	}

	@Override
	public final void setItemIsSelectable(Boolean itemIsSelectable) {
		// A Boolean parameter, so passing null would fail when it is unboxed for setEnabled.
		this.itemIsSelectable = itemIsSelectable;
		editText.setEnabled(itemIsSelectable);
		// Focus is requested in both cases; if the field gains it, focusChange moves to the
		// focused layout.
		editText.requestFocus();
	}

	@Override
	public void onDestroy() {
		// The fragment's own subscriptions are cleared in onDestroyView and disposed here, while
		// the presenter's are disposed in onDestroyView.
		DisposeHelper.disposeQuietly(disposables);
		super.onDestroy();
	}

	@Override
	public final boolean onBackPressed() {
		// Back is used up only to leave the search field, which animates back to the unfocused
		// layout. Otherwise it returns false so the back press is handled elsewhere.
		if (editText.isFocused()) {
			editText.clearFocus();
			return true;
		}
		return false;
	}

	@Override
	public final void onPageSelected() {
		// Keeps the keyboard shown and pans the window rather than resizing it while this page is
		// current.
		miniOnboardingActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}
}
