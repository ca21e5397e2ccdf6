package com.brilario.data.user.model.room.mapper.domainToDb

/**
 * Declares a mapper class with no members, so it holds no state.
 */
internal class UserProfessionToDbMapper
