package com.brilario.common;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

import com.brilario.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view inflater of the legacy theme (AppTheme.Legacy, viewInflaterClass). The support
 * AppCompatActivity builds its window decor from the abc_screen_* layouts, and the app only has
 * AndroidX's copies of those, which name androidx.appcompat classes where the support delegate
 * casts to its own; the same holds for the support Snackbar's layouts and the support AlertDialog's
 * scroll view (abc_alert_dialog_material, id scrollView). This inflates the support twin for the
 * decor's views (and the decor toolbar, id action_bar), the Snackbar's, that scroll view, the action bar's
 * action items (abc_action_menu_item_layout) and the overflow popup's rows (abc_popup_menu_item_layout); every
 * other view is inflated as its layout names it.
 */
public class SupportViewInflater extends AppCompatViewInflater {

    private static final String ANDROIDX = "androidx.appcompat.widget.";
    private static final String SUPPORT = "android.support.v7.widget.";
    private static final List<String> DECOR = Arrays.asList("ContentFrameLayout", "FitWindowsLinearLayout",
            "FitWindowsFrameLayout", "ViewStubCompat", "ActionBarContainer", "ActionBarContextView",
            "ActionBarOverlayLayout");
    /** The support Snackbar's own layouts (design_layout_snackbar*), which now name Material's classes. */
    private static final Map<String, String> SNACKBAR = new HashMap<>();

    static {
        SNACKBAR.put("com.google.android.material.snackbar.Snackbar$SnackbarLayout",
                "android.support.design.widget.Snackbar$SnackbarLayout");
        SNACKBAR.put("com.google.android.material.snackbar.SnackbarContentLayout",
                "android.support.design.widget.SnackbarContentLayout");
    }

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        if (SNACKBAR.containsKey(name)) {
            return twin(SNACKBAR.get(name), context, attrs);
        }
        if ("androidx.core.widget.NestedScrollView".equals(name)
                && attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == R.id.scrollView) {
            return twin("android.support.v4.widget.NestedScrollView", context, attrs);
        }
        if ("androidx.appcompat.view.menu.ActionMenuItemView".equals(name)
                || "androidx.appcompat.view.menu.ListMenuItemView".equals(name)) {
            return twin(name.replace("androidx.appcompat.", "android.support.v7."), context, attrs);
        }
        if (!name.startsWith(ANDROIDX)) {
            return null;
        }
        String simpleName = name.substring(ANDROIDX.length());
        boolean decorToolbar = "Toolbar".equals(simpleName)
                && attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == R.id.action_bar;
        if (!DECOR.contains(simpleName) && !decorToolbar) {
            return null;
        }
        return twin(SUPPORT + simpleName, context, attrs);
    }

    private static View twin(String className, Context context, AttributeSet attrs) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No support twin " + className, e);
        }
    }
}
