/*
 * Produces one of three presenters, chosen by index, and casts its three constructor inputs to the
 * types that index needs. Index 0 builds a SimPhasePresenter from a repository, a scheduler and a
 * connectivity provider. Index 1 builds a ResumePresenter around a SimPhasePresenter provider. Any
 * other index chooses between a procedure list presenter and a specialty presenter, based on the
 * module's fragment.
 */
package com.brilario.simulation.phase

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.api.ConnectivityChecker
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.injection.FragmentModule
import com.brilario.library.LibraryBaseFragment
import com.brilario.library.procedures.ProcedureListPresenter
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.resume.ResumePresenter
import com.brilario.specialty.ProcedureSpecialtyPresenter
import javax.inject.Provider

class PhaseProviderFactory(private val phaseProvider: Provider<*>,
                           private val provider: Provider<*>,
                           private val phasePresenterProvider: Any,
                           private val index: Int,
): Provider<Any> {

    /**
     * This constructor fixes the index at 2 and passes the module itself as the third input, which
     * the else branch casts back to FragmentModule.
     */
    constructor(libraryModule: FragmentModule,
                procedureListProvider: Provider<ProcedureListPresenter>,
                specialtyPresenterProvider: Provider<ProcedureSpecialtyPresenter>)
            : this(procedureListProvider, specialtyPresenterProvider, libraryModule, 2)

    override fun get(): Any {
        when (index) {
            0 -> return SimPhasePresenter(
                    phaseProvider.get() as SimulationAssetRepository,
                    provider.get() as SchedulerProvider,
                    (phasePresenterProvider as Provider<*>).get() as ConnectivityChecker
            )
            1 -> return ResumePresenter(
                    phaseProvider.get() as SchedulerProvider,
                    provider.get() as AssetFileProvider,
                    (phasePresenterProvider as Provider<*>).get() as SimPhasePresenter
            )
            else -> {
                val module = phasePresenterProvider as FragmentModule
                // Both providers are queried before the choice, so both presenters are obtained
                // even though only one is returned.
                val procedurePresenter = phaseProvider.get() as ProcedureListPresenter
                val specialtyPresenter = provider.get() as ProcedureSpecialtyPresenter
                return when (module.fragment) {
                    is LibraryBaseFragment -> procedurePresenter
                    else -> specialtyPresenter
                }
            }
        }
    }
}
