/*
 * Stores a finished split as an ORMLite row in the splittracks table and passes it between
 * components as a Parcelable. A four-stem result fills vocals, drums, other and bass. A two-stem
 * result fills accompaniment and vocals. The stems field tells the playback service which set of
 * files to load.
 */
package com.zallatix.backtrackit.splittrack;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.ui.holder.StringFilter;

@DatabaseTable(tableName = "splittracks")
@Keep
public class SplitTrackResult implements StringFilter, Parcelable {
    /**
     * With generatedId set, the database assigns this value when the row is inserted.
     */
    @DatabaseField (generatedId = true, columnName = "id")
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String stems;
    @DatabaseField
    public String accompaniment;
    @DatabaseField
    public String vocals;
    @DatabaseField
    public String image;
    @DatabaseField
    public String drums;
    @DatabaseField
    public String other;
    @DatabaseField
    public String bass;


    /**
     * The field order here and in writeToParcel must stay identical. image comes last in both,
     * unlike its place in the declarations.
     */
    public SplitTrackResult(Parcel in) {
        id = in.readInt();
        title = in.readString();
        stems = in.readString();
        accompaniment = in.readString();
        vocals = in.readString();
        drums = in.readString();
        other = in.readString();
        bass = in.readString();
        image = in.readString();
    }

    public static final Creator<SplitTrackResult> CREATOR = new Creator<SplitTrackResult>() {
        @Override
        public SplitTrackResult createFromParcel(Parcel in) {
            return new SplitTrackResult(in);
        }

        @Override
        public SplitTrackResult[] newArray(int size) {
            return new SplitTrackResult[size];
        }
    };

    //Required for orm lite
    public SplitTrackResult() {}

    // 4 stem track
    public SplitTrackResult(int id, String title, String vocals, String drums, String other, String bass, String image) {
        this.id = id;
        this.title = title;
        // stems is fixed to STEMS_4 here, and accompaniment stays null.
        this.stems = SplitTrackRequest.STEMS_4;
        this.vocals = vocals;
        this.drums = drums;
        this.other = other;
        this.bass = bass;
        this.image = image;
    }

    // 2 stem track
    public SplitTrackResult(int id, String title, String accompaniment, String vocals, String image) {
        this.id = id;
        this.title = title;
        // stems is fixed to STEMS_2 here. drums, other and bass stay null, and the service reads
        // only vocals and accompaniment for this mode.
        this.stems = SplitTrackRequest.STEMS_2;
        this.accompaniment = accompaniment;
        this.vocals = vocals;
        this.image = image;
    }

    @Override
    public String toString() {
        return "SplitTrackResult{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", stems='" + stems + '\'' +
                ", accompaniment='" + accompaniment + '\'' +
                ", vocals='" + vocals + '\'' +
                ", drums='" + drums + '\'' +
                ", other='" + other + '\'' +
                ", bass='" + bass + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    @Override
    public boolean filter(String query) {
        // Returns false for every query.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in the same order that the Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(stems);
        dest.writeString(accompaniment);
        dest.writeString(vocals);
        dest.writeString(drums);
        dest.writeString(other);
        dest.writeString(bass);
        dest.writeString(image);
    }
}
