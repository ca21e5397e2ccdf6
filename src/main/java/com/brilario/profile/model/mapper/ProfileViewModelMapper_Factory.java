/*
 * Builds a new ProfileViewModelMapper on each get call, reading the profession string from its
 * provider at that moment, so a changed provider value reaches later mappers.
 */
package com.brilario.profile.model.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModelMapper_Factory implements Factory<ProfileViewModelMapper> {
    private final Provider<String> profileOtherProfessionProvider;

    public ProfileViewModelMapper_Factory(Provider<String> profileOtherProfessionProvider) {
        this.profileOtherProfessionProvider = profileOtherProfessionProvider;
    }

    @Override
    public ProfileViewModelMapper get() {
        return new ProfileViewModelMapper(profileOtherProfessionProvider.get());
    }
}
