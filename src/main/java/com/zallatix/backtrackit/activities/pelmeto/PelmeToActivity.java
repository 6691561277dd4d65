/*
 * Screen that takes one song from the launching intent and moves it through four panels, initial,
 * processing, finished and error, by switching their visibility in showState according to the
 * SplitEvent it receives. In onCreate the click listeners are built around this activity, and a
 * TrackUploader is made for the song; that uploader holds the upload call that onDestroy cancels.
 * The finished state binds the two PreviewSplitTrackView players and stores a preference flag.
 * That flag then decides whether later processing starts load an interstitial ad for unpaid users.
 * The loading overlay for that ad is switched by the three ad listener callbacks at the end.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;

import app.analytics.Analytics;
import app.billing.PrefsStore;
import app.ads.InterstitialAdLoader;
import app.pelmeto.FullTrackClickListener;
import app.pelmeto.RetryClickListener;
import app.pelmeto.SplitEvent;
import app.pelmeto.TrackUploader;
import app.pelmeto.VocalsCheckClickListener;
import app.parser.table.DisplayUtils;

import retrofit2.Call;

public class PelmeToActivity extends AppCompatActivity implements InterstitialAdLoader.InterstitialAdLoadListener {
	public View splitTextView;
	public View retryTextView;

	public ViewGroup initStateView;
	public ViewGroup processingStateView;
	public ViewGroup finishedStateView;
	public ViewGroup errorStateView;

	public RadioButton previewRadioButton;

	public PreviewSplitTrackView karaokeTrackView;
	public PreviewSplitTrackView vocalsTrackView;

	public TextView errorStateTextView;
	public TextView processingStateTextView;
	public TextView processFullTrackMessageTextView;
	public TextView processFullTrackTextView;

	public View disclaimerView;

	public View loadingAdView;

	public SongFile songFile;

	/**
	 * Created in onCreate once songFile is known; onDestroy reads its uploadCall to stop an upload
	 * still in flight.
	 */
	public TrackUploader splitter;

	public AlertDialog actionMode;

	/**
	 * super runs first, but the processing panel keeps its last visibility, so a back press during
	 * processing is still logged.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (processingStateView.getVisibility() == View.VISIBLE) {
			Analytics.logEvent(BacktrackitApp.get(), "Vocals Remover User exited while processing");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocal_remover);
		DisplayUtils.setStatusBarColor(this, 0);

		initStateView = findViewById(R.id.initStateView);
		processingStateView = findViewById(R.id.processingStateView);
		finishedStateView = findViewById(R.id.finishedStateView);
		errorStateView = findViewById(R.id.errorStateView);

		splitTextView = findViewById(R.id.splitTextView);
		// The listener receives this activity, which gives it access to the public fields and
		// showState.
		splitTextView.setOnClickListener(new VocalsCheckClickListener(this));

		previewRadioButton = findViewById(R.id.previewRadioButton);

		retryTextView = findViewById(R.id.retryTextView);
		retryTextView.setOnClickListener(new RetryClickListener(this));

		karaokeTrackView = findViewById(R.id.karaokeTrackContainer);
		vocalsTrackView = findViewById(R.id.vocalsTrackContainer);

		errorStateTextView = findViewById(R.id.errorStateTextView);
		processingStateTextView = findViewById(R.id.processingStateTextView);

		disclaimerView = findViewById(R.id.disclaimerTextView);

		loadingAdView = findViewById(R.id.loadingAdView);

		processFullTrackMessageTextView = findViewById(R.id.processFullTrackMessageTextView);
		processFullTrackTextView = findViewById(R.id.processFullTrackTextView);
		processFullTrackTextView.setOnClickListener(new FullTrackClickListener(this));

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// getSupportActionBar can return null; any exception is ignored so the screen still opens,
		// only without the up arrow or title.
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("Vocals Remover (Beta)");
		} catch (Exception e) {
		}
		// Precondition: the intent carries a parcelable SongFile under "songFile"; the lines below
		// read it without a null check.
		Intent intent = getIntent();
		if (intent != null) {
			songFile = intent.getParcelableExtra("songFile");
		}

		ImageView songCoverImageView = findViewById(R.id.songCoverImageView);
		TextView songTitleTextView = findViewById(R.id.songTitleTextView);
		TextView artistTitleTextView = findViewById(R.id.artistTitleTextView);

		songTitleTextView.setText(songFile.getTitle());
		artistTitleTextView.setText(songFile.getArtistName());
		// The cover loads only when an album art id exists, scaled to a square thumbnail, with the
		// placeholder drawable shown until it arrives.
		if (songFile.getAlbumArtId() != null) {
			Glide.with(this)
					.load(songFile.getAlbumArtId())
					.override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize)
					.thumbnail(Glide.with(this).load(R.drawable.ph_song_78dp))
					.into(songCoverImageView);
		}

		splitter = new TrackUploader(this, songFile);

		// Every launch starts on the initial panel with the disclaimer hidden.
		showState(new SplitEvent.CancelEvent());
		Analytics.logEvent(this, "Vocals Remover Opened");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the upload only when a call exists and is not cancelled yet.
		try {
			// One try covers every step, so an exception in an early step silently skips all the
			// later ones.
			TrackUploader splitter = this.splitter;
			Call<FileUploadResponse> uploadCall = splitter.uploadCall;
			if (uploadCall != null && !uploadCall.isCanceled()) {
				splitter.uploadCall.cancel();
			}

			PreviewSplitTrackView vocalsTrackView = this.vocalsTrackView;
			// Each player is stopped and released, and the view's activity reference is cleared,
			// so the view no longer points at this destroyed activity.
			ExoPlayer vocalsPlayer = vocalsTrackView.player;
			if (vocalsPlayer != null) {
				vocalsPlayer.stop();
				vocalsTrackView.player.release();
			}
			vocalsTrackView.activity = null;

			PreviewSplitTrackView karaokeTrackView = this.karaokeTrackView;
			ExoPlayer karaokePlayer = karaokeTrackView.player;
			if (karaokePlayer != null) {
				karaokePlayer.stop();
				karaokeTrackView.player.release();
			}
			karaokeTrackView.activity = null;
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Same logging as onBackPressed; there is no break, so the home press also falls
				// through to super after finish.
				if (processingStateView.getVisibility() == View.VISIBLE) {
					Analytics.logEvent(BacktrackitApp.get(), "Vocals Remover User exited while processing");
				}
				finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each of the four known event types leaves exactly one panel visible; any other event type
	 * changes nothing.
	 */
	public void showState(SplitEvent state) {
		if (state instanceof SplitEvent.CancelEvent) {
			initStateView.setVisibility(View.VISIBLE);
			processingStateView.setVisibility(View.GONE);
			finishedStateView.setVisibility(View.GONE);
			errorStateView.setVisibility(View.GONE);

			disclaimerView.setVisibility(View.GONE);
		} else if (state instanceof SplitEvent.StartEvent) {
			SplitEvent.StartEvent startEvent = ((SplitEvent.StartEvent) state);
			initStateView.setVisibility(View.GONE);
			processingStateView.setVisibility(View.VISIBLE);
			finishedStateView.setVisibility(View.GONE);
			errorStateView.setVisibility(View.GONE);

			disclaimerView.setVisibility(View.GONE);

			// The string resource's placeholder becomes "~30 sec" for a preview split and "2-3
			// min" for a full one.
			processingStateTextView.setText(getString(R.string.split_track_processing_message,
					startEvent.preview ? "~30 sec" : "2-3 min"));

			// The flag is only written by the finished branch below, so the first split an unpaid
			// user runs shows no ad; later ones try to load one.
			if (!BacktrackitApp.get().isPaidUser() && PrefsStore.getInstance(this).prefs
					.getBoolean("vocalssplitterfinished", false)) {
				// This activity is passed both as the host and as the listener whose
				// showLoadingAd, hideLoadingAd and onAdLoadFailed toggle the overlay.
				InterstitialAdLoader.getInstance(this).loadAd(this, this,
						"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
						"Vocals Splitter", false);
			}

		} else if (state instanceof SplitEvent.ResultEvent) {
			SplitEvent.ResultEvent resultEvent = ((SplitEvent.ResultEvent) state);
			initStateView.setVisibility(View.GONE);
			processingStateView.setVisibility(View.GONE);
			finishedStateView.setVisibility(View.VISIBLE);
			errorStateView.setVisibility(View.GONE);

			// bind prepares each view's player from its track's URL, so both previews can play
			// right away.
			vocalsTrackView.bind(this, resultEvent.vocals);
			karaokeTrackView.bind(this, resultEvent.accompaniment);

			// The disclaimer appears only for unpaid users, and only in this state.
			if (!BacktrackitApp.get().isPaidUser()) {
				disclaimerView.setVisibility(View.VISIBLE);
			}

			// The full-track button and its message appear only after a preview result, offering
			// the full split.
			processFullTrackTextView.setVisibility(resultEvent.preview ? View.VISIBLE : View.GONE);
			processFullTrackMessageTextView.setVisibility(resultEvent.preview ? View.VISIBLE : View.GONE);
			// apply writes the flag asynchronously; the value is visible in memory at once for the
			// next start event.
			PrefsStore.getInstance(this).prefs.edit().putBoolean("vocalssplitterfinished", true).apply();
			Analytics.logEvent(this, "Vocals Remover Finished State");
		} else if (state instanceof SplitEvent.ErrorEvent) {
			SplitEvent.ErrorEvent errorEvent = ((SplitEvent.ErrorEvent) state);
			initStateView.setVisibility(View.GONE);
			processingStateView.setVisibility(View.GONE);
			finishedStateView.setVisibility(View.GONE);
			errorStateView.setVisibility(View.VISIBLE);

			disclaimerView.setVisibility(View.GONE);

			// The text shown comes straight from the event's message.
			errorStateTextView.setText(errorEvent.message);
			Analytics.logEvent(this, "Vocals Remover Error State");
		}
	}

	@Override
	public void hideLoadingAd() {
		// Both a hidden ad and a failed load clear the overlay, so the screen is never left
		// covered.
		loadingAdView.setVisibility(View.GONE);
	}

	@Override
	public void onAdLoadFailed() {
		loadingAdView.setVisibility(View.GONE);
	}

	@Override
	public void showLoadingAd() {
		loadingAdView.setVisibility(View.VISIBLE);
	}
}
