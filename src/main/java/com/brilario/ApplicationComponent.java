/*
 * Declares an application-wide dependency graph. One method fills the fields of a MainApplication.
 * The others expose shared data sources, repositories, mappers, a scheduler provider, a Context,
 * preference managers and API components to any caller holding the component.
 */
package com.brilario;

import android.content.Context;

import com.brilario.asset.provider.IAssetProvider;
import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.credentials.ISharedCredentialsDataSource;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.asset.source.cache.IAssetCacheInfoDataSource;
import com.brilario.data.asset.source.local.IAssetDataSource;
import com.brilario.data.library.ILibraryRepository;
import com.brilario.data.library.source.local.IRealmLibraryDataSource;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;
import com.brilario.data.sharedpreferences.ScenariosSharedPrefsManager;
import com.brilario.data.sharedpreferences.StudioConfigurationSharedPrefsManager;
import com.brilario.data.user.IUserRepository;
import com.brilario.data.user.model.gson.mapper.IUserMapper;
import com.brilario.data.user.source.local.IUserDataSource;
import com.brilario.domain.HiveApiComponents;

public interface ApplicationComponent {
    /**
     * Fills the injectable members of the given application and returns nothing, so it has to run
     * before code in that application reads those members.
     */
    void inject(MainApplication mainApplication);

    IAssetProvider getAssetProvider();

    IApiDataSource getApiDataSource();

    IAssetDataSource getAssetDataSource();

    IAssetCacheInfoDataSource getAssetCacheInfoDataSource();

    IUserDataSource getUserDataSource();

    ISchedulerProvider getSchedulerProvider();

    Context getContext();

    IUserRepository getUserRepository();

    ISharedCredentialsDataSource getSharedCredentialsDataSource();

    /**
     * The name says realm data source, but the return type is the library-specific
     * IRealmLibraryDataSource.
     */
    IRealmLibraryDataSource getRealmDataSource();

    ILibraryRepository getLibraryRepository();

    IUserResumeRepository getUserResumeRepository();

    IUserMapper getUserMapper();

    /**
     * Unlike the accessors above, these four return concrete classes rather than interfaces and
     * have no get prefix.
     */
    DeepLinkSharedPrefsManager deepLinkSharedPrefsManager();

    ScenariosSharedPrefsManager scenariosSharedPrefsManager();

    StudioConfigurationSharedPrefsManager studioConfigurationSharedPrefsManager();

    HiveApiComponents hiveApiComponents();
}
