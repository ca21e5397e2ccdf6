/*
 * Resolves the link that opened the app through Firebase Dynamic Links, classifies it by its first
 * two path segments, and hands its query parameters to the deep link store presenter to save. Both
 * presenters are reached only through weak references inside the asynchronous listeners, and the
 * listeners are bound to the activity. The success and failure paths both end in startNext, so
 * launch goes on whether or not a usable link was found.
 */
package com.brilario.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.brilario.deeplink.DeepLinkFormatter.DeepLinkType;
import com.brilario.launch.ILaunchContract;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public final class DeepLinkHandler implements IDeepLinkHandler<
        OnSuccessListener<PendingDynamicLinkData>,
        OnFailureListener
        > {

    @Inject
    public DeepLinkHandler() {
    }

    /**
     * onStart runs only if the launch presenter has not been collected; otherwise the call is
     * silently dropped.
     */
    static void startNext(WeakReference<ILaunchContract.Presenter> weakLaunchPresenter) {
        ILaunchContract.Presenter launchPresenter = weakLaunchPresenter.get();
        if (launchPresenter != null) {
            launchPresenter.onStart();
        }
    }

    @Override
    public void setDeepLink(
            Intent intent,
            AppCompatActivity activity,
            ILaunchContract.Presenter launchPresenter,
            IDeepLinkStoreContract.Presenter deepLinkStorePresenter
    ) {
        // Weak references let the presenters be garbage collected while the Firebase task is still
        // pending, so each callback rechecks them.
        final WeakReference<ILaunchContract.Presenter> weakLaunchPresenter = new WeakReference<>(launchPresenter);
        final WeakReference<IDeepLinkStoreContract.Presenter> weakDeepLinkStorePresenter = new WeakReference<>(deepLinkStorePresenter);

        FirebaseDynamicLinks
                .getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activity, (PendingDynamicLinkData pendingDynamicLinkData) -> {
                    IDeepLinkStoreContract.Presenter presenter = weakDeepLinkStorePresenter.get();
                    // Firebase can deliver null data when the intent carries no dynamic link, so
                    // the plain intent data URI is the fallback.
                    Uri deepLink = null;
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    } else {
                        deepLink = intent.getData();
                    }

                    if (presenter != null && deepLink != null) {

                        List<String> fragments = deepLink.getPathSegments();
                        @DeepLinkType
                        int deepLinkType = DeepLinkType.NONE;
                        // Example: /library/procedure gives PROCEDURE_OVERVIEW and /library/phase
                        // gives PHASE; a path with fewer than two segments, or any other first
                        // segment, stays NONE.
                        if (fragments.size() > 1) {
                            String first = fragments.get(0);
                            String second = fragments.get(1);
                            if (first != null && second != null && first.equals("library")) {
                                deepLinkType = second.equals("procedure") ?
                                        DeepLinkType.PROCEDURE_OVERVIEW :
                                        second.equals("phase") ? DeepLinkType.PHASE : DeepLinkType.NONE;
                            }
                        }

                        final boolean showDeepLink = presenter.isReady();
                        // Links of kind NONE are only logged. For a known kind, clearDeepLink runs
                        // before saveDeepLink, which writes only the keys present in params.
                        if (showDeepLink && deepLinkType != DeepLinkType.NONE) {
                            presenter.clearDeepLink();

                            Set<String> paramSet = deepLink.getQueryParameterNames();
                            Map<String, String> params = new HashMap<>();
                            if (paramSet != null) {
                                for (String param : paramSet) {
                                    String value = deepLink.getQueryParameter(param);
                                    // Missing and empty values are dropped, so
                                    // ?procedure_code=&phase_code=7 yields just {phase_code=7}.
                                    if (value != null && !value.isEmpty()) params.put(param, value);
                                }
                            }
                            presenter.saveDeepLink(params);
                        }
                        Timber.d("Deep link onSuccess URL: %s", deepLink.toString());
                    }
                    startNext(weakLaunchPresenter);
                })
                .addOnFailureListener(activity, (Exception e) -> {
                    // On failure nothing is saved; the store is cleared if ready, and launch
                    // continues as it does on success.
                    Timber.w("Deep link onFailure: %s", e.getMessage());
                    IDeepLinkStoreContract.Presenter presenter = weakDeepLinkStorePresenter.get();
                    if (presenter != null && presenter.isReady()) {
                        presenter.clearDeepLink();
                    }
                    startNext(weakLaunchPresenter);
                });

    }

}
