// Stands in for androidx.room.RxRoom of androidx.room:room-rxjava2. Maven Central serves room-rxjava2 only at
// 2.0.0, whose RxRoom lacks createSingle (which the app's DAO code calls), and at 2.8.4 and 2.8.5, which require
// room-runtime 2.8, while this build's Room is 2.6.1: wraps a Room query in an RxJava 2 Single that runs it on
// subscribe.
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
