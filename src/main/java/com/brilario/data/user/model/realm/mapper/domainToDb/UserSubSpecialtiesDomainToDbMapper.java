/*
 * Converts a domain sub-specialty model into the Realm-side UserSubSpecialty by copying its id and
 * name onto a builder and constructing from that builder. A null input returns null instead of an
 * empty object.
 */
package com.brilario.data.user.model.realm.mapper.domainToDb;

import com.brilario.core.Mapper;
import com.brilario.data.user.model.realm.UserSubSpecialty;
import com.brilario.domain.model.user.UserSubSpecialtyModel;

public final class UserSubSpecialtiesDomainToDbMapper implements Mapper<UserSubSpecialtyModel, UserSubSpecialty> {
  @Override
  public UserSubSpecialty map(UserSubSpecialtyModel entity) {
    if (entity != null) {
      UserSubSpecialty.Builder builder = new UserSubSpecialty.Builder();
      builder.id = entity.getId();
      builder.name = entity.getName();
      return new UserSubSpecialty(builder);
    }
    return null;
  }
}
