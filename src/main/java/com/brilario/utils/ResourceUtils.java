/*
 * Walks the resource's XML events once. A map tag creates the map, an entry's start tag records
 * its key, text seen while a key is held becomes its value, and the entry's end tag stores the
 * pair and clears both.
 */
package com.brilario.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a map from an xml resource: {@code <map [linked="true"]><entry key="k">value</entry>...</map>}.
 * Gives a HashMap (a LinkedHashMap when linked), or null when the resource can't be read.
 */
public class ResourceUtils {

    public static Map<String, String> getHashMapResource(Context context, int hashMapResId) {
        Map<String, String> map = null;
        XmlResourceParser parser = context.getResources().getXml(hashMapResId);
        String key = null, value = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    if (parser.getName().equals("map")) {
                        boolean isLinked = parser.getAttributeBooleanValue(null, "linked", false);
                        map = isLinked ? new LinkedHashMap<String, String>() : new HashMap<String, String>();
                    } else if (parser.getName().equals("entry")) {
                        key = parser.getAttributeValue(null, "key");
                        // An entry without a key attribute makes the whole result null, rather
                        // than only skipping that entry.
                        if (key == null) {
                            parser.close();
                            return null;
                        }
                    }
                } else if (eventType == XmlResourceParser.END_TAG) {
                    // Entries that end before any map tag are dropped, and an empty entry stores
                    // its key with a null value. For example, an entry with key "a" and text 1
                    // maps a to 1.
                    if (parser.getName().equals("entry") && map != null) {
                        map.put(key, value);
                        key = null;
                        value = null;
                    }
                } else if (eventType == XmlResourceParser.TEXT && key != null) {
                    value = parser.getText();
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse or read failure also gives null, so callers get either the whole map or
            // null.
            tsLog.e("ResourceUtils", "Can't read map resource: " + e.getMessage());
            return null;
        } finally {
            parser.close();
        }
        return map;
    }
}
