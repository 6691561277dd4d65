/*
 * Describes a downloadable drum track read from JSON by Gson, serves its fields through the
 * download, preview and text-filter interfaces, and checks on disk whether its file is present.
 * getStates splits the comma-separated statesText lazily into statesArr, and getNumOfPlayers
 * builds on it. setFilesPaths fills statesFilesPaths separately. The Parcel constructor and
 * writeToParcel copy thirteen fields in the same order and leave out statesArr and
 * statesFilesPaths.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zallatix.backtrackit.data.BooleanTypeJSONAdapter;

import app.cache.DownloadableItem;
import app.cache.PreviewItem;
import app.ui.holder.StringFilter;

import java.io.File;
import java.util.Arrays;

@Keep
public class InteractiveDrumTrack implements StringFilter, DownloadableItem, PreviewItem {

    public String id;
    public String name;
    public String url;
    public String imageUrl;
    public String previewUrl;
    public String description;
    public int fileLength;
    public int displayOrder;

    @SerializedName("tempo")
    public int bpm;
    @SerializedName("artist")
    public String artistName;
    /**
     * JSON "enabled" is parsed through BooleanTypeJSONAdapter instead of Gson's default boolean
     * handling.
     */
    @SerializedName("enabled")
    @JsonAdapter(value = BooleanTypeJSONAdapter.class)
    public boolean isEnabled;
    @SerializedName("states")
    public String statesText; //comma separated

    public boolean viewExpanded;

    public String[] statesArr;
    public String[] statesFilesPaths;

    public InteractiveDrumTrack() {

    }

    /**
     * Reads in writeToParcel's order; statesArr stays null, so getStates splits statesText again
     * on first use.
     */
    public InteractiveDrumTrack(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        previewUrl = in.readString();
        description = in.readString();
        fileLength = in.readInt();
        displayOrder = in.readInt();
        bpm = in.readInt();
        artistName = in.readString();
        isEnabled = in.readByte() != 0;
        statesText = in.readString();
        viewExpanded = in.readByte() != 0;
    }

    public static final Creator<InteractiveDrumTrack> CREATOR = new Creator<InteractiveDrumTrack>() {
        @Override
        public InteractiveDrumTrack createFromParcel(Parcel in) {
            return new InteractiveDrumTrack(in);
        }

        @Override
        public InteractiveDrumTrack[] newArray(int size) {
            return new InteractiveDrumTrack[size];
        }
    };

    @Override
    public String getDownloadId() {
        return id;
    }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public String getDownloadTitle() {
        return name;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getPreviewImageUrl() {
        return imageUrl;
    }

    @Override
    public String getPreviewTitle() {
        return name;
    }

    @Override
    public String getFileName() {
        return id;
    }

    @Override
    public int getFileLength() {
        return fileLength;
    }

    /**
     * Counts as downloaded only when the file named by id exists and its byte length equals
     * fileLength. A fileLength of 0 never qualifies, and any exception yields false.
     */
    public boolean isTrackDownloaded(File directoryFile) {
        try {
            File given = new File(directoryFile, getFileName());
            return given.exists() && given.length() == getFileLength() && getFileLength() != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Applies the same test as isTrackDownloaded, returning the absolute path on success and null
     * otherwise.
     */
    public String getDownloadedFilePath(File directoryFile) {
        try {
            File given = new File(directoryFile, getFileName());
            if (given.exists() && given.length() == getFileLength() && getFileLength() != 0) {
                return given.getAbsolutePath();
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * e.g. id "t7" gives "extracted-t7".
     */
    public String getExtractedFolderName() {
        return "extracted-" + getDownloadId();
    }

    /**
     * One state needs one player; otherwise there are two per state, e.g. "intro,verse,fill" gives
     * 6. An empty statesText still splits into one empty state and returns 1.
     */
    public int getNumOfPlayers() {
        if (getStates().length == 1) {
            return 1;
        }

        return getStates().length * 2;
    }

    /**
     * Paths are sorted as plain strings, not by state order, so "/x/10.wav" comes before
     * "/x/2.wav".
     */
    public void setFilesPaths(File[] files) {
        statesFilesPaths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            statesFilesPaths[i] = files[i].getAbsolutePath();
        }
        Arrays.sort(statesFilesPaths);
    }

    /**
     * Cached after the first call, so later edits to statesText are ignored. split does not trim,
     * so "a, b" yields "a" and " b".
     */
    public String[] getStates() {
        if (statesArr == null) {
            statesArr = statesText.split(",");
        }

        return statesArr;
    }

    /**
     * Only the stored text is lowercased, so filter must already be lowercase to match letters.
     * bpm matches as a substring, e.g. "12" matches 120, and artistName is not searched.
     */
    @Override
    public boolean filter(final String filter){
        if((description != null && description.toLowerCase().contains(filter))
                || String.valueOf(bpm).contains(filter)
                || (name != null && name.toLowerCase().contains(filter))){
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(previewUrl);
        dest.writeString(description);
        dest.writeInt(fileLength);
        dest.writeInt(displayOrder);
        dest.writeInt(bpm);
        dest.writeString(artistName);
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeString(statesText);
        dest.writeByte((byte) (viewExpanded ? 1 : 0));
    }
}
