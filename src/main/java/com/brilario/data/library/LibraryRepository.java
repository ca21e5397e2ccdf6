/*
 * Serves library data (specialties, procedure headers and full procedures) to the domain layer
 * from a local Realm-backed store that the API refills. Synchronous getters read the local data
 * source and turn each Realm object into a domain model through the injected mappers. The Rx
 * methods fetch JSON from the API, parse it with Gson, build Realm objects and save them.
 * getLibraryDataUpdates first reports whether stored data can be shown, then runs
 * extractZipObservables, which waits for both the header list and the specialty list. It replaces
 * the stored lists only when both are non-empty. Procedure details, auth requirements and EULA
 * acceptance are separate calls that callers trigger on demand.
 */
package com.brilario.data.library;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brilario.core.Optional;
import com.brilario.core.list.ListUtils;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.api.responsehandling.ResponseHelper;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.data.library.model.gson.ProcedureAuthRequirements;
import com.brilario.data.library.model.gson.proceduredetail.ProcedureDetail;
import com.brilario.data.library.model.gson.procedures.ApiLibraryPage;
import com.brilario.data.library.model.gson.procedures.ApiProcedure;
import com.brilario.data.library.model.gson.specialties.ApiSpecialty;
import com.brilario.data.library.model.realm.AssetObject;
import com.brilario.data.library.model.realm.Channel;
import com.brilario.data.library.model.realm.Devices;
import com.brilario.data.library.model.realm.Overview;
import com.brilario.data.library.model.realm.Phase;
import com.brilario.data.library.model.realm.Procedure;
import com.brilario.data.library.model.realm.ProcedureHeader;
import com.brilario.data.library.model.realm.Specialty;
import com.brilario.data.library.model.realm.mapper.ProcedureDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.ProcedureHeaderDbToDomainMapper;
import com.brilario.data.library.model.realm.mapper.SpecialtyDbToDomainMapper;
import com.brilario.data.library.source.local.IRealmLibraryDataSource;
import com.brilario.domain.model.library.ProcedureHeaderModel;
import com.brilario.domain.model.library.ProcedureModel;
import com.brilario.domain.model.library.SpecialtyModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.RealmList;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import retrofit2.Response;

import timber.log.Timber;

public final class LibraryRepository implements ILibraryRepository {
    private final SpecialtyDbToDomainMapper specialtyDbToDomainMapper;
    private final ProcedureHeaderDbToDomainMapper procedureHeaderDbToDomainMapper;
    /**
     * Local store used by every synchronous getter and written by both fetch pipelines, so reads
     * here see whatever the last successful fetch saved.
     */
    private final IRealmLibraryDataSource realmLibraryDataSource;
    private final IApiDataSource apiDataSource;
    private final ProcedureDbToDomainMapper procedureDbToDomainMapper;
    private final ISchedulerProvider schedulerProvider;

    /**
     * Constructor parameter order is what LibraryRepository_Factory relies on when it passes each
     * provided dependency.
     */
    @Inject
    public LibraryRepository(IRealmLibraryDataSource realmLibraryDataSource,
                      IApiDataSource apiDataSource,
                      ISchedulerProvider schedulerProvider,
                      SpecialtyDbToDomainMapper specialtyDbToDomainMapper,
                      ProcedureHeaderDbToDomainMapper procedureHeaderDbToDomainMapper,
                      ProcedureDbToDomainMapper procedureDbToDomainMapper) {
        this.realmLibraryDataSource = realmLibraryDataSource;
        this.apiDataSource = apiDataSource;
        this.schedulerProvider = schedulerProvider;
        this.specialtyDbToDomainMapper = specialtyDbToDomainMapper;
        this.procedureHeaderDbToDomainMapper = procedureHeaderDbToDomainMapper;
        this.procedureDbToDomainMapper = procedureDbToDomainMapper;
    }

    @Override
    public final SpecialtyModel getSpecialtyByUuid(String specialtyUuid) {
        final Specialty specialty = realmLibraryDataSource.getSpecialty(specialtyUuid);
        return specialtyDbToDomainMapper.map(specialty);
    }

    @Override
    public final List<SpecialtyModel> getSpecialtiesInAscendingOrder() {
        final List<Specialty> specialties = realmLibraryDataSource.getSpecialtiesInAscendingOrder();
        return ListUtils.map(specialties, specialtyDbToDomainMapper);
    }

    @Override
    public final Observable<Boolean> getLibraryDataUpdates(final String deeplatform, final String deeplang, final boolean isForce) {
        // first emits whether persisted data can be shown, then whether the fetched data was saved
        return Observable.concat(
                Observable.just(!isForce && realmLibraryDataSource.hasProcedureHeaders()),
                extractZipObservables(deeplatform, deeplang, isForce)
                        .doOnError(throwable -> Timber.w(throwable, "Error getting procedure headers and specialties"))
                        .subscribeOn(this.schedulerProvider.computation())
                        .toObservable()
        );
    }

    @Override
    public final boolean hasPersistedProcedureHeader() {
        return realmLibraryDataSource.hasProcedureHeaders();
    }

    @Override
    public final boolean hasPersistedSpecialty() {
        return realmLibraryDataSource.hasSpecialties();
    }

    @Override
    public final List<ProcedureHeaderModel> getProcedureHeadersWithSpecialtyUuid(final String specialtyUuid) {
        final List<ProcedureHeader> procedureHeaders = realmLibraryDataSource.getProcedureHeadersWithSpecialtyUuid(specialtyUuid);
        return ListUtils.map(procedureHeaders, procedureHeaderDbToDomainMapper);
    }

    @Override
    public final List<ProcedureHeaderModel> getProcedureHeadersBeginningWith(final char startCharacter) {
        final List<ProcedureHeader> procedureHeaders = realmLibraryDataSource.getProcedureHeadersBeginningWith(startCharacter);
        return ListUtils.map(procedureHeaders, procedureHeaderDbToDomainMapper);
    }

    @Override
    public final List<ProcedureHeaderModel> getProcedureHeaders() {
        final List<ProcedureHeader> procedureHeaders = realmLibraryDataSource.getProcedureHeaders();
        return ListUtils.map(procedureHeaders, procedureHeaderDbToDomainMapper);
    }


    /**
     * Falls back to a partial Procedure built from the stored header when no full procedure is
     * saved yet. That partial object carries only uuid, icon, name and deep link, with card,
     * phases, channel, devices and overviews left null. In that case a header for the uuid must be
     * stored, because its getters are called without a null check.
     */
    @Override
    public final ProcedureModel getProcedure(final String procedureUuid) {
        Procedure procedure = realmLibraryDataSource.getProcedure(procedureUuid);
        if (procedure == null) {
            final ProcedureHeader procedureHeaderDb = realmLibraryDataSource.getProcedureHeader(procedureUuid);
            procedure = new Procedure(
                    procedureHeaderDb.getUuid(),
                    procedureHeaderDb.getIcon(),
                    null,
                    procedureHeaderDb.getName(),
                    null,
                    null,
                    null,
                    null,
                    procedureHeaderDb.getDeepLink()
            );
        }
        return procedureDbToDomainMapper.map(procedure);
    }

    /**
     * Counts phase uuids on the stored header rather than on the full procedure, so it works
     * before details have been fetched; a header for the uuid must exist.
     */
    @Override
    public final int getPhasesCount(final String procedureUuid) {
        ProcedureHeader procedureHeader = realmLibraryDataSource.getProcedureHeader(procedureUuid);
        return procedureHeader.getPhaseUuids().size();
    }

    @Override
    public final List<ProcedureHeaderModel> getProcedureHeadersMatching(final String searchTerm) {
        final List<ProcedureHeader> procedureHeaders = realmLibraryDataSource.getProcedureHeadersMatching(searchTerm);
        return ListUtils.map(procedureHeaders, procedureHeaderDbToDomainMapper);
    }

    @Override
    public final Observable<Boolean> getProcedureDetailsApiResponse(final String deeplatform,
                                                                    final String deeplang) {
        // Emits true immediately, then true if a non-blank detail body was parsed and saved, or
        // false if the body was blank.
        return Observable.concat(
                Observable.just(true),
                apiDataSource
                        .requestProcedure(deeplatform, deeplang)
                        .map(res -> {
                            ResponseHelper.checkError(res.response());
                            // Passes false as the third argument, where the list fetch passes
                            // isForce.
                            String resString = ResponseHelper.getResponseFromRequestsWhenOk(res.response(), "ApiProcedure details", false);
                            if (StringUtils.isNotBlank(resString)) {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                gsonBuilder.serializeNulls();
                                Gson gson = gsonBuilder.create();
                                ProcedureDetail procedureDetails = gson.fromJson(resString, ProcedureDetail.class);
                                // map gson to realm
                                AssetObject proceduredIcon = null;
                                if (procedureDetails.icon != null) {
                                    proceduredIcon = new AssetObject(procedureDetails.icon.uuid, procedureDetails.icon.url, procedureDetails.icon.version);
                                }
                                AssetObject proceduresCard = null;
                                if (procedureDetails.card != null) {
                                    proceduresCard = new AssetObject(procedureDetails.card.uuid, procedureDetails.card.url, procedureDetails.card.version);
                                }
                                RealmList<Phase> phases = new RealmList<>();
                                // Phases without an icon are dropped, not stored with a null icon;
                                // for example, a detail with three phases, one lacking an icon,
                                // saves two phases. The phases, devices and overview arrays must
                                // all be present, since iterating a null list throws
                                // NullPointerException inside map and the stream errors.
                                for (com.brilario.data.library.model.gson.proceduredetail.phases.Phase phase : procedureDetails.phases) {
                                    if (phase.icon != null) {
                                        AssetObject Object = new AssetObject(phase.icon.uuid, phase.icon.url, phase.icon.version);
                                        phases.add(new Phase(phase.uuid, Object, phase.name));
                                    }
                                }
                                // Starts from an empty Channel so the saved procedure never has a
                                // null channel, even when the response has no channel or no
                                // banner.
                                Channel channel = new Channel();
                                if (procedureDetails.channel != null && procedureDetails.channel.banner != null) {
                                    channel = new Channel(new AssetObject(procedureDetails.channel.banner.uuid, procedureDetails.channel.banner.url, procedureDetails.channel.banner.version));
                                }
                                RealmList<Devices> devices = new RealmList<>();
                                for (Integer device : procedureDetails.devices) {
                                    devices.add(new Devices(device));
                                }
                                RealmList<Overview> overviews = new RealmList<>();
                                for (Integer overview : procedureDetails.overview) {
                                    overviews.add(new Overview(overview));
                                }
                                Procedure procedure = new Procedure(
                                        procedureDetails.uuid,
                                        proceduredIcon,
                                        proceduresCard,
                                        procedureDetails.name,
                                        phases,
                                        channel,
                                        devices,
                                        overviews,
                                        procedureDetails.deepLink
                                );
                                // The save happens inside map, so it runs on whatever thread the
                                // request Single delivers on.
                                realmLibraryDataSource.saveProcedure(procedure);
                                return true;
                            }
                            return false;
                        })
                        .toObservable()
        );
    }

    @Override
    public final Single<Optional<ProcedureAuthRequirementsViewModel>> getProcedureAuthRequirementsResponse(String procedureUuid, String deepLang) {
        // Yields an empty Optional when the response or its body is null. Otherwise missing fields
        // default to an empty list and EULA content to an empty string, while eulaId is passed
        // through unchanged.
        return this.apiDataSource
                .requestProcedureAuthRequirements(procedureUuid, deepLang)
                .map(result -> {
                    Response<ProcedureAuthRequirements> response = result.response();
                    if (response != null) {
                        ProcedureAuthRequirements body = response.body();
                        if (body != null) {
                            List<String> missingFields = body.missingFields == null ? Collections.emptyList() : body.missingFields;
                            String eulaContent = body.eulaContent == null ? "" : body.eulaContent;
                            return Optional.of(new ProcedureAuthRequirementsViewModel(missingFields, eulaContent, body.eulaId));
                        }
                    }
                    return Optional.empty();
                });
    }

    @Override
    public final Completable acceptEula(String procedureUuid, int eulaId) {
        // Passes straight through to the API; nothing is stored locally.
        return apiDataSource.sendEulaAgreed(procedureUuid, eulaId);
    }

    private Single<Boolean> extractZipObservables(final String deeplatform, final String deeplang, final boolean isForce) {
        // Single.zip subscribes to both requests and calls the combiner only when both succeed; if
        // either fails, the zipped Single fails and nothing is cleared or saved.
        return Single.zip(
                apiDataSource.requestProcedureHeaders(deeplatform, deeplang)
                        .map(res -> {
                            final Response response = res.response();
                            ResponseHelper.checkError(response);
                            // Picks the reader by whether both lists are already stored. With
                            // stored data it uses the WhenOk variant with isForce; on an empty
                            // store it uses the plain reader.
                            if (realmLibraryDataSource.hasProcedureHeaders() && realmLibraryDataSource.hasSpecialties()) {
                                return ResponseHelper.getResponseFromRequestsWhenOk(response, "ApiProcedure", isForce);
                            }
                            return ResponseHelper.getResponseFromRequests(response, "ApiProcedure");
                        })
                        .map(procedure -> {
                            // An empty body string becomes an empty array, which later makes the
                            // combiner return false.
                            if (procedure.equals("")) {
                                return new ApiProcedure[]{};
                            }
                            Gson gson = new Gson();
                            // The API answers a page of procedures, as the newer library reads it.
                            return gson.fromJson(procedure, ApiLibraryPage.class).getResults().toArray(new ApiProcedure[0]);
                        }),
                apiDataSource.requestSpecialties(deeplatform, deeplang)
                        .map(res -> {
                            final Response response = res.response();
                            ResponseHelper.checkError(response);

                            if (realmLibraryDataSource.hasProcedureHeaders() && realmLibraryDataSource.hasSpecialties()) {
                                return ResponseHelper.getResponseFromRequestsWhenOk(response, "ApiSpecialty", isForce);
                            } else {
                                return ResponseHelper.getResponseFromRequests(response, "ApiSpecialty");
                            }
                        })
                        .map(specialty -> {
                            if (specialty.equals("")) {
                                return new ApiSpecialty[]{};
                            }
                            Gson gson = new Gson();
                            return gson.fromJson(specialty, ApiSpecialty[].class);
                        }),
                (apiProcedures, apiSpecialties) -> {
                    // Both arrays must be non-empty to touch the store. For example, 10 procedures
                    // with an empty specialty body returns false and leaves the saved data as it
                    // was.
                    if (apiProcedures.length > 0 && apiSpecialties.length > 0) {

                        Pair<ApiProcedure[], ApiSpecialty[]> zippedResult = Pair.of(apiProcedures, apiSpecialties);

                        //map procedures
                        RealmList<ProcedureHeader> procedureHeaders = new RealmList<>();
                        for (final ApiProcedure apiProcedure : zippedResult.getKey()) {
                            RealmList<String> phaseUuids = new RealmList<>();
                            // ListUtils.map is used here only for its side effect of copying each
                            // phase uuid into phaseUuids.
                            ListUtils.map(apiProcedure.phases, phaseUuids::add);
                            AssetObject assetObject = null;
                            if (apiProcedure.icon != null) {
                                assetObject = new AssetObject(
                                        apiProcedure.icon.uuid,
                                        apiProcedure.icon.url,
                                        apiProcedure.icon.version
                                );
                            }
                            final ProcedureHeader procedureHeader = new ProcedureHeader(
                                    apiProcedure.uuid,
                                    assetObject,
                                    apiProcedure.name,
                                    phaseUuids,
                                    apiProcedure.deepLink
                            );
                            procedureHeaders.add(procedureHeader);
                        }

                        //map specialties
                        RealmList<Specialty> specialties = new RealmList<>();
                        for (final ApiSpecialty apiSpecialty : zippedResult.getValue()) {
                            RealmList<ProcedureHeader> procedureHeadersList = new RealmList<>();
                            // Links each specialty to headers by matching uuids with a nested
                            // scan, costing specialty uuids times headers per specialty. A uuid
                            // with no matching header is skipped, and a uuid listed twice is added
                            // twice. For example, ["a","x"] against headers a and b yields [a].
                            for (String uuid : apiSpecialty.procedures) {
                                for (ProcedureHeader procedureHeader : procedureHeaders) {
                                    if (uuid.equals(procedureHeader.getUuid())) {
                                        procedureHeadersList.add(procedureHeader);
                                    }
                                }
                            }
                            final Specialty specialty = new Specialty(apiSpecialty.uuid, apiSpecialty.name, apiSpecialty.icon, procedureHeadersList);
                            specialties.add(specialty);
                        }


                        Pair<RealmList<ProcedureHeader>, RealmList<Specialty>> newResult = Pair.of(procedureHeaders, specialties);
                        // Clears before saving so entries absent from this response do not remain.
                        // Headers are saved before the specialties that reference them.
                        realmLibraryDataSource.clearProcedureHeadersAndSpecialties();
                        realmLibraryDataSource.saveProcedureHeaders(newResult.getKey());
                        realmLibraryDataSource.saveSpecialties(newResult.getValue());
                        return true;
                    }
                    return false;
                }
        );
    }
}
