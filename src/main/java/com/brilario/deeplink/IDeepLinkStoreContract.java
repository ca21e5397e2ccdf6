/*
 * Contract for storing deep links; the view side declares no methods, so all the work sits on the
 * presenter.
 */
package com.brilario.deeplink;

import com.brilario.IBasePresenter;

import java.util.Map;

public interface IDeepLinkStoreContract {
    interface View {
        //Nothing
    }

    interface Presenter extends IBasePresenter<View> {
        void saveDeepLink(Map<String, String> params);

        void clearDeepLink();

        boolean isReady();
    }
}
