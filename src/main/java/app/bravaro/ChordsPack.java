/*
 * Describes one downloadable chord pack (id, title, file name, URL, length) and lets it travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the five fields in the same order, and CREATOR is how the platform rebuilds instances from a
 * Parcel. The getters give the download cache these fields through DownloadableItem.
 */
package app.bravaro;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.DownloadableItem;

public class ChordsPack implements DownloadableItem {
    public String downloadId;
    public String title;
    public String fileName;
    public String downloadUrl;
    public int fileLength;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is downloadId, title, fileName, downloadUrl, fileLength; the Parcel
        // constructor reads in exactly this order, so a change here must be mirrored there.
        parcel.writeString(this.downloadId);
        parcel.writeString(this.title);
        parcel.writeString(this.fileName);
        parcel.writeString(this.downloadUrl);
        parcel.writeInt(this.fileLength);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        // For the minor pack this yields ChordsPack{id='chordspack_ambient_min', title='Minor
        // Chords Pack', fileName='min', downloadUrl='...', fileLength=9816785}: each string field
        // is quoted, the length is not.
        StringBuilder sb = new StringBuilder("ChordsPack{id='");
        sb.append(this.downloadId);
        char c = '\'';
        sb.append(c);
        sb.append(", title='");
        sb.append(this.title);
        sb.append(c);
        sb.append(", fileName='");
        sb.append(this.fileName);
        sb.append(c);
        sb.append(", downloadUrl='");
        sb.append(this.downloadUrl);
        sb.append(c);
        sb.append(", fileLength=");
        sb.append(this.fileLength);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Override
    public int getFileLength() {
        return this.fileLength;
    }

    @Override
    public String getDownloadId() {
        return this.downloadId;
    }

    @Override
    public String getDownloadTitle() {
        return this.title;
    }

    /**
     * Arguments in order: download id, title, file name, download URL, file length.
     */
    public ChordsPack(String str, String str2, String str3, String str4, int i) {
        this.downloadId = str;
        this.title = str2;
        this.fileName = str3;
        this.downloadUrl = str4;
        this.fileLength = i;
    }

    public ChordsPack(Parcel parcel) {
        this.downloadId = parcel.readString();
        this.title = parcel.readString();
        this.fileName = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.fileLength = parcel.readInt();
    }

    public static final Parcelable.Creator<ChordsPack> CREATOR = new Parcelable.Creator<ChordsPack>() {
        @Override
        public ChordsPack createFromParcel(Parcel parcel) {
            return new ChordsPack(parcel);
        }

        @Override
        public ChordsPack[] newArray(int i) {
            return new ChordsPack[i];
        }
    };
}
