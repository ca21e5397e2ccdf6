/*
 * Holds eight constructor-supplied mappers in private read-only fields. The class declares no
 * body, so nothing here calls them. The constructor only fixes which collaborators every instance
 * must be given.
 */
package com.brilario.data.user.model.room.mapper.dbToDomain

internal class UserFromDbMapper(
    private val userProfessionMapper: UserProfessionFromDbMapper,
    private val userProfessionStatusMapper: UserProfessionStatusFromDbMapper,
    private val userSpecialtyMapper: UserSpecialtyFromDbMapper,
    private val userSubSpecialtyMapper: UserSubSpecialtyFromDbMapper,
    private val userDistributionGroupMapper: UserDistributionGroupFromDbMapper,
    private val userAvatarMapper: UserAvatarFromDbMapper,
    private val userHospitalMapper: UserHospitalFromDbMapper,
    private val userAccountMapper: UserAccountFromDbMapper,
)
