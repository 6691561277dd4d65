/*
 * Receives the artist image Uri from a Single and loads it with Glide into the artist page's
 * backdrop, center-cropped, with the placeholder artist drawable as the thumbnail.
 */
package app.listeners;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.ArtistPageActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ArtistPageImageCallback implements SingleObserver {

    public final ArtistPageActivity activity;

    public ArtistPageImageCallback(ArtistPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        Uri uri = (Uri) o;
        try {
            // A null or empty Uri leaves the backdrop as it is, and any failure while starting the
            // load is swallowed.
            if (uri != null && !uri.toString().isEmpty()) {
                RequestOptions options = new RequestOptions().centerCrop();
                Glide.with(activity).asDrawable().load(uri).apply(options).thumbnail(Glide.with(activity).load(R.drawable.ph_artist)).into(activity.backdrop);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Errors are dropped, so a failed lookup also leaves the backdrop unchanged.
     */
    @Override
    public void onError(Throwable e) {
    }
}
