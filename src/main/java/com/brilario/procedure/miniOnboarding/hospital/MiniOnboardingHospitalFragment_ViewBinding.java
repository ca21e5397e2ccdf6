/*
 * Binds the hospital fragment's views and listeners when constructed, and releases them in unbind.
 * The constructor finds each required view in source by id and casts it to the field's type. It
 * stores each one into the fragment's package-private fields, then hooks the search field's focus
 * changes and three button clicks to the fragment's handlers. Views carrying listeners are also
 * kept here so unbind can detach those listeners after clearing the fragment's fields.
 */
package com.brilario.procedure.miniOnboarding.hospital;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;

public class MiniOnboardingHospitalFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind; its null state marks the binding as released.
	 */
	private MiniOnboardingHospitalFragment target;

	/**
	 * Views that carry a listener, kept so unbind can remove it even after the fragment's fields
	 * are cleared.
	 */
	private View view2131231273;
	private View view2131231117;
	private View view2131231120;
	private View view2131231121;

	@UiThread
	public MiniOnboardingHospitalFragment_ViewBinding(final MiniOnboardingHospitalFragment target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of another type makes this throw; the quoted field name
		// identifies the failing binding in the error.
		target.hospitalsList = Utils.findRequiredViewAsType(source, R.id.select_hospital_list, "field 'hospitalsList'", RecyclerView.class);
		target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_select_hospital_layout, "field 'rootView'", ConstraintLayout.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
		target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", FrameLayout.class);
		// Looked up untyped first, so the same view can be cast for the field and also given the
		// focus listener.
		view = Utils.findRequiredView(source, R.id.select_hospital_search_edit_text, "field 'editText' and method 'focusChange'");
		target.editText = Utils.castView(view, R.id.select_hospital_search_edit_text, "field 'editText'", EditText.class);
		view2131231273 = view;
		// Only the gained or lost flag is passed on; the view argument is dropped.
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View p1, boolean p2) {
				target.focusChange(p2);
			}
		});
		target.notFoundSuggestion = Utils.findRequiredViewAsType(source, R.id.select_hospital_not_found_suggestion, "field 'notFoundSuggestion'", TextView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.select_hospital_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.select_hospital_title, "field 'title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.onboarding_close, "field 'closeButton' and method 'onCloseClicked'");
		target.closeButton = Utils.castView(view, R.id.onboarding_close, "field 'closeButton'", ImageView.class);
		view2131231121 = view;
		// DebouncingOnClickListener drops further clicks until the main thread has handled the
		// first, so a quick double tap closes only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p1) {
				target.onCloseClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.onboarding_back, "field 'backButton' and method 'onBackClicked'");
		target.backButton = Utils.castView(view, R.id.onboarding_back, "field 'backButton'", ImageView.class);
		view2131231117 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p1) {
				target.onBackClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.onboarding_clear_text, "field 'clearText' and method 'onClearTextClicked'");
		target.clearText = Utils.castView(view, R.id.onboarding_clear_text, "field 'clearText'", ImageView.class);
		view2131231120 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p1) {
				target.onClearTextClicked();
			}
		});
		target.backgroundBase = Utils.findRequiredView(source, R.id.select_hospital_search_base_background_view, "field 'backgroundBase'");
		target.background = Utils.findRequiredView(source, R.id.select_hospital_search_background_view, "field 'background'");
		target.searchIcon = Utils.findRequiredViewAsType(source, R.id.select_hospital_search_icon, "field 'searchIcon'", ImageView.class);
	}

	@Override
	public final void unbind() {
		MiniOnboardingHospitalFragment target = this.target;
		// A second unbind fails here, since target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields stops the fragment from keeping a hold on views after unbinding.
		target.hospitalsList = null;
		target.rootView = null;
		target.loadingView = null;
		target.loadingContainer = null;
		target.editText = null;
		target.notFoundSuggestion = null;
		target.swipeRefreshLayout = null;
		target.title = null;
		target.closeButton = null;
		target.backButton = null;
		target.clearText = null;
		target.backgroundBase = null;
		target.background = null;
		target.searchIcon = null;

		// Each listener is removed through the view kept here, because the fragment's matching
		// field is already null.
		view2131231273.setOnFocusChangeListener(null);
		view2131231273 = null;
		view2131231121.setOnClickListener(null);
		view2131231121 = null;
		view2131231117.setOnClickListener(null);
		view2131231117 = null;
		view2131231120.setOnClickListener(null);
		view2131231120 = null;
	}
}
