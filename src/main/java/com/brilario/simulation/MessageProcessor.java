/*
 * Bridges messages to the Brain and fans JSON out to named receptors. processMessageRespond passes
 * this object to the Brain, and processJSON gives each registered receptor the sub-object stored
 * under its name. updateLua sends a Lua update carrying the clamped time since its previous call.
 */
package com.brilario.simulation;

import androidx.annotation.NonNull;

import com.brilario.brain.Brain;
import com.brilario.brain.BrainReceptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageProcessor
        implements IJsonProcessor
{
    private final HashMap<String, BrainReceptor> mReceptors = new HashMap<>();
    private long lastUpdateMs = -1;

    public void addReceptors(BrainReceptor... receptors)
    {
        // A later receptor with the same name replaces the earlier one.
        for (BrainReceptor receptor : receptors) {
            mReceptors.put(receptor.getName(), receptor);
        }
    }

    public String processMessage(String msg)
    {
        return Brain.processMessage(msg);
    }

    public String processMessageRespond(String msg)
    {
        return Brain.processMessageRespond(msg, this);
    }

    /**
     * Here we distribute the incoming parsedMessage to the receptors with the appropriate name.
     *
     * @param json to be distributed to receptors
     */
    @Override
    public void processJSON(@NonNull JSONObject json)
    {
        for (Map.Entry<String, BrainReceptor> entry : mReceptors.entrySet()) {
            // A missing or non-object value yields null, and that receptor is skipped.
            JSONObject j = json.optJSONObject(entry.getKey());
            if (j != null) {
                entry.getValue().processJSON(j);
            }
        }
    }

    @Override
    public boolean doesHandle(String receptorKey)
    {
        return mReceptors.containsKey(receptorKey);
    }

    public void updateLua()
    {
        float dt = Float.MIN_NORMAL;
        long now = System.currentTimeMillis();
        if (lastUpdateMs > 0) {
            // dt is in seconds, clamped to [MIN_NORMAL, 0.5]. A 33 ms gap gives 0.033, a 2 s gap
            // gives 0.5, and a backward clock jump gives MIN_NORMAL; the first call also uses
            // MIN_NORMAL.
            dt = Math.max(Float.MIN_NORMAL, Math.min(0.5f, (now - lastUpdateMs) / 1000f));
        }
        lastUpdateMs = now;
        processMessageRespond("{\"target\":\"lua\", \"update\":" + dt + "}");
    }
}
