/*
 * Builds a contact form for one module version from a locale-specific extra.json in that version's
 * overview folder. onCreate reads the intro texts and a list of sections, inflates one section
 * view per entry and, for each control key, records it in controlTypes and calls addView to append
 * a labelled field prefilled from the current user's profile. The action bar shows an upper-case
 * Cancel label, drawn into a bitmap and used as the logo. On Send, onOptionsItemSelected walks
 * controlTypes in the same order and takes the values from the profile and the static
 * emailContact. It logs them as a "FormSent" event and closes the screen.
 */
package com.brilario.library;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.TSFragmentActivity;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.languages.LanguageHelper;
import com.brilario.profile.ProfileEnum;
import com.brilario.uiutils.CFProfileLinedEditText;
import com.brilario.users.UserManager;
import com.brilario.utils.CountryHelper;
import com.brilario.utils.FileManager;
import com.brilario.utils.HospitalHelper;
import com.brilario.utils.ProfessionHelper;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OverviewFormActivity extends TSFragmentActivity {

    static private final String TAG = OverviewFormActivity.class.getSimpleName();
    /**
     * Taken from the "currentversion" extra in onCreate; its overview folder locates extra.json,
     * and its codename and version code go into the sent payload.
     */
    private Version current;
    /**
     * Control keys in the order they appear across all sections, duplicates included; a repeated
     * key simply overwrites the same entry in formFields when sending.
     */
    private ArrayList<String> controlTypes;

    // Email from which the contact request is made.
    public static String emailContact = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bun = getIntent().getExtras();
        // The launching intent must carry a Version under "currentversion", as the overview
        // fragment's contact click does.
        current = (Version) bun.get("currentversion");

        this.setContentView(R.layout.overview_form);

        TextView tvIntroTitle = (TextView) this.findViewById(R.id.tvIntroTitle);
        TextView tvIntroBody = (TextView) this.findViewById(R.id.tvIntroBody);
        LinearLayout llSections = (LinearLayout) this.findViewById(R.id.llSections);
        controlTypes = new ArrayList<>();
        // Reset from the profile on every creation; because the field is static, the value read
        // when sending is whatever the most recent creation stored.
        emailContact = UserManager.currentUser.getEmail();

        // The folder string is joined straight to "extra.json", so it must end with a separator;
        // LanguageHelper then maps the path to the file name for the app's locale.
        String extraPath = getFilesDir() + "/" + current.getOverviewFolder() + "extra.json";
        String filePath = LanguageHelper.getLocaleFilename(extraPath);
        File file = FileManager.newFile(filePath);
        // With no file, nothing is inflated and controlTypes stays empty, so a send carries only
        // the form type, module fields and an empty formFields object.
        if (file.exists()) {
            String extraJson = Utils.readTextFile(FileManager.newFileInputStream(file));
            try {
                JSONObject jo = new JSONObject(extraJson);
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case skips that part of the form.
                if (!jo.isNull("form")) {
                    JSONObject formObj = jo.getJSONObject("form");
                    if (!formObj.isNull("introTitle") && tvIntroTitle != null) {
                        tvIntroTitle.setText(formObj.getString("introTitle"));
                    }
                    if (!formObj.isNull("introBody") && tvIntroBody != null) {
                        tvIntroBody.setText(formObj.getString("introBody"));
                    }
                    if (!formObj.isNull("sections") && llSections != null) {
                        JSONArray sections = formObj.getJSONArray("sections");
                        int numSections = sections.length();
                        // One LayoutParams object serves every section: full width, natural height
                        // and a top margin of margin_hor_medium.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, (int) getResources().getDimension(R.dimen.margin_hor_medium), 0, 0);
                        for (int offset = 0; offset < numSections; offset++) {
                            // Inflated with no parent, so the section takes its size and margins
                            // only from lp when it is added below.
                            View llSection = getLayoutInflater().inflate(R.layout.overview_form_section, null);
                            llSections.addView(llSection, lp);
                            if (llSection != null) {
                                JSONObject section = sections.getJSONObject(offset);
                                if (!section.isNull("title")) {
                                    String sectionTitle = section.getString("title");
                                    TextView tvSectionTitle = (TextView) llSection.findViewById(R.id.tvSectionTitle);
                                    if (tvSectionTitle != null) {
                                        tvSectionTitle.setText(sectionTitle);
                                    }
                                }
                                if (!section.isNull("controls")) {
                                    JSONArray controls = section.getJSONArray("controls");
                                    int numControls = controls.length();
                                    for (int c = 0; c < numControls; c++) {
                                        String control = controls.getString(c);
                                        controlTypes.add(control);
                                        // The control is recorded before its row is built, so a
                                        // key addView does not recognise is still listed, and is
                                        // then skipped when sending.
                                        addView(control, llSection);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one row to the section and casts the section to ViewGroup, so the section layout's
     * root must be one. It parses the attribute resource again on every call and builds a field
     * for the known keys only. An unknown key leaves a row with its default label and no field.
     */
    private void addView(String control, View llSection) {
        View llControlRow = getLayoutInflater().inflate(R.layout.overview_form_control_row, null);
        ((ViewGroup) llSection).addView(llControlRow);

        XmlResourceParser parser = getResources().getXml(R.xml.overview_form_control_attrs);
        try {
            // The attributes are those of the file's root tag, so the parser is moved onto it.
            int event;
            do {
                event = parser.next();
            } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // This must follow the loop, because the attribute set reflects the tag the parser is
        // currently positioned on; if no start tag is found, it has no attributes.
        AttributeSet attributes = Xml.asAttributeSet(parser);
        LinearLayout llControlContainer = (LinearLayout) llControlRow.findViewById(R.id.controlRow);
        TextView tvControlLabel = (TextView)llControlRow.findViewById(R.id.tvControlTitle);
        // Each branch repeats the same steps: set the label, create a CFProfileLinedEditText with
        // the shared attributes and its ProfileEnum detail, fill it from the profile, pass null to
        // Utils.setBackground, and add it to the row's container.
        switch (control) {
            case "first_name": {
                tvControlLabel.setText(R.string.loginFirstName);
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.FIRSTNAME);
                plet.setText(UserManager.currentUser.getFirstName());
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
            case "last_name": {
                tvControlLabel.setText(R.string.loginLastName);
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.LASTNAME);
                plet.setText(UserManager.currentUser.getLastName());
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
            case "residence_country": {
                tvControlLabel.setText(R.string.profileCountry);
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.COUNTRY);
                // The profile stores a code; the field shows the string CountryHelper returns for
                // it, and the send path repeats the same lookup.
                String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
                plet.setText(country);
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
            case "hospital": {
                tvControlLabel.setText(R.string.profileHospital);
                String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.HOSPITAL);
                plet.setText(hospital);
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
            case "email": {
                tvControlLabel.setText(R.string.loginEmail);
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.EMAIL);
                plet.setText(UserManager.currentUser.getEmail());
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
            case "interests": {
                tvControlLabel.setText(R.string.profileInterests);
                // The field shows interests as one line of text, while the sent payload uses the
                // JSON array from getInterestsAsJsonArray.
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.FIRSTINTEREST);
                plet.setText(UserManager.currentUser.getSpecialtiesInLine());
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
            case "profession_category": {
                tvControlLabel.setText(R.string.profileProfession);
                String profession = ProfessionHelper.getInstance().getFullNameById(UserManager.currentUser.getProfessionCategory());
                CFProfileLinedEditText plet = new CFProfileLinedEditText(this, attributes, ProfileEnum.Detail.PROFESSION);
                plet.setText(profession);
                Utils.setBackground(plet, null);
                llControlContainer.addView(plet);
                break;
            }
        }
        // Closed after the switch because the attribute set passed to the fields was read through
        // this parser.
        parser.close();
    }

    /**
     * The Cancel label is rendered into a bitmap and used as the action bar logo, so it replaces
     * the usual title text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Creates the Cancel button.
        TextView upTextView = (TextView) getLayoutInflater().inflate(R.layout.overview_form_menu_title, null);
        upTextView.setText(getString(R.string.cancel).toUpperCase());
        // Passing 0 for both specs means UNSPECIFIED, so the view measures to its natural text
        // size; the layout call then gives it bounds so it can be drawn off-screen.
        upTextView.measure(0, 0);
        upTextView.layout(0, 0, upTextView.getMeasuredWidth(), upTextView.getMeasuredHeight());
        // The label must measure to a non-zero width and height, since Bitmap.createBitmap rejects
        // zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(upTextView.getMeasuredWidth(), upTextView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle("");
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            // The label is the bar's logo, which shows only with the home part and the logo in use.
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayUseLogoEnabled(true);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            bar.setLogo(bitmapDrawable);
        }

        // Draws the background and text of the new button.
        Canvas canvas = new Canvas(bitmap);
        // Drawing after setLogo still updates the logo, because the BitmapDrawable wraps this same
        // bitmap.
        upTextView.draw(canvas);

        getMenuInflater().inflate(R.menu.contactform_menu, menu);
        // setHomeAsUpIndicator is used only on API 18 and newer; earlier versions keep the default
        // up indicator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.acc_collapse));
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing the screen plays no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes back in the same way as the Back key, with nothing sent.
                super.onBackPressed();
                break;
            case R.id.send:
                // When there is no connection, nothing is logged and the form stays open, showing
                // only the could-not-connect toast.
                if (HTTPManager.isConnected()) {

                    // Payload shape, for example:
                    // {"formType":"overviewContact","module_name":<codename>,"module_version":<code>,"formFields":{"first_name":...,"email":...}}.
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("formType", "overviewContact");
                        jo.put("module_name", current.getCodename());
                        jo.put("module_version", current.getVersionCode());

                        JSONObject formFields = new JSONObject();
                        for (String control : controlTypes) {
                            switch (control) {
                                case "first_name":
                                    formFields.put(control, UserManager.currentUser.getFirstName());
                                    break;
                                case "last_name":
                                    formFields.put(control, UserManager.currentUser.getLastName());
                                    break;
                                case "residence_country": {
                                    String country = CountryHelper.getInstance().getCountryWithCode(UserManager.currentUser.getResidenceCountry());
                                    formFields.put(control, country);
                                    break;
                                }
                                case "hospital": {
                                    String hospital = HospitalHelper.getInstance().getById(UserManager.currentUser.getHospital());
                                    formFields.put(control, hospital);
                                    break;
                                }
                                case "email": {
                                    // Email comes from the static emailContact, not from the
                                    // profile getter used for the other fields.
                                    formFields.put(control, emailContact);
                                    break;
                                }
                                case "interests":
                                    formFields.put(control, UserManager.currentUser.getInterestsAsJsonArray());
                                    break;
                                case "profession_category": {
                                    String profession = ProfessionHelper.getInstance().getFullNameById(UserManager.currentUser.getProfessionCategory());
                                    formFields.put(control, profession);
                                    break;
                                }
                            }
                        }

                        jo.put("formFields", formFields);

                    } catch (JSONException e) {
                        // On a JSON error, the keys put so far remain, and the partial payload is
                        // still logged below.
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }

                    // The event is logged first, then the sent toast is shown, then the screen is
                    // closed.
                    EventManager.getInstance().logEvent("FormSent", jo);
                    ToastManager.post(ToastManager.msgContactFormSent);
                    super.onBackPressed();

                } else {
                    ToastManager.post(ToastManager.msgCouldNotConnect);
                }

                break;
        }
        // Returns true for every item, including ids neither case handles.
        return true;
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        // The overview fragment launches this screen through OVERVIEWFORM.getActivityClass().
        return TSActivityPageInfo.OVERVIEWFORM;
    }
}
