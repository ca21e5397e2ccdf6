/*
 * Shows the welcome screen with a login area and a create-account button. It logs a page-enter
 * event each time the screen starts. On a tap it logs which control was pressed and then opens the
 * login or create-account screen. Both controls go through one click handler keyed on the view id.
 */
package com.brilario.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilario.R;
import com.brilario.analytics.AnalyticsManager;
import com.brilario.analytics.events.app.PageEnter;
import com.brilario.analytics.events.app.Tap;
import com.brilario.analytics.events.app.resources.PageNames;
import com.brilario.analytics.events.app.resources.UiElementNames;
import com.brilario.common.BaseActivity;
import com.brilario.welcome.createaccount.CreateAccountActivity;
import com.brilario.welcome.login.LoginActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.welcome_login_button_container)
    View loginButton;
    @BindView(R.id.welcome_create_account_button)
    TextView createAccountButton;

    @Override
    protected void onStart() {
        super.onStart();
        // Placed in onStart rather than onCreate, so the event is logged again each time the
        // screen becomes visible, for example when the user comes back from the login screen.
        AnalyticsManager.INSTANCE.log(new PageEnter(PageNames.WELCOME_PAGE));
    }

    @Override
    public final int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on createAccountButton being bound once super.onCreate returns; if it is still
        // null, this throws NullPointerException.
        createAccountButton.setAllCaps(true);
    }

    @OnClick({R.id.welcome_create_account_button,
            R.id.welcome_login_button_container})
    public void onViewClicked(View view) {
        // Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.welcome_login_button_container:
                AnalyticsManager.INSTANCE
                        .log(new Tap(PageNames.WELCOME_PAGE,
                                UiElementNames.WELCOME_PAGE_LOGIN_BUTTON, getString(R.string.login)));
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                break;
            case R.id.welcome_create_account_button:
                AnalyticsManager.INSTANCE
                        .log(new Tap(PageNames.WELCOME_PAGE,
                                UiElementNames.WELCOME_PAGE_CREATE_ACCOUNT_BUTTON, createAccountButton.getText().toString()));
                startActivity(new Intent(WelcomeActivity.this, CreateAccountActivity.class));
                break;
        }
    }
}
