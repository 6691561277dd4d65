package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.billing.ToastHelper;
import app.music.items.EmptyRowItem;
import app.ui.TrackListAdapter;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.ArtistPageActivity;

import java.util.ArrayList;

public class ArtistPageLoadCallback implements f.a.m_2 {
    public final ArtistPageActivity activity;

    public ArtistPageLoadCallback(ArtistPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(f.a.o.b_2 disposable) {

    }

    @Override
    public void onSuccess(Object result) {
        // On a null result no adapter is built, but the artist details load below still starts.
        ArrayList objects = (ArrayList) result;
        activity.setProgressVisible(false);
        activity.setProgressVisible(false);
        if (objects != null) {
            int padding = (int) ToastHelper.dpToPx(16.0F, activity);
            int backgroundColor = b.i.d.a_2.c_2.a(activity, R.color.page_background);
            // The spacer row goes in at index 0, so it sits above every loaded row.
            objects.add(0, new EmptyRowItem(padding, backgroundColor));
            activity.trackAdapter = new TrackListAdapter(objects, activity);
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            activity.recyclerView.setAdapter(activity.trackAdapter);
        }
        ArtistDetailsLoader detailsLoader = new ArtistDetailsLoader(activity);
        // Details load only after the track list has arrived, whether or not the list was null.
        new f.a.r.e.d.a_2<>(detailsLoader).c(f.a.n.a.a_2.a()).h(f.a.s.a_2.a).f(new ArtistDetailsCallback(activity));
    }

    @Override
    public void a(Throwable e) {
        activity.setProgressVisible(false);
    }
}
