/*
 * Prepares a simulation run and opens SimulationActivity. It first picks an asset provider, either
 * a mock one or a network-backed one. Then it keys a user data source to the first phase id and
 * builds a ProcedureSimulationModel, trimmed to resume from the last visited phase when resume
 * data matches. Finally it stores a new SimulationConfiguration in the static field and starts the
 * activity with the model as an intent extra. The configuration is always stored before
 * startActivity.
 */
package com.brilario.simulation;

import android.app.Activity;
import android.content.Intent;

import com.brilario.ProcedureAppModel;
import com.brilario.R;
import com.brilario.asset.provider.IAssetProvider;
import com.brilario.core.logging.Logger;
import com.brilario.core.logging.NoOpLogger;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.ConnectionManager;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager;
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper;
import com.brilario.data.simulation.model.gson.widgets.mapper.McqWidgetMapper;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.domain.simulation.models.ProcedureSimulationModel;
import com.brilario.domain.simulation.models.ProcedureSimulationResume;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Responsible to launch Simulation features
 */
public final class SimulationLauncher {

	private final IApiDataSource apiDataSource;
	private final ConnectionManager connectionManager;
	private final IAssetProvider appAssetProvider;
	private final ISchedulerProvider schedulerProvider;
	private final SimPhaseMapper simPhaseMapper;
	private final McqWidgetMapper mcqWidgetMapper;
	private final StudioConfigurationSharedPrefsManager studioConfigurationSharedPrefsManager;
	private final SimCompletableUseCaseKt<ResumeProcedureDataModel> createNewResumeDataUseCase;

	public SimulationLauncher(IApiDataSource apiDataSource,
							  IAssetProvider appAssetProvider,
							  ConnectionManager connectionManager,
							  ISchedulerProvider schedulerProvider,
							  SimPhaseMapper simPhaseMapper,
							  McqWidgetMapper mcqWidgetMapper,
							  StudioConfigurationSharedPrefsManager studioConfigurationSharedPrefsManager,
							  SimCompletableUseCaseKt<ResumeProcedureDataModel> createNewResumeDataUseCase) {
		this.apiDataSource = apiDataSource;
		this.appAssetProvider = appAssetProvider;
		this.connectionManager = connectionManager;
		this.schedulerProvider = schedulerProvider;
		this.simPhaseMapper = simPhaseMapper;
		this.mcqWidgetMapper = mcqWidgetMapper;
		this.studioConfigurationSharedPrefsManager = studioConfigurationSharedPrefsManager;
		this.createNewResumeDataUseCase = createNewResumeDataUseCase;
	}

	public final void launchSimulation(Activity activity,
								 String accessToken,
								 ProcedureAppModel procedureAppModel,
								 boolean isTest) {

		// Replaces the global logger with a new NoOpLogger on every launch, before any other work.
		Logger.logger = new NoOpLogger();

		ISimAssetProvider assetProvider;
		// The isEmpty check keeps get(0) from throwing on an empty list. Calling equals on the
		// literal means a null first element picks the network provider instead of throwing.
		if (!procedureAppModel.getPhaseUuids().isEmpty() && "mock_json".equals(procedureAppModel.getPhaseUuids().get(0))) {
			assetProvider = MockAssetProvider.create(activity.getApplicationContext(), procedureAppModel.getPhaseUuids());
		} else {
			HashMap<String, String> query = new HashMap<>();
			// Outside test mode the phase request gets an empty query map.
			if (isTest) {
				query.put("mode", "test");
			}

			assetProvider = new SimulationAssetProvider(schedulerProvider,
					apiDataSource.getPhaseResponseProvider(accessToken, query),
					apiDataSource.getObjectiveQuestionResponseProvider(accessToken),
					appAssetProvider,
					connectionManager,
					simPhaseMapper,
					mcqWidgetMapper,
					isTest);
		}

		// An empty list or a null first element both go to the error log below, so nothing is
		// started and the stored configuration is left unchanged.
		if (!procedureAppModel.getPhaseUuids().isEmpty() && procedureAppModel.getPhaseUuids().get(0) != null) {
			// The first phase id is passed as the procedure id and becomes the phaseId that
			// SimulationUserDataSource sends attempts for.
			String procedureId = procedureAppModel.getPhaseUuids().get(0);
			ISimulationUserDataSource userDataSource =
					new SimulationUserDataSource(schedulerProvider, accessToken, procedureId, apiDataSource);

			ProcedureSimulationModel procedureSimulationModel;
			if (procedureAppModel.getResumeProcedureDataModel() != null) {
				int size = procedureAppModel.getPhaseUuids().size();
				String lastVisitedPhaseId = procedureAppModel.getResumeProcedureDataModel().getLastVisitedPhaseId();

				// indexOf gives -1 when the last visited id is not in the list, which leads to the
				// full-list branch with no resume data.
				int lastVisitedPhasePosition = procedureAppModel.getPhaseUuids().indexOf(lastVisitedPhaseId);
				if (lastVisitedPhasePosition < 0) {
					procedureSimulationModel = new ProcedureSimulationModel(procedureAppModel.getUuid(),
							procedureAppModel.getName(),
							procedureAppModel.getPhaseUuids(),
							procedureAppModel.getDeepLink(),
							null);
				} else {
					// Keeps the phases from the last visited one onward. For example, with phases
					// [a, b, c, d] and c last visited, the index is 2 and the result is [c, d].
					// subList returns a view backed by the app model's list.
					List<String> phaseUuids = procedureAppModel.getPhaseUuids().subList(lastVisitedPhasePosition, size);
					ResumeProcedureDataModel resumeModelApp = procedureAppModel.getResumeProcedureDataModel();
					// Copies the app-layer resume fields one to one into the domain resume model.
					ProcedureSimulationResume resumeModelDomain = new ProcedureSimulationResume(
							resumeModelApp.getUserId(),
							resumeModelApp.getProcedureId(),
							resumeModelApp.getPushedSuccessfully(),
							resumeModelApp.getLastVisitedPhaseId(),
							resumeModelApp.getLastVisitedStepOrderWithinPhase(),
							resumeModelApp.getDateProduced()
					);

					procedureSimulationModel = new ProcedureSimulationModel(procedureAppModel.getUuid(),
							procedureAppModel.getName(),
							phaseUuids,
							procedureAppModel.getDeepLink(),
							resumeModelDomain);
				}
			} else {
				procedureSimulationModel = new ProcedureSimulationModel(procedureAppModel.getUuid(),
						procedureAppModel.getName(),
						procedureAppModel.getPhaseUuids(),
						procedureAppModel.getDeepLink(),
						null);
			}

			// The studio configuration flag is read but does not affect the configuration
			studioConfigurationSharedPrefsManager.getSharedPreferences().getBoolean(
					studioConfigurationSharedPrefsManager.getIS_STUDIO_CONFIG_ACTIVATED(), false);

			// Overwrites any configuration from an earlier launch.
			SimulationConfiguration.simulationConfiguration = new SimulationConfiguration(assetProvider,
					userDataSource,
					procedureSimulationModel,
					isTest,
					"https://live.sim-platform.example/",
					createNewResumeDataUseCase);
			// Test mode is set on the model before it is put into the intent extra.
			procedureSimulationModel.setTestMode(isTest);
			activity.startActivity(new Intent(activity, SimulationActivity.class).putExtra("EXTRA_SIMULATION_MODEL", procedureSimulationModel));
			// slide_in animates the incoming activity, while no_change is used for the current
			// one.
			activity.overridePendingTransition(R.anim.slide_in, R.anim.no_change);
		} else {
			Timber.e("The procedure with UUID:" + procedureAppModel.getUuid() + " doesn't have any phases. That should not happen. Aborting simulation launch");
		}
	}
}
