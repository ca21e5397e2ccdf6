package com.brilario.data.user.model.room.mapper.dbToDomain

/**
 * Declares a mapper class with no members, so it holds no state.
 */
internal class UserProfessionStatusFromDbMapper
