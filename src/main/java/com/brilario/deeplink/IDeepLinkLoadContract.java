/*
 * Contract between the deep link load presenter and its screen: the presenter decides which
 * procedure overview to open, and the view starts it.
 */
package com.brilario.deeplink;

import com.brilario.IBasePresenter;

public interface IDeepLinkLoadContract {

    interface View {
        void startProcedureOverview(String deepLinkProcedureCode);

        void startProcedureOverviewWithPhase(String deepLinkProcedureCode, String deepLinkPhaseUuid, boolean deeplinkTestMode);
    }

    interface Presenter extends IBasePresenter<View> {
        void loadDeepLink();
    }
}
