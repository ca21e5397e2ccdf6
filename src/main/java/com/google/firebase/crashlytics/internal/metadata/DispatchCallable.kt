package com.google.firebase.crashlytics.internal.metadata

import android.util.Base64OutputStream
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.offline.OfflineDownloader
import com.brilario.data.sharedpreferences.ResumePreferences
import com.brilario.domain.library.LibraryRepository
import com.brilario.specialty.ProcedureSpecialtyPresenter
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.i0
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs one of several unrelated jobs chosen by kind. The target must have the type that branch
 * casts to, or call throws ClassCastException.
 */
class DispatchCallable(val target: Any, val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val classType = target as h.a
                classType.b.set(null)
                // Take the pending keys and clear the dirty mark under the lock
                val doc = synchronized(classType) {
                    if (classType.a.isMarked) {
                        val keys = classType.a.reference.a()
                        val reference = classType.a
                        // The mark is cleared inside the same lock that read the keys, so a change
                        // made after this point marks the reference again and a later call writes
                        // it.
                        reference.set(reference.reference, false)
                        keys
                    } else {
                        null
                    }
                }
                // Nothing is written when no change was pending.
                if (doc != null) {
                    val e = classType.`this$0`
                    val store = e.a
                    val sessionId = e.c
                    // The flag chooses between the "internal-keys" and "keys" file of the same
                    // session.
                    val file = if (classType.c) {
                        store.a.a(sessionId, "internal-keys")
                    } else {
                        store.a.a(sessionId, "keys")
                    }
                    var result: Writer? = null
                    try {
                        val json = JSONObject(doc).toString()
                        result = BufferedWriter(
                            OutputStreamWriter(
                                FileOutputStream(file),
                                d.b
                            )
                        )
                        result.write(json)
                        result.flush()
                    } catch (ex: Exception) {
                        d.d(file)
                    } finally {
                        // result is still null here if opening the file failed.
                        com.google.firebase.crashlytics.internal.common.f.a(result)
                    }
                }
                null
            }
            1 -> (target as com.google.firebase.heartbeatinfo.c).let { c ->
                synchronized(c) {
                    val heartbeatStore = c.a_4.get()
                    val list = heartbeatStore.c()
                    // Reading and b() happen in one block synchronized on c, so no other caller
                    // locking c runs between them.
                    heartbeatStore.b()
                    val heartbeatArray = JSONArray()
                    for (heartbeat in list) {
                        val entry = heartbeat as com.google.firebase.heartbeatinfo.h
                        val heartbeatJson =
                            JSONObject().apply {
                                put("agent", entry.b())
                                put("dates", JSONArray(entry.a()))
                            }
                        heartbeatArray.put(heartbeatJson)
                    }
                    val hearSync = JSONObject().apply {
                        put("heartbeats", heartbeatArray)
                        put("version", "2")
                    }
                    ByteArrayOutputStream().let { outputStream ->
                        Base64OutputStream(
                            outputStream,
                            11
                        ).use { base64 ->
                            GZIPOutputStream(base64).use {
                                it.write(hearSync.toString().toByteArray(Charsets.UTF_8))
                            }
                        }
                        // This is read only after both streams are closed, so the gzip trailer and
                        // the last Base64 characters are in the buffer.
                        outputStream.toString("UTF-8")
                    }
                }
            }
            2 -> {
                (target as androidx.coordinatorlayout.widget.a).let { classType ->
                    (classType.d as OfflineDownloader).let { g ->
                        val workManager = g.workManager
                        workManager?.b()
                        workManager?.e()
                        g.subjectByUuid.clear()

                        (classType.b as AssetFileProvider).assetCache.let { assetLruCache ->
                            val cacheSource = assetLruCache.cacheSource
                            i0.g(cacheSource.dataSource.get(), cacheSource.assetCacheInfoDao)
                            assetLruCache.fileStorage.apply {
                                for (path in this.listFileNames()) {
                                    this.deleteFile(path)
                                }
                            }
                        }

                        (classType.c_3 as LibraryRepository).reset()
                    }
                }
                Unit
            }
            3 -> {
                (target as ResumePreferences).prefs.edit().apply {
                    // The outer apply is Kotlin's scope function. The inner one commits the
                    // cleared editor asynchronously.
                    clear().apply()
                }
                Unit
            }
            else -> (target as ProcedureSpecialtyPresenter).let { classType ->
                classType.filterState.let { type ->
                    classType.procedureListRepository.load(type)
                }
            }
        }
    }
}
