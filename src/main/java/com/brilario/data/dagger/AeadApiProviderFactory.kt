package com.brilario.data.dagger

import com.google.crypto.tink.Aead
import com.google.crypto.tink.i
import com.google.crypto.tink.m
import com.google.crypto.tink.n
import com.google.crypto.tink.p
import com.google.crypto.tink.proto.a0
import com.google.crypto.tink.proto.g0
import com.google.crypto.tink.proto.s
import com.google.crypto.tink.proto.w
import com.google.crypto.tink.proto.x
import com.google.crypto.tink.q
import com.brilario.data.api.PathMetadataIndex
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.GeneralSecurityException
import javax.inject.Provider

/**
 * Id 0 yields a PathMetadataIndex. Any other id builds an AesCtrHmacAeadKey-based Aead from a
 * keyset persisted in shared preferences.
 */
class AeadApiProviderFactory(
    private val module: AppModule,
    private val id: Int,
) : Provider<Any> {

    override fun get(): Any {
        return when (id) {
            0 -> PathMetadataIndex()
            else -> {
                val keyParameters = com.google.crypto.tink.aead.e.h(32, 32, s.SHA256)
                com.google.crypto.tink.aead.e()
                // The template only matters when no keyset is stored yet. A keyset read back from
                // preferences keeps its own keys.
                val keyTemplate = com.google.crypto.tink.g.a(
                    "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey",
                    keyParameters.b(),
                    com.google.crypto.tink.g.b.TINK,
                )
                val builder = com.google.crypto.tink.integration.android.a.a_2()
                // Storage is bound to the application context. A null one stops the build instead
                // of continuing without storage.
                val applicationContext = module.context.applicationContext
                    ?: throw IllegalArgumentException("need an Android context")
                builder.a = applicationContext
                // The keyset name and the preferences file name locate the stored keyset. Changing
                // either makes the next build find nothing and create a fresh keyset, so earlier
                // ciphertext can no longer be decrypted.
                builder.b = "aeadKeyset"
                builder.c = "aeadEncryptionPreferences"
                builder.d = keyTemplate

                // Reads the keyset kept in shared preferences, or creates one when none is stored
                val keysetManager = synchronized(builder) {
                    if (builder.b == null) {
                        throw IllegalArgumentException("keysetName cannot be null")
                    }
                    // This class-wide lock is held across the read and the create step. Without
                    // it, two builds on different builders could both find no keyset and each
                    // create a different one.
                    synchronized(com.google.crypto.tink.integration.android.a.c) {
                        val serializedKeyset =
                            com.google.crypto.tink.integration.android.a.a_2.b(builder.a, builder.b, builder.c)
                        if (serializedKeyset == null) {
                            builder.e_3 = builder.a()
                        } else {
                            val stream: InputStream = ByteArrayInputStream(serializedKeyset)
                            val storedKeyset = try {
                                a0.G(stream, com.google.crypto.tink.shaded.protobuf.o.a())
                            } finally {
                                stream.close()
                            }
                            val storedHandle = com.google.crypto.tink.h.a(storedKeyset)
                            builder.e_3 = i(storedHandle.a_4.x())
                        }
                        com.google.crypto.tink.integration.android.a(builder)
                    }
                }

                val keysetHandle = keysetManager.a()
                p.a
                // A failed lookup is swallowed here and surfaces through the null check below as a
                // missing Aead wrapper.
                var wrapperInputClass: Class<*>? = null
                try {
                    wrapperInputClass = com.google.crypto.tink.internal.i.b.a()
                } catch (ignored: GeneralSecurityException) {
                }
                if (wrapperInputClass == null) {
                    throw GeneralSecurityException("No wrapper found for " + Aead::class.java.name)
                }
                @Suppress("UNCHECKED_CAST")
                val primitiveClass = wrapperInputClass as Class<Any>
                q.a

                // Validates the keyset before building the primitive set
                val keyset = keysetHandle.a_4
                val primaryKeyId = keyset.E()
                var allPublic = true
                var enabledCount = 0
                var hasPrimary = false
                // Only ENABLED keys are checked and counted. Keys in any other status can be
                // malformed without failing the build.
                for (key in keyset.D()) {
                    if (key.G() != x.ENABLED) {
                        continue
                    }
                    if (!key.H()) {
                        throw GeneralSecurityException(String.format("key %d has no key data", key.E()))
                    }
                    if (key.F() == g0.UNKNOWN_PREFIX) {
                        throw GeneralSecurityException(String.format("key %d has unknown prefix", key.E()))
                    }
                    if (key.G() == x.UNKNOWN_STATUS) {
                        throw GeneralSecurityException(String.format("key %d has unknown status", key.E()))
                    }
                    // At most one enabled key may carry the primary id, and a second match fails.
                    if (key.E() == primaryKeyId) {
                        if (hasPrimary) {
                            throw GeneralSecurityException("keyset contains multiple primary keys")
                        }
                        hasPrimary = true
                    }
                    if (key.D().D() != w.c.ASYMMETRIC_PUBLIC) {
                        allPublic = false
                    }
                    enabledCount++
                }
                // The keyset needs at least one enabled key. Among them there must also be a
                // primary, unless every enabled key is ASYMMETRIC_PUBLIC.
                if (enabledCount == 0) {
                    throw GeneralSecurityException("keyset must contain at least one ENABLED key")
                }
                if (!hasPrimary && !allPublic) {
                    throw GeneralSecurityException("keyset doesn't contain a valid primary key")
                }

                val setBuilder = m.a<Any>(primitiveClass)
                if (setBuilder.b_3 == null) {
                    throw IllegalStateException("setAnnotations cannot be called after build")
                }
                setBuilder.d = keysetHandle.c
                // Iterate by index because the same index picks this key's matching entry in the
                // handle's entry list.
                for (index in 0 until keyset.C()) {
                    val key = keyset.B(index)
                    if (key.G() == x.ENABLED) {
                        val keyDataPrimitive: Any? = try {
                            val keyData = key.D()
                            p.a
                            p.c(keyData.E(), keyData.F(), primitiveClass)
                        } catch (e: GeneralSecurityException) {
                            // Only a missing key manager or an unsupported key type turns into a
                            // null primitive. Any other failure aborts the whole build.
                            if (!e.message!!.contains("No key manager found for key type ") &&
                                !e.message!!.contains(" not supported by key manager of type ")
                            ) {
                                throw e
                            }
                            null
                        }
                        val entries = keysetHandle.b
                        val keyObjectPrimitive: Any? = if (entries[index] != null) {
                            val keyObject = entries[index].a
                            try {
                                p.b(keyObject, primitiveClass)
                            } catch (e: GeneralSecurityException) {
                                null
                            }
                        } else {
                            null
                        }
                        setBuilder.a(keyObjectPrimitive, keyDataPrimitive, key, key.E() == keyset.E())
                    }
                }
                // Reading the entry map and then nulling it makes the builder single-use. A second
                // build or a later annotation call throws.
                val entryMap = setBuilder.b_3 ?: throw IllegalStateException("build cannot be called twice")
                val setPrimitiveClass = setBuilder.a_4
                val primitiveSet = m<Any>(entryMap, setBuilder.c, setBuilder.d, setPrimitiveClass)
                setBuilder.b_3 = null
                p.a
                val wrappers = com.google.crypto.tink.internal.i.b.a.get().b
                if (!wrappers.containsKey(Aead::class.java)) {
                    throw GeneralSecurityException("No wrapper found for " + Aead::class.java)
                }
                @Suppress("UNCHECKED_CAST")
                val wrapper = wrappers[Aead::class.java] as n<Any, Any>
                // The wrapper's input class must equal the set's primitive class in both
                // directions of equals, or wrapping is refused.
                if (!setPrimitiveClass.equals(wrapper.b()) || !wrapper.b().equals(setPrimitiveClass)) {
                    throw GeneralSecurityException(
                        "Input primitive type of the wrapper doesn't match the type of primitives in the provided PrimitiveSet")
                }
                wrapper.a(primitiveSet) as Aead
            }
        }
    }
}
