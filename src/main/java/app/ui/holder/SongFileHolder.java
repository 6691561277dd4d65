/*
 * Shows one SongFile as a list row with artwork, title, artist, a key and tempo label, a check
 * box, a more menu and a drag handle, and can be dragged as a TouchViewHolder. The constructor
 * sets the layout's starting state from isInEditMode and setTransparentBackground. bind attaches
 * click, check and menu listeners built from this holder and the song file, fills the text and
 * art, and then sets the handle and more icon from songFile.inEditMode. Pressing the handle
 * reports a drag start to the DragStartListener.
 */
package app.ui.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.parser.table.DisplayUtils;
import app.ui.TrackListAdapter.TrackListListener;
import app.ui.touch.DragStartListener;
import app.ui.touch.TouchViewHolder;
import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.ChordUtils;

public class SongFileHolder extends BindableViewHolder implements TouchViewHolder {

    public TrackListListener listener;
    public DragStartListener editListener;
    /**
     * When set, bind hides the icon and never loads art.
     */
    public boolean hideAlbumArt;

    public View rootView;
    public TextView titleView;
    public TextView artistView;
    public TextView keyView;
    public ImageView iconView;
    public ImageView moreView;
    public CheckBox checkBox;
    public ImageView handleView;

    public SongFileHolder(LayoutInflater inflater, ViewGroup container, TrackListListener listener, DragStartListener editListener,
                          boolean setTransparentBackground, boolean isInEditMode, boolean hideAlbumArt)
    {
        super(inflater.inflate(R.layout.song_file_layout, container, false));

        this.listener = listener;
        this.editListener = editListener;
        titleView = (TextView) itemView.findViewById(R.id.tv_song_title);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        artistView = (TextView) itemView.findViewById(R.id.tv_song_artist);
        keyView = (TextView) itemView.findViewById(R.id.tv_key_bmp);
        rootView = itemView.findViewById(R.id.root_view);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        moreView = (ImageView) itemView.findViewById(R.id.iv_more);
        handleView = (ImageView) itemView.findViewById(R.id.iv_handle);
        // Edit mode shows the check box in place of the more icon; bind later sets the more icon
        // again from the song's own inEditMode flag.
        checkBox.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        moreView.setVisibility(isInEditMode ? View.GONE : View.VISIBLE);

        if (setTransparentBackground) {
            iconView.setBackgroundColor(Color.TRANSPARENT);
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }

        this.hideAlbumArt = hideAlbumArt;
    }

    @Override
    public void bind(Object item) {
        final SongFile songFile = (SongFile) item;

        // Listeners are replaced on every bind so each one refers to the song now shown.
        rootView.setOnClickListener(new SongToggleListener(this, songFile));
        checkBox.setOnCheckedChangeListener(new SongCheckListener(this, songFile));
        // This runs after the new check listener is attached, so when the state differs from the
        // recycled one, the change is reported to SongCheckListener for this song.
        checkBox.setChecked(songFile.isChecked);
        moreView.setOnClickListener(new SongMenuListener(this, songFile));

        // A null title or artist leaves the text from an earlier bind in place.
        if (songFile.getTitle() != null) {
            titleView.setText(songFile.getTitle());
        }
        if (songFile.getArtistName() != null) {
            artistView.setText(songFile.getArtistName());
        }
        if (!hideAlbumArt) {
            iconView.setVisibility(View.VISIBLE);
            try {
                // With no album art id, the placeholder is loaded instead. Any exception while loading
                // is printed and the bind carries on.
                if (songFile.getAlbumArtId() != null && rootView.getContext() != null) {
                    Glide.with(rootView.getContext())
                            .load(songFile.getAlbumArtId())
                            .override(DisplayUtils.thumbnailSize, DisplayUtils.thumbnailSize)
                            .thumbnail(Glide.with(rootView.getContext()).load(R.drawable.ph_song_78dp))
                            .into(iconView);
                } else if (rootView.getContext() != null) {
                    Glide.with(rootView.getContext())
                            .load(R.drawable.ph_song_78dp)
                            .into(iconView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iconView.setVisibility(View.GONE);
        }

        // The false argument is passed through to ChordUtils; an empty result hides the label
        // rather than leaving a blank gap.
        SpannableString keyBmp = ChordUtils.getKeyTempoBeautifulText(songFile.key, songFile.bpm, BacktrackitApp.noteLanguage, false);
        if(keyBmp.length() > 0) {
            keyView.setText(keyBmp);
            keyView.setVisibility(View.VISIBLE);
        }
        else
            keyView.setVisibility(View.GONE);

        if(songFile.inEditMode) {
            handleView.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
            // Pressing the handle starts a drag at once through editListener; returning false
            // leaves the touch unconsumed.
            handleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if(editListener != null) {
                            editListener.onStartDrag(SongFileHolder.this);
                        }
                    }
                    return false;
                }
            });
        }
        else {
            moreView.setVisibility(View.VISIBLE);
            handleView.setVisibility(View.GONE);
            // The touch listener is cleared so a holder reused outside edit mode can't start
            // drags.
            handleView.setOnTouchListener(null);
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
