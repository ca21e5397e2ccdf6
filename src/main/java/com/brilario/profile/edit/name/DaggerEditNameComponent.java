/*
 * Builds the dependency graph for the name-editing screen. A Builder collects an ActivityModule
 * and an ApplicationComponent and refuses to build unless both were given. The component then
 * fills an EditNameActivity's presenter field with an EditNamePresenter made from the application
 * component's user repository and scheduler provider.
 */
package com.brilario.profile.edit.name;

import android.support.v7.app.AppCompatActivity;

import com.brilario.ActivityModule;
import com.brilario.ActivityModule_GetActivityContextFactory;
import com.brilario.ApplicationComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEditNameComponent implements EditNameComponent {
  private Provider<AppCompatActivity> getActivityContextProvider;

  private ApplicationComponent applicationComponent;

  private DaggerEditNameComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck.provider wraps the factory so the activity context is produced once per
    // component instance and the same object is returned on every later get.
    this.getActivityContextProvider =
        DoubleCheck.provider(
            ActivityModule_GetActivityContextFactory.create(builder.activityModule));

    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(EditNameActivity activity) {
    injectEditNameActivity(activity);
  }

  private EditNameActivity injectEditNameActivity(EditNameActivity instance) {
    instance.presenter = getEditNamePresenter();
    return instance;
  }

  /**
   * A new presenter is built on every call, so injecting twice gives two distinct presenters.
   * checkNotNull throws NullPointerException with the quoted message if the application component
   * returns null for either dependency.
   */
  private EditNamePresenter getEditNamePresenter() {
    return new EditNamePresenter(
    Preconditions.checkNotNull(applicationComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method"),
    Preconditions.checkNotNull(applicationComponent.getSchedulerProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    ActivityModule activityModule;

    ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both setters already reject null arguments, so a null here means that setter was never
     * called; the exception names the missing type.
     */
    public EditNameComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditNameComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
