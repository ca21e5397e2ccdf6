package com.brilario.cleanup;

import android.content.Context;

import com.brilario.common.IFilesCleaner;
import com.brilario.data.user.IUserRepository;

/**
 * Clean up all the files saved in the application's Cache + Files Directories
 */
public final class CleanUpAllFilesCompletableUseCase {

    public interface Callback {
        void onComplete();
    }

    public final Context context;
    public final IUserRepository userRepository;

    public final IFilesCleaner filesCleaner;
    public final IVersionCodeDataSource versionCodeDataSource;

    // The version code that should trigger a clean up of all files
    public final int versionCode = 50232;

    /**
     * Stores all four collaborators exactly as given; none are null-checked here.
     */
    public CleanUpAllFilesCompletableUseCase(final Context context,
                                             final IUserRepository userRepository,
                                             final IFilesCleaner filesCleaner,
                                             final IVersionCodeDataSource versionCodeDataSource) {
        this.context = context;
        this.userRepository = userRepository;

        this.filesCleaner = filesCleaner;
        this.versionCodeDataSource = versionCodeDataSource;
    }
}
