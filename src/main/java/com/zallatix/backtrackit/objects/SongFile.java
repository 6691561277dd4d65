/*
 * Represents a song both as an ORMLite row in table "songfiles" and as a Gson-mapped object, and
 * adds text filtering and Parcel transfer. Identity rests on fullPath alone, which is all that
 * equals and hashCode compare. The Parcel constructor and writeToParcel copy eight fields in the
 * same order. The generated id, beatgridStartMs and the non-column fields are not carried, so an
 * unparceled copy has id 0 and beatgridStartMs -1.
 */
package com.zallatix.backtrackit.objects;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.billing.NoteLanguage;
import app.billing.AppDatabase;
import app.ui.holder.StringFilter;

@Keep
@DatabaseTable(tableName = "songfiles")
public class SongFile implements Parcelable, StringFilter {

    @DatabaseField
    public String title;

    @DatabaseField
    private String album;

    @DatabaseField(columnName = "id", generatedId = true)
    private int mId;

    @DatabaseField
    @SerializedName("tempo")
    public int bpm;

    @DatabaseField
    public String key;

    @DatabaseField
    private String fullPath;

    /**
     * The column rejects null and defaults to "-1" when a row is inserted without a value.
     */
    @DatabaseField(canBeNull = false, defaultValue = "-1")
    private String trackOrder;

    @SerializedName("imgUrl")
    @DatabaseField
    public String albumArtId;

    @SerializedName("artist")
    @DatabaseField(columnName = "artistName")
    public String artistName;

    @DatabaseField
    public float beatgridStartMs = -1;

    public int listIndex = 0;

    public SongFile() {
    }

    /**
     * Field initializers still run here, so beatgridStartMs is -1 and listIndex is 0.
     */
    public SongFile(Parcel in) {
        title = in.readString();
        album = in.readString();
        bpm = in.readInt();
        key = in.readString();
        fullPath = in.readString();
        artistName = in.readString();
        albumArtId = in.readString();
        trackOrder = in.readString();
    }

    /**
     * albumArtId must be non-null; its string form is stored, and getAlbumArtId parses it back.
     */
    public SongFile(String title, String artist, String album, String path, Uri albumArtId, String trackOrder) {
        this.title = title;
        this.artistName = artist;
        this.fullPath = path;
        this.album = album;
        this.albumArtId = albumArtId.toString();
        this.trackOrder = trackOrder;
    }

    public static final Creator<SongFile> CREATOR = new Creator<SongFile>() {
        @Override
        public SongFile createFromParcel(Parcel in) {
            return new SongFile(in);
        }

        @Override
        public SongFile[] newArray(int size) {
            return new SongFile[size];
        }
    };

    public String getTrackOrder() {
        return trackOrder;
    }

    public void setTrackOrder(String trackOrder) {
        this.trackOrder = trackOrder;
    }

    public String songInfoUrl;
    public boolean isChecked;
    public boolean inEditMode;

    public int originalOrder;

    public String getArtistName() {
        return artistName;
    }

    /**
     * A null title comes back as an empty string, unlike getArtistName and getAlbumName.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPath() {
        return fullPath;
    }

    public String getAlbumName() {
        return album;
    }

    public Uri getAlbumArtId() {
        try {
            // Uri.parse throws on a null string, and that case falls back to an empty Uri.
            return Uri.parse(albumArtId);
        } catch (Exception e) {
            return Uri.parse("");
        }
    }

    public String getAlbumArtIdString() {
        return albumArtId;
    }

    public String getAlbumId() {
        try {
            // Takes the last path segment of the art Uri, e.g. "albumart/42" gives "42"; an
            // exception gives "-1".
            return getAlbumArtId().getLastPathSegment();
        } catch (Exception e) {
        }
        return "-1";
    }

    public int getId() {
        return mId;
    }

    public void setPath(String path) {
        this.fullPath = path;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public String toString() {
        return title + " " + artistName + " " + key + " " + bpm;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // A null path hashes to the constant 119 (7 * 17).
        hash = 17 * hash + (fullPath != null ? fullPath.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SongFile))
            return false;
        SongFile that = (SongFile) obj;
        // A null fullPath on this side throws and is caught, so such a song equals only itself.
        try {
            return this.fullPath.equals(that.fullPath);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(album);
        dest.writeInt(bpm);
        dest.writeString(key);
        dest.writeString(fullPath);
        dest.writeString(artistName);
        dest.writeString(albumArtId);
        dest.writeString(trackOrder);
    }

    public String getDisplayKey(final NoteLanguage language) {
        return AppDatabase.localizeNote(key, language);
    }

    @Override
    public boolean filter(final String filter) {
        // Lowercases title, artist and key but compares with filter as given, so filter must be
        // lowercase. A bpm of -1 never matches.
        if ((title != null && title.toLowerCase().contains(filter))
                || (artistName != null && artistName.toLowerCase().contains(filter))
                || (key != null && key.toLowerCase().contains(filter))
                || (bpm != -1 && String.valueOf(bpm).contains(filter))) {
            return true;
        }

        return false;
    }

    public float getBeatgridStartMs() {
        return beatgridStartMs;
    }
}
