/*
 * Dialog with two buttons: one dismisses it and finishes the host activity, the other only
 * dismisses it. ButterKnife binds the buttons and click handlers when the view is created and
 * unbinds them when the view is destroyed.
 */
package com.brilario.procedure.miniOnboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilario.R;

public class QuitUpdatingProfileDialog extends DialogFragment {

    private Unbinder unbinder;

    @BindView(R.id.quit_updating_profile_dialog_quit_button)
    TextView quitUpdatingProfilebutton;

    @BindView(R.id.quit_updating_profile_dialog_complete_profile_button)
    TextView completeProfileButton;

    public static QuitUpdatingProfileDialog newInstance() {
        return new QuitUpdatingProfileDialog();
    }

    @OnClick(R.id.quit_updating_profile_dialog_quit_button)
    void quitClick() {
        dismiss();
        // Also finishes the host activity, so the quit button leaves the screen, not just the
        // dialog.
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title area and applies the platform Holo light dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public void onDestroyView() {
        // Clears the bindings before the view goes away. This relies on onCreateView having set
        // unbinder, and unbinding twice throws.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131361998, container, false);

        // Binding must precede the setText calls below, which dereference the bound fields.
        unbinder = ButterKnife.bind(this, view);

        quitUpdatingProfilebutton.setText(getString(2131689557).toUpperCase());
        completeProfileButton.setText(getString(2131689560).toUpperCase());

        return view;
    }

    @OnClick(R.id.quit_updating_profile_dialog_complete_profile_button)
    void completeProfileClick() {
        dismiss();
    }

}
