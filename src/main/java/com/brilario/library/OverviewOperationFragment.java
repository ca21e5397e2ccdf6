/*
 * Shows a module version's overview: a locale-specific index.html loaded from local storage into a
 * WebView, plus a contact row when extra.json exists. newInstance stores the Version in the
 * arguments, and onCreateView reads it back. It sets up the contact row, then the web view, and
 * records a "page_enter" custom event with Appboy. The WebView client takes over every navigation:
 * "app_event:" URLs become EventManager events, mailto and http links open outside the app and are
 * logged, and any other URL is loaded in the same view.
 */
package com.brilario.library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.google.common.base.Preconditions;
import com.brilario.MainActivitySetUp;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;
import com.brilario.languages.LanguageHelper;
import com.brilario.utils.FileManager;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class OverviewOperationFragment extends Fragment {

    /**
     * Inflated once in onCreateView; every other method looks views up from it, so they must run
     * after inflation.
     */
    private View rootView;
    private Version moduleVersion;
    private LinearLayout contactLayout;
    private TextView contactTextView;

    static String TAG = "OverviewOperationFragment";

    /**
     * Written only by reloadWebView, which stores whatever non-null path it is given.
     */
    private String filePath;

    public static OverviewOperationFragment newInstance(Version currentm) {

        OverviewOperationFragment fragment = new OverviewOperationFragment();

        Bundle args = new Bundle();
        // Version must be Serializable; the "Version" key must match the one read in onCreateView.
        args.putSerializable("Version", currentm);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.operation_info, container, false);

            if (getArguments() != null) {
                moduleVersion = (Version) getArguments().get("Version");
            }

            // Without a version, the bare layout is returned: no contact row setup, no page load
            // and no analytics event.
            if (moduleVersion == null) {
                tsLog.e(TAG, "null version found!");
                return rootView;
            }

            contactLayout = (LinearLayout) rootView.findViewById(R.id.llContact);
            contactTextView = (TextView) contactLayout.findViewById(R.id.tvContactText);
            // Runs after contactLayout and contactTextView are assigned, because
            // setUpNativeControls uses both.
            setUpNativeControls();
            setupWebView();
            AppboyProperties eventProperties = new AppboyProperties();
            eventProperties.addProperty("page_id", "procedure_overview");
            eventProperties.addProperty("phase_code", moduleVersion.getCodename());
            // checkNotNull throws when there is no context; like any other exception in this
            // block, it ends in the catch below.
            Activity activity = (Activity) Preconditions.checkNotNull(getContext());
            Appboy.getInstance(activity).logCustomEvent("page_enter", eventProperties);

        }catch(Exception e) {
            // Every exception in the block lands here, whatever its source, and gets the same
            // WebView message.
            Toast.makeText(getActivity(),"Please update Android System WebView and try again",Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    public void setupWebView() {
        try {


            // The WebView is looked up here and again in reloadWebView and setUpWebViewSetting;
            // each refers to the same view in rootView.
            WebView web = (WebView) rootView.findViewById(R.id.webOperation);

            //check files
            File filesDir = getContext().getFilesDir();

            // The presence of this file under fonts marks that the shared web assets were copied
            // into the files directory.
            String filePath = filesDir + "/fonts/zentinel.txt";
            File file = new File(filePath);

            if (!file.exists()) {
                ToastManager.post(ToastManager.msgSharedAssetsNotCopied);

                // Assets are copied again only when the setup flag says they were copied already;
                // either way, no page is loaded on this call.
                if (MainActivitySetUp.hasCopiedWebAssets) {
                    tsLog.w(TAG, "Supposed to have copied web assets, but can't find sentinel: copying again");
                    MainActivitySetUp.copyWebAssets();
                }
            } else if (!moduleVersion.isOverviewDownloaded(getContext().getFilesDir())) {
                ToastManager.post(ToastManager.msgOverviewNotDownloaded);
            } else {

                // The same locale mapping as extra.json, so the page and the contact texts come
                // from the same locale.
                String indexPath = LanguageHelper.getLocaleFilename(filesDir + "/" +
                        moduleVersion.getOverviewFolder() + "index.html");

                web.loadUrl("file:///" + indexPath);

                // The settings and client are applied right after the load is requested on this
                // view.
                setUpWebViewSetting();
                reloadWebView(this.filePath);

            }
        }catch(Exception e) {
            Toast.makeText(getActivity(),"Please update Android System WebView and try again",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the path and loads that file only if it exists; a null path or a missing file leaves
     * both the field and the view untouched.
     */
    private void reloadWebView(String filePath) {
        if (filePath != null) {
            this.filePath = filePath;
            File file = new File(filePath);
            if (file.exists()) {
                WebView web = (WebView) rootView.findViewById(R.id.webOperation);
                web.loadUrl("file:///" + filePath);
                setUpWebViewSetting();
            }
        }
    }

    /**
     * Turns zoom off and JavaScript on, and installs a new client on each call, replacing the
     * previous one.
     */
    private void setUpWebViewSetting() {
        WebView web = (WebView) rootView.findViewById(R.id.webOperation);

        WebSettings ws = web.getSettings();
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setJavaScriptEnabled(true);

        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overridden = false;

                // The marker may appear anywhere in the URL; for example, "app_event:tap_help"
                // yields the event text "tap_help".
                int foundAppEvent = url.indexOf("app_event:");
                if (foundAppEvent != -1) {
                    overridden = true;
                    // Remove "app_event:"
                    String eventStr = url.substring(foundAppEvent + "app_event:".length());
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("module_name", moduleVersion.getCodename());
                        jo.put("module_version", moduleVersion.getVersionCode());
                        jo.put("url", eventStr);
                    } catch (JSONException e) {
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }
                    EventManager.getInstance().logEvent("WebViewAppEvent", jo);
                } else if (url.contains("mailto") || url.startsWith("http")) {
                    overridden = true;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // NEW_TASK starts the external viewer as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("module_name", moduleVersion.getCodename());
                        jo.put("module_version", moduleVersion.getVersionCode());
                        jo.put("url", url);
                    } catch (JSONException e) {
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }
                    EventManager.getInstance().logEvent("WebViewUrlClicked", jo);
                } else {
                    // Every branch sets overridden, so the method always returns true; other
                    // schemes such as file links are loaded explicitly with loadUrl.
                    overridden = true;
                    view.loadUrl(url);
                }

                return overridden;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The view is set visible each time a page finishes loading.
                view.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * The contact row is shown and made clickable whenever extra.json exists, before it is parsed.
     * A parse error therefore still leaves a working row with its default text.
     */
    private void setUpNativeControls() {
        View.OnClickListener contactOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // "currentversion" is the key OverviewFormActivity reads the version from.
                b.putSerializable("currentversion", moduleVersion);
                Intent intent = new Intent(getActivity(),
                        TSActivityPageInfo.OVERVIEWFORM.getActivityClass());
                intent.putExtras(b);
                startActivity(intent);
            }
        };

        String extraPath = getContext().getFilesDir() + "/" + moduleVersion.getOverviewFolder() + "extra.json";
        String filePath = LanguageHelper.getLocaleFilename(extraPath);
        File file = FileManager.newFile(filePath);
        if (file.exists()) {
            contactLayout.setVisibility(View.VISIBLE);
            contactLayout.setOnClickListener(contactOnClickListener);

            String extraJson = Utils.readTextFile(FileManager.newFileInputStream(file));
            try {
                JSONObject extraObj = new JSONObject(extraJson);
                if (!extraObj.isNull("overview")) {
                    JSONObject overview = extraObj.getJSONObject("overview");
                    // Without overview.contactButtonText, the layout's own text is kept.
                    if (!overview.isNull("contactButtonText")) {
                        String textContact = overview.getString("contactButtonText");
                        contactTextView.setText(textContact);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            contactLayout.setVisibility(View.GONE);
        }
    }
}
