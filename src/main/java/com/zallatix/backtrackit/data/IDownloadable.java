/*
 * Contract for parcelable items that can be downloaded: URL, id, file name, title and length.
 */
package com.zallatix.backtrackit.data;

import android.os.Parcelable;

public interface IDownloadable extends Parcelable {

    String getDownloadUrl();

    String getDownloadId();

    String getFileName();

    String getDownloadTitle();

    int getFileLength();
}
