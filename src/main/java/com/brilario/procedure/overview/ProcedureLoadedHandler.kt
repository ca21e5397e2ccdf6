/*
 * Turns a loaded procedure into the overview list rows and hands them to the view. First, if the
 * presenter's current procedure is isEligibleForCpd and progress is 100, it stores a completion
 * flag and shows progress. Then it builds one header row followed by phase rows. Scenario
 * procedures get only their first three phases as plain rows, then a scenario header and one
 * grouped row per three further phases.
 */
package com.brilario.procedure.overview

import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.domain.library.model.ProcedureModel
import com.brilario.procedure.overview.viewadapter.model.ProcedureOverviewViewModel
import com.brilario.procedure.overview.viewadapter.model.ScenarioHeaderViewModel
import com.brilario.procedure.overview.viewadapter.model.ScenarioPhaseViewModel
import com.brilario.procedure.overview.viewadapter.model.ScenarioViewModel
import java.util.ArrayList

class ProcedureLoadedHandler(
  private val presenter: ProcedureOverviewPresenter
) : (ProcedureModel) -> Unit {
  override fun invoke(procedure: ProcedureModel) {
    val progressPercent = presenter.getProgressPercent()
    val current = presenter.procedure
    if (current != null && current.isEligibleForCpd) {
      val sharedPreferences = presenter.completionPrefs.prefs
      // The flag is keyed by the procedure uuid, so showProgress fires only the first time a
      // procedure reaches 100; at 99 nothing is stored and the check runs again on the next load.
      if (!sharedPreferences.getBoolean(current.uuid, false) && progressPercent == 100) {
        sharedPreferences.edit().putBoolean(current.uuid, true).apply()
        presenter.view?.showProgress()
      }
    }

    val viewModels = ArrayList<ItemCountProvider>()
    val uuid = procedure.uuid
    val phases = procedure.phases
    // With no phases the total falls back to library.getProgress(uuid); with three phases it is 3,
    // whatever the library reports.
    val totalPhases = if (phases.isNotEmpty()) {
      phases.size
    } else {
      presenter.library.getProgress(uuid)
    }

    val viewModel = ProcedureOverviewViewModel(
      procedure.uuid,
      presenter.library.getVersion(uuid),
      totalPhases,
      procedure.viewCount,
      !procedure.overview.isNullOrEmpty(),
      !procedure.devices.isNullOrEmpty(),
      procedure.downloadState,
      presenter.userRepository.abilities.contains(uuid),
      procedure.productInfoUrl,
      progressPercent,
      procedure.isEligibleForCpd
    )
    viewModels.add(viewModel)

    val scenarioProcedure = ProcedureOverviewPresenter.isScenarioProcedure(procedure.name)
    if (scenarioProcedure) {
      // Grouping expects three plus a multiple of three phases: with nine phases the rows are
      // phases 0 to 2, a header, then groups starting at indexes 3 and 6, each reading three
      // consecutive phases.
      val maxStandardPhases = 3
      val phasesCount = phases.size
      val items = if (phasesCount < maxStandardPhases) {
        presenter.mapPhases(phases)
      } else {
        buildList<ItemCountProvider> {
          addAll(presenter.mapPhases(phases.subList(0, maxStandardPhases)))
          add(ScenarioHeaderViewModel())
          // Phases after the first three are grouped in threes into scenarios
          (maxStandardPhases..<phasesCount step maxStandardPhases).forEachIndexed { index, item ->
            val childItems = buildList {
              (0 until maxStandardPhases).forEach {
                // Child numbers come from the position inside the group, so they restart at 1 for
                // every scenario.
                val p = phases[item + it]
                add(
                  ScenarioViewModel(
                    p.uuid,
                    it + 1,
                    p.name,
                    p.icon.uuid,
                    p.downloadState,
                    presenter.procedure?.uuid ?: ""
                  )
                )
              }
            }
            // The group's position picks its title and overview strings: 0 is varus, 1 valgus, 2
            // imbalance, so only three groups have strings.
            val progressBarTitle = listOf(
              R.string.orthosensor_group_title_varus,
              R.string.orthosensor_group_title_valgus,
              R.string.orthosensor_group_title_imbalance
            )[index]
            val procedureDescription = listOf(
              R.string.orthosensor_group_title_varus_overview,
              R.string.orthosensor_group_title_valgus_overview,
              R.string.orthosensor_group_title_imbalance_overview
            )[index]
            // The group row takes the uuid and icon of its first phase.
            val phaseIndex = phases[item]
            val uuidViewModel = phaseIndex.uuid
            val id = phases[item].icon.uuid
            add(
              ScenarioPhaseViewModel(uuidViewModel, progressBarTitle, procedureDescription, id, childItems)
            )
          }
        }
      }
      viewModels.addAll(items)
    } else {
      viewModels.addAll(presenter.mapPhases(phases))
    }

    // A procedure without phases shows nothing, even though its header row was built.
    if (phases.isNotEmpty()) {
      presenter.view?.showPhaseList(viewModels, scenarioProcedure)
    }
  }
}
