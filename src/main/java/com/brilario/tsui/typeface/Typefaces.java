/*
 * Loads font files from the assets fonts folder and keeps one Typeface per path in a shared table,
 * guarded by synchronizing on that table.
 */
package com.brilario.tsui.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {

    private static final Hashtable<String, Typeface> _cache = new Hashtable<>();

    public static Typeface get(Context context, String assetPath) {
        // For example "Foo.otf" becomes "fonts/Foo.otf"; a null name falls back to the
        // SourceSansPro regular file.
        String newAssetPath = "fonts/" + assetPath;
        if(assetPath == null || assetPath.equals("fonts/null")) {
            newAssetPath = "fonts/SourceSansPro-Regular.otf";
        }

        synchronized (_cache) {
            if (!_cache.containsKey(newAssetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), newAssetPath);
                    _cache.put(newAssetPath, t);
                } catch (Exception e) {
                    // A failed load caches nothing and returns null, so the next call for the same
                    // path tries again.
                    return null;
                }
            }
            return _cache.get(newAssetPath);
        }
    }
}
