/*
 * Declares the component that injects SelectHospitalActivity, drawing on objects exposed by
 * ApplicationComponent plus the activity and hospital-selection modules.
 */
package com.brilario.profile.hospitals.di;

import com.brilario.ActivityModule;
import com.brilario.ApplicationComponent;
import com.brilario.profile.hospitals.SelectHospitalActivity;

import dagger.Component;

@Component(
    dependencies = ApplicationComponent.class,
    modules = {
            ActivityModule.class,
            SelectHospitalModule.class})
public interface SelectHospitalComponent {
    void inject(SelectHospitalActivity selectHospitalActivity);

}
