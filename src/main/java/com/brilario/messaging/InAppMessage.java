/*
 * Builds one in-app banner message inside a caller-supplied LinearLayout, choosing its kind from a
 * TypeMessage: a retry prompt, a suggested-module prompt, two profile-completion prompts or an
 * offline notice. The constructor stores the type, the container and the module data. show() posts
 * to the main thread and dispatches to one show method, which inflates a layout into the
 * container, fills it, wires its buttons and runs the slide effect. A button handler that acts
 * logs a MessageOk or MessageCancel event through EventManager, sets eventSent and then calls
 * hide(). hide() logs MessageDismiss only when no button event was logged, runs the slide effect
 * again and resets the type to NONE, after which both show() and hide() do nothing.
 */
package com.brilario.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsutils.thread.ThreadChecker;
import com.brilario.uiutils.CFLinedAutoCompleteTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.CountryHelper;
import com.brilario.utils.HospitalHelper;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.SchoolHelper;
import com.brilario.utils.Utils;
import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to create different types of message
 *
 */

public class InAppMessage {

    public static final String TAG = "InAppMessage";
    /**
     * Shared by all instances. Posting through it lets show() be called from any thread, while
     * each show method asserts that it runs on the main thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Container that every message is inflated into. The caller owns it and passes it in once; it
     * is final, so an instance always targets the same layout.
     */
    private final LinearLayout layout_message;
    /**
     * Selects what show() builds and what payload hide() logs. hide() sets it to NONE, which turns
     * any later show() or hide() call into a no-op.
     */
    private TypeMessage msgType;
    /**
     * Set by whichever show method ran. Because inflate is given a non-null root, it returns that
     * root, so this holds layout_message itself, and it is the view both slide effects act on.
     */
    private View currentView;
    /**
     * Key passed by the caller; used for the version lookup and in the retry and suggested event
     * payloads.
     */
    private String moduleCodename;
    /**
     * Module title, or the raw key when no module of that name exists. The profile prompts switch
     * on this value, so for them it has to equal a field key such as "hospital"; a null here would
     * make those switches throw.
     */
    private String moduleName;
    private String lastScore;
    /**
     * True once an Ok or Cancel event has been logged, so hide() does not add a MessageDismiss
     * event for the same message.
     */
    private boolean eventSent;

    /**
     * Construct InAppMessage object
     *
     * @param type        you want to create
     * @param ll          pass the main layout (main_layout)
     * @param module_name if it is a simulation/profile info, etc
     * @param lt_score    last score
     */
    public InAppMessage(TypeMessage type, LinearLayout ll, String module_name, String lt_score) {
        // Defaults are set first and then replaced by the arguments below; layout_message, being
        // final, is assigned once, at the end.
        this.msgType = TypeMessage.NONE;
        this.moduleCodename = "";
        this.moduleName = "";
        this.lastScore = "";
        this.eventSent = false;

        this.moduleCodename = module_name;

        // Looked up once here; when the result is null the displayed name falls back to the key
        // itself.
        com.brilario.library.Module module = LibraryManager.getModuleNamed(module_name);

        this.moduleName = module != null ? module.getTitle() : module_name;
        this.lastScore = lt_score;

        this.msgType = type;
        this.layout_message = ll;
    }

    /**
     * Construct InAppMessage object
     *
     * @param type        you want to create
     * @param ll          pass the main layout (main_layout)
     * @param module_name -- if it is a simulation/profile info, etc
     */
    public InAppMessage(TypeMessage type, LinearLayout ll, String module_name) {
        this(type, ll, module_name, "");
    }

    /**
     * Call this method to show a message
     */
    public void show(final Context context) {

        // msgType is read when the runnable runs, not when show() is called, so a hide() that
        // lands first makes this show nothing. NONE falls to the default branch and builds no
        // view.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (msgType) {
                    case RETRY_MODULE:
                        showRetry(context);
                        break;
                    case PROFIL_A:
                        showProfilA(context);
                        break;
                    case PROFIL_B:
                        showProfilB(context);
                        break;
                    case SUGGESTED_MODULE:
                        showSuggested(context);
                        break;
                    case OFFLINE_MODULE:
                        InAppMessage.this.showOffline(context);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * This is for GUI notification when there is loss of connectivity
     */
    private void showOffline(Context context) {
        // Holds because show() only reaches this method through uiHandler.
        ThreadChecker.checkOnMainThread();

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the message layout to layout_message and returns
        // layout_message, so later findViewById calls search the whole container.
        currentView = vi.inflate(R.layout.message_offline, layout_message);

        // The offline notice wires no buttons, so it stays until the caller calls hide(), which
        // then logs MessageDismiss with an empty payload.
        Utils.slideEffectOnView(false, currentView);
    }

    /**
     * This is called by show(), not to be exposed
     */
    private void showRetry(Context context) {
        ThreadChecker.checkOnMainThread();

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentView = vi.inflate(R.layout.message, layout_message);

        /**
         * Model and populate with data
         */
        TSTextView tvTitle = (TSTextView) currentView.findViewById(R.id.tvMessageTitle);
        ImageView ivMessage = (ImageView) currentView.findViewById(R.id.ivMessageLeft);
        ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_progress));
        // Fills the string's two placeholders with lastScore and then moduleName. The
        // three-argument constructor passes "" as the score, so that slot comes out empty.
        String title = String.format(context.getString(R.string.simEndRetryModule), lastScore, moduleName);
        tvTitle.setText(title);

        TSButton btOk = (TSButton) currentView.findViewById(R.id.btMessageOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // start simulation
                Version version = LibraryManager.getVersionNamed(moduleCodename);
                // When no version is found, nothing starts and no Ok event is logged. eventSent
                // stays false, so the hide() below logs MessageDismiss instead; a code with no
                // matching version therefore yields one MessageDismiss event and no MessageOk.
                if (null != version) {
                    Context viewContext = v.getContext();
                    Intent intent = new Intent(viewContext, TSActivityPageInfo.SIMULATION.getActivityClass());
                    intent.putExtra("currentversion", version);
                    intent.putExtra("isLearn", false);
                    viewContext.startActivity(intent);
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("message", "retest");
                        jo.put("module_name", moduleCodename);
                    } catch (JSONException e) {
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }
                    EventManager.getInstance().logEvent("MessageOk", jo);
                    // Must come before hide(), otherwise that call would also log MessageDismiss
                    // for the same tap.
                    eventSent = true;
                }
                // Runs whether or not the simulation started, so the banner always closes on Ok.
                hide();
            }
        });

        TSButton btNotNow = (TSButton) currentView.findViewById(R.id.btMessageNotNow);
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("message", "retest");
                    jo.put("module_name", moduleCodename);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }
                // Cancel builds the same payload as Ok; only the event name tells the two apart.
                EventManager.getInstance().logEvent("MessageCancel", jo);
                eventSent = true;
                hide();
            }
        });

        Utils.slideEffectOnView(false, currentView);
    }

    /**
     * This is called by show(), not be exposed
     */
    private void showSuggested(Context context) {

        ThreadChecker.checkOnMainThread();

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentView = vi.inflate(R.layout.message, layout_message);

        /**
         * Model and populate with data
         */
        TSTextView tvTitle = (TSTextView) currentView.findViewById(R.id.tvMessageTitle);
        // Only the module name is formatted in; lastScore is not used by this message.
        String title = String.format(context.getString(R.string.simEndTryNext), moduleName);
        tvTitle.setText(title);

        ImageView ivMessage = (ImageView) currentView.findViewById(R.id.ivMessageLeft);
        ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_progress));

        TSButton btOk = (TSButton) currentView.findViewById(R.id.btMessageOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // start procedure
                Version version = LibraryManager.getVersionNamed(moduleCodename);
                if (null != version) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, TSActivityPageInfo.PROCEDURE.getActivityClass());
                    // This path passes its extras through a Bundle and adds the module code and
                    // isScorePage false alongside the version, which is serialized into the
                    // Bundle.
                    Bundle bundle = new Bundle();

                    bundle.putString("module_code", version.getCodename());
                    bundle.putBoolean("isScorePage", false);
                    bundle.putSerializable("currentversion", version);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("message", "suggestedModule");
                        jo.put("module_name", moduleCodename);
                    } catch (JSONException e) {
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }
                    EventManager.getInstance().logEvent("MessageOk", jo);
                    eventSent = true;
                }
                // As in the retry prompt, the banner closes even when no procedure started; hide()
                // then logs the dismiss.
                hide();
            }
        });

        TSButton btNotNow = (TSButton) currentView.findViewById(R.id.btMessageNotNow);
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("message", "suggestedModule");
                    jo.put("module_name", moduleCodename);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }
                EventManager.getInstance().logEvent("MessageCancel", jo);
                eventSent = true;
                hide();
            }
        });

        Utils.slideEffectOnView(false, currentView);
    }

    /**
     * This is called by show(), not to be exposed
     */
    private void showProfilB(Context context) {
        ThreadChecker.checkOnMainThread();

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inline layout: the answer is typed into the autocomplete field and no Ok button is
        // wired, so the editor action below takes that role.
        currentView = vi.inflate(R.layout.message_inline, layout_message);

        /**
         * Model and populate with data
         */
        TSTextView tvTitle = (TSTextView) currentView.findViewById(R.id.tvMessageTitle);
        ImageView ivMessage = (ImageView) currentView.findViewById(R.id.ivMessageLeft);
        CFLinedAutoCompleteTextView autoCompleteLine = (CFLinedAutoCompleteTextView) currentView.findViewById(R.id.autoCompleteLine);

        // get the name of the string to display, based on the profile field
        switch (moduleName) {
            case "hospital":
                String title = String.format(context.getString(R.string.streamMsgProPrompt), context.getString(R.string.profileHospital));
                tvTitle.setText(title);

                // Each field takes its suggestion list from its own helper; the school list needs
                // the context.
                autoCompleteLine.populateSpinner(HospitalHelper.getInstance().getList());
                ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_htal));
                break;
            case "residence_country":
                title = String.format(context.getString(R.string.streamMsgProPrompt), context.getString(R.string.profileCountry));
                tvTitle.setText(title);

                autoCompleteLine.populateSpinner(CountryHelper.getInstance().getList());
                ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_profile));
                break;
            case "medical_school":
                title = String.format(context.getString(R.string.streamMsgProPrompt), context.getString(R.string.profileMedSchool));
                tvTitle.setText(title);

                autoCompleteLine.populateSpinner(SchoolHelper.getInstance().getSchoolsNames(context));
                ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_htal));
                break;
        }

        autoCompleteLine.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                tsLog.i(TAG, "editor actionId: " + actionId);
                boolean handled = false;
                // Only Done and Next confirm the answer. Other actions return false, leaving them
                // to the framework's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    LocalBroadcastUtil.sendHideKeyboardIntent();
                    v.clearFocus();
                    // Closes an open suggestion list so it does not linger after focus is cleared.
                    if (v instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView)v).dismissDropDown();
                    }

                    // With null text the message stays open, yet the action is still reported as
                    // handled.
                    if (v.getText() != null) {
                        String completeT = v.getText().toString();
                        tsLog.i(TAG, "listener " + completeT);
                        // The typed text goes through the matching helper, which turns it into an
                        // id or a country code before it is stored on the current user. An unknown
                        // field stores nothing but still saves and logs.
                        switch (moduleName) {
                            case "medical_school":
                                UserManager.currentUser.setMedicalSchool(SchoolHelper.getInstance().getId(completeT));
                                break;
                            case "residence_country":
                                UserManager.currentUser.setResidenceCountry(CountryHelper.getInstance().getCodeCountry(completeT));
                                break;
                            case "hospital":
                                UserManager.currentUser.setHospital(HospitalHelper.getInstance().getId(completeT));
                                break;
                        }
                        // Persists the user's details each time a Done or Next action confirms.
                        PersonDetails.save();

                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("message", "profilePrompt");
                            jo.put("field", moduleName);
                            jo.put("inline", true);
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }
                        EventManager.getInstance().logEvent("MessageOk", jo);
                        eventSent = true;
                        hide();
                    }
                    // Returning true consumes the action, so the keyboard's own Done or Next
                    // behaviour does not run as well.
                    handled = true;
                }
                return handled;
            }
        });


        TSButton btNotNow = (TSButton) currentView.findViewById(R.id.btMessageNotNow);
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("message", "profilePrompt");
                    jo.put("field", moduleName);
                    jo.put("inline", true);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }
                EventManager.getInstance().logEvent("MessageCancel", jo);
                // Cancel also hides the keyboard and clears focus, since the input field may still
                // be active.
                LocalBroadcastUtil.sendHideKeyboardIntent();
                v.clearFocus();
                eventSent = true;
                InAppMessage.this.hide();
            }
        });

        Utils.slideEffectOnView(false, currentView);

    }

    /**
     * This is called by show(), not to be exposed
     */
    private void showProfilA(final Context context) {

        ThreadChecker.checkOnMainThread();

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        currentView = vi.inflate(R.layout.message, layout_message);

        /**
         * Model and populate with data
         */
        TSTextView tvTitle = (TSTextView) currentView.findViewById(R.id.tvMessageTitle);
        ImageView ivMessage = (ImageView) currentView.findViewById(R.id.ivMessageLeft);

        // get the name of the string to display, based on the profile field
        switch (moduleName) {
            case "hospital":
                String title = String.format(context.getString(R.string.streamMsgProPrompt), context.getString(R.string.profileHospital));
                tvTitle.setText(title);

                ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_htal));
                break;
            case "residence_country":
                title = String.format(context.getString(R.string.streamMsgProPrompt), context.getString(R.string.profileCountry));
                tvTitle.setText(title);

                ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_profile));
                break;
            case "medical_school":
                title = String.format(context.getString(R.string.streamMsgProPrompt), context.getString(R.string.profileMedSchool));
                tvTitle.setText(title);

                ivMessage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_q_htal));
                break;
        }

        TSButton btOk = (TSButton) currentView.findViewById(R.id.btMessageOK);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the retry and suggested Ok handlers, this one logs and navigates
                // unconditionally, with no lookup that could fail.
                JSONObject jo = new JSONObject();
                try {
                    jo.put("message", "profilePrompt");
                    jo.put("field", moduleName);
                    jo.put("inline", false);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }
                EventManager.getInstance().logEvent("MessageOk", jo);

                // The profile screen starts once, from the caller's context, with the extras.
                Intent intent = new Intent(context, TSActivityPageInfo.PROFILEVIEW.getActivityClass());
                // The screen receives the field key as "focus" and a "fromMessage" flag set to
                // true.
                intent.putExtra("focus", moduleName);
                intent.putExtra("fromMessage", true);
                context.startActivity(intent);
                // Set before hide() so that call skips its own dismiss event.
                eventSent = true;
                hide();
            }
        });

        TSButton btNotNow = (TSButton) currentView.findViewById(R.id.btMessageNotNow);
        btNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("message", "profilePrompt");
                    jo.put("field", moduleName);
                    jo.put("inline", false);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }
                EventManager.getInstance().logEvent("MessageCancel", jo);
                eventSent = true;
                hide();
            }
        });

        Utils.slideEffectOnView(false, currentView);
    }


    /**
     * Remove the layout from the parent view
     * It is up to you when you want to hide the view
     */
    public void hide() {

        // This guard makes hide() idempotent: the first call logs, runs the effect and resets the
        // type, and every later call returns at once.
        if (msgType != TypeMessage.NONE) {
            JSONObject jo;

            // Reached when the caller hides the message without a button press, or after a retry
            // or suggested Ok found no version.
            if (!eventSent) {
                jo = new JSONObject();

                switch (msgType) {
                    case RETRY_MODULE:
                        try {
                            jo.put("message", "retest");
                            jo.put("module_name", moduleCodename);
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }
                        break;
                    case PROFIL_A:
                        try {
                            jo.put("message", "profilePrompt");
                            // The profile payloads use moduleName as "field" and differ only in
                            // "inline": false for PROFIL_A, true for PROFIL_B.
                            jo.put("field", moduleName);
                            jo.put("inline", false);
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }
                        break;
                    case PROFIL_B:
                        try {
                            jo.put("message", "profilePrompt");
                            jo.put("field", moduleName);
                            jo.put("inline", true);
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }
                        break;
                    case SUGGESTED_MODULE:
                        try {
                            jo.put("message", "suggestedModule");
                            jo.put("module_name", moduleCodename);
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }
                        break;
                    // OFFLINE_MODULE adds no fields, so its dismiss event carries an empty object.
                    default:
                        break;
                }
                // Logged at most once per instance, since eventSent is set right after and the
                // type reset below blocks later calls.
                EventManager.getInstance().logEvent("MessageDismiss", jo);
                eventSent = true;
            }

            // The show methods pass false and hide() passes true to the same helper, on the same
            // container view.
            Utils.slideEffectOnView(true, currentView);

            // Reset last, after logging and the effect. It makes repeated hide() calls, and a
            // show() still queued on the handler, do nothing.
            msgType = TypeMessage.NONE;
        }
    }

    /**
     * NONE is both the idle state after hide() and a type that show() ignores.
     */
    public enum TypeMessage {
        NONE,
        RETRY_MODULE,
        PROFIL_A,
        PROFIL_B,
        SUGGESTED_MODULE,
        OFFLINE_MODULE
    }
}
