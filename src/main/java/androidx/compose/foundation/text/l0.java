package androidx.compose.foundation.text;

import android.content.Context;

import com.brilario.data.dagger.AppComponent;
import com.brilario.data.dagger.AppComponentHolder;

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
     * Returns the stored string as given. Hidden values stay encoded: nothing here decodes them.
     */
    public String n(String value) {
        return value;
    }
}
