/*
 * Supplies the objects the procedure overview screen needs: the screen's view, a simulation
 * launcher, use cases that read and create resume data, and the EULA flow seen through its
 * contract. The view is stored at construction and read by its factory. The other providers are
 * static and build their results only from the arguments passed in. A separate factory class
 * forwards those arguments to each of them.
 */
package com.brilario.procedure.overview;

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

class ProcedureOverviewPresenterModule {

  /**
   * Returned as is by the view factory, which throws if it is null.
   */
  final IProcedureOverviewContract.View view;

  ProcedureOverviewPresenterModule(IProcedureOverviewContract.View view) {
    this.view = view;
  }

  /**
   * Builds a new launcher on every call. The arguments pass positionally, so their order must
   * follow the SimulationLauncher constructor.
   */
  public static SimulationLauncher provideSimulationLauncher(
      IApiDataSource ApiDataSource,
      IAssetProvider assetProvider,
      ConnectionManager connectionManager,
      ISchedulerProvider schedulerProvider,
      SimPhaseMapper mapper,
      McqWidgetMapper mcqWidgetMapper,
      StudioConfigurationSharedPrefsManager studioConfigurationPrefsManager,
      SimCompletableUseCaseKt<ResumeProcedureDataModel> createNewResumeDataUseCase
  ) {
    return new SimulationLauncher(
        ApiDataSource,
        assetProvider,
        connectionManager,
        schedulerProvider,
        mapper,
        mcqWidgetMapper,
        studioConfigurationPrefsManager,
        createNewResumeDataUseCase
    );
  }

  static SingleUseCase<String, ResumeProcedureDataModel> provideGetResumeDataUseCase(
      IUserResumeRepository userResumeRepository
  ) {
    return new GetResumeDataUseCase(userResumeRepository);
  }

  /**
   * Returns a CreateNewResumeDataUseCase seen only through its SimCompletableUseCaseKt interface,
   * which is the type provideSimulationLauncher takes as its last argument.
   */
  static SimCompletableUseCaseKt<ResumeProcedureDataModel> provideCreateNewResumeDataUseCase(
      IUserResumeRepository userResumeRepository,
      IUserRepository userRepository,
      ISchedulerProvider schedulerProvider
  ) {
    return new CreateNewResumeDataUseCase(
        userResumeRepository,
        userRepository,
        schedulerProvider
    );
  }

  /**
   * Hands back the same EulaFlow object, so the contract view and the flow are one instance.
   */
  static IEulaFlowContract.View provideEulaFlowView(EulaFlow eulaFlow) {
    return eulaFlow;
  }

}
