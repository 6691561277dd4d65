/*
 * Parcelable item that supplies a URL, a title and an image URL for a preview.
 */
package app.cache;

import android.os.Parcelable;

public interface PreviewItem extends Parcelable {
    String getPreviewUrl();
    String getPreviewTitle();
    String getPreviewImageUrl();
}
