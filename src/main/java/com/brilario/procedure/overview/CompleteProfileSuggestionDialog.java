/*
 * Dialog fragment that suggests completing the profile and reports its lifecycle to the hosting
 * activity through ICompleteProfileListener. When the complete button is tapped it checks
 * connectivity, then hands the activity the MiniOnboardingViewModel stored in its arguments. The
 * host must implement the listener; if it doesn't, getListener logs the cast failure and every
 * callback is skipped. Views are bound in onCreateView and released in onDestroyView through the
 * stored Unbinder.
 */
package com.brilario.procedure.overview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilario.R;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.library.model.MiniOnboardingViewModel;

import timber.log.Timber;

public class CompleteProfileSuggestionDialog extends DialogFragment {

  @BindView(R.id.complete_profile_suggestion_dialog_complete_profile_button)
  TextView completeProfileButton;

  private Unbinder unbinder;

  private ConnectionManager connectionManager;

  public static CompleteProfileSuggestionDialog newInstance() {
    return new CompleteProfileSuggestionDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No title bar and a Holo light dialog theme; setStyle has to run before the dialog is
    // created, which onCreate precedes.
    setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    // Needs a Context, which exists once the fragment is attached; onCompleteProfileClicked uses
    // it to check connectivity.
    connectionManager = new ConnectionManager(getContext());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2131361878, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The label is upper-cased at runtime, whatever the casing of the string resource.
    this.completeProfileButton.setText(getString(2131689560).toUpperCase());

    // Let the layout's own background show instead of the dialog frame
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
    }

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs on every view creation, so a recreated dialog reports loaded again.
    ICompleteProfileListener listener = getListener();
    if (listener != null) {
      listener.onCompleteProfileLoaded();
    }
  }

  @Override
  public void onDetach() {
    // Runs on every detach, whether from the close button's dismiss or from the host going away,
    // so the host is told the dialog was discarded in both cases.
    ICompleteProfileListener listener = getListener();
    if (listener != null) {
      listener.onCompleteProfileDiscarded();
    }

    super.onDetach();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.complete_profile_suggestion_dialog_complete_profile_button)
  public void onCompleteProfileClicked() {

    // When offline, a short toast is shown and the listener is never called.
    if (!connectionManager.isConnected()) {
      Toast.makeText(getContext().getApplicationContext(), getString(2131689668), Toast.LENGTH_SHORT).show();
      return;
    }

    ICompleteProfileListener listener = getListener();
    @NonNull Bundle args;
    // Needs both a host listener and arguments; a missing entry under the key yields null, which
    // is passed on unchanged.
    if (listener != null && (args = getArguments()) != null) {
      listener.onCompleteProfileClicked((MiniOnboardingViewModel) args.getParcelable("MiniOnboardingViewModel key"));
    }
  }


  @OnClick(R.id.complete_profile_suggestion_dialog_close)
  public void onCloseClicked() {
    dismiss();
  }

  private ICompleteProfileListener getListener() {
    ICompleteProfileListener listener = null;
    try {
      // A host that doesn't implement the interface throws ClassCastException, which is logged and
      // turned into null; a null activity casts to null without throwing.
      listener = ((ICompleteProfileListener) getActivity());
    } catch (ClassCastException cce) {
      Timber.e(cce, "CompleteProfileSuggestionDialog getListener(): Hosting Activity of this fragment must implement ICompleteProfileListener");
    }
    return listener;
  }

  public interface ICompleteProfileListener {
    void onCompleteProfileLoaded();
    void onCompleteProfileClicked(MiniOnboardingViewModel miniOnboardingModel);
    void onCompleteProfileDiscarded();
  }
}
