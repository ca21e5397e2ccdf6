// Stands in for androidx.work.RxWorker of androidx.work:work-rxjava2. Maven Central serves work-rxjava2 only at
// 2.11.2, which requires work-runtime 2.11.2 (and with it Room 2.7 and kotlinx-coroutines 1.9), while this build's
// WorkManager is 2.9.1 and its Room 2.6.1: a worker whose work is an RxJava Single, run off the main thread.
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private Disposable running;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /** The work; its result, or its error as a failure, completes the worker. */
    @NonNull
    public abstract Single<Result> createWork();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        running = createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .observeOn(Schedulers.from(getTaskExecutor().getSerialTaskExecutor()))
                .subscribe(future::set, future::setException);
        return future;
    }

    @Override
    public void onStopped() {
        Disposable disposable = running;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
