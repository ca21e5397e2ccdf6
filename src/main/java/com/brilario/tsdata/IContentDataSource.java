/*
 * Declares lookups between specialty uids, translated specialty names and interest ids. Most
 * results reach a callback object, and two queries also come in blocking form: interest id to uid,
 * and uid to name. Names depend on the locale passed to setLocale.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface IContentDataSource
{
  /**
   * ContentDataSource throws IllegalStateException from every query until this has run, and drops
   * cached names when the locale changes.
   */
  public void setLocale(@NonNull Locale locale) throws IllegalStateException, NullPointerException;

  /**
   * Result maps each specialty uid to its interest id. Specialties without one are omitted.
   */
  public void getInterestIdsForSpecialties(@NonNull IContentDataSourceGetInterestIdsForSpecialtiesCallback callback) throws IllegalStateException, NullPointerException;

  /**
   * ContentDataSource requires a non-empty list without nulls or duplicates and leaves unknown
   * uids out of the result.
   */
  public void getInterestIdsForSpecialtyUids(@NonNull List<String> specialtyUids, @NonNull IContentDataSourceGetInterestIdsForSpecialtyUidsCallback callback) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  /**
   * Calls the given callback with the specialty uids/interest ids pairs for the given interest ids.
   * 
   * @param interestIds
   *          The interest ids.
   * @param callback
   *          The callback
   * @throws IllegalArgumentException
   * @throws IllegalStateException
   * @throws NullPointerException
   */
  public void getSpecialtyUidsForInterestIds(@NonNull List<Integer> interestIds, @NonNull IContentDataSourceGetSpecialtyUidsForInterestIdsCallback callback) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  /**
   * Blocking counterpart of the callback form above. It maps interest id to specialty uid.
   */
  @NonNull
  public Map<Integer, String> getSpecialtyUidsForInterestIds(@NonNull List<Integer> interestIds) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  /**
   * Result maps uid to translated name. Uids without a specialty or a translation are absent.
   */
  public void getSpecialtyNamesForSpecialtyUids(@NonNull List<String> specialtyUids, @NonNull IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback callback) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  @NonNull
  public Map<String, String> getSpecialtyNamesForSpecialtyUids(@NonNull List<String> specialtyUids) throws IllegalArgumentException, IllegalStateException, NullPointerException;

  /**
   * Single-uid form that reports onSuccess with the name or onFailure.
   */
  public void getSpecialtyNameForSpecialtyUid(@NonNull String specialtyUid, @NonNull IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback callback) throws IllegalStateException, NullPointerException;

  /**
   * Result maps child uids to translated names. An unknown uid gives an empty map.
   */
  public void getSubspecialtiesForSpecialtyUid(@NonNull String specialtyUid, @NonNull IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback callback) throws IllegalStateException,
    NullPointerException;

  /**
   * Result holds top-level specialties only, keyed by uid with translated names.
   */
  public void getSpecialties(@NonNull IContentDataSourceGetSpecialtiesCallback callback) throws IllegalStateException, NullPointerException;

  /**
   * Clears the cache the data of the data source is/can be fetched from.
   * 
   * @throws IllegalStateException
   */
  public void clearCache() throws IllegalStateException;
}
