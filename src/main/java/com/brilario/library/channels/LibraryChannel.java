/*
 * Channel model built from a JSON object, in which each known key that is present and not null
 * overrides a default. After the fields are read, the constructor queues downloads of the
 * channel's badge, banner and EULA files into its local folder. Channels are ordered by
 * last-published date, which defaults to the time of construction.
 */
package com.brilario.library.channels;

import com.brilario.G;
import com.brilario.utils.FileManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryChannel implements Comparable<LibraryChannel> {

    private String codename = "";
    private String title = "";
    private String badgeUrl = "";
    private String bannerUrl = "";
    private String eulaUrl = "";
    private boolean eulaRequired = false;
    /**
     * Defaults to the current time, so a channel without lastPublished sorts as the newest as of
     * its creation.
     */
    private Date lastPublished = new Date();

    private LibraryChannelType type;

    /**
     * A null JSON keeps all defaults and starts no downloads. A JSONException or ParseException
     * stops parsing at that key, keeps the values read so far and also skips the downloads.
     */
    public LibraryChannel(JSONObject channel) {
        if (channel != null) {
            try {
                if (!channel.isNull("codename")) {
                    this.codename = channel.getString("codename");
                }
                if (!channel.isNull("title")) {
                    this.title = channel.getString("title");
                }
                if (!channel.isNull("badgeUrl")) {
                    this.badgeUrl = channel.getString("badgeUrl");
                }
                if (!channel.isNull("bannerUrl")) {
                    this.bannerUrl = channel.getString("bannerUrl");
                }
                if (!channel.isNull("eulaUrl")) {
                    this.eulaUrl = channel.getString("eulaUrl");
                }
                if (!channel.isNull("eulaRequired")) {
                    // getBoolean also accepts the strings true and false; any other value throws
                    // JSONException.
                    this.eulaRequired = channel.getBoolean("eulaRequired");
                }
                if (!channel.isNull("type")) {
                    // Unknown type text gives null, the same as a missing type.
                    this.type = LibraryChannelType.fromString(channel.getString("type"));
                }
                if (!channel.isNull("lastPublished")) {
                    String slastPublished = channel.getString("lastPublished");
                    // The date has no time part and is read in the device's default zone, so a
                    // value such as 2020-03-05 becomes local midnight of that day; trailing text
                    // is ignored.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    this.lastPublished = dateFormat.parse(slastPublished);
                }

                // Runs only after every field is read, because the folder and file names use
                // codename.
                startChannelDownloads();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void startChannelDownloads() {
        // The trailing slash is needed because ChannelObjectDownloader appends the file name
        // directly.
        String path = FileManager.getRootFilesDir() + "/library/channels/" + getCodename() + "/";

        // An empty URL means the key was missing or null, so that asset is not requested; the
        // saved file names match the ones EulaDialog reads.
        if (!badgeUrl.equals("")) {
            // Each URL is joined to a base link, so the JSON holds only the part after it.
            new ChannelObjectDownloader(G.Urls.BASE_lINK + badgeUrl, path, codename + "-badge.png");
        }

        if (!bannerUrl.equals("")) {
            new ChannelObjectDownloader(G.Urls.BASE_lINK + bannerUrl, path, codename + "-banner.png");
        }

        if (!eulaUrl.equals("")) {
            new ChannelObjectDownloader(G.Urls.BASE_lINK + eulaUrl, path, codename + "-eula.txt");
        }
    }

    @Override
    public String toString() {
        return "LibraryChannel{" +
                "codename='" + codename + '\'' +
                ", title='" + title + '\'' +
                ", badgeUrl='" + badgeUrl + '\'' +
                ", bannerUrl='" + bannerUrl + '\'' +
                ", eulaUrl='" + eulaUrl + '\'' +
                ", eulaRequired=" + eulaRequired +
                ", type=" + type +
                '}';
    }

    public Date getLastPublished() {
        return lastPublished;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEulaRequired() {
        return eulaRequired;
    }

    public LibraryChannelType getType() {
        return type;
    }

    public void setType(LibraryChannelType type) {
        this.type = type;
    }

    /**
     * Ascending by lastPublished, so sorting puts older channels first.
     */
    @Override
    public int compareTo(LibraryChannel another) {
        return getLastPublished().compareTo(another.getLastPublished());
    }
}
