/*
 * Writes a deep link's query parameters into preferences through DeepLinkSharedPrefsManager, where
 * DeepLinkLoadPresenter later reads them, and offers clearing and a readiness check. One key is
 * renamed on the way: the phase_code parameter is stored as phase_uuid.
 */
package com.brilario.deeplink;

import android.support.annotation.Nullable;

import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;

import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public final class DeepLinkStorePresenter implements IDeepLinkStoreContract.Presenter {

    private final DeepLinkSharedPrefsManager deepLinkSharedPrefsManager;

    @Nullable
    private IDeepLinkStoreContract.View view;

    @Inject
    public DeepLinkStorePresenter(DeepLinkSharedPrefsManager deepLinkSharedPrefsManager) {
        this.deepLinkSharedPrefsManager = deepLinkSharedPrefsManager;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    @Override
    public void bindView(IDeepLinkStoreContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        //Do nothing
    }

    @Override
    public void saveDeepLink(Map<String, String> params) {
        // Only keys that are present get written, so a link without test_mode leaves any earlier
        // stored flag as it was.
        if (params.containsKey("phase_code"))
            deepLinkSharedPrefsManager.saveString("phase_uuid", params.get("phase_code"));
        if (params.containsKey("procedure_code"))
            deepLinkSharedPrefsManager.saveString("procedure_code", params.get("procedure_code"));
        // test_mode is parsed with Boolean.valueOf, which is true only for "true" in any letter
        // case, so "1" stores false; apply writes asynchronously.
        if (params.containsKey("test_mode"))
            deepLinkSharedPrefsManager.sharedPreferences.edit()
                    .putBoolean("test_mode", Boolean.valueOf(params.get("test_mode")))
                    .apply();
    }

    @Override
    public void clearDeepLink() {
        deepLinkSharedPrefsManager.cleanDeepLink();
        Timber.d("Deep link clean up");
    }

    @Override
    public boolean isReady() {
        // Ready whenever a manager was injected; the handler checks this before clearing or
        // saving.
        return deepLinkSharedPrefsManager != null;
    }
}
