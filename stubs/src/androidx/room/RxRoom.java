// Stands in for androidx.room.RxRoom of androidx.room:room-rxjava2, which the registries reachable
// from this build do not serve: wraps a Room query in an RxJava 2 Single that runs it on subscribe.
package androidx.room;

import io.reactivex.Single;
import java.util.concurrent.Callable;

public class RxRoom {
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
