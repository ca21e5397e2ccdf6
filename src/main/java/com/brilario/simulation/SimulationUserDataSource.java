/*
 * Sends a user's MCQ attempt JSON for one phase to the API as a fire-and-forget call on the io
 * scheduler. The response is ignored, and failures are only logged at warning level.
 */
package com.brilario.simulation;

import com.brilario.core.api.ApiUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class SimulationUserDataSource implements ISimulationUserDataSource {
	private final ISchedulerProvider schedulerProvider;

	private final String userAccessToken;
	private final String phaseId;
	private final IApiDataSource apiDataSource;

	public SimulationUserDataSource(ISchedulerProvider schedulerProvider,
									String userAccessToken,
									String phaseId,
									IApiDataSource apiDataSource) {
		this.schedulerProvider = schedulerProvider;
		this.userAccessToken = userAccessToken;
		this.phaseId = phaseId;
		this.apiDataSource = apiDataSource;
	}

	@Override
	public final void sendUserPhaseAttempts(String requestBody) {
		// isNotBlank also rejects null, so a null, empty or whitespace phaseId silently skips the
		// request.
		if (StringUtils.isNotBlank(phaseId)) {
			// The call starts at subscribe, and the returned Disposable is not kept.
			apiDataSource.getUserPhaseAttemptsInterface()
					.sendMCQAttempts("application/json", userAccessToken, phaseId, ApiUtils.generateJsonRequestBody(requestBody))
					.subscribeOn(schedulerProvider.io())
					.subscribe(wrapperAppModel -> {
					}, throwable -> Timber.w(throwable, "error: "));
		}
	}
}
