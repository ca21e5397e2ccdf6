/*
 * Declares a public mapper class with no members or state.
 */
package com.brilario.data.user.model.room.mapper.dbToDomain

class UserDistributionGroupFromDbMapper
