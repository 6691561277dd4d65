/*
 * Holds one backing track: a row in the ORMLite table btracks, filled from JSON through Gson
 * annotations and passed between components as a Parcelable. Beyond its metadata, it decides
 * whether the user may open the track and whether its download in a given folder is complete.
 * Identity rests on trackID: equals, hashCode, the download id and the file name all use it, and
 * getId parses it as an int. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them after the SongFile part.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.data.BooleanTypeJSONAdapter;

import app.ui.holder.StringFilter;
import app.cache.DownloadableItem;
import app.cache.PreviewItem;
import app.cache.TrackKeyRegistry;

import java.io.File;
import java.util.List;

@DatabaseTable(tableName="btracks")
@Keep
public class BackingTrack extends SongFile implements StringFilter, Parcelable, DownloadableItem, PreviewItem {

    @DatabaseField
    public String chordsJson;
    /**
     * chords is filled from the JSON key "chords" and carried in the parcel. The ORMLite column is
     * chordsJson, not this list.
     */
    @SerializedName("chords")
    public List<Chord> chords;

    /**BACKING TRACK**/
    @DatabaseField
    public String url;
    @DatabaseField
    @SerializedName("id")
    public String trackID;
    @DatabaseField
    public int fileLength;
    @DatabaseField
    public String description;
    @DatabaseField
    @JsonAdapter(BooleanTypeJSONAdapter.class)
    @SerializedName("enabled")
    public boolean isEnabled;
    @DatabaseField
    public String link;
    @DatabaseField
    @SerializedName("page_description")
    public String pageDescription;
    @DatabaseField
    public String previewLink;
    @DatabaseField
    public boolean isFavorite = false;

    @JsonAdapter(BooleanTypeJSONAdapter.class)
    @SerializedName("canBeRewarded")
    public boolean canBeRewarded;

    /**
     * Not written to the parcel and not copied by the copy constructor.
     */
    public boolean showAsRow = false;

    public BackingTrack()
    {

    }

    public boolean canBeAccessed() {
        boolean isPremium = BacktrackitApp.get().isPaidUser();

        // Access is granted if the track is enabled, if its trackID is among the registry keys, or
        // if the user is paying.
        return isEnabled || TrackKeyRegistry.keys.contains(trackID) || isPremium;
    }

    public String getDownloadedFilePath(@NonNull File dir) {
        try {
            File f = new File(dir, getFileName());
            // Counts as downloaded only if the file exists and its size equals fileLength. A
            // fileLength of 0 never matches. For example, with fileLength 5,000,000, a
            // 3,000,000-byte partial file gives null.
            if(f.exists() && f.length() == fileLength && fileLength != 0) {
                return f.getAbsolutePath();
            }
            return null;

        } catch (Exception e) {
            return null;
        }
    }

    public boolean isBackingTrackDownloaded(@NonNull File dir) {
        try {
            File f = new File(dir, getFileName());
            return f.exists() && f.length() == fileLength && fileLength != 0;

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getId() {
        // Throws NumberFormatException when trackID is null or not a decimal integer.
        return Integer.parseInt(trackID);
    }

    @Override
    public String getFileName() { return trackID;}

    @Override
    public int getFileLength() { return fileLength; }

    @Override
    public String getDownloadUrl() {
        return url;
    }

    @Override
    public String getDownloadId() {
        return trackID;
    }

    @Override
    public String getDownloadTitle() {
        return getTitle();
    }

    @Override
    public float getBeatgridStartMs() {
        return 0;
    }

    public BackingTrack(Parcel in) {
        super(in);
        // Reads fields in exactly the order writeToParcel writes them. chordsJson and showAsRow
        // are not carried.
        chords = in.createTypedArrayList(Chord.CREATOR);
        url = in.readString();
        trackID = in.readString();
        fileLength = in.readInt();
        description = in.readString();
        isEnabled = in.readByte() != 0;
        link = in.readString();
        pageDescription = in.readString();
        previewLink = in.readString();
        isFavorite = in.readByte() != 0;
        canBeRewarded = in.readByte() != 0;
    }

    public static final Creator<BackingTrack> CREATOR = new Creator<BackingTrack>() {
        @Override
        public BackingTrack createFromParcel(Parcel in) {
            return new BackingTrack(in);
        }

        @Override
        public BackingTrack[] newArray(int size) {
            return new BackingTrack[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(chords);
        dest.writeString(url);
        dest.writeString(trackID);
        dest.writeInt(fileLength);
        dest.writeString(description);
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeString(link);
        dest.writeString(pageDescription);
        dest.writeString(previewLink);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeByte((byte) (canBeRewarded ? 1 : 0));
    }

    public String getSavedFileName() {
        // Takes as extension the text after the last dot in the url, so ".../song.mp3" gives title
        // + ".mp3". If the url has no dot, the whole url becomes the extension.
        String[] s = url.split("\\.");
        String ext = s[s.length-1];
        return this.title + "." + ext;
    }

    @Override
    public boolean filter(String filter) {

        // Only the description is lowercased, so the filter must already be lowercase to match
        // here. Otherwise the decision falls to SongFile's filter.
        if(description != null && description.toLowerCase().contains(filter)) {
            return true;
        }
        return super.filter(filter);
    }

    public BackingTrack(BackingTrack item) {
        // The chords list is shared with the source, not copied. setId receives item.getId(),
        // which is trackID parsed as an int.
        chords = item.chords;
        chordsJson = item.chordsJson;
        url = item.url;
        trackID = item.trackID;
        fileLength = item.fileLength;
        description = item.description;
        isEnabled = item.isEnabled;
        link = item.link;
        pageDescription = item.pageDescription;
        previewLink = item.previewLink;
        isFavorite = item.isFavorite;
        setId(item.getId());
        title = item.getTitle();
        bpm = item.bpm;
        key = item.key;
        artistName = item.artistName;
        albumArtId = item.albumArtId;
        canBeRewarded = item.canBeRewarded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if(!(obj instanceof BackingTrack)){
            return false;
        }

        BackingTrack other = (BackingTrack) obj;
        // Compare the data members and return accordingly
        try {
            // A null trackID on this object throws inside the try, and the method returns false.
            return this.trackID.equals(other.trackID);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Uses only trackID, in line with equals. A null trackID gives 17 * 7 = 119.
        hash = 17 * hash + (this.trackID != null ? this.trackID.hashCode() : 0);
        return hash;
    }

    @Override
    public String getPreviewImageUrl() {
        // Uses the string form of the album art id as the preview image URL.
        return getAlbumArtId().toString();
    }

    @Override
    public String getPreviewTitle() {
        return title;
    }

    @Override
    public String getPreviewUrl() {
        return previewLink;
    }
}
