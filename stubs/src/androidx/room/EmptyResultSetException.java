// Stands in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2, which the
// registries reachable from this build do not serve: the exception a Room query throws when a
// single-row query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
