// Stands in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2. Maven Central serves
// room-rxjava2 only at 2.0.0, whose RxRoom lacks createSingle (which the app's DAO code calls), and at 2.8.4 and
// 2.8.5, which require room-runtime 2.8, while this build's Room is 2.6.1: the exception a Room query throws when a
// single-row query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
