package androidx.compose.foundation.text;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brilario.data.dagger.AppComponent;
import com.brilario.data.dagger.AppComponentHolder;
import com.brilario.R;
import com.brilario.video.sharing.SharePermission;
import com.brilario.filtersort.FilterSortOptions;
import com.brilario.filtersort.FilterType;

/**
 * App helpers: {@link #appComponent} gives the application's data component; an instance is the string
 * holder of the sign-in screens.
 */
public final class l0 {

    /**
     * The application context must be the app's AppComponentHolder (MainApplication); the
     * component is built on first use.
     */
    public static AppComponent appComponent(Context context) {
        return ((AppComponentHolder) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Whether any filter narrows the procedure list (the sort order alone does not count).
     */
    public static boolean hasActiveFilter(FilterSortOptions options) {
        return !options.getFilterByUsersSpecialtyUuids().isEmpty()
                || !options.getFilterByUserSubSpecialtyUuids().isEmpty()
                || options.getFilterOffline()
                || options.getFilterBookmarked()
                || options.getFilterByType() != FilterType.ALL;
    }

    /**
     * Returns the stored string as given. Hidden values stay encoded: nothing here decodes them.
     */
    public String n(String value) {
        return value;
    }

    /**
     * Whether the intent carries an extra under key.
     */
    public static boolean hasExtra(Intent intent, String key) {
        return intent.hasExtra(key);
    }

    /**
     * The intent's string extra under key, or null when there is none.
     */
    public static String stringExtra(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    /**
     * Labels a permission dropdown with the permission it shows; REMOVE is no state to show, so it
     * leaves the label as it was.
     */
    public static void showPermission(TextView dropdown, SharePermission permission) {
        if (permission == SharePermission.VIEW_ONLY) {
            dropdown.setText(R.string.view_only);
        } else if (permission == SharePermission.EDIT) {
            dropdown.setText(R.string.can_edit_permission);
        }
    }
}
