/*
 * Forwards login and sign-up events to the Fabric Answers service and sets the Crashlytics user
 * identifier; Fabric is started with both kits in the constructor, before log or setUser can run.
 */
package com.brilario.analytics.trackers;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.brilario.analytics.events.IAnalyticsEvent;
import com.brilario.analytics.events.app.CreateAccount;
import com.brilario.analytics.events.app.Login;
import com.brilario.analytics.user.AnalyticsUser;

import io.fabric.sdk.android.Fabric;

public final class AnswersTracker implements IAnalyticsTracker {

  private Answers answers = new Answers();

  public AnswersTracker(Context application) {
    Fabric.with(application, new Crashlytics(), answers);
  }

  @Override
  public void log(IAnalyticsEvent analyticsEvent) {
    // Only Login and CreateAccount are mapped, and every other event is dropped without notice.
    // The method is turned into text with String.valueOf, so a null method becomes "null".
    if (analyticsEvent instanceof Login) {
      Login login = (Login) analyticsEvent;
      answers.logLogin(
          new LoginEvent()
              .putMethod(String.valueOf(login.method))
              .putSuccess(login.success));
    } else if (analyticsEvent instanceof CreateAccount) {
      CreateAccount createAccount = (CreateAccount) analyticsEvent;
      answers.logSignUp(
          new SignUpEvent()
              .putMethod(String.valueOf(createAccount.method))
              .putSuccess(createAccount.success));
    }
  }

  @Override
  public void setUser(AnalyticsUser user) {
    Crashlytics.setUserIdentifier(user.id);
  }
}
