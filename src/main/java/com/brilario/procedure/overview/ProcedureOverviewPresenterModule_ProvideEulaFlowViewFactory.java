/*
 * Returns the EulaFlow from its provider as an IEulaFlowContract.View by way of the module's
 * static method, which returns its argument unchanged.
 */
package com.brilario.procedure.overview;

import com.brilario.common.EulaFlow;
import com.brilario.common.IEulaFlowContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureOverviewPresenterModule_ProvideEulaFlowViewFactory
    implements Factory<IEulaFlowContract.View> {
  private final ProcedureOverviewPresenterModule module;

  private final Provider<EulaFlow> eulaFlowProvider;

  public ProcedureOverviewPresenterModule_ProvideEulaFlowViewFactory(
      ProcedureOverviewPresenterModule module, Provider<EulaFlow> eulaFlowProvider) {
    this.module = module;
    this.eulaFlowProvider = eulaFlowProvider;
  }

  @Override
  public final IEulaFlowContract.View get() {
    // A null EulaFlow passes straight through the module and makes checkNotNull throw a
    // NullPointerException.
    return Preconditions.checkNotNull(
        ProcedureOverviewPresenterModule.provideEulaFlowView(eulaFlowProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
