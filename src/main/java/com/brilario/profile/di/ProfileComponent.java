/*
 * Injection contract for the profile feature's settings activity.
 */
package com.brilario.profile.di;

import com.brilario.profile.settings.SettingsActivity;

public interface ProfileComponent {
    void inject(SettingsActivity pActivity);
}
