/*
 * Base dialog fragment for profile screens: it shows a list of profile objects in a one-column
 * RecyclerView and gives subclasses shared helpers to size the dialog window, show inline or popup
 * messages, and close. Subclasses must assign _recyclerView before calling init(), which sets the
 * layout manager and then builds the adapter over _objectsList. Because the adapter holds that
 * same list, changes to it appear only after update() notifies the adapter. dismissAndSave()
 * closes the dialog and asks a hosting AProfileActivity to refresh itself.
 */
package com.brilario.profile.abstraction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.Menu;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.uiutils.CFEditText;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TSDialogFragment extends DialogFragment {
    private final static String LOG_TAG = TSDialogFragment.class.getSimpleName();

    /**
     * List handed to the adapter in initiationAdapter(); subclasses add or remove items here, then
     * call update() to redraw.
     */
    protected ArrayList<AProfileObject> _objectsList = new ArrayList<>();
    protected ArrayList<AProfileObject> _originalList = new ArrayList<>();

    protected ProfileAdapter _adapter;
    protected GridLayoutManager  _layoutManager;
    protected RecyclerView _recyclerView;
    protected LinearLayout _llAlert;
    protected TSTextView _tvFirstAlert;
    protected CFEditText _searchText;
    protected SearchView searchView;
    protected String _searchCategory;

    protected Menu _menu;

    protected void init() {
        // A span count of 1 lays the grid out as a single column.
        _layoutManager = new GridLayoutManager(getActivity(), 1);
        _recyclerView.setLayoutManager(_layoutManager);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        initiationAdapter();
    }

    //Update the View
    protected void update() {
        if (_adapter != null) {
            _adapter.notifyDataSetChanged();
        }
    }

    /**
     * The window takes half the screen width and the screen height divided by 1.3, cut to an int;
     * on a 1080x1920 screen that is 540 by 1476 pixels. The position argument is passed to
     * setGravity, so it takes Gravity flags.
     */
    protected void definePositionAndSize(int position){
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        Window window = getDialog().getWindow();
        window.setLayout(width / 2, (int)(height / 1.3));
        window.setGravity(position);
    }

    /**
     * The dialog is dismissed first and then the host is refreshed; a host that is not an
     * AProfileActivity only sees the dialog close.
     */
    public void dismissAndSave(){
        dismiss();
        if(getActivity() instanceof AProfileActivity) {
            AProfileActivity activity = (AProfileActivity) getActivity();
            activity.update();
        }
    }

    protected void setUpActionBar() {
        // The cast throws ClassCastException unless the fragment is attached to an
        // AppCompatActivity.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setCustomView(R.layout.actionbar);
        bar.setLogo(R.drawable.railmenu_icon);
    }

    protected void initiationAdapter() {
        _adapter = new ProfileAdapter(_objectsList);
        _recyclerView.setAdapter(_adapter);
    }

    /**
     * Temporarily turns the field into a message display: its text is cleared and the message is
     * shown as a hint in the alert colour, with input locked. After two seconds the filter, hint,
     * text and input type are put back. The alert-coloured hint doubles as a busy flag, so a
     * second call inside that window is ignored. Both paths return true.
     */
    protected boolean displayMessage(final TextView field, final int message) {
        tsLog.v(LOG_TAG, "displayMessage(" + field + "," + message + "): Enter");
        final String alertMessage;
        final int originalTextColor;
        final int originalInputType;
        final CharSequence originalTextValue;
        final int alertColor = ContextCompat.getColor(getContext(), R.color.TSDarkOrange);
        if (alertColor == field.getCurrentHintTextColor()) {
            tsLog.d(LOG_TAG, "displayMessage(" + field + "," + message + "): already displaying an error dialog, ignoring the new one, Exit!");
            return true;
        }
        originalInputType = field.getInputType();
        originalTextValue = field.getText();
        alertMessage = this.getString(message);
        originalTextColor = field.getCurrentTextColor();
        field.setText("");
        // While the message shows, any inserted text becomes "", and a deletion (empty source)
        // returns the span it would remove, which keeps it. For example, typing "a" inserts
        // nothing, and backspacing over "x" leaves "x".
        field.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
                return (source.length() < 1) ? dest.subSequence(dstart, dend) : "";
            }
        }});
        field.setHint(alertMessage);
        field.setHintTextColor(alertColor);
        // Multi-line, so that a message longer than the field wraps rather than scrolls off its edge.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                // Filters are cleared before setText, because TextView runs setText through its
                // filters and the locking filter would otherwise discard the restored text.
                field.setFilters(new InputFilter[0]);
                field.setHintTextColor(originalTextColor);
                field.setHint("");
                field.setText(originalTextValue);
                field.setInputType(originalInputType);
            }
        }, 2000); // 2000 is the delayed time in milliseconds.
        tsLog.v(LOG_TAG, "displayMessage(" + field + "," + message + "): Exit(true)");
        return true;
    }

    /**
     * Builds an OK-only dialog; when performOnClick is true, OK also calls dismissAndSave(). The
     * return value just echoes performOnClick and is returned before the dialog is shown or
     * clicked.
     */
    protected boolean displayAlertDialog(String title, String message, final boolean performOnClick) {
        // The listener holds the fragment only weakly, so a pending dialog does not keep it alive;
        // if it has been collected, OK only closes the dialog.
        final WeakReference<TSDialogFragment> weakThis = new WeakReference<TSDialogFragment>(this);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface foo, int bar) {
                        TSDialogFragment strongThis = weakThis.get();
                        if (strongThis != null &&  performOnClick)
                            strongThis.dismissAndSave();
                        return;
                    }
                });
        // show() is handed to BackgroundTaskManager.runOnMainThread instead of being called
        // directly.
        BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
        return performOnClick;
    }
}
