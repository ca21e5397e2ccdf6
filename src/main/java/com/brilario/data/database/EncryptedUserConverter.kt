package com.brilario.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brilario.data.oauth.AeadEncryption
import com.brilario.data.user.model.room.UserAccountDb
import com.brilario.data.user.model.room.UserPersonalDataDb

/**
 * A class that holds methods to convert the sensitive user fields to
 * [String] using the encryption keys from the [aeadEncryption] instance when saving the new users
 * to the local cache database and decrypts them back, when the objects are retrieved from the cache.
 */
internal class EncryptedUserConverter(internal val aeadEncryption: AeadEncryption) {
    /**
     * Encrypts the [UserPersonalDataDb] object when saving the new users to the local cache database.
     */
    @TypeConverter
    fun encryptPersonalData(personalData: UserPersonalDataDb): String {
        val personalDataJson = Gson().toJson(personalData)
        return aeadEncryption.encrypt(personalDataJson, "Failed to encrypt user accounts")
            ?: personalDataJson
    }

    /**
     * Encrypts the list of [UserAccountDb] objects when saving the new users to the local cache database.
     */
    @TypeConverter
    fun encryptAccounts(list: List<UserAccountDb>): String {
        // The whole list becomes one JSON array, so it is encrypted and stored as a single column
        // value.
        val accountsJson = Gson().toJson(list)
        return aeadEncryption.encrypt(accountsJson, "Failed to encrypt user accounts")
            ?: accountsJson
    }

    /**
     * Decrypts the list of [UserAccountDb] objects when reading this objects from the local cache database.
     */
    @TypeConverter
    fun decryptAccounts(value: String): List<UserAccountDb> =
        if (value.isEmpty()) {
            // An empty column reads back as no accounts, without calling decrypt.
            emptyList()
        } else {
            // The anonymous subclass keeps the List<UserAccountDb> element type, which erasure
            // would otherwise hide from Gson.
            val type = object : TypeToken<List<UserAccountDb>>() {}.type
            // Decryption runs before parsing, so Gson only ever sees the decrypted text.
            Gson().fromJson(aeadEncryption.decrypt(value), type)
        }
}
