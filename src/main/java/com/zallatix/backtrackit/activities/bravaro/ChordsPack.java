/*
 * Parcelable record for one downloadable chords pack archive, holding its identifier, display
 * title, file name, remote URL and byte length, which it exposes through the IDownloadable
 * getters.
 */
package com.zallatix.backtrackit.activities.bravaro;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallatix.backtrackit.data.IDownloadable;

public class ChordsPack implements IDownloadable {

    /**
     * Rebuilds instances through the Parcel constructor; this is the creator Android looks up to
     * unparcel the type.
     */
    public static final Parcelable.Creator<ChordsPack> CREATOR = new Parcelable.Creator<ChordsPack>() {
        @Override
        public ChordsPack createFromParcel(Parcel source) {
            return new ChordsPack(source);
        }

        @Override
        public ChordsPack[] newArray(int size) {
            return new ChordsPack[size];
        }
    };

    public String id;

    public String title;

    public String fileName;

    public String downloadUrl;

    /**
     * The expected size of the download, held as an int.
     */
    public int fileLength;

    public ChordsPack(String id, String title, String fileName, String downloadUrl,
            int fileLength) {
        this.id = id;
        this.title = title;
        this.fileName = fileName;
        this.downloadUrl = downloadUrl;
        this.fileLength = fileLength;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other shifts every field.
     */
    protected ChordsPack(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.fileName = in.readString();
        this.downloadUrl = in.readString();
        this.fileLength = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(fileName);
        dest.writeString(downloadUrl);
        dest.writeInt(fileLength);
    }

    @Override
    public String getDownloadId() {
        return id;
    }

    @Override
    public String getDownloadTitle() {
        return title;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public int getFileLength() {
        return fileLength;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The extraction folder is named after the id, which is how ChordsPackDownloadHelper locates
     * the unpacked files.
     */
    public String getExtractedFolderName() {
        return getDownloadId();
    }

    @Override
    public String toString() {
        return "ChordsPack{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", fileLength=" + fileLength +
                '}';
    }
}
