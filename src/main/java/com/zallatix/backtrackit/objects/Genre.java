/*
 * Carries a backing-track genre between screens through Parcel and lets list filters match it by
 * name. It can be marked as a key entry, with isKey and musicKey, or as having sub-genres. The
 * Parcel constructor and writeToParcel must keep the same seven fields in the same order, with
 * each boolean stored as one byte.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.ui.holder.StringFilter;

/**
 * A genre of backing tracks from the web API (or a key, when isKey is set); opens its tracks or,
 * with hasSubGenres, its sub-genres.
 */
@Keep
public class Genre implements StringFilter, Parcelable {

    public String id;
    public String name;
    public String imageUrl;
    public String description;
    public boolean isKey;
    public String musicKey;
    public boolean hasSubGenres;

    public Genre() {
    }

    /**
     * Sets only name and id; every other field stays null or false.
     */
    public Genre(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Read order must match writeToParcel.
     */
    public Genre(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isKey = in.readByte() != 0;
        musicKey = in.readString();
        hasSubGenres = in.readByte() != 0;
    }

    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public boolean filter(String filter) {
        // The name is lowercased but filter is not, so matching ignores case only if the caller
        // passes a lowercased filter. A null name never matches, and an empty filter matches every
        // named genre.
        return name != null && name.toLowerCase().contains(filter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeByte((byte) (isKey ? 1 : 0));
        dest.writeString(musicKey);
        dest.writeByte((byte) (hasSubGenres ? 1 : 0));
    }
}
