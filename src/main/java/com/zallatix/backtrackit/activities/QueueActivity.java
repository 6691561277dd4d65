/*
 * Shows the song list held by PlaylistManager in a compact list, titled with the current playlist
 * id or "Playing Now" and subtitled with a track count. The list is the manager's own list object,
 * so list positions are the same indices the playback service receives. When the launching intent
 * carries a current song index, that song's album art is blurred into the background and the list
 * scrolls to it. Requesting a song's menu starts that song in MusicService and closes the screen,
 * while plain clicks do nothing.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.service.MusicService;

import app.billing.ToastHelper;
import app.events.PlaylistManager;
import app.parser.table.DisplayUtils;
import app.ui.SongListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.util.ArrayList;

public class QueueActivity extends AppCompatActivity implements SongListAdapter.SongActionListener {
	public SongListAdapter songFileAdapter;
	public ArrayList<SongFile> songFiles=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queue);
		DisplayUtils.setStatusBarColor(this, 0);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		try {
			String playlistName = "Playing Now";
			// A null or empty playlist id keeps the default title.
			if(PlaylistManager.playlistId != null && !PlaylistManager.playlistId.isEmpty()) {
				playlistName = PlaylistManager.playlistId;
			}
			getSupportActionBar().setTitle(playlistName);
		} catch (Exception e) {}
		songFiles = PlaylistManager.getInstance(this).songs;
		// A null list shows the tv_msg message and leaves the list view without an adapter; an
		// empty list still gets an adapter.
		if(songFiles != null) {
			ListView queueListview = (ListView)findViewById(R.id.listview_selected_keys);
			songFileAdapter = new SongListAdapter(this, R.layout.song_file_layout, songFiles, this);
			songFileAdapter.compact = true;
			songFileAdapter.showMore = false;
			queueListview.setAdapter(songFileAdapter);
			try {
				// One song gives "1 track"; any other count gives, for example, "0 tracks" or "3
				// tracks".
				String subtitle = songFiles.size() == 1? songFiles.size() + " track" : songFiles.size() + " tracks";
				getSupportActionBar().setSubtitle(subtitle);
			} catch (Exception e) {}
			if(getIntent() != null) {
				try {
					// -1 is returned when the extra is absent, which skips the background art and
					// scrolling; an index past the end of the list throws, and the catch below
					// swallows it.
					int currentIndex = getIntent().getIntExtra("currentsongindex", -1);
					if (currentIndex >-1) {
						Glide.with(this)
								.load(PlaylistManager.getInstance(this).songs.get(currentIndex).getAlbumArtId())
								.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(8, 12))) )
								.transition(DrawableTransitionOptions.withCrossFade(1500))
								.into((ImageView) findViewById(R.id.iv_background));
						queueListview.setSelection(currentIndex);
					}
				} catch (Exception e) {}
			}
		} else {
			findViewById(R.id.tv_msg).setVisibility(View.VISIBLE);
		}
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception ignored) {}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSongMenuRequested(int position) {
		try {
			// A null path or an out-of-range position throws and ends in the generic message
			// below.
			File file = new File(songFiles.get(position).getPath());
			if(file.exists()) {
				// The position is passed straight to the service, which depends on songFiles being
				// the manager's list in the same order.
				MusicService.startActionPlaySong(this, position);
				finish();
			} else {
				ToastHelper.postMessage(this, "Sorry, the file does not exist anymore", Toast.LENGTH_SHORT);
			}
		} catch (Exception ex) {
			ToastHelper.postMessage(this, "Sorry, something went wrong", Toast.LENGTH_SHORT);
		}
	}

	@Override public void onSongClicked(int position) {}
}
