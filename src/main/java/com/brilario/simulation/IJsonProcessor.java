/*
 * Routes JSON by key: doesHandle reports a key, processJSON receives the object.
 */
package com.brilario.simulation;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface IJsonProcessor
{
    boolean doesHandle(String receptorKey);
    void processJSON(@NonNull JSONObject json);
}
