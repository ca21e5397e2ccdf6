package com.brilario.profile.language;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.brain.BrainReceptorProfile;
import com.brilario.brain.HTTPObjectSyncProfile;
import com.brilario.languages.Language;
import com.brilario.languages.LanguageHelper;
import com.brilario.profile.abstraction.TSDialogFragment;
import com.brilario.profile.activities.ProfileViewActivity;
import com.brilario.profile.language.customViews.TSLanguageView;
import com.brilario.users.UserManager;
import com.brilario.utils.Device;
import com.brilario.utils.EventUtils;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * A DialogFragment that provides a modal view with a list of languages for a user to select from.
 */
public class LanguagesListFragment extends TSDialogFragment
{
	private static String TAG = LanguagesListFragment.class.getSimpleName();

	// Use this instance creation method.
	public static LanguagesListFragment newInstance()
	{
		return new LanguagesListFragment();
	}

	/**
	 * Receives profile JSON that should be synced to the server.
	 */
	public interface LanguagesUpdateServerListener
	{
		void syncProfile(JSONObject jo);
	}

	public interface LanguagesListEventListener
	{
		/**
		 * Updates the current user's preferred language.
		 * @param optionTitle Locale to change to.
		 * @return true if the fragment was still available and the language was updated.
		 */
		boolean updateLanguageAndInvalidate(String optionTitle);

		void dismissLanguageBox();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A weak reference keeps the listener, which BrainReceptorProfile holds, from keeping this
		// fragment alive. A sync that finishes after the fragment is gone reloads nothing.
		final WeakReference<LanguagesListFragment> weakThis = new WeakReference<>(this);

		BrainReceptorProfile.setLanguagesUpdateServerListener(
			new LanguagesUpdateServerListener() {
				@Override
				public void syncProfile(JSONObject jo) {
					new HTTPObjectSyncProfile(jo, new HTTPObjectSyncProfile.SyncProfileCallback() {
						@Override
						public void onSuccess() {
							tsLog.d(TAG, "onSuccess()");

							LanguagesListFragment strongThis = weakThis.get();

							if (strongThis != null && strongThis.getActivity() != null) {
								strongThis.reloadProfilePage();
							}
						}

						@Override
						public void onFailure() {
							tsLog.d(TAG, "onFailure()");
						}
					});
				}
			}
		);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registration in onCreate, so no listener outlives the fragment.
		BrainReceptorProfile.releaseLanguagesUpdateServerListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		setMenuVisibility(true);

		View v = inflater.inflate(R.layout.languages_droplist, container, false);

		LinearLayout generalLayout = (LinearLayout) v.findViewById(R.id.llgeneral);

		final WeakReference<LanguagesListFragment> weakThis = new WeakReference<>(this);

		LanguagesListEventListener eventListener = new LanguagesListEventListener() {
			@Override
			public boolean updateLanguageAndInvalidate(String localeStr) {
				// Stays false when the fragment is gone. In that case the locale is not changed
				// and no event is sent.
				boolean success = false;
				LanguagesListFragment strongThis = weakThis.get();

				if (strongThis != null) {
					// The locale is changed and the profile flagged before the reload, so the
					// reloaded page shows the new locale.
					strongThis.updateNewLocale(localeStr);
					strongThis.reloadProfilePage(); // reloads Profile page after new locale update.
					success = true;

					EventUtils.sendLocaleUpdateEvent(localeStr);
				}

				return success;
			}

			@Override
			public void dismissLanguageBox() {
				LanguagesListFragment strongThis = weakThis.get();

				if (strongThis != null) {
					strongThis.dismiss();
				}
			}
		};

		// Adds one row per Language value, titled with its locale string.
		for (Language language : Language.values()) {
			TSLanguageView languageView = new TSLanguageView(getContext());
			languageView.setTitle(language.getLocaleStr());
			languageView.setLanguageListEventListener(eventListener);

			generalLayout.addView(languageView);
		}

		return v;
	}

	// Removes the dialog's title bar.
	@NonNull
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	   Dialog dialog = super.onCreateDialog(savedInstanceState);
	   Window window = dialog.getWindow();
		if (window != null) {
			// requestFeature must come before the dialog's content is set.
			window.requestFeature(Window.FEATURE_NO_TITLE);
		}
		return dialog;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The size and position are set again on every resume.
		placeFakeDropBoxTopSize(); // fix dimension of dialog after resuming.
	}

	/**
	 * Changes the locale and marks the current user's profile as changed.
	 * @param title Locale to change to.
	 */
	private void updateNewLocale(String title) {
		LanguageHelper.changeLocale(title);
		UserManager.currentUser.setProfile(true);
	}

	/**
	 * Sizes the drop box relative to the screen width (narrower on tablets)
	 * and places it at the top right.
	 */
	private void placeFakeDropBoxTopSize(){

		// A phone 1080 px wide gets a dialog 1080 / 1.7 = 635 px wide. A tablet 2048 px wide gets
		// 2048 / 2.5 = 819 px.
		final int width = getActivity().getResources().getDisplayMetrics().widthPixels;
		final Window window = getDialog().getWindow();

		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();

			if (Device.isTablet(getContext())) {
				window.setLayout((int) (width / 2.5), WindowManager.LayoutParams.WRAP_CONTENT);
			} else {
				window.setLayout((int) (width / 1.7), WindowManager.LayoutParams.WRAP_CONTENT);
			}

			params.y = 75;
			window.setAttributes(params);
			// With TOP gravity, params.y is a 75 px offset down from the top edge.
			window.setGravity(Gravity.TOP|Gravity.RIGHT);
		}
	}

	/**
	 * Handles reloading of the profile page such that refreshed data can be shown.
	 */
	private void reloadProfilePage() {
		// Needs an attached fragment. It restarts ProfileViewActivity with getProfile set to false
		// and finishes the current activity.
		Activity activity = getActivity();
		Bundle args = new Bundle();
		args.putBoolean("getProfile", false);

		Intent intent = new Intent(activity, ProfileViewActivity.class);
		intent.putExtras(args);
		activity.startActivity(intent);
		activity.finish();
	}
}
