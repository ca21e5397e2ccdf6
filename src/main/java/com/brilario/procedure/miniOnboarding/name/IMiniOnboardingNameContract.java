/*
 * Callbacks the name step uses to toggle confirmation, report a connection failure and advance.
 */
package com.brilario.procedure.miniOnboarding.name;

public interface IMiniOnboardingNameContract {
    interface View {

        void setConfirmNameEnabled(boolean enabled);

        void showNoConnectionView();

        void nextStep();
    }
}
