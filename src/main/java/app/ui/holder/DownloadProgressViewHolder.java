/*
 * Row holder for an in-progress download: a progress bar is fed by polling the static download
 * state of DownloadService, and a cancel text reports the bound track id through onTextAction. A
 * Runnable posted on a Handler reschedules itself every 300 ms; bind starts it, recycle and window
 * detach remove it, and re-attach restarts it once an id is bound.
 */
package app.ui.holder;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.music.items.DownloadItem;
import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;

public class DownloadProgressViewHolder extends BindableViewHolder {

    /**
     * Id of the bound download, taken from the item's text and compared with
     * DownloadService.currentDownloadId on each poll.
     */
    public String trackId;

    public TrackListListener listener;

    public ProgressBar progressBar;
    public TextView cancelView;
    public Handler handler;

    public DownloadProgressViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener) {
        super(inflater.inflate(R.layout.layout_download_progress_bar, parent, false));
        this.listener = listener;

        progressBar = itemView.findViewById(R.id.progress_bar);
        cancelView = itemView.findViewById(R.id.tv_cancel);

        // Handler() binds to the looper of the thread that creates the holder, so progress updates
        // run on that thread.
        handler = new Handler();

        // Polling stops while the row is off the window and starts again when it returns.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (trackId != null) {
                    // Removing before posting keeps a single pending updater, since each run posts
                    // the next one.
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
        // Stops the polling loop; otherwise the recycled holder would keep rescheduling itself.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void bind(Object item) {
        DownloadItem downloadItem = (DownloadItem) item;
        // установим id загружаемого трека для актуального обновления статуса загрузки
        this.trackId = downloadItem.text;

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trackId is read at click time, so the id of the current binding is reported.
                listener.onTextAction(trackId);
            }
        });

        handler.post(progressUpdater);
        progressBar.setFocusable(false);
    }

    // обновляем прогресс загрузки
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // If trackId is not the current download, the bar is hidden.
            try {
                // если это актуальный трек, то отобразимь статус загрузки
                if (trackId != null && DownloadService.currentDownloadId != null && trackId.equals(DownloadService.currentDownloadId)) {
                    // A progress of 0 shows an indeterminate bar; any other value, e.g. 40, makes
                    // the bar determinate at 40.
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
                // Any exception hides the bar if it exists; the reschedule after the catch still
                // runs, so polling continues.
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
            // запускаем обновление каждые 300 мс
            handler.postDelayed(progressUpdater, 300);
        }
    };

}
