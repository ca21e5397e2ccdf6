/*
 * Streams Java values as JSON through a single Android JsonWriter. g chooses how to write a value
 * from its runtime type and recurses into arrays, collections and maps. h writes one named member
 * and applies the null-skipping flag. The named-field methods a, b, c and e add members to an
 * object g has opened, while d and f write bare values. Each write is first checked by i against
 * the active flag a.
 */
package com.google.firebase.encoders.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class f implements com.google.firebase.encoders.d, com.google.firebase.encoders.f {
    // skip fields whose value is null
    public final boolean f;
    // encoders that write a value as a JSON object, keyed by type
    public final Map<Class<?>, com.google.firebase.encoders.c<?>> c;
    // encoders that write a value directly, keyed by type
    public final Map<Class<?>, com.google.firebase.encoders.e<?>> d;
    /**
     * Fallback encoder for types that have no registered encoder and are not enums; g wraps its
     * output in an object.
     */
    public final com.google.firebase.encoders.c<Object> e;
    /**
     * One writer shared by every nested call; nesting is tracked only by JsonWriter's own begin
     * and end calls.
     */
    public final JsonWriter b;
    public boolean a = true;

    public f(Writer writer, HashMap objectEncoders, HashMap valueEncoders, a fallbackEncoder, boolean ignoreNullValues) {
        this.b = new JsonWriter(writer);
        this.c = objectEncoders;
        this.d = valueEncoders;
        this.e = fallbackEncoder;
        this.f = ignoreNullValues;
    }

    public final f g(Object obj) throws IOException {
        JsonWriter jsonWriter = this.b;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        } else if (!(obj instanceof Number)) {
            int i = 0;
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    i();
                    // Flag 2 is Base64.NO_WRAP, so a byte array becomes one JSON string without
                    // line breaks, e.g. {1,2,3} becomes "AQID".
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                // Each primitive array type gets its own branch because it cannot be cast to
                // Object[]; e.g. int[]{1,2} writes [1,2].
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int item : (int[]) obj) {
                        jsonWriter.value(item);
                    }
                } else if (obj instanceof long[]) {
                    int length = ((long[]) obj).length;
                    while (i < length) {
                        long item = ((long[]) obj)[i];
                        i();
                        jsonWriter.value(item);
                        i++;
                    }
                } else if (obj instanceof double[]) {
                    for (double item : (double[]) obj) {
                        jsonWriter.value(item);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean item : (boolean[]) obj) {
                        jsonWriter.value(item);
                    }
                } else if (obj instanceof Number[]) {
                    for (Number number : (Number[]) obj) {
                        g(number);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        g(element);
                    }
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                for (Object element : (Collection) obj) {
                    g(element);
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Map) {
                // Entries go through h, so the null-skipping flag also drops map entries with a
                // null value, e.g. {"a":null,"b":1} writes {"b":1} when f is true.
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        h((String) key, entry.getValue());
                    } catch (ClassCastException e) {
                        // A non-String key fails the cast inside the try and is reported with its
                        // class; entries already written stay in the output.
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                // Lookups use the exact runtime class, so a subclass of a registered type does not
                // match and falls through to the later cases.
                com.google.firebase.encoders.a objectEncoder = (com.google.firebase.encoders.c<?>) this.c.get(obj.getClass());
                if (objectEncoder != null) {
                    jsonWriter.beginObject();
                    objectEncoder.a(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
                com.google.firebase.encoders.a valueEncoder = (com.google.firebase.encoders.e<?>) this.d.get(obj.getClass());
                if (valueEncoder != null) {
                    // Value encoders write one bare value themselves, e.g. the Date encoder in e
                    // writes a string through d.
                    valueEncoder.a(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    String name = ((Enum) obj).name();
                    i();
                    jsonWriter.value(name);
                    return this;
                } else {
                    jsonWriter.beginObject();
                    this.e.a(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        } else {
            jsonWriter.value((Number) obj);
            return this;
        }
    }

    public final f h(String name, Object obj) throws IOException {
        // When nulls are skipped, the check comes before name() so no name is left dangling. E.g.
        // h("x", null) writes nothing when f is true and "x":null when f is false.
        if (this.f) {
            if (obj == null) {
                return this;
            }
            i();
            this.b.name(name);
        } else {
            i();
            this.b.name(name);
            if (obj == null) {
                this.b.nullValue();
                return this;
            }
        }
        return g(obj);
    }

    /**
     * Throws IllegalStateException whenever the active flag a is false; a starts out true.
     */
    public final void i() throws IOException {
        if (!this.a) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    @Override
    public final com.google.firebase.encoders.d e(com.google.firebase.encoders.b field, Object obj) throws IOException {
        // Object-valued members go through h and so follow the null-skipping flag; the primitive
        // overloads below write the name and the value directly.
        return h(field.a, obj);
    }

    @Override
    public final com.google.firebase.encoders.d a(com.google.firebase.encoders.b field, boolean value) throws IOException {
        String name = field.a;
        i();
        this.b.name(name);
        i();
        this.b.value(value);
        return this;
    }

    @Override
    public final com.google.firebase.encoders.d b(com.google.firebase.encoders.b field, long value) throws IOException {
        String name = field.a;
        i();
        this.b.name(name);
        i();
        this.b.value(value);
        return this;
    }

    @Override
    public final com.google.firebase.encoders.d c(com.google.firebase.encoders.b field, int value) throws IOException {
        String name = field.a;
        i();
        this.b.name(name);
        i();
        this.b.value(value);
        return this;
    }

    @Override
    public final com.google.firebase.encoders.f d(String value) throws IOException {
        i();
        this.b.value(value);
        return this;
    }

    @Override
    public final com.google.firebase.encoders.f f(boolean value) throws IOException {
        i();
        this.b.value(value);
        return this;
    }
}
