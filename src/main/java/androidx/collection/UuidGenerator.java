package androidx.collection;

import java.util.UUID;

/**
 * Random UUID source: an instance gives the session and trace ids ({@link #generateRandomUuid}).
 */
public final class UuidGenerator {

    /** A new random (version 4) UUID on each call. */
    public UUID generateRandomUuid() {
        return UUID.randomUUID();
    }
}
