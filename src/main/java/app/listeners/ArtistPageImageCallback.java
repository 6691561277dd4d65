package app.listeners;

import android.net.Uri;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.ArtistPageActivity;

public class ArtistPageImageCallback implements f.a.m_2 {

    public final ArtistPageActivity activity;

    public ArtistPageImageCallback(ArtistPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
    }

    /**
     * A null or empty Uri leaves the backdrop as it was, and any exception while building the
     * request is swallowed.
     */
    @Override
    public void onSuccess(Object o) {
        // The cast sits outside the try, so a non-Uri result throws.
        Uri uri = (Uri) o;
        try {
            if (uri != null && !uri.toString().isEmpty()) {
                e.e.a.q.g_2 options = new e.e.a.q.g_2().c();
                e.e.a.b_2.g(activity).f().G(uri).a(options).I(e.e.a.b_2.g(activity).m(R.drawable.ph_artist)).D(activity.backdrop);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void a(Throwable e) {
    }
}
