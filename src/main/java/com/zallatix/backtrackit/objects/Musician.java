/*
 * Holds a musician entry's id, texts, link, image and display order, and moves it between Android
 * components as a Parcelable. The only constructor reads from a Parcel, so it must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Musician implements Parcelable {

    public String id;
    public String title;
    public String subtitle;
    public String url;
    public String imageUrl;
    public int displayOrder;

    public Musician(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        displayOrder = in.readInt();
    }

    public static final Creator<Musician> CREATOR = new Creator<Musician>() {
        @Override
        public Musician createFromParcel(Parcel in) {
            return new Musician(in);
        }

        @Override
        public Musician[] newArray(int size) {
            return new Musician[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(displayOrder);
    }
}
