/*
 * Converts a domain specialty model into the Realm-side UserSpecialty by copying its id and name
 * onto a builder and constructing from that builder.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserSpecialty;
import com.brilario.domain.model.user.UserSpecialtyModel;

public final class UserSpecialtiesDomainToDbMapper implements Mapper<UserSpecialtyModel, UserSpecialty> {
  @Override
  public UserSpecialty map(UserSpecialtyModel entity) {
    if (entity != null) {
      UserSpecialty.Builder builder = new UserSpecialty.Builder();
      builder.id = entity.getId();
      builder.name = entity.getName();
      return new UserSpecialty(builder);
    }
    // A null model maps to null, not to an empty UserSpecialty.
    return null;
  }
}
