package androidx.collection;

import java.util.UUID;

/**
 * Random UUID source: an instance gives the session and trace ids ({@link #generateRandomUuid},
 * {@link #a}).
 */
public final class c {

    /** A new random (version 4) UUID on each call. */
    public UUID generateRandomUuid() {
        return UUID.randomUUID();
    }

    /** Same as {@link #generateRandomUuid}. */
    public UUID a() {
        return generateRandomUuid();
    }
}
