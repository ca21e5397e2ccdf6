package com.brilario.data.dagger

import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.brilario.data.api.PathMetadataIndex
import javax.inject.Provider

/**
 * Id 0 yields a PathMetadataIndex. Any other id builds an AesCtrHmacAeadKey-based Aead from a
 * keyset persisted in shared preferences, encrypted there with an Android Keystore master key.
 */
class AeadApiProviderFactory(
    private val module: AppModule,
    private val id: Int,
) : Provider<Any> {

    override fun get(): Any {
        return when (id) {
            0 -> PathMetadataIndex()
            else -> {
                // Storage is bound to the application context. A null one stops the build instead
                // of continuing without storage.
                val applicationContext = module.context.applicationContext
                    ?: throw IllegalArgumentException("need an Android context")
                // Reads the keyset kept in shared preferences, or creates one from the template
                // when none is stored yet. A keyset read back from preferences keeps its own keys; one
                // stored in cleartext before the master key was used is still read.
                // The keyset name and the preferences file name locate the stored keyset. Changing
                // either makes the next build find nothing and create a fresh keyset, so earlier
                // ciphertext can no longer be decrypted.
                val keysetManager = AndroidKeysetManager.Builder()
                    .withSharedPref(applicationContext, "aeadKeyset", "aeadEncryptionPreferences")
                    .withKeyTemplate(KeyTemplates.get("AES256_CTR_HMAC_SHA256"))
                    .withMasterKeyUri("android-keystore://aeadMasterKey")
                    .build()
                // Tink validates the keyset (enabled keys, a single primary) while building the
                // primitive and throws GeneralSecurityException when it is not usable.
                keysetManager.keysetHandle.getPrimitive(Aead::class.java)
            }
        }
    }
}
