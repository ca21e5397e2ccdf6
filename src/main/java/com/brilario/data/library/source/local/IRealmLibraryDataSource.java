/*
 * Declares the local store for the procedure library: lookups of single specialties, procedure
 * headers and procedures by uuid, sorted and filtered lists of headers, bulk saves, presence
 * checks and a combined clear of headers and specialties. RealmLibraryDataSource implements it on
 * top of a Realm database.
 */
package com.brilario.data.library.source.local;

import com.brilario.data.library.model.realm.Procedure;
import com.brilario.data.library.model.realm.ProcedureHeader;
import com.brilario.data.library.model.realm.Specialty;

import io.realm.RealmList;

import java.util.List;

public interface IRealmLibraryDataSource {

    /**
     * Specialty-related methods
     */

    Specialty getSpecialty(String specialtyUuid);

    List<Specialty> getSpecialtiesInAscendingOrder();

    void saveSpecialties(RealmList<Specialty> specialties);

    /**
     * ProcedureHeader-related methods
     */

    void saveProcedureHeaders(RealmList<ProcedureHeader> procedureHeaders);

    ProcedureHeader getProcedureHeader(String procedureUuid);

    List<ProcedureHeader> getProcedureHeadersWithSpecialtyUuid(String specialtyUuid);

    List<ProcedureHeader> getProcedureHeadersBeginningWith(char letter);

    List<ProcedureHeader> getProcedureHeaders();

    void clearProcedureHeadersAndSpecialties();

    /**
     * Matches a free-text query against header names, unlike the single-character prefix filter
     * above.
     */
    List<ProcedureHeader> getProcedureHeadersMatching(String query);

    boolean hasProcedureHeaders();

    boolean hasSpecialties();

    /**
     * Procedure-related methods
     */

    Procedure getProcedure(String procedureUuid);

    void saveProcedure(Procedure procedure);
}
