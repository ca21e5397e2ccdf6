/*
 * Builds one display row for a library version by combining the Version data with its Module and
 * with the specialty names known to LibraryManager. The constructor resolves all of these once.
 * After that, only the bookmark flag and the share count can change, so the row does not follow
 * later changes to the module.
 */
package com.brilario.library;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LibraryListItem {
    @NonNull
    private final String mCodeName;
    private final int mVersionCode;

    private boolean mIsBookmarked;
    @NonNull
    private final String mTitle;

    /**
     * Folder part of both thumbnail paths. The getters append the file name directly, so this
     * value needs a trailing separator to form a proper path.
     */
    @NonNull
    private final String mThumbnailPath;

    private int mShares;

    @NonNull
    private DownloadState mDownloadState;

    @Nullable
    private Date mReleaseDate;

    /**
     * Holds the resolved names only. Ids that LibraryManager cannot name are dropped, so index i
     * here need not match index i of the version's id list.
     */
    @NonNull
    private final List<String> mSpecialtyNames;

    public LibraryListItem(Version p_Version) {
        mCodeName = p_Version.getCodename();
        mVersionCode = p_Version.getVersionCode();
        mDownloadState = DownloadState.valueOfAction(p_Version.getAction());

        Module module = LibraryManager.getModuleNamed(mCodeName);
        // Without a registered module, the code name serves as the title, and below the bookmark
        // flag and share count fall back to false and 0.
        mTitle = (module == null) ? mCodeName : module.getFullTitle();

        final List<String> listOfSpecialtyIds = p_Version.getSpecialtyUids();
        mSpecialtyNames = new ArrayList<>();
        for(String specialtyId : listOfSpecialtyIds) {
            String specialtyName = LibraryManager.getSpecialtyName(specialtyId);
            if(specialtyName != null) {
                mSpecialtyNames.add(specialtyName);
            }
        }

        mIsBookmarked = (module != null && module.getFavourited());
        mThumbnailPath = p_Version.getThumbnailFolder();
        mShares = (module == null) ? 0 : module.getShares();

        // A release string that cannot be parsed leaves the date null instead of failing the
        // constructor.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            mReleaseDate = simpleDateFormat.parse(p_Version.getReleasedOn());
        } catch (ParseException e) {
            e.printStackTrace();
            mReleaseDate = null;
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Nullable
    public String getSpecialtyName(int index, boolean toUpperCase) {
        String name = null;
        if (mSpecialtyNames.size() > index) {
            name = mSpecialtyNames.get(index);
            if (name != null && toUpperCase) {
                name = name.toUpperCase();
            }
        }
        return name;
    }

    @Nullable
    public List<String> getSpecialtyNames() {
        return mSpecialtyNames;
    }

    @NonNull
    public String getCodeName() {
        return mCodeName;
    }

    public int getDownloadState() {
        return mDownloadState.getAction();
    }

    @NonNull
    public String getFormatedTitle() {
        // Puts a line break after each colon-space, e.g. "Part A: Part B" becomes "Part A:\nPart
        // B".
        return mTitle.replace(": ", ":\n");
    }

    @Nullable
    public Date getReleaseDate() {
        return mReleaseDate;
    }

    public int getShares() {
        return mShares;
    }

    @NonNull
    public String getThumbnailCardPath(File systemDir){
        final StringBuilder sb = new StringBuilder();
        sb.append(systemDir);
        sb.append(File.separator);
        sb.append(mThumbnailPath);
        sb.append("card.jpg");
        return sb.toString();
    }

    @NonNull
    public String getThumbnailIconPath(File systemDir){
        final StringBuilder sb = new StringBuilder();
        sb.append(systemDir);
        sb.append(File.separator);
        sb.append(mThumbnailPath);
        sb.append("icon.jpg");
        return sb.toString();
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public boolean isBookmarked() {
        return mIsBookmarked;
    }

    /**
     * Only this row's count changes; the Module's share count is left as it was.
     */
    public void increaseShares() {
        ++mShares;
    }

    public void setIsBookmarked(boolean isBookmarked) {
        mIsBookmarked = isBookmarked;
    }
}
