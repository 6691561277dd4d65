/*
 * Describes one downloadable stem produced by the splitter: a title, a remote URL and a file name
 * to save it under. Each instance gets a random id, and it can be passed between Android
 * components as a Parcelable. The saved name combines the original song's title, cleaned of
 * punctuation, with the track title and the extension taken from the URL.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallatix.backtrackit.data.IDownloadable;

import java.util.UUID;

public class SplitTrack implements IDownloadable {
    private String id;
    public String title;
    public String url;
    private String filename;

    /**
     * The url and title fields must be assigned before getSavedFileName runs, because that method
     * reads both. Each construction draws a new UUID, so two tracks with the same URL still get
     * different download ids.
     */
    public SplitTrack(String title, String url, String currentTrackTitle) {
        this.id = UUID.randomUUID().toString();
        this.title = title;
        this.url = url;
        this.filename = getSavedFileName(currentTrackTitle);
    }

    @Override
    public String getDownloadId() {
        return id;
    }

    @Override
    public String getDownloadTitle() {
        return title;
    }

    @Override
    public String getFileName() {
        return filename;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    /**
     * Returns -1 in place of a byte count, because no size is held for the remote file.
     */
    @Override
    public int getFileLength() {
        return -1;
    }

    /**
     * Fields are read in the same order writeToParcel writes them; changing one order without the
     * other would put values in the wrong fields.
     */
    protected SplitTrack(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        filename = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(filename);
    }

    public static final Parcelable.Creator<SplitTrack> CREATOR = new Parcelable.Creator<SplitTrack>() {
        @Override
        public SplitTrack createFromParcel(Parcel in) {
            return new SplitTrack(in);
        }

        @Override
        public SplitTrack[] newArray(int size) {
            return new SplitTrack[size];
        }
    };

    /**
     * The extension is whatever follows the URL's last dot. For a URL ending "abc-vocals.mp3", a
     * song titled "My Song!" and the title "Vocals Track (Preview)", the result is "My Song -
     * Vocals Track (Preview).mp3": only the song title is cleaned. A URL without a dot yields the
     * whole URL as the extension.
     */
    private String getSavedFileName(String currentTrackTitle) {
        String[] splitUrl = url.split("\\.");
        String extension = splitUrl[splitUrl.length - 1];
        return stripIllegalCharacters(currentTrackTitle) + " - " + title + "." + extension;
    }

    /**
     * Keeps letters, digits and Unicode space characters and drops everything else, so "AC/DC:
     * Live" becomes "ACDC Live"; a tab is not a space character and is also dropped.
     */
    private String stripIllegalCharacters(String string) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char character = string.charAt(i);
            if (Character.isLetterOrDigit(character) || Character.isSpaceChar(character)) {
                result.append(character);
            }
        }
        return result.toString();
    }
}
