/*
 * Room type converter that turns an encrypted column back into user accounts: the stored string is
 * decrypted with the injected AeadEncryption, then parsed by Gson as a JSON list.
 */
package com.brilario.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brilario.data.oauth.AeadEncryption
import com.brilario.data.user.model.room.UserAccountDb

class RoomEncryptedDataTypeConverter(private val aeadEncryption: AeadEncryption) {

    @TypeConverter
    fun userAccountsListFromString(value: String): List<UserAccountDb> {
        val listType = object : TypeToken<List<UserAccountDb>>() {}.type
        // An empty column skips decryption and yields an empty list.
        return if (value.isEmpty()) {
            listOf()
        } else {
            Gson().fromJson(
                aeadEncryption.decrypt(value),
                listType
            )
        }

    }
}
