package com.brilario.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A JSONArray that can be serialized: it is written as its JSON text and parsed back when read.
 */
public class SerializableJSONArray implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient JSONArray jsonArray;

    public SerializableJSONArray() {
        jsonArray = new JSONArray();
    }

    /**
     * A deep copy of the other array (a null one gives an empty array).
     */
    public SerializableJSONArray(SerializableJSONArray other) throws JSONException {
        jsonArray = other == null ? new JSONArray() : new JSONArray(other.getJSONArray().toString());
    }

    public JSONArray getJSONArray() {
        return jsonArray;
    }

    /**
     * Removes the element at the index by rebuilding the array, for systems whose JSONArray has
     * no remove. An index out of range leaves the array unchanged.
     */
    public void removeJSONArray(int index) {
        JSONArray rebuilt = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            if (i != index) {
                rebuilt.put(jsonArray.opt(i));
            }
        }
        jsonArray = rebuilt;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(jsonArray.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            jsonArray = new JSONArray((String) in.readObject());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
