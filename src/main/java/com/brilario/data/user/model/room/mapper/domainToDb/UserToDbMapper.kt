package com.brilario.data.user.model.room.mapper.domainToDb

/**
 * Holds eight constructor-supplied mappers in private read-only fields. With no body declared,
 * nothing here calls them. The constructor only fixes the collaborators each instance needs.
 */
internal class UserToDbMapper(
    private val userProfessionMapper: UserProfessionToDbMapper,
    private val userProfessionStatusMapper: UserProfessionStatusToDbMapper,
    private val userSpecialtiesMapper: UserSpecialtiesToDbMapper,
    private val userSubSpecialtiesMapper: UserSubSpecialtiesToDbMapper,
    private val userDistributionGroupMapper: UserDistributionGroupToDbMapper,
    private val userAvatarMapper: UserAvatarToDbMapper,
    private val userHospitalMapper: UserHospitalToDbMapper,
    private val userAccountMapper: UserAccountToDbMapper,
)
