package com.google.android.exoplayer2.analytics

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.JsonReader
import androidx.compose.animation.core.t1
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.crashlytics.internal.model.b0
import com.google.firebase.crashlytics.internal.model.c0
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset

/**
 * Implements six callback interfaces. Only c and invoke branch on kind; the rest behave the same
 * for every kind.
 */
class r(val kind: Int) : com.google.android.exoplayer2.util.o.a<Any>, com.google.firebase.platforminfo.f.a<Context>,
    com.google.firebase.components.g, com.google.firebase.crashlytics.internal.model.serialization.a.a_2<Any>,
    com.google.android.datatransport.e<Any, Any>, okhttp3.logging.a.b {

    /**
     * event and value are dropped; only kind is kept.
     */
    constructor(event: b.a, value: String, kind: Int) : this(kind)

    override fun a(registrar: ComponentRegistrar) = registrar.getComponents()

    override fun apply(o1: Any): Any {
        val report = o1 as b0
        val encoder = com.google.firebase.crashlytics.internal.model.serialization.a.a_4
        val sw = StringWriter()
        try {
            encoder.a(sw, report)
        } catch (ex: IOException) {
            // ignored: whatever was written is returned
        }

        // The encoded JSON text is returned as UTF-8 bytes.
        return sw.toString().toByteArray(Charset.forName("UTF-8"))
    }

    override fun b(message: String) {
        val forest = timber.log.a.a_4
        // tag every planted tree before logging
        val trees = timber.log.a.c
        for (tree in trees) {
            tree.a_4.set("OkHttp")
        }
        forest.a(message)
    }

    override fun c(reader: JsonReader): Any {
        when (kind) {
            // Kind 3 reads an object with filename and base64 contents in any key order, skipping
            // unknown keys.
            3 -> {
                val encoder = com.google.firebase.crashlytics.internal.model.serialization.a.a_4
                var missing = ""
                var filename: String? = null
                var contents: ByteArray? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            filename = reader.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }
                        "contents" -> {
                            // Malformed base64 makes Base64.decode throw IllegalArgumentException
                            // before the null check.
                            val bytes = Base64.decode(reader.nextString(), 2)
                            if (bytes == null) {
                                throw NullPointerException("Null contents")
                            }
                            contents = bytes
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // All absent keys are collected first, so one exception lists every one of them,
                // e.g. "Missing required properties: filename contents".
                if (filename == null) {
                    missing += " filename"
                }
                if (contents == null) {
                    missing += " contents"
                }
                if (missing.isEmpty()) {
                    return com.google.firebase.crashlytics.internal.model.g(filename, contents)
                }
                throw IllegalStateException("Missing required properties:" + missing)
            }
            // Kind 4 reads name, importance and a frames array, parsing each frame with the shared
            // reader.
            4 -> {
                val encoder = com.google.firebase.crashlytics.internal.model.serialization.a.a_4
                var missing = ""
                var importance: Int? = null
                var frames: c0<b0.e.d.a.b.a_2>? = null
                var name: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "frames" -> {
                            val list = ArrayList<b0.e.d.a.b.a_2>()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                list.add(com.google.firebase.crashlytics.internal.model.serialization.a.a(reader))
                            }
                            reader.endArray()
                            // An empty array still sets frames, so only an absent key counts as
                            // missing.
                            frames = c0(list)
                        }
                        "name" -> {
                            name = reader.nextString()
                            if (name == null) {
                                throw NullPointerException("Null name")
                            }
                        }
                        "importance" -> importance = reader.nextInt()
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                if (name == null) {
                    missing += " name"
                }
                if (importance == null) {
                    missing += " importance"
                }
                if (frames == null) {
                    missing = t1.c(missing, " frames")
                }
                if (missing.isEmpty()) {
                    // The non-null assertions hold because an empty missing string means every
                    // field was set.
                    return com.google.firebase.crashlytics.internal.model.r(name, importance!!.toInt(), frames!!)
                }
                throw IllegalStateException("Missing required properties:" + missing)
            }
            else -> {
                // Any other kind delegates the whole object to the shared reader.
                val read = com.google.firebase.crashlytics.internal.model.serialization.a.a(reader)
                return read
            }
        }
    }

    /**
     * Checks run in a fixed order, so a device reporting several features gets the first match. A
     * device matching none returns "".
     */
    override fun d(context: Context): String {
        val version = Build.VERSION.SDK_INT
        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            return "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            return "watch"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            return "auto"
        } else if (version >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded"
        }
        return ""
    }

    override fun invoke(o1: Any) {
        when (kind) {
            0 -> (o1 as b).D0()
            else -> (o1 as b).L0()
        }
    }

}
