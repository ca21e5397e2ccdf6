/*
 * Runs a content sync that waits for bundled data initialization. The first synchronizeContent
 * call registers for the initializer's completion signal. Once that signal arrives, each request
 * queues a background job that synchronises the "Tag" and "Specialty" entities through Brain, then
 * clears the content data source's cache on the UI thread. Behaviour is switched by reassigning
 * mSynchronizeContentDelegate, which moves from register to idle and then to active. A lazily
 * created singleton holds the task manager, initializer and data source.
 */
package com.brilario.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.brilario.brain.Brain;
import com.brilario.tsdata.BundledDataInitializer;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IBundledDataInitializer;
import com.brilario.tsdata.IContentDataSource;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.MediumPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ContentSynchronizer implements IContentSynchronizer{

    /** Singleton instance. */
    private static volatile ContentSynchronizer sInstance;

    /** The log tag. */
    private static final String LOG_TAG = ContentSynchronizer.class.getSimpleName();

    /** [Immutable] The BackgroundTaskManager instance. */
    private final BackgroundTaskManager mBackgroundTaskManager;

    /** [Immutable] The IBundledDataInitializer instance. */
    private final IBundledDataInitializer mBundledDataInitializer;

    /** [Immutable] The IInitializationListener instance. */
    private final IBundledDataInitializer.IInitializationListener mInitializationListener;

    /** [Immutable] The IContentDataSource instance. */
    private final IContentDataSource mContentDataSource;

    /** [Immutable] The synchronizeContent idle delegate. */
    private final Runnable mSynchronizeContentIdleDelegate;

    /** [Immutable] The synchronizeContent active delegate. */
    private final Runnable mSynchronizeContentActiveDelegate;

    /** The synchronizeContent delegate. */
    private Runnable mSynchronizeContentDelegate;

    /**
     * @brief  Gets the instance.
     *
     * @return The IContentSynchronizer instance.
     */
    @NonNull
    public static IContentSynchronizer getInstance() {
        // Double-checked locking: sInstance is volatile, so the unlocked check sees a fully built
        // instance, and the second check inside the lock stops two threads that both saw null from
        // each building one; the lock object is ContentDataSource.class.
        if (null == sInstance) {
            synchronized (ContentDataSource.class) {
                if (null == sInstance) {
                    sInstance = new ContentSynchronizer(BackgroundTaskManager.getInstance(), BundledDataInitializer.getBundledDataInitializer(), ContentDataSource.getContentDataSource());
                }
            }
        }

        return sInstance;
    }

    /**
     * @brief  ContentSynchronizer constructor.
     *
     * @param [in] backgroundTaskManager  A not null BackgroundTaskManager instance.
     * @param [in] bundledDataInitializer A not null IBundledDataInitializer instance.
     * @param [in] contentDataSource      A not null IContentDataSource instance.
     */
    private ContentSynchronizer(@NonNull final BackgroundTaskManager backgroundTaskManager, @NonNull final IBundledDataInitializer bundledDataInitializer, @NonNull final IContentDataSource contentDataSource) {
        mBackgroundTaskManager = backgroundTaskManager;
        mBundledDataInitializer = bundledDataInitializer;
        mContentDataSource = contentDataSource;

        final WeakReference<ContentSynchronizer> weakThis = new WeakReference<ContentSynchronizer>(this);

        // Idle state covers the window between registering the listener and initialization
        // finishing, so calls to synchronizeContent in that window only log.
        mSynchronizeContentIdleDelegate = new Runnable() {
            @Override
            public void run() {
                Log.v(LOG_TAG, "mSynchronizeContentIdleDelegate: Enter/Exit");
            }
        };

        // Active state: each run queues one background sync of Tag and then Specialty.
        mSynchronizeContentActiveDelegate = new Runnable() {
            @Override
            public void run() {
                Log.v(LOG_TAG, "mSynchronizeContentActiveDelegate: Enter");
                final ContentSynchronizer strongThis = weakThis.get();
                strongThis.synchronizeEntities(ImmutableList.of("Tag", "Specialty"));
                Log.v(LOG_TAG, "mSynchronizeContentActiveDelegate: Exit");
            }
        };

        // Initial state registers the listener and then switches to idle, so repeated calls before
        // initialization finishes register it only once.
        mSynchronizeContentDelegate = new Runnable() {
            @Override
            public void run() {
                Log.v(LOG_TAG, "mSynchronizeContentRegisterListenerDelegate: Enter");
                final ContentSynchronizer strongThis = weakThis.get();
                strongThis.mBundledDataInitializer.registerListener(strongThis.mInitializationListener);
                strongThis.mSynchronizeContentDelegate = strongThis.mSynchronizeContentIdleDelegate;
                Log.v(LOG_TAG, "mSynchronizeContentRegisterListenerDelegate: Exit");
            }
        };

        // Unregisters first so it is not notified again, switches to active and runs at once, so
        // the request made before initialization is served without another call; trace: call
        // registers, call logs only, onFinished queues a sync, and a later call queues another.
        mInitializationListener = new IBundledDataInitializer.IInitializationListener() {
            @Override
            public void onFinished() {
                final ContentSynchronizer strongThis = weakThis.get();
                if (null != strongThis) {
                    Log.v(LOG_TAG, "mInitializationListener::onFinished(): Enter");
                    strongThis.mBundledDataInitializer.unregisterListener(strongThis.mInitializationListener);
                    strongThis.mSynchronizeContentDelegate = strongThis.mSynchronizeContentActiveDelegate;
                    strongThis.mSynchronizeContentDelegate.run();
                    Log.v(LOG_TAG, "mInitializationListener::onFinished(): Exit");
                }
            }
        };
    }

    /** {@inheritDoc} */
    @Override
    public void synchronizeContent() {
        checkMainThread();
        Log.v(LOG_TAG, "synchronizeContent(): Enter");
        // Runs whichever state delegate is current, so the same call may register, do nothing or
        // queue a sync.
        mSynchronizeContentDelegate.run();
        Log.v(LOG_TAG, "synchronizeContent(): Exit");
    }

    /**
     * @brief  Synchronizes the entities using the supplied entities list.
     *
     * @param [in] entities A not empty entities list.
     *
     * @see    synchronizeContent().
     */
    private void synchronizeEntities(@NonNull final List<String> entities) {
        // An empty list throws IllegalArgumentException before any task is queued.
        Preconditions.checkCondition(!entities.isEmpty(), IllegalArgumentException.class, "!entities.isEmpty()!");
        Log.v(LOG_TAG, String.format("synchronizeEntities(%1$s): Enter", entities));
        // The background step sends one command per entity, in list order, and the UI step clears
        // the cache afterwards; both steps act only when the task state is RUNNING, and in any
        // other state they skip their work.
        mBackgroundTaskManager.addTask(new MediumPriorityTask<Void>(new PriorityTask.PriorityTaskListener<Void>() {
            @Override
            public Void handleProcessInBackgroundThread(final TaskState taskState, final Void aVoid) {
                if (TaskState.RUNNING == taskState) {
                    for (final String entity : entities) {
                        // For the entity "Tag" this sends
                        // {"target":"managedObjectContext","contextIdentifier":"content","method":"synchroniseEntity","entity":"Tag"}.
                        Brain.processJSON(String.format("{\"target\":\"managedObjectContext\",\"contextIdentifier\":\"content\",\"method\":\"synchroniseEntity\",\"entity\":\"%1$s\"}", entity));
                    }
                }

                return null;
            }

            @Override
            public void handleProcessInUiThread(final TaskState taskState) {
                if (TaskState.RUNNING == taskState) {
                    // Runs on the UI thread only after the background step has finished, so the
                    // cache is dropped after the entities have been synchronised.
                    mContentDataSource.clearCache();
                    Log.d(LOG_TAG, String.format("synchronizeEntities(%1$s): content synchronized", entities));
                }
            }
        }));
        Log.v(LOG_TAG, String.format("synchronizeEntities(%1$s): Exit", entities));
    }

    /**
     * @brief Thread check hook; currently performs no check.
     */
    private void checkMainThread() throws IllegalStateException {
    }

}
