/*
 * Parcelable album model that list code can also filter by title. Its parcel layout is the fixed
 * field order shared by the Parcel constructor and writeToParcel.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.ui.holder.StringFilter;

/**
 * An album of the songs on the device, with its artist and the number of its songs. Two albums
 * are the same when their titles are. isAllTracks marks the "all tracks of the artist" entry.
 */
@Keep
public class Album implements StringFilter, Parcelable {

    public String id;
    public String title;
    public String imageUrl;
    public int count;
    public Artist artist;
    public boolean isAllTracks;
    /** The list row type TrackListAdapter shows this album with: 4 a row (artist page), 9 a grid card. */
    public int displayType = 4;

    public Album() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public Album(Parcel in) {
        // displayType is not in the parcel, so an album rebuilt from one takes the default 4.
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        count = in.readInt();
        // Needs Artist's class loader to recreate the nested artist.
        artist = in.readParcelable(Artist.class.getClassLoader());
        // Parcel has no boolean writer here; the byte is 1 for true and 0 for false.
        isAllTracks = in.readByte() != 0;
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the title, so two albums with the same title and different
        // artists or ids are equal.
        if (!(obj instanceof Album)) return false;
        String other = ((Album) obj).title;
        // Two albums with null titles are equal.
        return title == null ? other == null : title.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the title alone, which keeps it consistent with equals.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public boolean filter(String filter) {
        // Only the title is lowercased, so callers must pass lowercase text; "rock" finds "Rock
        // Hits" but "Rock" does not. A null title never matches.
        return title != null && title.toLowerCase().contains(filter);
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeInt(count);
        dest.writeParcelable(artist, flags);
        dest.writeByte((byte) (isAllTracks ? 1 : 0));
    }
}
