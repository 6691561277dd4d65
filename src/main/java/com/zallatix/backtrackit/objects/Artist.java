/*
 * Holds one artist's id, title, image URL and song count, carries it between Android components
 * through Parcel, and lets list filters match it by title. Equality and hashing use only the
 * title, so two Artist objects with different ids, images or counts still count as one in a
 * HashSet or a list lookup. A null title equals only another null title. The Parcel constructor
 * and writeToParcel must list the same four fields in the same order.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.ui.holder.StringFilter;

/**
 * An artist of the songs on the device, with the number of its songs. Two artists are the same
 * when their titles are.
 */
@Keep
public class Artist implements StringFilter, Parcelable {

    public String id;
    public String title;
    public String imageUrl;
    public int count;

    public Artist() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public Artist(Parcel in) {
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        count = in.readInt();
    }

    /**
     * Parcel readers such as getParcelableExtra use this to rebuild an Artist through the Parcel
     * constructor; newArray supplies typed arrays for parcelled arrays.
     */
    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Artist)) return false;
        String other = ((Artist) obj).title;
        return title == null ? other == null : title.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal titles always give equal hashes; a null
        // title hashes to 0, matching equals treating two null titles as equal.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public boolean filter(String filter) {
        // Only the title is lowercased, not filter, so the caller must pass an already lowercased
        // filter or upper-case letters never match. A null title never matches, and an empty
        // filter matches every non-null title.
        return title != null && title.toLowerCase().contains(filter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeInt(count);
    }
}
