/*
 * Supplies the EULA flow as its view interface. get() takes the EulaFlow from its provider and
 * returns that same object, rejecting null.
 */
package com.brilario.specialty;

import com.brilario.common.EulaFlow;
import com.brilario.common.IEulaFlowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpecialtyModule_ProvideEulaFlowViewFactory implements Factory<IEulaFlowContract.View> {
  private final SpecialtyModule module;

  private final Provider<EulaFlow> eulaFlowProvider;

  public SpecialtyModule_ProvideEulaFlowViewFactory(
      SpecialtyModule module,
      Provider<EulaFlow> eulaFlowProvider) {
    this.module = module;
    this.eulaFlowProvider = eulaFlowProvider;
  }

  @Override
  public final IEulaFlowContract.View get() {
    // Because the object is passed through, any scoping applied to the EulaFlow provider also
    // holds for the view.
    return Preconditions.checkNotNull(SpecialtyModule.provideEulaFlowView(eulaFlowProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
