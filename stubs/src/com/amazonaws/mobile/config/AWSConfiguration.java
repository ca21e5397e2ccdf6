// Stand-in for the AWS configuration reader (com.amazonaws.mobile.config.AWSConfiguration), whose SDK
// (com.amazonaws:aws-android-sdk-*, served on Maven Central) works only with a Cognito sign-in and AWS's servers,
// which can't be had here. Like the SDK it reads res/raw/awsconfiguration.json when the app ships one; without it
// the configuration is empty.
package com.amazonaws.mobile.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AWSConfiguration {

    private final JSONObject configuration;

    public AWSConfiguration(Context context) {
        JSONObject read = new JSONObject();
        int id = context.getResources().getIdentifier("awsconfiguration", "raw", context.getPackageName());
        if (id != 0) {
            try (InputStream in = context.getResources().openRawResource(id)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                read = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalArgumentException("Failed to read awsconfiguration", e);
            }
        }
        configuration = read;
    }

    /** The section of the configuration with this name, or null when it has none. */
    public JSONObject optJsonObject(String name) {
        return configuration.optJSONObject(name);
    }
}
