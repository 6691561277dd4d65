/*
 * Parcelable value describing one split request: song title, file path, preview flag, stem mode
 * and image. STEMS_4 and STEMS_2 are the stem values it uses.
 */
package com.zallatix.backtrackit.splittrack;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SplitTrackRequest implements Parcelable {
    public static final String STEMS_4 = "4stems";
    /**
     * The playback service compares stems with the literal "2stems", which matches this value.
     */
    public static final String STEMS_2 = "2stems";
    public String songTitle;
    public String filePath;
    public boolean preview;
    public String stems;
    public String image;

    public SplitTrackRequest(String songTitle, String filePath, boolean preview, String stems, String image) {
        this.songTitle = songTitle;
        this.filePath = filePath;
        this.preview = preview;
        this.stems = stems;
        this.image = image;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. preview travels as one
     * byte, 1 for true and 0 for false.
     */
    public SplitTrackRequest(Parcel in) {
        songTitle = in.readString();
        filePath = in.readString();
        preview = in.readByte() != 0;
        stems = in.readString();
        image = in.readString();
    }

    public static final Creator<SplitTrackRequest> CREATOR = new Creator<SplitTrackRequest>() {
        @Override
        public SplitTrackRequest createFromParcel(Parcel in) {
            return new SplitTrackRequest(in);
        }

        @Override
        public SplitTrackRequest[] newArray(int size) {
            return new SplitTrackRequest[size];
        }
    };

    @Override
    public String toString() {
        return "SplitTrackRequest{" +
                "songTitle='" + songTitle + '\'' +
                ", filePath='" + filePath + '\'' +
                ", preview=" + preview +
                ", stems='" + stems + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songTitle);
        dest.writeString(filePath);
        dest.writeByte((byte) (preview ? 1 : 0));
        dest.writeString(stems);
        dest.writeString(image);
    }
}
