/*
 * Parcelable item that describes a file to download: its URL, title, file name, id and length.
 */
package app.cache;

import android.os.Parcelable;

public interface DownloadableItem extends Parcelable {
    String getDownloadUrl();
    String getDownloadTitle();
    String getFileName();
    String getDownloadId();
    int getFileLength();
}
