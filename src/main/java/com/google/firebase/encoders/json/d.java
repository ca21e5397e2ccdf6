/*
 * Encodes one object as JSON onto a Writer, using a fresh f built from the configuration's encoder
 * maps and flag, then flushes the writer without closing it.
 */
package com.google.firebase.encoders.json;

import java.io.IOException;
import java.io.Writer;

public final class d {
    public final e a;

    public d(e config) {
        this.a = config;
    }

    public final void a(Writer writer, Object obj) throws IOException {
        f valueWriter = new f(writer, this.a.a, this.a.b, this.a.c, this.a.d);
        valueWriter.g(obj);
        valueWriter.i();
        valueWriter.b.flush();
    }
}
