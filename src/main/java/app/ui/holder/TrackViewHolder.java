/*
 * Row holder for an interactive drum track, inflated from a layout the caller gives. bind marks
 * the track enabled for paid users and picks a play, download or star icon from whether the track
 * is enabled and whether its file exists under the app files directory. It also sets text, rounded
 * cover art and the click handlers from the Track*Listener classes. When the layout has a progress
 * bar, a Runnable on a Handler polls DownloadService every 300 ms; bind restarts it, while recycle
 * and window detach stop it.
 */
package app.ui.holder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.billing.ToastHelper;
import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

import java.io.File;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

public class TrackViewHolder extends BindableViewHolder {

    public TrackListListener listener;

    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public View rootView;
    public ProgressBar progressBar;
    public ImageView downloadIcon;
    public ImageView moreIcon;
    public TextView bpmView;
    /**
     * App-private files directory, looked up once per holder and passed to isTrackDownloaded on
     * each bind.
     */
    public File filesDir;
    /**
     * Bound track; the click listeners and the progress updater read it at the moment they run.
     */
    public InteractiveDrumTrack track;
    public Handler handler;

    public TextView previewView;

    public TrackViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener, int resourceId) {
        super(inflater.inflate(resourceId, parent, false));
        this.listener = listener;

        titleView = itemView.findViewById(R.id.tv_song_title);
        iconView = itemView.findViewById(R.id.icon);
        descriptionView = itemView.findViewById(R.id.tv_description);
        rootView = itemView.findViewById(R.id.root_view);
        progressBar = itemView.findViewById(R.id.progress_bar);
        downloadIcon = itemView.findViewById(R.id.iv_download);
        moreIcon = itemView.findViewById(R.id.moreImageView);
        previewView = itemView.findViewById(R.id.tv_preview);
        bpmView = itemView.findViewById(R.id.tv_bpm);

        // folder where downloaded tracks are looked up
        filesDir = rootView.getContext().getFilesDir();

        // Handler() uses the looper of the thread that constructs the holder, so the updater runs
        // there.
        handler = new Handler();

        // Polling stops while the row is off the window and starts again when it returns.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // progressBar is null when the chosen layout has no progress_bar view, and track
                // is null before the first bind.
                if (progressBar != null && track != null) {
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(progressUpdater);
            }
        });
    }

    @Override
    public void recycle() {
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void bind(Object item) {
        Context context = rootView.getContext();

        // Removes the previous binding's pending updater so only one polling loop runs per holder.
        handler.removeCallbacks(progressUpdater);
        track = (InteractiveDrumTrack) item;
        // This writes the flag on the track object itself, so it stays true for that track after
        // binding.
        track.isEnabled = track.isEnabled || BacktrackitApp.get().isPaidUser();

        // можно ли прослушать DEMO-трек
        if (track.previewUrl == null || track.previewUrl.isEmpty()) {
            previewView.setVisibility(View.GONE);
        } else {
            previewView.setVisibility(View.VISIBLE);
        }

        // There are three icon states: enabled and downloaded gives the play icon plus the more
        // icon, enabled but not downloaded gives the download icon, and disabled gives the star
        // icon. The more icon is visible only in the first state.
        if (track.isEnabled) {
            try {
                // на данном устройстве есть файл трека?
                if (track.isTrackDownloaded(filesDir)) {
                    // да, показываем иконку проигрывания трека
                    downloadIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_circle));
                    // и кнопку дополнительного меню
                    moreIcon.setVisibility(View.VISIBLE);
                } else {
                    // иначе ссылка на скачивание
                    downloadIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download_circle));
                    moreIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If the file check throws, neither icon is changed and both keep whatever the
                // reused view showed before.
                e.printStackTrace();
            }
        } else {
            downloadIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_circle));
            moreIcon.setVisibility(View.GONE);
        }

        // click download
        downloadIcon.setOnClickListener(new TrackDownloadListener(this));
        // click icon
        iconView.setOnClickListener(new TrackInfoListener(this));

        titleView.setText(track.name);
        descriptionView.setText(track.description);
        // bpm_text is a format string that receives the bpm as text, e.g. a bpm of 120 fills it
        // with "120".
        bpmView.setText(context.getString(R.string.bpm_text, String.valueOf(track.bpm)));

        // The corner radius is 8 dp turned into pixels by ToastHelper.dpToPx, then applied after
        // CenterCrop in the transformation list.
        int radius = (int) ToastHelper.dpToPx(8.0f, context);
        // скруглим углы и покажем изображение трека в фоновом режиме
        ((RequestBuilder) Glide.with(iconView.getContext()).load(track.imageUrl).transform(new MultiTransformation<>(new Transformation[]{new CenterCrop(), new RoundedCorners(radius)}))).thumbnail(Glide.with(iconView.getContext()).load(R.drawable.ph_song_78dp)).into(iconView);

        // click preview
        previewView.setOnClickListener(track.previewUrl != null && !track.previewUrl.isEmpty() ? new TrackPreviewListener(this) : null);

        // click more icon
        moreIcon.setOnClickListener(new TrackPlayListener(this));

        // есть прогресс бар? обновим его
        if (progressBar != null) {
            // The bar is reset to hidden at 0 before the first poll, so a reused row does not show
            // the previous track's progress in the meantime.
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
            // обновим прогресс загрузки трека
            handler.post(progressUpdater);
        }
    }

    // interval progress updater
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Any exception here hides the bar, and the reschedule after the catch still runs, so
            // polling goes on until it is removed.
            try {
                // если это актуальный трек, то отобразим статус загрузки, иначе скрываем
                if (track.id != null && DownloadService.currentDownloadId != null && track.id.equals(DownloadService.currentDownloadId)) {
                    // A value of 0 shows an indeterminate bar; any other value, e.g. 55, is set as
                    // the determinate progress.
                    if (DownloadService.downloadProgress == 0) {
                        progressBar.setIndeterminate(true);
                    } else {
                        progressBar.setIndeterminate(false);
                        progressBar.setProgress(DownloadService.downloadProgress);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            // обновляем статус загрузки трека каждые 300 мс
            handler.postDelayed(progressUpdater, 300);
        }
    };

}
