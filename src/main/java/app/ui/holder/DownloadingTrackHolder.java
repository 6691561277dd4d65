/*
 * Shows one BackingTrack as a row with title, key and tempo, description, artwork, a download or
 * lock button and a live download progress bar. bind fills the views and wires the row, button and
 * more icon to listener classes built on this holder. The progress bar is driven by
 * updateRunnable, which polls DownloadService's static currentDownloadId and downloadProgress
 * every 300 ms on the holder's Handler. bind restarts that loop for the new track and recycle
 * stops it.
 */
package app.ui.holder;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.TrackListAdapter.TrackListListener;
import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.ChordUtils;

import java.io.File;

public class DownloadingTrackHolder extends BindableViewHolder {

    public BackingTrack track;
    public TrackListListener listener;

    public View rootView;
    public TextView titleView;
    public TextView centerView;
    public TextView artistView;
    public ImageView iconView;
    public ImageView downloadView;
    public ImageView moreView;
    public ProgressBar progressBar;

    /**
     * App files directory, read once in the constructor and passed to isBackingTrackDownloaded to
     * choose the play or download icon.
     */
    public File filesDir;

    public Handler handler;
    /**
     * Reposts itself after each run, even after an exception, so it keeps polling until
     * removeCallbacks is called in bind or recycle.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The bar shows only when this row's trackID equals the id being downloaded. A
                // progress of 0 shows an indeterminate bar; any other value is set as the
                // progress.
                if(track.trackID != null && DownloadService.currentDownloadId != null && track.trackID.equals(DownloadService.currentDownloadId)) {

                    if (DownloadService.downloadProgress == 0)
                        progressBar.setIndeterminate(true);
                    else {
                        progressBar.setIndeterminate(false);
                        progressBar.setProgress(DownloadService.downloadProgress);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            catch (Exception e) {
                // On any exception the bar is hidden, if it exists, before the next poll is
                // scheduled.
                if (progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
            }
            handler.postDelayed(this, 300);
        }
    };

    public DownloadingTrackHolder(LayoutInflater inflater, ViewGroup container, TrackListListener listener, int layout)
    {
        super(inflater.inflate(layout, container, false));

        this.listener = listener;

        titleView = (TextView) itemView.findViewById(R.id.tv_song_title);
        centerView = (TextView) itemView.findViewById(R.id.tv_center);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        artistView = (TextView) itemView.findViewById(R.id.tv_song_artist);
        rootView = itemView.findViewById(R.id.root_view);
        progressBar = (ProgressBar) this.itemView.findViewById(R.id.progress_bar);
        downloadView = (ImageView) itemView.findViewById(R.id.iv_download);
        filesDir = rootView.getContext().getFilesDir();
        moreView = (ImageView) this.itemView.findViewById(R.id.iv_more);
        handler = new Handler();
    }

    @Override
    public void bind(Object item) {

        // Stops the loop from the previous bind first, so only one polling loop runs per holder.
        handler.removeCallbacks(updateRunnable);

        track = (BackingTrack) item;

        rootView.setOnClickListener(new ItemSelectListener(this));

        if (downloadView != null) {
            // Accessible tracks get a play icon when the file is already downloaded and a download
            // icon otherwise, with TrackActionListener. Other tracks get ic_lock_open_check or
            // ic_star and TrackClickListener.
            if (track.canBeAccessed()) {
                try {
                    if (track.isBackingTrackDownloaded(filesDir))
                        downloadView.setImageResource(R.drawable.ic_play);
                    else
                        downloadView.setImageResource(R.drawable.ic_download);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downloadView.setOnClickListener(new TrackActionListener(this));
            } else {
                downloadView.setImageResource(track.canBeRewarded ? R.drawable.ic_lock_open_check : R.drawable.ic_star);
                downloadView.setOnClickListener(new TrackClickListener(this));
            }
        }
        titleView.setText(track.getTitle());
        centerView.setText(ChordUtils.getKeyTempoBeautifulText(track, BacktrackitApp.noteLanguage, track.key == null || track.key.isEmpty()), TextView.BufferType.SPANNABLE);
        artistView.setText(track.description);

        try {
            Glide.with(iconView.getContext())
                    .load(track.getAlbumArtId())
                    .thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_btrack_200dp))
                    .into(iconView);
        }
        catch (Exception e)
        {

        }

        // The loop is only started when the layout has a progress bar; the bar stays hidden at 0
        // until the first poll runs.
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
            handler.post(updateRunnable);
        }

        if (moreView != null) {
            moreView.setOnClickListener(new ItemMoreListener(this));
        }
    }

    @Override
    public void recycle() {
        handler.removeCallbacks(updateRunnable);
    }
}
