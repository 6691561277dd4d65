/*
 * Describes one downloadable result of a split, with an id, a display title, a source URL and a
 * file name, and lets it travel through an Android Parcel. The main constructor gives each
 * instance a fresh random id and builds the file name from the song title, the download title and
 * the URL's extension. The Parcel constructor and writeToParcel read and write the four strings in
 * the same order.
 */
package app.pelmeto;

import android.os.Parcel;
import android.os.Parcelable;

import app.cache.DownloadableItem;

import java.util.UUID;

public class DownloadTrack implements DownloadableItem {
    /**
     * Lets the Android framework rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<DownloadTrack> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return new DownloadTrack(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new DownloadTrack[i];
        }
    };
    public String downloadId;
    public String downloadTitle;
    public String downloadUrl;
    public String fileName;

    public DownloadTrack(String title, String url, String songTitle) {
        this.downloadId = UUID.randomUUID().toString();
        this.downloadTitle = title;
        this.downloadUrl = url;
        String[] split = url.split("\\.");
        String extension = split[split.length - 1];
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // Keep only letters, digits and spaces of the song title for the file name
        for (int i = 0; i < songTitle.length(); i++) {
            char charAt = songTitle.charAt(i);
            if (Character.isLetterOrDigit(charAt) || Character.isSpaceChar(charAt)) {
                sb2.append(charAt);
            }
        }
        // Only the song title is filtered, so "Don't Stop!" with title "Karaoke Track" and
        // extension mp3 gives "Dont Stop - Karaoke Track.mp3".
        sb.append(sb2.toString());
        sb.append(" - ");
        sb.append(this.downloadTitle);
        sb.append(".");
        sb.append(extension);
        this.fileName = sb.toString();
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps the fields.
     */
    public DownloadTrack(Parcel parcel) {
        this.downloadId = parcel.readString();
        this.downloadTitle = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.fileName = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // app.cache.DownloadableItem
    public String getDownloadId() {
        return this.downloadId;
    }

    @Override // app.cache.DownloadableItem
    public String getDownloadTitle() {
        return this.downloadTitle;
    }

    @Override // app.cache.DownloadableItem
    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    @Override // app.cache.DownloadableItem
    public int getFileLength() {
        // Every instance reports -1, since no file size is stored.
        return -1;
    }

    @Override // app.cache.DownloadableItem
    public String getFileName() {
        return this.fileName;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.downloadId);
        parcel.writeString(this.downloadTitle);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.fileName);
    }
}
