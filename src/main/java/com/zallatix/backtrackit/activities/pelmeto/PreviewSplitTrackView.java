/*
 * Compound row that previews one separated track. It inflates its own layout, owns an ExoPlayer,
 * and provides play and save actions through listeners that receive this view. bind stores the
 * activity and the DownloadTrack, then prepares the player from the track's download URL. Two
 * Handler loops run on the creating thread's looper: one moves the seek bar while the player is
 * ready, and the other polls DownloadService's static id and progress every 300 ms while the view
 * is attached. The owning activity stops and releases the player and clears activity when it is
 * destroyed.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.downloadservice.DownloadService;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import app.analytics.Analytics;
import app.billing.ToastHelper;
import app.pelmeto.DownloadTrack;
import app.pelmeto.PlayButtonClickListener;
import app.pelmeto.SaveFileClickListener;

import java.util.HashMap;

public class PreviewSplitTrackView extends LinearLayout implements Player.Listener {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Set by bind and cleared to null by the activity's onDestroy.
	 */
	public PelmeToActivity activity;
	public TextView titleView;
	public SeekBar seekBar;
	public TextView saveFileView;
	public ImageView playButton;
	public ProgressBar downloadProgressBar;
	/**
	 * Null until bind; until then statusRunnable hits an exception and hides the bar.
	 */
	public DownloadTrack track;
	/**
	 * Built in the constructor, so it exists before bind.
	 */
	public ExoPlayer player;

	public Handler progressHandler = new Handler();
	/**
	 * Reposts itself every 500 ms until onPlaybackStateChanged clears progressHandler on state 1, 2 or 4.
	 */
	public Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Position and seek bar max are both in milliseconds; for example, 12.5 s played sets
			// progress to 12500.
			seekBar.setProgress((int) player.getCurrentPosition());
			progressHandler.postDelayed(this, 500);
		}
	};

	public Handler statusHandler = new Handler();
	// Polls the download service to show the download progress of this track
	public Runnable statusRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				String downloadId = track.downloadId;
				// The bar shows only while the service is downloading this track's id; other
				// downloads leave it invisible.
				if (downloadId != null && downloadId.equals(DownloadService.currentDownloadId)) {
					// A progress of 0 is treated as unknown, so the bar spins instead of showing
					// an empty fill.
					if (DownloadService.downloadProgress == 0) {
						downloadProgressBar.setIndeterminate(true);
					} else {
						downloadProgressBar.setIndeterminate(false);
						downloadProgressBar.setProgress(DownloadService.downloadProgress);
					}
					downloadProgressBar.setVisibility(View.VISIBLE);
				} else {
					downloadProgressBar.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				if (downloadProgressBar != null) {
					downloadProgressBar.setVisibility(View.INVISIBLE);
				}
			}
			// The repost happens on every path, including after an exception, so polling continues
			// until onDetachedFromWindow removes it.
			statusHandler.postDelayed(statusRunnable, 300);
		}
	};

	/**
	 * The two-argument constructor is the one used when the view is inflated from XML; the layout
	 * is attached to this view, so the findViewById calls below find its children.
	 */
	public PreviewSplitTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_split_track, this, true);

		titleView = findViewById(R.id.splitTrackTextView);
		seekBar = findViewById(R.id.previewTrackSeekBar);
		saveFileView = findViewById(R.id.saveFileTextView);
		saveFileView.setOnClickListener(new SaveFileClickListener(this));

		playButton = findViewById(R.id.playButton);
		playButton.setOnClickListener(new PlayButtonClickListener(this));

		downloadProgressBar = findViewById(R.id.progressBar);

		// Builds the player
		player = new ExoPlayer.Builder(context, new DefaultRenderersFactory(context)).build();
		player.addListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking happens only when the thumb is released, not while dragging; the
				// progress value is a position in milliseconds.
				player.seekTo(seekBar.getProgress());
			}
		});
	}

	/**
	 * The toast appears only when another download id is already set; startDownload is called in
	 * either case.
	 */
	public final void downloadTrack() {
		String currentDownloadId = DownloadService.currentDownloadId;
		if (currentDownloadId != null && !currentDownloadId.isEmpty()) {
			ToastHelper.postMessage(getContext(), "Track added to the Download Queue", Toast.LENGTH_SHORT);
		}
		DownloadService.startDownload(getContext(), track);
	}

	/**
	 * Calling bind again replaces the media item and prepares the player again.
	 */
	public void bind(PelmeToActivity activity, final DownloadTrack track) {
		this.activity = activity;
		this.track = track;

		titleView.setText(track.downloadTitle);

		MediaItem mediaItem = MediaItem.fromUri(track.downloadUrl);
		player.setMediaItem(mediaItem);
		player.prepare();
	}

	/**
	 * The trackTitle attribute is added only after bind has set a track.
	 */
	public final void logEvent(String event) {
		HashMap<String, String> attrs = new HashMap<>();
		DownloadTrack track = this.track;
		if (track != null) {
			attrs.put("trackTitle", track.downloadTitle);
		}
		Analytics.logEvent(getContext(), event, attrs);
	}

	@Override
	public void onPlaybackStateChanged(int state) {
		// State 3 is STATE_READY, which sets the seek range and starts the progress loop even
		// while paused; buffering, ended or idle stop it.
		if (state == 3) {
			seekBar.setMax((int) player.getDuration());
			progressHandler.postDelayed(progressRunnable, 500);
		} else if (state == 2 || state == 4 || state == 1) {
			progressHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onIsPlayingChanged(boolean isPlaying) {
		if (isPlaying) {
			playButton.setImageResource(R.drawable.ic_pause);
		} else {
			playButton.setImageResource(R.drawable.ic_play);
		}
	}

	/**
	 * Pending posts are removed first, so attaching again never runs two polling loops at once.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		statusHandler.removeCallbacksAndMessages(null);
		statusHandler.post(statusRunnable);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the status loop stops here; the progress loop depends on player state alone.
		statusHandler.removeCallbacksAndMessages(null);
	}
}
