/*
 * Supplies profession-status mappers to Dagger: create() always hands back one shared stateless
 * factory, while each get() call builds a fresh mapper instance, so no mapper is shared through
 * it.
 */
package com.brilario.data.user.model.realm.mapper.dbToDomain;

import dagger.internal.Factory;

public final class UserProfessionStatusDbToDomainMapper_Factory  implements Factory<UserProfessionStatusDbToDomainMapper>{

    private static final UserProfessionStatusDbToDomainMapper_Factory INSTANCE = new UserProfessionStatusDbToDomainMapper_Factory();

    @Override
    public UserProfessionStatusDbToDomainMapper get() {
        return new UserProfessionStatusDbToDomainMapper();
    }

    public static UserProfessionStatusDbToDomainMapper_Factory create() {
        return INSTANCE;
    }
}
