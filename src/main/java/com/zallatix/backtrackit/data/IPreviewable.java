/*
 * Contract for parcelable items that can be previewed: URL, title and image URL.
 */
package com.zallatix.backtrackit.data;

import android.os.Parcelable;

public interface IPreviewable extends Parcelable {

    String getPreviewUrl();

    String getPreviewTitle();

    String getPreviewImageUrl();
}
