package androidx.compose.runtime.collection;

import com.google.firebase.b;

/**
 * Mapper holder of the comment repository: keeps the mapper module argument it is built with
 * (the data component passes b(17)).
 */
public final class CommentMapperHolder {
    public final b mapper;

    public CommentMapperHolder(b mapper) {
        this.mapper = mapper;
    }
}
