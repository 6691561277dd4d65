/*
 * Maps a user playlist onto the playlist table through ORMLite annotations, with the generated id
 * and title stored as columns. It carries the playlist between screens through Parcel.
 * showMoreButton travels in the parcel too but is never stored in the database.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.ui.holder.StringFilter;

/**
 * A user playlist (database row); its songs are linked through SongPlaylist rows.
 */
@Keep
@DatabaseTable(tableName = "playlist")
public class Playlist implements StringFilter, Parcelable {

    /**
     * The database fills this in on insert, so a new Playlist holds 0 here until it is created in
     * the table.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public int mId;

    @DatabaseField
    public String title;

    /**
     * Not a column: whether the list row shows its more button (the playlists screen's options
     * sheet); the add-to-playlist dialog turns it off.
     */
    public boolean showMoreButton = true;

    public Playlist() { // needed for ORMlite
    }

    /**
     * Read order must match writeToParcel.
     */
    public Playlist(Parcel in) {
        mId = in.readInt();
        title = in.readString();
        showMoreButton = in.readByte() != 0;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    @Override
    public boolean filter(String filter) {
        // A null title never matches, and because only the title is lowercased, filter must
        // already be lower case to match.
        return title != null && title.toLowerCase().contains(filter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeInt(mId);
        dest.writeString(title);
        dest.writeByte((byte) (showMoreButton ? 1 : 0));
    }
}
