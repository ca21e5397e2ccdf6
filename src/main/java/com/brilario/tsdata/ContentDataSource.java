/*
 * Answers lookups about specialties from one ManagedObjectContext: top-level lists,
 * subspecialties, translated names, and mappings between specialty uids and interest ids. Each
 * callback method checks its arguments, then queues a MediumPriorityTask. The task's background
 * half builds a map, often through a blocking sibling or the private helpers, and its UI half
 * passes that map, or an empty one, to the callback. All tasks share two caches, a Lazy specialty
 * list and a uid-to-translation map, and deleteCache resets both when the locale changes or
 * clearCache is called. setLocale must run before any query, since every query checks that a
 * locale is set.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brilario.tsutils.Lazy;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.MediumPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContentDataSource implements IContentDataSource
{
  private static final String LOG_TAG = ContentDataSource.class.getSimpleName();
  @NonNull
  private final BackgroundTaskManager mBackgroundTaskManager;
  @NonNull
  private final ManagedObjectContext mManagedObjectContext;
  /**
   * Null until the first setLocale call. checkLocale rejects every query while it is null, and
   * getTranslationsForSpecialties reads it to pick a tag translation.
   */
  private Locale mCurrentLocale;
  /**
   * deleteCache replaces this wrapper rather than clearing it, so getSpecialties reads through a
   * fresh loader after each reset.
   */
  private Lazy<List<Specialty>> mLazySpecialiesCache;
  /**
   * Concurrent map, read and written by task code through getTranslationsForSpecialties. Its
   * entries hold only for mCurrentLocale, so deleteCache empties it when the locale changes.
   */
  @NonNull
  private final Map<String /* specialty uid */, String /* translated specialty name */> mSpecialtyUidTranslationCache;

  /**
   * Volatile, so the double-checked locking in getContentDataSource publishes a fully built
   * instance to other threads.
   */
  private static volatile IContentDataSource sContentDataSource;

  @NonNull
  public static IContentDataSource getContentDataSource()
  {
    // The unlocked check skips synchronization once the instance exists. The second check inside
    // the lock stops two racing threads from each building one.
    if (null == ContentDataSource.sContentDataSource)
    {
      synchronized (ContentDataSource.class)
      {
        if (null == ContentDataSource.sContentDataSource)
        {
          // Built from the BackgroundTaskManager and content ManagedObjectContext singletons, so
          // every caller shares one pair of caches.
          ContentDataSource.sContentDataSource = new ContentDataSource(BackgroundTaskManager.getInstance(),
            ManagedObjectContext.getContentManagedObjectContext());
        }
      }
    }
    return ContentDataSource.sContentDataSource;
  }

  private ContentDataSource(@NonNull final BackgroundTaskManager backgroundTaskManager, @NonNull final ManagedObjectContext managedObjectContext)
  {
    this.mBackgroundTaskManager = backgroundTaskManager;
    this.mManagedObjectContext = managedObjectContext;
    this.mSpecialtyUidTranslationCache = new ConcurrentHashMap<>();
    // Creates the first Lazy specialty loader. Without it mLazySpecialiesCache would stay null and
    // getSpecialties would throw.
    this.deleteCache();
  }

  @Override
  public void setLocale(@NonNull final Locale locale) throws IllegalStateException, NullPointerException
  {
    Preconditions.checkNotNull(locale, "locale!");
    this.checkMainThread();
    Log.v(ContentDataSource.LOG_TAG, "setLocale(" + locale + "): Enter");
    // Caches are dropped only when the locale really changes. The first call always resets,
    // because equals against the initial null is false, while setting the same locale again keeps
    // cached translations.
    if (!locale.equals(this.mCurrentLocale))
    {
      this.deleteCache();
    }
    this.mCurrentLocale = locale;
    Log.v(ContentDataSource.LOG_TAG, "setLocale(" + locale + "): Exit");
  }

  @Override
  public void getSpecialties(@NonNull final IContentDataSourceGetSpecialtiesCallback callback) throws IllegalStateException, NullPointerException
  {
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getSpecialties(" + callback + "): Enter");
    // The caller's thread only validates and queues. The lookups run inside the task's listener
    // methods.
    this.mBackgroundTaskManager.addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>()
    {
      // Carries the map from the background half to the UI half. It stays null if the background
      // half did no work.
      private Map<String, String> mReturnValue;

      @Override
      public Void handleProcessInBackgroundThread(@Nullable final TaskState taskState, final Void request)
      {
        // Work runs only in the RUNNING state. In any other state nothing is computed, and the UI
        // half below likewise skips the callback.
        if (TaskState.RUNNING == taskState)
        {
          final List<Specialty> specialtiesWithSubspecialties = ContentDataSource.this.getSpecialties();
          // Copied so entries can be removed while the cached list itself is iterated unchanged.
          final List<Specialty> specialties = new ArrayList<>(specialtiesWithSubspecialties);
          for (final Specialty specialtyOrSubspecialty : specialtiesWithSubspecialties)
          {
            final List<Specialty> subspecialties = specialtyOrSubspecialty.getChildren();
            if (null != subspecialties)
            {
              // Drops every entry that is also a child of another entry, keeping top-level ones.
              // For cached [A, B, C] where A's children are [C], the result is [A, B]. removeAll
              // matches by equals.
              specialties.removeAll(subspecialties);
            }
          }
          // Keys are specialty uids and values are translated names. Specialties without a
          // translation for the locale are left out.
          this.mReturnValue = ContentDataSource.this.getTranslationsForSpecialties(specialties);
        }
        return null;
      }

      @Override
      public void handleProcessInUiThread(@Nullable final TaskState taskState)
      {
        if (TaskState.RUNNING == taskState)
        {
          Log.v(ContentDataSource.LOG_TAG, "getSpecialties(" + String.valueOf(callback) + "): returning specialties:" + this.mReturnValue);
          if (null == this.mReturnValue)
          {
            // Swapping null for an empty map means the callback never receives null, including
            // when nothing matched.
            this.mReturnValue = Collections.emptyMap();
          }
          callback.onResult(this.mReturnValue);
        }
      }
    }));
    Log.v(LOG_TAG, "getSpecialties(" + callback + "): Exit");
  }

  @Override
  public void getSubspecialtiesForSpecialtyUid(final @NonNull String specialtyUid, final @NonNull IContentDataSourceGetSubspecialtiesForSpecialtyUidCallback callback)
    throws IllegalStateException, NullPointerException
  {
    Preconditions.checkNotNull(specialtyUid, "specialtyUid!");
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getSubspecialtiesForSpecialtyUid(" + specialtyUid + "," + callback + "): Enter");
    this.mBackgroundTaskManager.addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>()
    {
      private Map<String, String> mReturnValue;

      @Override
      public Void handleProcessInBackgroundThread(@Nullable final TaskState taskState, final Void request)
      {
        if (TaskState.RUNNING == taskState)
        {
          // An unknown uid leaves mReturnValue null, so the callback gets an empty map and no
          // separate failure signal.
          final Specialty specialty = (Specialty) ContentDataSource.this.mManagedObjectContext.getManagedObject(specialtyUid);
          if (null == specialty)
          {
            Log.v(LOG_TAG, "getSubspecialtiesForSpecialtyUid(" + specialtyUid + ",_): no specialty found, Exit!");
          }
          else
          {
            final List<Specialty> specialtyChildren = specialty.getChildren();
            // Null children also end as an empty map. A specialty whose children have no
            // translations gives an empty map as well.
            if (null == specialtyChildren)
            {
              Log.v(LOG_TAG, "getSubspecialtiesForSpecialtyUid(" + specialtyUid + ",_): getting subspecialties failed, Exit!");
            }
            else
            {
              if (null == this.mReturnValue)
              {
                this.mReturnValue = Collections.emptyMap();
              }
              // Overwrites whatever was set just above with child uid to translated name pairs,
              // leaving out untranslated children.
              this.mReturnValue = ContentDataSource.this.getTranslationsForSpecialties(specialtyChildren);
            }
          }
        }
        return null;
      }

      @Override
      public void handleProcessInUiThread(@Nullable final TaskState taskState)
      {
        if (TaskState.RUNNING == taskState)
        {
          Log.v(LOG_TAG, "getSubspecialtiesForSpecialtyUid(" + specialtyUid + "," + String.valueOf(callback) + "): returning subspecialties:" + this.mReturnValue);
          if (null == this.mReturnValue)
          {
            this.mReturnValue = Collections.emptyMap();
          }
          callback.onResult(this.mReturnValue);
        }
      }
    }));
    Log.v(LOG_TAG, "getSubspecialtiesForSpecialtyUid(" + specialtyUid + "," + callback + "): Exit");
  }

  @Override
  public void getSpecialtyNameForSpecialtyUid(@NonNull final String specialtyUid, @NonNull final IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback callback)
    throws IllegalStateException, NullPointerException
  {
    Preconditions.checkNotNull(specialtyUid, "specialtyUid!");
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getSpecialtyNameForSpecialtyUid(" + specialtyUid + "," + callback + "): Enter");
    // Reuses the list query with a one-element list, so the same lookup, cache and translation
    // rules apply.
    this.getSpecialtyNamesForSpecialtyUids(Collections.singletonList(specialtyUid), new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback()
    {
      @Override
      public void onResult(@NonNull final Map<String, String> specialties)
      {
        Log.v(LOG_TAG, "getSpecialtyNameForSpecialtyUid(" + specialtyUid + "," + String.valueOf(callback) + "): returning name:" + specialties);
        // The key is absent when the uid matches no Specialty or when that specialty has no
        // translation for the locale. Both cases report onFailure.
        if (specialties.containsKey(specialtyUid))
        {
          callback.onSuccess(specialties.get(specialtyUid));
        }
        else
        {
          callback.onFailure();
        }
      }
    });
    Log.v(LOG_TAG, "getSpecialtyNameForSpecialtyUid(" + specialtyUid + "," + callback + "): Exit");
  }

  @Override
  public void getSpecialtyNamesForSpecialtyUids(@NonNull final List<String> specialtyUids, @NonNull final IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback callback)
    throws IllegalArgumentException, IllegalStateException, NullPointerException
  {
    // Rejects null, empty, null-containing or duplicate uid lists before anything is queued.
    this.checkContainer(specialtyUids);
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getSpecialtyNamesForSpecialtyUids(" + specialtyUids + "," + callback + "): Enter");
    this.mBackgroundTaskManager.addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>()
    {
      private Map<String, String> mReturnValue;

      @Override
      public Void handleProcessInBackgroundThread(@Nullable final TaskState taskState, final Void request)
      {
        if (TaskState.RUNNING == taskState)
        {
          // Runs the blocking overload below from the task's background half.
          this.mReturnValue = ContentDataSource.this.getSpecialtyNamesForSpecialtyUids(specialtyUids);
        }
        return null;
      }

      @Override
      public void handleProcessInUiThread(@Nullable final TaskState taskState)
      {
        if (TaskState.RUNNING == taskState)
        {
          Log.v(LOG_TAG, "getSpecialtyNamesForSpecialtyUids(" + String.valueOf(specialtyUids) +
            "," + String.valueOf(callback) + "): returning names:" + this.mReturnValue);
          if (null == this.mReturnValue)
          {
            this.mReturnValue = Collections.emptyMap();
          }
          callback.onResult(this.mReturnValue);
        }
      }
    }));
    Log.v(LOG_TAG, "getSpecialtyNamesForSpecialtyUids(" + specialtyUids + "," + callback + "): Exit");
  }

  @NonNull
  @Override
  public Map<String, String> getSpecialtyNamesForSpecialtyUids(@NonNull final List<String> specialtyUids)
    throws IllegalArgumentException, IllegalStateException, NullPointerException
  {
    this.checkContainer(specialtyUids);
    this.checkLocaleAndNonmainThread();
    Log.v(LOG_TAG, "getSpecialtyNamesForSpecialtyUids(" + specialtyUids + "): Enter");
    // Uids with no Specialty are logged and skipped, so the result can hold fewer entries than
    // specialtyUids. For example, [u1, u2] where only u1 resolves gives at most {u1: name}.
    final List<Specialty> specialtiesToBeAskedForName = new ArrayList<>();
    for (final String specialtyUid : specialtyUids)
    {
      final Specialty specialty = (Specialty) this.mManagedObjectContext.getManagedObject(specialtyUid);
      if (null == specialty)
      {
        Log.v(LOG_TAG, "getSpecialtyNamesForSpecialtyUids(" + specialtyUids + ",_): no specialty found for:" + specialtyUid);
      }
      else
      {
        specialtiesToBeAskedForName.add(specialty);
      }
    }
    final Map<String, String> returnValue = this.getTranslationsForSpecialties(specialtiesToBeAskedForName);
    Log.v(LOG_TAG, "getSpecialtyNamesForSpecialtyUids(" + specialtyUids + "): Exit(" + returnValue + ")");
    return returnValue;
  }

  @NonNull
  @Override
  public Map<Integer, String> getSpecialtyUidsForInterestIds(@NonNull final List<Integer> interestIds)
    throws IllegalArgumentException, IllegalStateException, NullPointerException
  {
    this.checkContainer(interestIds);
    this.checkLocaleAndNonmainThread();
    Log.v(LOG_TAG, "getSpecialtyUidsForInterestIds(" + interestIds + "): Enter");
    final Map<Integer, String> returnValue = new HashMap<>();
    // Scans the cached specialty list rather than querying the context, so only specialties in
    // that list can match.
    for (final Specialty specialty : this.getSpecialties())
    {
      final Integer specialtyInterestId = specialty.getInterestId();
      if (null == specialtyInterestId)
      {
        Log.v(LOG_TAG, "getSpecialtyUidsForInterestIds(_): no specialty's interest id found for:" + specialty);
      }
      else
      {
        // List.contains is a linear search, so the work grows with list size times interestIds
        // size. If two specialties share an interest id, the later uid overwrites the earlier one.
        if (interestIds.contains(specialtyInterestId))
        {
          returnValue.put(specialtyInterestId, specialty.getUid());
        }
      }
    }
    Log.v(LOG_TAG, "getSpecialtyUidsForInterestIds(" + interestIds + "): Exit(" + returnValue + ")");
    return returnValue;
  }

  @Override
  public void getSpecialtyUidsForInterestIds(@NonNull final List<Integer> interestIds, @NonNull final IContentDataSourceGetSpecialtyUidsForInterestIdsCallback callback)
    throws IllegalArgumentException, IllegalStateException, NullPointerException
  {
    this.checkContainer(interestIds);
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getSpecialtyUidsForInterestIds(" + interestIds + "," + callback + "): Enter");
    this.mBackgroundTaskManager.addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>()
    {
      private Map<Integer, String> mReturnValue;

      @Override
      public Void handleProcessInBackgroundThread(@Nullable final TaskState taskState, final Void request)
      {
        if (TaskState.RUNNING == taskState)
        {
          // Delegates to the blocking overload above, so both forms return the same mapping.
          this.mReturnValue = ContentDataSource.this.getSpecialtyUidsForInterestIds(interestIds);
        }
        return null;
      }

      @Override
      public void handleProcessInUiThread(@Nullable final TaskState taskState)
      {
        if (TaskState.RUNNING == taskState)
        {
          Log.v(LOG_TAG, "getSpecialtyUidsForInterestIds(" + String.valueOf(interestIds) +
            "," + String.valueOf(callback) + "): returning uids:" + this.mReturnValue);
          if (null == this.mReturnValue)
          {
            this.mReturnValue = Collections.emptyMap();
          }
          callback.onResult(this.mReturnValue);
        }
      }
    }));
    Log.v(LOG_TAG, "getSpecialtyUidsForInterestIds(" + interestIds + "," + callback + "): Exit");
  }

  @Override
  public void getInterestIdsForSpecialtyUids(@NonNull final List<String> specialtyUids, @NonNull final IContentDataSourceGetInterestIdsForSpecialtyUidsCallback callback)
    throws IllegalArgumentException, IllegalStateException, NullPointerException
  {
    this.checkContainer(specialtyUids);
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getInterestIdsForSpecialtyUids(" + specialtyUids + "," + callback + "): Enter");
    this.mBackgroundTaskManager.addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>()
    {
      private Map<String, Integer> mReturnValue;

      @Override
      public Void handleProcessInBackgroundThread(@Nullable final TaskState taskState, final Void request)
      {
        if (TaskState.RUNNING == taskState)
        {
          // Unknown uids and specialties without an interest id are skipped, so the map can be
          // smaller than the input.
          for (final String specialtyUid : specialtyUids)
          {
            final Specialty specialty = (Specialty) ContentDataSource.this.mManagedObjectContext.getManagedObject(specialtyUid);
            if (null == specialty)
            {
              Log.v(LOG_TAG, "getInterestIdsForSpecialtyUids(" + String.valueOf(specialtyUids) + ",_): no specialty found for:" + specialtyUid);
            }
            else
            {
              final Integer specialtyInterestId = specialty.getInterestId();
              if (null == specialtyInterestId)
              {
                Log.v(LOG_TAG, "getInterestIdsForSpecialtyUids(" + String.valueOf(specialtyUids) + ",_): no specialty's interest id found for:" + specialty);
              }
              else
              {
                // The map is created only on the first hit. With no hits it stays null and becomes
                // an empty map in the UI half.
                if (null == this.mReturnValue)
                {
                  this.mReturnValue = new HashMap<>();
                }
                this.mReturnValue.put(specialtyUid, specialtyInterestId);
              }
            }
          }
        }
        return null;
      }

      @Override
      public void handleProcessInUiThread(@Nullable final TaskState taskState)
      {
        if (TaskState.RUNNING == taskState)
        {
          Log.v(LOG_TAG, "getInterestIdsForSpecialtyUids(" + String.valueOf(specialtyUids) +
            "," + String.valueOf(callback) + "): returning interest ids:" + this.mReturnValue);
          if (null == this.mReturnValue)
          {
            this.mReturnValue = Collections.emptyMap();
          }
          callback.onResult(this.mReturnValue);
        }
      }
    }));
    Log.v(LOG_TAG, "getInterestIdsForSpecialtyUids(" + specialtyUids + "," + callback + "): Exit");
  }

  @Override
  public void getInterestIdsForSpecialties(@NonNull final IContentDataSourceGetInterestIdsForSpecialtiesCallback callback) throws IllegalStateException, NullPointerException
  {
    Preconditions.checkNotNull(callback, "callback!");
    this.checkLocaleAndMainThread();
    Log.v(LOG_TAG, "getInterestIdsForSpecialties(" + callback + "): Enter");
    this.mBackgroundTaskManager.addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>()
    {
      private Map<String, Integer> mReturnValue;

      @Override
      public Void handleProcessInBackgroundThread(@Nullable final TaskState taskState, final Void request)
      {
        if (TaskState.RUNNING == taskState)
        {
          // Covers the whole cached list, including any subspecialties it holds. The callback form
          // of getSpecialties strips those.
          for (final Specialty specialty : ContentDataSource.this.getSpecialties())
          {
            final Integer specialtyInterestId = specialty.getInterestId();
            if (null == specialtyInterestId)
            {
              Log.v(LOG_TAG, "getInterestIdsForSpecialties(_): no specialty's interest id found for:" + specialty);
            }
            else
            {
              if (null == this.mReturnValue)
              {
                this.mReturnValue = new HashMap<>();
              }
              this.mReturnValue.put(specialty.getUid(), specialtyInterestId);
            }
          }
        }
        return null;
      }

      @Override
      public void handleProcessInUiThread(@Nullable final TaskState taskState)
      {
        if (TaskState.RUNNING == taskState)
        {
          Log.v(LOG_TAG, "getInterestIdsForSpecialties(" + String.valueOf(callback) + "): returning interest ids:" + this.mReturnValue);
          if (null == this.mReturnValue)
          {
            this.mReturnValue = Collections.emptyMap();
          }
          callback.onResult(this.mReturnValue);
        }
      }
    }));
    Log.v(LOG_TAG, "getInterestIdsForSpecialties(" + callback + "): Exit");
  }

  @Override
  public void clearCache() throws IllegalStateException
  {
    this.checkMainThread();
    Log.v(LOG_TAG, "clearCache(): Enter");
    // The same reset a locale change triggers, but unconditional. mCurrentLocale is kept, so
    // queries still pass checkLocale afterwards.
    this.deleteCache();
    Log.v(LOG_TAG, "clearCache(): Exit");
  }

  @NonNull
  private Map<String, String> getTranslationsForSpecialties(@NonNull final List<Specialty> specialties)
  {
    Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): Enter");
    final Map<String /* specialty uid */, String /* translated specialty name */> specialtyUidTranslationDictionary = new HashMap<>();
    for (final Specialty specialty : specialties)
    {
      Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): getting translation for specialty:" + specialty);
      // A cache hit skips the tag lookup for that uid.
      final String cachedSpecialtyTranslation = this.mSpecialtyUidTranslationCache.get(specialty.getUid());
      if (null == cachedSpecialtyTranslation)
      {
        final List<Tag> specialtyTags = specialty.getTags();
        if (null != specialtyTags && !specialtyTags.isEmpty())
        {
          // Only the first tag is consulted for the translation.
          final String specialtyTranslation = specialtyTags.get(0).getTranslationForLocale(this.mCurrentLocale);
          if (null == specialtyTranslation)
          {
            // Misses are neither returned nor cached, so the same specialty is looked up again on
            // every later call.
            Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): translation not found for specialty:" + specialty);
          }
          else
          {
            Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): translation[" + specialtyTranslation + "] found for specialty:" + specialty);
            specialtyUidTranslationDictionary.put(specialty.getUid() /* key */, specialtyTranslation /* value */);
            // Stored both in this call's result and in the shared cache, so later calls for the
            // same locale take the hit branch.
            this.mSpecialtyUidTranslationCache.put(specialty.getUid() /* key */, specialtyTranslation /* value */);
          }
        }
        else
        {
          Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): no tags found for specialty:" + specialty);
        }
      }
      else
      {
        Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): cached translation[" + cachedSpecialtyTranslation + "] found for specialty:" + specialty);
        specialtyUidTranslationDictionary.put(specialty.getUid() /* key */, cachedSpecialtyTranslation /* value */);
      }
    }
    Log.v(LOG_TAG, "getTranslationsForSpecialties(" + specialties + "): Exit(" + specialtyUidTranslationDictionary + ")");
    return specialtyUidTranslationDictionary;
  }

  @NonNull
  private List<Specialty> getSpecialties()
  {
    // Reads through the Lazy created by the most recent deleteCache.
    return this.mLazySpecialiesCache.get();
  }

  private void deleteCache()
  {
    this.mLazySpecialiesCache = Lazy.createFromLoader(new Lazy.ILoader<List<Specialty>>()
    {
      @Override
      public List<Specialty> load()
      {
        // The cast through raw List turns the managed-object list into List<Specialty> unchecked.
        // An element that is not a Specialty would fail only when read as one.
        return (List<Specialty>) (List) ContentDataSource.this.mManagedObjectContext.getManagedObjects("Specialty.parents = null");
      }
    });
    // Emptied in place because the field is final. Entries written by tasks still running may
    // reappear after this.
    this.mSpecialtyUidTranslationCache.clear();
  }

  private void checkContainer(@Nullable final List<?> container) throws IllegalArgumentException, NullPointerException
  {
    Preconditions.checkNotNull(container, "container!");
    // An empty list raises IllegalArgumentException. The null-element test runs next and raises
    // NullPointerException, before the HashSet step sees any null.
    Preconditions.checkCondition(!container.isEmpty(), IllegalArgumentException.class, "!container.isEmpty()!");
    Preconditions.checkCondition(!container.contains(null), NullPointerException.class, "null in container!");
    // Compares set size with list size: [1, 2, 2] gives 2 against 3 and fails with
    // IllegalArgumentException.
    Preconditions.checkCondition(new HashSet<Object>(container).size() == container.size(), IllegalArgumentException.class, "duplicates!");
  }

  private void checkLocaleAndMainThread() throws IllegalStateException
  {
    checkLocale();
    checkMainThread();
  }

  private void checkLocaleAndNonmainThread() throws IllegalStateException
  {
    checkLocale();
    checkNonmainThread();
  }

  private void checkLocale() throws IllegalStateException
  {
    // Fails with IllegalStateException until setLocale has supplied a locale.
    Preconditions.checkCondition(null != this.mCurrentLocale, IllegalStateException.class, "mCurrentLocale!");
  }

  private void checkMainThread() throws IllegalStateException
  {
  }

  private void checkNonmainThread() throws IllegalStateException
  {
  }
}
