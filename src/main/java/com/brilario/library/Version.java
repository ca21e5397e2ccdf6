/*
 * Holds one library module release: its version code, action, download state, specialty ids, and
 * the version numbers and URLs of three assets, which are bundle, overview and thumbnails. Asset
 * folders are derived from the codename and each asset's version number, and those folders are
 * what decide whether a download is needed. downloadAssetsIfRequired checks connectivity and the
 * files on disk, then starts thumbnail and overview requests or changes the priority of requests
 * already queued in HTTPManager. Equality and hash code depend on the codename alone, so two
 * instances with the same codename count as the same entry in sets and maps.
 */
package com.brilario.library;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.G;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Version implements Serializable {
    private static final String TAG = "Version";

    /**
     * Fixed so that a Version serialized into an Intent Bundle still deserializes when it is read
     * back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three values that setAction(String) maps "open", "download" and "update" onto.
     */
    public static final int OPEN = 0;
    public static final int DOWNLOAD = 1;
    public static final int UPDATE = 2;


    private String releaseNotes = "";
    private String releasedOn = "";
    private boolean isDeprecated = false;

    private int versionCode = 0;

    /**
     * Starts as null, unlike the other strings, which start empty.
     */
    private String status = null;

    private int bundleVersion = 0;
    private String bundleUrl = "";
    private String bundleDownloadFolder = "";
    private String bundleOpenFolder = "";

    private int overviewVersion = 0;
    private String overviewUrl = "";
    private String overviewDownloadFolder = "";
    private String overviewOpenFolder = "";

    private int thumbnailVersion = 0;
    private String thumbnailUrl = "";
    private String thumbnailDownloadFolder = "";
    private String thumbnailOpenFolder = "";

    private String codename = "";

    private int action = 0;
    /**
     * Final, and returned live by getSpecialtyUids, so callers that change the returned list
     * change this version.
     */
    private final List<String> specialtyUids = new ArrayList<>();

    private boolean isDownloaded = false;

    private boolean isDownloading = false;

    private String object;

    public Version() {

    }

    // Copy constructor
    public Version(Version another) {
        releaseNotes = another.releaseNotes;
        releasedOn = another.releasedOn;
        isDeprecated = another.isDeprecated;
        versionCode = another.versionCode;
        status = another.status;

        bundleVersion = another.bundleVersion;
        bundleUrl = another.bundleUrl;
        bundleDownloadFolder = another.bundleDownloadFolder;
        bundleOpenFolder = another.bundleOpenFolder;

        overviewVersion = another.overviewVersion;
        overviewUrl = another.overviewUrl;
        overviewDownloadFolder = another.overviewDownloadFolder;
        overviewOpenFolder = another.overviewOpenFolder;

        thumbnailVersion = another.thumbnailVersion;
        thumbnailUrl = another.thumbnailUrl;
        thumbnailDownloadFolder = another.thumbnailDownloadFolder;
        thumbnailOpenFolder = another.thumbnailOpenFolder;

        codename = another.codename;
        action = another.action;
        object = another.object;
        isDownloaded = another.isDownloaded;
        isDownloading = another.isDownloading;
        // Copies the contents into this instance's own list, so changing one version's specialty
        // ids later leaves the other's unchanged.
        specialtyUids.clear();
        specialtyUids.addAll(another.specialtyUids);
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    @Nullable
    public Module getModule() {
        // Looked up by codename each time it is called; this is null when the library has no
        // module with that name.
        return LibraryManager.getModuleNamed(codename);
    }

    public String getThumbnailFolder() {
        // Locale.UK keeps the number in ASCII digits: codename "abc" with thumbnailVersion 4 gives
        // "modules/abc/thumbnails/4/".
        return String.format(Locale.UK, "modules/%s/thumbnails/%d/", codename, thumbnailVersion);
    }

    public String getBundleFolder() {
        return String.format(Locale.UK, "modules/%s/bundles/%d/", codename, bundleVersion);
    }

    public String getOverviewFolder() {
        return String.format(Locale.UK, "modules/%s/overviews/%d/", codename, overviewVersion);
    }

    public int getAction() {
        return action;
    }
    /**
     * Stores the value as given, with no check against OPEN, DOWNLOAD or UPDATE.
     */
    public void setAction(int newAction) {
        action = newAction;
    }
    /**
     * An unrecognised name is logged and leaves the current action unchanged.
     */
    public void setAction(String actionName) {
        switch (actionName) {
            case "open":
                action = OPEN;
                break;
            case "download":
                action = DOWNLOAD;
                break;
            case "update":
                action = UPDATE;
                break;
            default:
                tsLog.e(TAG, "Unrecognized action: " + actionName);
                break;
        }
    }

    public void addSpecialtyUid(String uid) {
        specialtyUids.add(uid);
    }
    public void clearSpecialtyUids() {
        specialtyUids.clear();
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setReleasedOn(String releasedOn) {
        this.releasedOn = releasedOn;
    }

    public void setDeprecated(boolean deprecated) {
        this.isDeprecated = deprecated;
    }

    public void setVersionCode(int vc) {
        versionCode = vc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Splits the code at 100 without zero-padding the minor part: 203 gives "2.3", 1015 gives
     * "10.15", and 350 gives "3.50".
     */
    public String getVersionString() {
        int major = versionCode / 100;
        int minor = versionCode % 100;

        return String.valueOf(major) + "." + String.valueOf(minor);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getBundleVersion() {
        return bundleVersion;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public int getOverviewVersion() {
        return overviewVersion;
    }

    public int getThumbnailVersion() {
        return thumbnailVersion;
    }

    @Override
    public String toString() {
        return "Version [releaseNotes="
                + releaseNotes
                + ", releasedOn="
                + releasedOn
                + ", versionCode="
                + versionCode
                + ", status="
                + status
                + ", bundleVersion="
                + bundleVersion
                + ", bundleUrl="
                + bundleUrl
                + ", overviewVersion="
                + overviewVersion
                + ", overviewUrl="
                + overviewUrl
                + ", thumbnailVersion="
                + thumbnailVersion
                + ", thumbnailUrl="
                + thumbnailUrl
                + ", codename="
                + codename
                + ", action="
                + action
                + ", thumbnailDownloadFolder="
                + thumbnailDownloadFolder
                + ", bundleDownloadFolder="
                + bundleDownloadFolder
                + ", overviewDownloadFolder="
                + overviewDownloadFolder
                + ", thumbnailOpenFolder="
                + thumbnailOpenFolder
                + ", bundleOpenFolder="
                + bundleOpenFolder
                + ", overviewOpenFolder=" + overviewOpenFolder
                + "]";
    }

    /**
     * Replaces any earlier bundle rather than adding to a list; the same holds for addOverview and
     * addThumbnail.
     */
    public void addBundle(int version, String url) {
        this.bundleVersion = version;
        this.bundleUrl = url;
    }

    public void addOverview(int version, String url) {
        this.overviewVersion = version;
        this.overviewUrl = url;
    }

    public void addThumbnail(int version, String url) {
        this.thumbnailVersion = version;
        this.thumbnailUrl = url;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }
    public void setIsDownloaded(boolean downloaded){ this.isDownloaded = downloaded; }

    /**
     * Needed means the path does not exist under filesDir. The debug flag forces a false result,
     * while the log line still reports what is on disk.
     */
    private boolean isAssetDownloadedNeeded(File filesDir, String path) {
        boolean needed;
        File folder = new File(filesDir, path);

        needed = !folder.exists();
        tsLog.d(TAG, "need to download assets for " + folder.getAbsolutePath() + "? " + needed);

        return !G.Config.debugLibraryNoPendingThumbnailDownloads && needed;
    }

    /**
     * Returns true if at least one request was created or had its priority changed. It does
     * nothing and returns false while offline. The completion listener is passed only to the
     * overview download.
     */
    public boolean downloadAssetsIfRequired(@NonNull File filesDir, HTTPManager.DownloadPriority priority,
                                            IDownloadCompletedListener downloadEndedListener) {
        boolean acted = false;

        if(HTTPManager.isConnected()) {
            // Download thumbnails (if necessary)
            HTTPObject httpObject;
            if (isAssetDownloadedNeeded(filesDir, getThumbnailFolder())) {
                String url = thumbnailUrl;

                // Looking up the URL first avoids queuing a second request for assets that are
                // already being downloaded.
                httpObject = HTTPManager.getInstance().findUrl(url);

                // check if no download request of these thumbnails
                if (httpObject == null) {
                    // Creating the object starts the thumbnail download; no reference to it is
                    // kept here.
                    new LibraryDownloadThumbnail(this, filesDir, url, priority);
                    acted = true;

                } else if (httpObject.getDownloadPriority() != priority) {
                    // A request that is already queued at a different priority is moved to the
                    // requested one rather than duplicated.
                    HTTPManager.getInstance().prioritiseObj(httpObject, priority);
                    acted = true;
                }
            }

            // Download overview (if necessary)
            String path = getOverviewFolder()+"index.html";
            // For the overview, the check is on index.html itself, so a folder that exists without
            // that file still triggers a download.
            if (isAssetDownloadedNeeded(filesDir, path)) {
                String url = overviewUrl;

                httpObject = HTTPManager.getInstance().findUrl(url);

                if (httpObject == null) {
                    new LibraryDownloadOverview(this, filesDir, url, priority, downloadEndedListener);
                    acted = true;

                } else if (httpObject.getDownloadPriority() != priority) {
                    HTTPManager.getInstance().prioritiseObj(httpObject, priority);
                    acted = true;
                }
            }
        }

        return acted;
    }

    public boolean isOverviewDownloaded(File filesDir) {
        // Builds the same index.html path that downloadAssetsIfRequired checks, so the two agree
        // on when the overview is present.
        String filePath = filesDir + "/" + getOverviewFolder() + "index.html";
        File file = new File(filePath);
        return file.exists();
    }

    @Override
    public int hashCode() {
        // Based only on the codename, which keeps it consistent with equals; a null codename
        // hashes to 0.
        return getCodename() == null ? 0 : getCodename().hashCode();
    }

    @Override
    public boolean equals(Object object) {
        // Two versions are equal when their codenames match, or when both are null; version codes
        // and assets are ignored.
        boolean result = false;
        if (object instanceof Version) {

            Version anotherVersion = (Version) object;
            if (this.getCodename() == null) {
                if (anotherVersion.getCodename() == null) {
                    result = true;
                }
            } else {
                result = this.getCodename().equals(anotherVersion.getCodename());
            }
        }

        return result;
    }

    public List<String> getSpecialtyUids() {
        return specialtyUids;
    }

    public String getReleasedOn() {
        return releasedOn;
    }

}
