/*
 * Returns the view object handed to the module's constructor, the same instance on each get().
 */
package com.brilario.procedure.overview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcedureOverviewPresenterModule_ProvideProcedureOverviewViewFactory
    implements Factory<IProcedureOverviewContract.View> {
  private final ProcedureOverviewPresenterModule module;

  public ProcedureOverviewPresenterModule_ProvideProcedureOverviewViewFactory(
      ProcedureOverviewPresenterModule module) {
    this.module = module;
  }

  @Override
  public final IProcedureOverviewContract.View get() {
    // Throws a NullPointerException when the module was built with a null view.
    return Preconditions.checkNotNull(
        module.view, "Cannot return null from a non-@Nullable @Provides method");
  }
}
