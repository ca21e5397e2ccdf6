/*
 * Reads and writes specialties, procedure headers and procedures in the Realm database opened with
 * the library configuration from RealmConfigurationsHelper. Every method opens its own Realm
 * instance, runs one query or transaction, and closes it before returning, so no instance is kept
 * between calls. Results are copied out with copyFromRealm before the close, because objects still
 * managed by a closed Realm can no longer be read. Callers therefore get plain objects that do not
 * follow later database changes. Writes go through copyToRealmOrUpdate inside a transaction, so
 * saving an object whose primary key is already stored overwrites the stored one.
 */
package com.brilario.data.library.source.local;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.data.library.model.realm.Procedure;
import com.brilario.data.library.model.realm.ProcedureHeader;
import com.brilario.data.library.model.realm.Specialty;
import com.brilario.utils.realm.RealmConfigurationsHelper;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class RealmLibraryDataSource implements IRealmLibraryDataSource {

    // Created by RealmLibraryDataSource_Factory
    @Inject
    public RealmLibraryDataSource() {
    }

    @Nullable
    @Override
    public Specialty getSpecialty(String specialtyUuid) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        Specialty specialty;
        // Look up by uuid and detach the result from realm
        Specialty storedSpecialty = realm.where(Specialty.class).equalTo("uuid", specialtyUuid)
                .findFirst();
        // A uuid that matches nothing yields null rather than an exception, as the @Nullable
        // annotation signals.
        if (storedSpecialty != null) {
            specialty = realm.copyFromRealm(storedSpecialty);
        } else {
            specialty = null;
        }

        realm.close();

        return specialty;
    }

    @NonNull
    @Override
    public List<Specialty> getSpecialtiesInAscendingOrder() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // Sort specialties by name in ascending order
        RealmResults<Specialty> specialtiesResult =
                realm.where(Specialty.class).findAll().sort("name", Sort.ASCENDING);

        // Starts as Collections.emptyList(), which rejects add and remove, so callers should treat
        // the returned list as read-only.
        List<Specialty> specialties = Collections.emptyList();

        if (specialtiesResult != null) {
            // Detach from realm
            specialties = realm.copyFromRealm(specialtiesResult);
        }

        realm.close();

        return specialties;
    }

    @Override
    public void saveSpecialties(RealmList<Specialty> specialties) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // The whole list is written in one transaction, so an exception part way through leaves
        // none of it saved.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(specialties));

        realm.close();
    }

    @Override
    public void saveProcedureHeaders(RealmList<ProcedureHeader> procedureHeaders) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        realm.executeTransaction(r -> r.copyToRealmOrUpdate(procedureHeaders));

        realm.close();
    }

    @Override
    public void saveProcedure(Procedure procedure) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // Only the Procedure is written here; headers and specialties are stored through their own
        // save methods.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(procedure));

        realm.close();
    }

    @Override
    public void clearProcedureHeadersAndSpecialties() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // Both deletes share one transaction, so the two classes are cleared together or not at
        // all; stored Procedure objects are left in place.
        realm.executeTransaction(r -> {
            r.delete(ProcedureHeader.class);
            r.delete(Specialty.class);
        });

        realm.close();
    }

    @Nullable
    @Override
    public Procedure getProcedure(String procedureUuid) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        Procedure procedure;
        // Look up by uuid and detach the result from realm
        Procedure storedProcedure = realm.where(Procedure.class).equalTo("uuid", procedureUuid)
                .findFirst();
        if (storedProcedure != null) {
            procedure = realm.copyFromRealm(storedProcedure);
        } else {
            procedure = null;
        }

        realm.close();

        return procedure;
    }

    @Override
    public boolean hasProcedureHeaders() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // findFirst stops at the first row, so the check does not load the whole table; an empty
        // table gives null and therefore false.
        boolean hasProcedureHeaders = realm.where(ProcedureHeader.class).findFirst() != null;

        realm.close();

        return hasProcedureHeaders;
    }

    @Override
    public boolean hasSpecialties() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        boolean hasSpecialties = realm.where(Specialty.class).findFirst() != null;

        realm.close();

        return hasSpecialties;
    }

    @NonNull
    @Override
    public List<ProcedureHeader> getProcedureHeadersWithSpecialtyUuid(String specialtyUuid) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        List<ProcedureHeader> procedureHeaders;

        // Get the list of procedures depending on specialtyUuid
        Specialty specialty = realm.where(Specialty.class).equalTo("uuid", specialtyUuid)
                .findFirst();
        // Headers come from the specialty's own linked list rather than from a query on
        // ProcedureHeader, so only headers attached to that specialty are returned.
        if (specialty != null && specialty.getProcedureHeaders() != null) {
            // Sorting the linked list by name in ascending order yields RealmResults, which
            // copyFromRealm then detaches.
            RealmResults<ProcedureHeader> procedureHeadersResult = specialty.getProcedureHeaders()
                    .sort("name", Sort.ASCENDING);

            procedureHeaders = realm.copyFromRealm(procedureHeadersResult);
        } else {
            // A missing specialty or missing link list gives a fresh empty ArrayList, unlike the
            // immutable empty list used by the other list methods.
            procedureHeaders = new ArrayList<>();
        }

        realm.close();

        return procedureHeaders;
    }

    @NonNull
    @Override
    public List<ProcedureHeader> getProcedureHeadersBeginningWith(char character) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // The prefix match is case-sensitive: 'A' finds "Appendectomy" but 'a' does not. sort with
        // no order given is ascending.
        RealmResults<ProcedureHeader> allItems = realm
                .where(ProcedureHeader.class)
                .beginsWith("name", String.valueOf(character), Case.SENSITIVE)
                .sort("name")
                .findAll();

        List<ProcedureHeader> procedureHeaders = cloneProcedureHeaders(realm, allItems);

        realm.close();

        return procedureHeaders;
    }

    @NonNull
    @Override
    public List<ProcedureHeader> getProcedureHeaders() {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        RealmResults<ProcedureHeader> allItems =
                realm.where(ProcedureHeader.class).sort("name").findAll();

        List<ProcedureHeader> procedureHeaders = cloneProcedureHeaders(realm, allItems);

        realm.close();

        return procedureHeaders;
    }

    @Nullable
    @Override
    public ProcedureHeader getProcedureHeader(String procedureHeaderUuid) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        ProcedureHeader procedureHeader;
        // Retrieve the procedure header from disk
        ProcedureHeader storedProcedureHeader = realm.where(ProcedureHeader.class)
                .equalTo("uuid", procedureHeaderUuid)
                .findFirst();
        // Follows the same uuid lookup as getSpecialty and getProcedure, returning null when
        // nothing matches.
        if (storedProcedureHeader != null) {
            procedureHeader = realm.copyFromRealm(storedProcedureHeader);
        } else {
            procedureHeader = null;
        }

        realm.close();

        return procedureHeader;
    }

    @NonNull
    @Override
    public List<ProcedureHeader> getProcedureHeadersMatching(String query) {
        Realm realm = Realm.getInstance(RealmConfigurationsHelper.getInstance().libraryConfiguration);

        // The substring match ignores case, so the query "ECT" matches "Appendectomy"; results are
        // sorted by name in ascending order.
        RealmResults<ProcedureHeader> allItems =
                realm.where(ProcedureHeader.class).contains("name", query, Case.INSENSITIVE)
                        .sort("name").findAll();

        List<ProcedureHeader> procedureHeaders = cloneProcedureHeaders(realm, allItems);

        realm.close();

        return procedureHeaders;
    }

    /**
     * Shared by the three header-list methods to detach query results; it must be called while
     * realm is still open, before the caller closes it.
     */
    private static List<ProcedureHeader> cloneProcedureHeaders(Realm realm,
                                                               RealmResults<ProcedureHeader> allItems) {
        // Null or empty results give Collections.emptyList(), which cannot be modified, whereas a
        // non-empty result is a detached copy.
        List<ProcedureHeader> procedureHeaders = Collections.emptyList();

        if (allItems != null && allItems.size() > 0) {
            // Copy from Realm to detach from it
            procedureHeaders = realm.copyFromRealm(allItems);
        }

        return procedureHeaders;
    }
}
