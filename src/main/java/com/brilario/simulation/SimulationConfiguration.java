/*
 * Holds the dependencies and settings for one simulation run, namely the asset provider, user data
 * source, procedure model, test flag, base URL and the use case that creates new resume data. The
 * launcher writes the single shared instance into a static field, and other code reads it back
 * through getCurrentConfiguration.
 */
package com.brilario.simulation;

import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.domain.simulation.models.ProcedureSimulationModel;

/**
 * Provides metadata about simulation and its assets.
 */
public final class SimulationConfiguration {
	/**
	 * Set by SimulationLauncher on each launch that has a first phase id, and replaced by every
	 * later launch; null before any such launch.
	 */
	static SimulationConfiguration simulationConfiguration;

	final ISimAssetProvider assetProvider;

	ISimulationUserDataSource userDataSource;
	final ProcedureSimulationModel procedureSimulationModel;

	final boolean isTestMode;

	private final String baseUrl;
	private final boolean enableDebug;

	final boolean studioConfigurationEnabled;
	final SimCompletableUseCaseKt<ResumeProcedureDataModel> createNewResumeDataUseCase;

	public SimulationConfiguration(ISimAssetProvider assetProvider,
								   ISimulationUserDataSource userDataSource,
								   ProcedureSimulationModel procedureSimulationModel,
								   boolean isTestMode,
								   String baseUrl,
								   SimCompletableUseCaseKt<ResumeProcedureDataModel> createNewResumeDataUseCase) {
		this.assetProvider = assetProvider;
		this.userDataSource = userDataSource;
		this.procedureSimulationModel = procedureSimulationModel;
		this.isTestMode = isTestMode;
		this.baseUrl = baseUrl;
		// Debug and studio configuration are fixed to false here, since the constructor takes no
		// argument for either.
		this.enableDebug = false;
		this.studioConfigurationEnabled = false;
		this.createNewResumeDataUseCase = createNewResumeDataUseCase;
	}

	/**
	 * Returns null until a launch has stored an instance.
	 */
	public static SimulationConfiguration getCurrentConfiguration() {
		return simulationConfiguration;
	}

	public final ISimAssetProvider getAssetProvider() {
		return assetProvider;
	}

	public final String getBaseUrl() {
		return baseUrl;
	}
}
