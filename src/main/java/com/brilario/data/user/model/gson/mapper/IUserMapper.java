package com.brilario.data.user.model.gson.mapper;

import com.brilario.data.user.model.gson.response.UserDetailsResponse;
import com.brilario.data.user.model.gson.response.UserResponse;
import com.brilario.domain.model.user.UserModel;

/**
 * Translates a {@code UserDetailsResponse} or a {@code UserResponse} object into a {@link UserModel} domain object.
 */
public interface IUserMapper {
  /**
   * Translates a {@code UserResponse} object into its Domain equivalent
   *
   * @param userResponse The object to transform.
   * @return The response object's domain equivalent.
   */
  UserModel map(UserResponse userResponse);

  /**
   * Translates a {@code UserDetailsResponse} object into its domain equivalent.
   *
   * @param accessToken  The access token to authenticate users across requests.
   * @param userResponse The object to transform.
   * @return The response object's domain equivalent.
   */
  UserModel map(String accessToken, UserDetailsResponse userResponse);
}
