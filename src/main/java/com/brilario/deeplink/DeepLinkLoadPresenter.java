/*
 * Reads a deep link saved in preferences and opens the matching screen through the bound view,
 * consuming the stored link along the way. A stored phase takes precedence: with a non-empty
 * phase_uuid it opens the procedure overview at that phase and passes the test_mode flag;
 * otherwise a non-empty procedure_code alone opens the plain overview. bindView must come before
 * loadDeepLink, because the view is called without a null check.
 */
package com.brilario.deeplink;

import android.support.annotation.Nullable;

import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;

import javax.inject.Inject;

public final class DeepLinkLoadPresenter implements IDeepLinkLoadContract.Presenter {

    private final DeepLinkSharedPrefsManager deepLinkSharedPrefsManager;

    @Nullable
    private IDeepLinkLoadContract.View view;

    @Inject
    public DeepLinkLoadPresenter(DeepLinkSharedPrefsManager deepLinkSharedPrefsManager) {
        this.deepLinkSharedPrefsManager = deepLinkSharedPrefsManager;
    }

    @Override
    public void unBindView() {
        view = null;
    }

    @Override
    public void bindView(IDeepLinkLoadContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        //Do nothing
    }

    @Override
    public void loadDeepLink() {
        if (!deepLinkSharedPrefsManager.loadString("phase_uuid").isEmpty()) {
            String deepLinkProcedureCode = deepLinkSharedPrefsManager.loadString("procedure_code");
            String deepLinkPhaseUuid = deepLinkSharedPrefsManager.loadString("phase_uuid");
            boolean deeplinkTestMode = deepLinkSharedPrefsManager.sharedPreferences.getBoolean("test_mode", false);
            // The values are read into locals first, so cleanDeepLink cannot affect what reaches
            // the view. Example: phase_uuid "p1" with an empty procedure_code enters this branch
            // but opens nothing.
            deepLinkSharedPrefsManager.cleanDeepLink();
            if (deepLinkProcedureCode != null && !deepLinkProcedureCode.isEmpty() &&
                    deepLinkPhaseUuid != null && !deepLinkPhaseUuid.isEmpty()) {
                view.startProcedureOverviewWithPhase(deepLinkProcedureCode, deepLinkPhaseUuid, deeplinkTestMode);
            }
        } else if (!deepLinkSharedPrefsManager.loadString("procedure_code").isEmpty()) {
            String deepLinkProcedureCode = deepLinkSharedPrefsManager.loadString("procedure_code");
            deepLinkSharedPrefsManager.cleanDeepLink();
            if (deepLinkProcedureCode != null && !deepLinkProcedureCode.isEmpty()) {
                view.startProcedureOverview(deepLinkProcedureCode);
            }
        }
    }
}
