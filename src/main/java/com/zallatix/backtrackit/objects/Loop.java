/*
 * Stores a named playback range for a song as an ORMLite row in table "loop", searchable by name
 * and passable through a Parcel. ORMLite builds rows through the no-argument constructor and fills
 * the generated id. The Parcel constructor and writeToParcel carry six fields in the same order
 * and leave out isBackingTrack and songFile.
 */
package com.zallatix.backtrackit.objects;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.ui.holder.StringFilter;

@Keep
@DatabaseTable(tableName = "loop")
public class Loop implements StringFilter, Parcelable {

    @DatabaseField(generatedId = true, columnName = "id")
    public int id;

    @DatabaseField
    public String name;

    @DatabaseField
    public int start;

    @DatabaseField
    public int end;

    @DatabaseField
    public boolean isByBeat;

    @DatabaseField
    public int songId;

    @DatabaseField
    public boolean isBackingTrack;

    /**
     * Neither a database column nor parceled, so it is null after loading or unparceling until a
     * caller sets it.
     */
    public SongFile songFile;

    public Loop() { // needed for ORMlite
    }

    /**
     * Reads fields in writeToParcel's order; isBackingTrack stays false on the copy.
     */
    public Loop(Parcel in) {
        id = in.readInt();
        name = in.readString();
        start = in.readInt();
        end = in.readInt();
        isByBeat = in.readByte() != 0;
        songId = in.readInt();
    }

    public static final Creator<Loop> CREATOR = new Creator<Loop>() {
        @Override
        public Loop createFromParcel(Parcel in) {
            return new Loop(in);
        }

        @Override
        public Loop[] newArray(int size) {
            return new Loop[size];
        }
    };

    @Override
    public boolean filter(String filter) {
        if(name != null && name.toLowerCase().contains(filter)){
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Loop{")
                .append("id=")
                .append(id)
                .append(", name='")
                .append(name)
                .append('\'')
                .append(", start=")
                .append(start)
                .append(", end=")
                .append(end)
                .append(", isByBeat=")
                .append(isByBeat)
                .append(", songId=")
                .append(songId)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeByte((byte) (isByBeat ? 1 : 0));
        dest.writeInt(songId);
    }
}
