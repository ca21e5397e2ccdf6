/*
 * Contract for the procedure library. It covers refreshing data from the API with an access token,
 * reading stored specialties, procedures and procedure headers, and recording EULA acceptance.
 * Some methods are reactive and take a token; the lookups and header queries return plain values
 * synchronously.
 */
package com.brilario.data.library;

import com.brilario.core.Optional;
import com.brilario.data.library.model.ProcedureAuthRequirementsViewModel;
import com.brilario.domain.model.library.ProcedureHeaderModel;
import com.brilario.domain.model.library.ProcedureModel;
import com.brilario.domain.model.library.SpecialtyModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface ILibraryRepository {
    /**
     * The Boolean emitted by the refresh calls is left to the implementation to define.
     */
    Observable<Boolean> getProcedureDetailsApiResponse(final String accessToken, final String procedureUuid);

    Observable<Boolean> getLibraryDataUpdates(String accessToken, String lastUpdated, boolean backgroundTask);

    SpecialtyModel getSpecialtyByUuid(String specialtyKey);

    ProcedureModel getProcedure(String raw);

    int getPhasesCount(String procedureKey);

    /**
     * Optional lets the Single succeed even when there are no auth requirements, instead of
     * failing.
     */
    Single<Optional<ProcedureAuthRequirementsViewModel>> getProcedureAuthRequirementsResponse(String accessToken, String procedureKey);

    List<SpecialtyModel> getSpecialtiesInAscendingOrder();

    List<ProcedureHeaderModel> getProcedureHeadersMatching(String query);

    List<ProcedureHeaderModel> getProcedureHeaders();

    List<ProcedureHeaderModel> getProcedureHeadersBeginningWith(char specialtyFirstCharacter);

    /**
     * The subcomponent version is passed with the procedure key, so an acceptance is tied to one
     * version.
     */
    Completable acceptEula(String procedureKey, int subcomponentVersion);

    boolean hasPersistedProcedureHeader();

    boolean hasPersistedSpecialty();

    List<ProcedureHeaderModel> getProcedureHeadersWithSpecialtyUuid(String specialtyUuid);
}
