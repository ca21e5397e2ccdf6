/*
 * Logout row for the profile list: binding wires its button to a confirmation dialog, and
 * confirming calls the listener's logout. getView inflates the row layout and ProfileHolder finds
 * the button in it; the adapter uses both for the LOGOUT state.
 */
package com.brilario.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.profile.abstraction.AProfileObject;
import com.brilario.tsui.controls.TSButton;

public class ProfileLogout extends AProfileObject {
    public interface IProfileLogoutListener {
        void logout();
    }


    private IProfileLogoutListener mListener;

    public ProfileLogout(IProfileLogoutListener listener) {
        _type = ProfileEnum.State.LOGOUT;
        mListener = listener;
    }

    @Override
    public void updateView(ProfileAdapter.ViewHolder holder) {
        // The cast holds as long as the adapter builds a ProfileLogout.ProfileHolder for this
        // row's state, LOGOUT.
        ProfileLogout.ProfileHolder h = (ProfileLogout.ProfileHolder) holder;
        // Set on every bind, replacing any listener left on a recycled button.
        h._cvLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileLogout.this.popUpLogOutDialogBox(v);
            }
        });

    }

    private void popUpLogOutDialogBox(final View v){
        new AlertDialog.Builder(v.getContext()).setTitle(R.string.profileLogOut).setMessage(v.getResources().getString(R.string.profileConfirmLogOutMessage)).setPositiveButton(R.string.profileLogOut, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener, confirming does nothing beyond closing the dialog.
                if (mListener != null) {
                    mListener.logout();
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // Cancel needs no action; the dialog closes on its own.
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public static View getView(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_logout, parent, false);
        return v;
    }

    public static class ProfileHolder extends ProfileAdapter.ViewHolder {
        private TSButton _cvLogoutButton;

        public ProfileHolder(View v) {
            super(v);
            _cvLogoutButton = (TSButton) v.findViewById(R.id.cvLogoutButton);
        }
    }
}
