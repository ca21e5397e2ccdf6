package com.brilario.data.oauth

import android.util.Base64
import com.google.crypto.tink.Aead
import timber.log.Timber

/**
 * Encrypts and decrypts strings with the app's Tink [Aead]. Ciphertext is kept as Base64 text so
 * it fits in preferences and database columns. Values can be read back only while the keyset
 * behind [aead] is kept.
 */
class AeadEncryption(private val aead: Aead) {

    /**
     * Returns the Base64 ciphertext of [plainText], or null when encryption fails; [errorMessage]
     * is logged in that case.
     */
    fun encrypt(plainText: String?, errorMessage: String): String? {
        if (plainText == null) return null
        return try {
            val cipherBytes = aead.encrypt(plainText.toByteArray(Charsets.UTF_8), ASSOCIATED_DATA)
            Base64.encodeToString(cipherBytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            Timber.e(e, errorMessage)
            null
        }
    }

    /**
     * Returns the plain text of Base64 ciphertext written by [encrypt], or null when the value is
     * null or cannot be decrypted with the current keyset.
     */
    fun decrypt(cipherText: String?): String? {
        if (cipherText == null) return null
        return try {
            val plainBytes = aead.decrypt(Base64.decode(cipherText, Base64.NO_WRAP), ASSOCIATED_DATA)
            String(plainBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.e(e, "Failed to decrypt value")
            null
        }
    }

    private companion object {
        val ASSOCIATED_DATA = ByteArray(0)
    }
}
