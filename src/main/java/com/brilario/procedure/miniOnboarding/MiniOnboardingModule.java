/*
 * Dagger module with no bindings; the component passes its instance to the presenter factory.
 */
package com.brilario.procedure.miniOnboarding;

import dagger.Module;

@Module
final class MiniOnboardingModule {

}
