/*
 * Holds a drum-track genre's id, name, image URL and description, and passes it between screens
 * through Parcel as four strings in a fixed order. It also lets list filters match it by name.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.ui.holder.StringFilter;

/**
 * A genre of interactive drum tracks from the web API; opens the list of its drum tracks.
 */
@Keep
public class InteractiveDrumGenre implements StringFilter, Parcelable {

    public String id;
    public String name;
    public String imageUrl;
    public String description;

    public InteractiveDrumGenre() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public InteractiveDrumGenre(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        description = in.readString();
    }

    /**
     * Parcel readers such as getParcelableExtra call this to rebuild the object through the Parcel
     * constructor.
     */
    public static final Creator<InteractiveDrumGenre> CREATOR = new Creator<InteractiveDrumGenre>() {
        @Override
        public InteractiveDrumGenre createFromParcel(Parcel in) {
            return new InteractiveDrumGenre(in);
        }

        @Override
        public InteractiveDrumGenre[] newArray(int size) {
            return new InteractiveDrumGenre[size];
        }
    };

    @Override
    public boolean filter(String filter) {
        // filter is compared as given against the lowercased name, so upper-case letters in filter
        // never match. A null name never matches.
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
    }
}
