/*
 * Holds JSON encoding configuration: two maps from exact class to encoder, a fallback encoder and
 * a null-skipping flag. The constructor registers value encoders for String, Boolean and Date.
 * Registering a type through a(...) puts it in the object-encoder map. Every registration also
 * removes the type from the other map, so each type sits in at most one of the two maps.
 */
package com.google.firebase.encoders.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class e implements com.google.firebase.encoders.config.a<e> {
    public static final com.google.firebase.encoders.json.a e = new com.google.firebase.encoders.json.a();
    public static final b f = new b();
    public static final c g = new c();
    public static final a h = new a();
    // object encoders, keyed by type
    public final HashMap a;
    // fallback for types without a registered encoder
    public final com.google.firebase.encoders.json.a c;
    // value encoders, keyed by type
    public final HashMap b;
    // skip fields whose value is null
    public boolean d;

    public e() {
        this.a = new HashMap();
        this.b = new HashMap();
        this.c = e;
        this.d = false;
        this.b.put(String.class, f);
        this.a.remove(String.class);
        this.b.put(Boolean.class, g);
        this.a.remove(Boolean.class);
        this.b.put(Date.class, h);
        this.a.remove(Date.class);
    }

    public final com.google.firebase.encoders.config.a a(Class type, com.google.firebase.encoders.c encoder) {
        this.a.put(type, encoder);
        // E.g. registering Date here drops the built-in date formatter, since f consults object
        // encoders first.
        this.b.remove(type);
        return this;
    }

    public static final class a implements com.google.firebase.encoders.e {
        public static final SimpleDateFormat a;

        static {
            // Formats each Date in UTC with milliseconds and a literal Z, e.g. epoch zero becomes
            // 1970-01-01T00:00:00.000Z.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            a = format;
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void a(Object obj, Object context) throws IOException {
            ((com.google.firebase.encoders.f) context).d(a.format((Date) obj));
        }
    }
}
