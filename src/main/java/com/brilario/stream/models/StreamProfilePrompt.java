/*
 * Binds a profile-prompt stream item to its row: updateView sets the title from the body, picks an
 * icon from the field key, and shows or hides the action and cancel buttons depending on whether
 * their text is set. It then attaches click listeners to both buttons. Each tap logs an event
 * carrying message "profilePrompt", the field and inline false, asks Brain to delete the item from
 * the newsfeed by uid, removes it from the stream controller, and for a profession_category field
 * marks the current user's profession confirmed. The action button then opens ProfileViewActivity.
 */
package com.brilario.stream.models;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.events.EventManager;
import com.brilario.profile.activities.ProfileViewActivity;
import com.brilario.stream.IStreamController;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.tsui.controls.TSButton;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamProfilePrompt extends StreamItem {

    @Expose
    private Details details;

    public StreamProfilePrompt(StreamItem item) {
        super(item);
    }

    @Override
    public StreamItem init() {
        // Records the profile-prompt type code from StreamDataType; returns this so construction
        // and init can chain.
        this.setType(StreamDataType.STREAM_ITEM_TYPE_MSG_PROFILE_PROMPT.getType());
        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder holder) {

        // A holder of another class throws ClassCastException here; a null holder casts to null
        // and the whole bind is skipped.
        ProfilePromptholder pph = (ProfilePromptholder) holder;
        if (pph != null) {
            // A null body leaves whatever text the view already shows.
            if (details.getBody()!=null)
                pph.tvTitle.setText(details.getBody());

            if (details.getField()!=null) {
                Context context = pph.ivMessage.getContext();
                // Only hospital and medical_school get the hospital icon; every other key,
                // residence_country included, gets the profile icon. A null field gets the profile
                // icon as well.
                switch (details.getField()) {
                    case "hospital":
                    case "medical_school":

                        pph.ivMessage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_q_htal));
                        break;
                    case "residence_country":

                        pph.ivMessage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_q_profile));
                        break;
                    default:

                        pph.ivMessage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.icon_q_profile));
                }
            } else {
                pph.ivMessage.setImageDrawable(ContextCompat.getDrawable(pph.ivMessage.getContext(),R.drawable.icon_q_profile));
            }

            // INVISIBLE keeps the button's layout space, so the row does not reflow when only one
            // button has text.
            if (pph.btAction!=null) {
                if (details.getActionButtonText()!=null) {
                    pph.btAction.setText(details.getActionButtonText());
                    pph.btAction.setVisibility(View.VISIBLE);
                    }

                else
                    pph.btAction.setVisibility(View.INVISIBLE);
            }

            if (pph.btCancel!=null) {
                if (details.getCancelButtonText() != null) {
                    pph.btCancel.setText(details.getCancelButtonText());
                    pph.btCancel.setVisibility(View.VISIBLE);
                } else
                    pph.btCancel.setVisibility(View.INVISIBLE);
            }

            // Listeners are set on every bind and replace any earlier one, so a tap always acts on
            // the uid and details of the item bound last.
            if (pph.btAction!=null) {
                setActionButton(pph);
            }

            if (pph.btCancel!=null) {
                setCancelButton(pph);
            }


        }
    }

    private void setCancelButton(final ProfilePromptholder pph) {
        pph.btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If a put throws, the error is logged and the event is still sent with the keys
                // added so far.
                JSONObject jo = new JSONObject();

                try {
                    jo.put("message", "profilePrompt");
                    jo.put("field", details.getField());
                    jo.put("inline", false);
                } catch (JSONException e) {
                    tsLog.e(null, "Error setting up event: " + e.getMessage());
                }

                EventManager.getInstance().logEvent("MessageCancel", jo);

                // With uid 42 the message is {"target":"newsfeed","deleteItem":42}; the uid is
                // concatenated unquoted.
                Brain.processMessage("{\"target\":\"newsfeed\",\"deleteItem\":" + getUid() + "}");

                // Deletes the item from the local stream controller as well as through Brain.
                StreamDataSource.getInstance().getStreamController().deleteStreamItem(getUid());

                // Dismissing a profession_category prompt still marks the profession as confirmed.
                // A null field skips this.
                if ("profession_category".equals(details.getField())) {
                    UserManager.currentUser.setProfessionConfirmed();
                    UserManager.currentUser.setProfile(true);
                }

            }
        });
    }

    private void setActionButton(final ProfilePromptholder pph) {
        pph.btAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject jo = new JSONObject();
                try {
                    jo.put("message", "profilePrompt");
                    jo.put("field", details.getField());
                    jo.put("inline", false);
                } catch (JSONException e) {
                    tsLog.e(null, "Error setting up event: " + e.getMessage());
                }

                EventManager.getInstance().logEvent("MessageOk",jo);

                Brain.processMessage("{\"target\":\"newsfeed\",\"deleteItem\":" + getUid() + "}");

                // If no controller is available the local delete is skipped, but the event,
                // profession update and navigation still run.
                IStreamController streamController = StreamDataSource.getInstance().getStreamController();
                if (streamController != null) {
                    streamController.deleteStreamItem(getUid());
                }

                if ("profession_category".equals(details.getField())) {
                    UserManager.currentUser.setProfessionConfirmed();
                    UserManager.currentUser.setProfile(true);
                }

                // Uses the tapped view's context to start the profile screen.
                Context c = v.getContext();
                Intent i = new Intent(c, ProfileViewActivity.class);
                // Without a field no edit screen is focused; ProfileViewActivity reads a present
                // "focus" as non-null.
                if (details.getField() != null) {
                    i.putExtra("focus", details.getField());
                }
                // Always set, whatever the field, so the profile screen can tell it was opened
                // from a stream message.
                i.putExtra("fromMessage", true);
                c.startActivity(i);
            }

        });
    }

    /**
     * Inflates without attaching to the parent (false) so the adapter can add the row itself.
     */
    public static View getView(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stream_rowprofileprompt, parent, false);
        return v;
    }

    @Override
    public StreamProfilePrompt.Details getDetails() {
        return details;
    }

    public void setDetails(StreamProfilePrompt.Details details) {
        this.details = details;
    }

    /**
     * Caches the row's views once per inflated row; findViewById returns null for an id missing
     * from the layout, which is why updateView checks both buttons.
     */
    public static class ProfilePromptholder extends StreamItemAdapter.ViewHolder {
        private TSTextView tvTitle;
        private ImageView ivMessage;
        private TSButton btAction;
        private TSButton btCancel;


        public ProfilePromptholder(View v) {
            super(v);

            tvTitle = (TSTextView) v.findViewById(R.id.tvMessageTitle);
            ivMessage = (ImageView) v.findViewById(R.id.ivMessageLeft);
            btAction = (TSButton) v.findViewById(R.id.btMessageAction);
            btCancel = (TSButton) v.findViewById(R.id.btMessageCancel);

        }
    }

    /**
     * The button texts have getters but no setters, so only deserialization fills them.
     */
    public static class Details extends StreamItem.Details {

        @Expose
        private String body;
        @Expose
        private String field;
        @Expose
        private String actionButtonText;
        @Expose
        private String cancelButtonText;

        public String getCancelButtonText() {
            return cancelButtonText;
        }

        public String getActionButtonText() {
            return actionButtonText;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getField() { return field; }

        public void setField(String field) { this.field = field; }

    }
}
