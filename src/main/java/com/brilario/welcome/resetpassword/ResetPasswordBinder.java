/*
 * Holds the scheduler provider handed to the presenter alongside it; built by
 * ResetPasswordBinder_Factory.
 */
package com.brilario.welcome.resetpassword;

import com.brilario.core.scheduler.ISchedulerProvider;

final class ResetPasswordBinder {

    final ISchedulerProvider schedulerProvider;

    ResetPasswordBinder(ISchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }
}
