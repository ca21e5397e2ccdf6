/*
 * Reads the EULA text, parses it as HTML and passes the styled result to the view on start, and
 * marks the shared login user as having accepted the EULA.
 */
package com.brilario.entry.registration.eula;

import androidx.annotation.NonNull;
import android.text.Html;

import com.brilario.entry.data.LoginUserRepositry;
import com.brilario.utils.Utils;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Listens to user actions from the UI ({@link RegEulaFragment}), retrieves EULA and
 * updates the UI as required.
 */

public class RegEulaPresenter implements IRegEulaContract.Presenter {

    @NonNull
    private final IRegEulaContract.View mRegEulaView;

    public RegEulaPresenter(@NonNull IRegEulaContract.View regEulaView) {
        mRegEulaView = checkNotNull(regEulaView);
    }

    @Override
    public void start() {
        initState();
    }

    private void initState(){
        mRegEulaView.setTextContent(Html.fromHtml(Utils.readEulaTxt()));
    }

    @Override
    public void setLoginUserInfoAcceptedEula() {
        // The flag is set on the repository singleton's login user, where later steps read it.
        LoginUserRepositry.getInstance().getLoginUserInfo().setAcceptedEula(true);
    }
}
