/*
 * Full-screen dialog that shows a channel's EULA text and banner, read from files in the channel's
 * local folder, with close, agree and disagree buttons. newInstance stores the channel codename
 * and the origin in the arguments and the listener in a field; onCreateView then resolves the
 * channel from the codename. Agreeing logs an accept event, subscribes the current user and
 * reports true to the listener. Disagreeing asks for confirmation, then logs a decline and reports
 * false. Each button disables all three buttons until its flow ends.
 */
package com.brilario.library.channels;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brilario.IActivityPageInfo;
import com.brilario.R;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsutils.Preconditions;
import com.brilario.uiutils.CFCloseButton;
import com.brilario.users.UserManager;
import com.brilario.utils.FileManager;
import com.brilario.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class EulaDialog extends DialogFragment {

    /**
     * Tells where the dialog was opened from; the value is passed back unchanged in
     * onFinishEulaDialog.
     */
    public enum EULA_FROM {
        LEARN,
        TEST,
        DOWNLOAD_OVERVIEW,
        DOWNLOAD_GRID,
        DOWNLOAD_LIST,
        PROFILE
    }

    /**
     * Kept as fields so disableButtons and enableButtons can switch them from the click handlers
     * and the confirmation alert.
     */
    private CFCloseButton CtfClose;
    private TSButton btChannelAgree;
    private TSButton btChannelDisagree;
    private LibraryChannel channel;
    private EULA_FROM eulaFrom;
    private EulaDialogListener listener;

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume, after the dialog window exists, so the dialog fills the screen in both
        // width and height.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * eularesource is the channel codename, stored under the key channel; the origin is stored as
     * a Serializable under from.
     */
    public static EulaDialog newInstance(EulaDialogListener listener, String eularesource, EULA_FROM eulaFrom) {
        EulaDialog frag = new EulaDialog();
        frag.listener = listener;

        Bundle args = new Bundle();
        args.putString("channel", eularesource);
        args.putSerializable("from", eulaFrom);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // channel must resolve to a non-null LibraryChannel, because the path building below
        // dereferences it.
        if (getArguments() != null) {
            String channelCodename = getArguments().getString("channel");
            channel = LibraryManager.getChannelByCodename(channelCodename);
            eulaFrom = (EULA_FROM) getArguments().getSerializable("from");
        }
        final View rootView = inflater.inflate(R.layout.library_eula_dialog, container, false);

        TextView tvTextEula = (TextView) rootView.findViewById(R.id.tvTextEula);
        ImageView ivChannelBanner = (ImageView) rootView.findViewById(R.id.ivChannelBanner);
        CtfClose = (CFCloseButton) rootView.findViewById(R.id.CtfClose);
        btChannelAgree = (TSButton) rootView.findViewById(R.id.btChannelAgree);
        btChannelDisagree = (TSButton) rootView.findViewById(R.id.btChannelDisagree);
        TextView tvEulaTitle = (TextView) rootView.findViewById(R.id.tvEulaTitle);

        // Same folder layout that LibraryChannel.startChannelDownloads writes to,
        // <root>/library/channels/<codename>/<codename>-eula.txt; the dialog only reads files that
        // were already downloaded.
        String pathEula = FileManager.getRootFilesDir() + "/library/channels/" + channel.getCodename() + "/" + channel.getCodename() + "-eula.txt";
        String text = Utils.readEulaTxtFromFile(pathEula);
        tvTextEula.setText(text);
        tvTextEula.setMovementMethod(new ScrollingMovementMethod());
        // Run after setText, so URLs, emails, phone numbers and map addresses in the loaded text
        // become clickable.
        Linkify.addLinks(tvTextEula, Linkify.ALL);

        String path = FileManager.getRootFilesDir() + "/library/channels/" + channel.getCodename() + "/" + channel.getCodename() + "-banner.png";
        File f = new File(path);
        // Picasso loads the local banner file into the image view asynchronously.
        Picasso.with(getContext()).load(f).into(ivChannelBanner);
        tvEulaTitle.setText(R.string.channelEulaTitle);

        // The click handlers hold the fragment only weakly, so a handler that outlives the
        // fragment does nothing.
        final WeakReference<EulaDialog> weakThis = new WeakReference<>(this);

        CtfClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EulaDialog strongThis = weakThis.get();
                if (strongThis != null) {
                    // Closing only dismisses: the listener is not called, so the caller gets no
                    // result on this path.
                    strongThis.disableButtons();
                    strongThis.dismiss();
                }
            }
        });

        btChannelAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EulaDialog strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.disableButtons();
                    strongThis.channelAgree();
                }
            }
        });

        btChannelDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EulaDialog strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.disableButtons();
                    strongThis.channelDisagree();
                }
            }
        });

        return rootView;
    }

    /**
     * Shows a confirmation alert that cannot be cancelled. Yes requires the hosting activity to
     * implement IActivityPageInfo, otherwise it throws IllegalStateException; it then logs a
     * ChannelEulaDecline button event with the codename and page id, re-enables the buttons,
     * dismisses and reports false. No re-enables the buttons and leaves the EULA open.
     */
    private void channelDisagree() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(getString(R.string.areYouSure));

        alertDialogBuilder
                .setMessage(String.format(getString(R.string.channelEulaDisagreeBody), channel.getTitle()))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Preconditions.checkCondition(getActivity() instanceof IActivityPageInfo, IllegalStateException.class, "parent activity is not IActivityPageInfo!");
                        IActivityPageInfo activityPageInfo = ((IActivityPageInfo) getActivity());
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("button_name", "ChannelEulaDecline");
                            jo.put("codename", channel.getCodename());
                            jo.put("page_id", activityPageInfo.getActivityPageInfo().getEventId());
                            EventManager.getInstance().logEvent("ButtonPressed", jo);
                        } catch (JSONException e) {
                            // A JSON error only skips the event; the decline still goes ahead.
                            e.printStackTrace();
                        }
                        enableButtons();
                        dismiss();
                        if (listener != null) {
                            listener.onFinishEulaDialog(false, eulaFrom);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        enableButtons();
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.create().show();
    }

    /**
     * Same precondition on the hosting activity as the decline path. The listener is told true
     * before dismiss runs, so it is called while the dialog is still attached.
     */
    private void channelAgree() {
        Preconditions.checkCondition(getActivity() instanceof IActivityPageInfo, IllegalStateException.class, "parent activity is not IActivityPageInfo!");
        IActivityPageInfo activityPageInfo = ((IActivityPageInfo) getActivity());

        JSONObject jo = new JSONObject();
        try {
            jo.put("button_name", "ChannelEulaAccept");
            jo.put("codename", channel.getCodename());
            jo.put("page_id", activityPageInfo.getActivityPageInfo().getEventId());
            EventManager.getInstance().logEvent("ButtonPressed", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The subscription runs even if building the event failed, since the JSON catch only
        // prints the stack trace.
        UserManager.currentUser.subscribedChannel(channel, activityPageInfo.getActivityPageInfo().getEventId());
        if (listener != null) {
            listener.onFinishEulaDialog(true, eulaFrom);
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null){
            // requestFeature has to be called before content is set on the window, which is why it
            // runs here and not in onResume.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    /**
     * Called at the start of every button click, so repeated taps are ignored until the flow ends;
     * the buttons are enabled again only by the Yes or No choice in the disagree confirmation.
     */
    private void disableButtons() {
        CtfClose.setEnabled(false);
        btChannelAgree.setEnabled(false);
        btChannelDisagree.setEnabled(false);
    }

    private void enableButtons() {
        CtfClose.setEnabled(true);
        btChannelAgree.setEnabled(true);
        btChannelDisagree.setEnabled(true);
    }

}
