/*
 * Supplies the specialty screen's collaborators: a simulation launcher, a use case that reads
 * resume data by a String key, a use case that creates resume data, and the EULA flow as its view.
 * Every provider method is static and only constructs or passes through its arguments. The
 * create-resume use case built here has the exact type the launcher's last parameter takes, so the
 * graph can feed one into the other.
 */
package com.brilario.specialty;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.common.EulaFlow;
import com.brilario.common.IEulaFlowContract;
import com.brilario.common.SingleUseCase;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.resume.CreateNewResumeDataUseCase;
import com.brilario.resume.GetResumeDataUseCase;
import com.brilario.simulation.SimCompletableUseCaseKt;
import com.brilario.simulation.SimulationLauncher;

class SpecialtyModule {
    /**
     * The screen's view, fixed when the module is created.
     */
    final ISpecialtyContract.View view;

    SpecialtyModule(ISpecialtyContract.View view) {
        this.view = view;
    }

    /**
     * Forwards its eight arguments, unchanged and in order, to the launcher's constructor, so a
     * new launcher is built on every call.
     */
    public static SimulationLauncher provideSimulationLauncher(
        IApiDataSource apiDataSource,
        IAssetProvider assetProvider,
        ConnectionManager connectionManager,
        ISchedulerProvider schedulerProvider,
        SimPhaseMapper simPhaseMapper,
        McqWidgetMapper mcqWidgetMapper,
        StudioConfigurationSharedPrefsManager studioConfigurationPrefsManager,
        SimCompletableUseCaseKt<ResumeProcedureDataModel> createNewResumeDataUseCase) {
        return new SimulationLauncher(apiDataSource, assetProvider, connectionManager, schedulerProvider, simPhaseMapper, mcqWidgetMapper, studioConfigurationPrefsManager, createNewResumeDataUseCase);
    }

    static SingleUseCase<String, ResumeProcedureDataModel> provideGetResumeDataUseCase(IUserResumeRepository iUserResumeRepository) {
        return new GetResumeDataUseCase(iUserResumeRepository);
    }

    /**
     * Returns a new create-resume use case on each call, built from the resume repository, the
     * user repository and the scheduler provider.
     */
    static SimCompletableUseCaseKt<ResumeProcedureDataModel> provideCreateNewResumeDataUseCase(
        IUserResumeRepository iUserResumeRepository,
        IUserRepository iUserRepository,
        ISchedulerProvider schedulerProvider) {
        return new CreateNewResumeDataUseCase(iUserResumeRepository, iUserRepository, schedulerProvider);
    }

    /**
     * Returns the same EulaFlow object, typed as the EULA view interface, so callers share
     * whatever instance they pass in.
     */
    static IEulaFlowContract.View provideEulaFlowView(EulaFlow eulaFlow) {
        return eulaFlow;
    }
}
