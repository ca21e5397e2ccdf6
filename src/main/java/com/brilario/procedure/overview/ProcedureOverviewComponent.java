/*
 * Declares one entry point that supplies a ProcedureOverviewActivity with its dependencies.
 */
package com.brilario.procedure.overview;

public interface ProcedureOverviewComponent {

  void inject(ProcedureOverviewActivity procedureOverviewActivity);

}
