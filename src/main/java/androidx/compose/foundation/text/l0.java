package androidx.compose.foundation.text;

import android.content.Context;

import com.brilario.data.dagger.AppComponent;
import com.brilario.data.dagger.AppComponentHolder;
import com.brilario.filtersort.FilterSortOptions;
import com.brilario.filtersort.FilterType;

/**
 * App helpers: {@link #s} gives the application's data component; an instance is the string
 * holder of the sign-in screens.
 */
public final class l0 {

    /**
     * The application context must be the app's AppComponentHolder (MainApplication); the
     * component is built on first use.
     */
    public static AppComponent s(Context context) {
        return ((AppComponentHolder) context.getApplicationContext()).getAppComponent();
    }

    /**
     * Whether any filter narrows the procedure list (the sort order alone does not count).
     */
    public static boolean y(FilterSortOptions options) {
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
}
