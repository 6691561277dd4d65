/*
 * Shows one song with title, artist, key and tempo text, and album art, and supports a checkbox
 * selection mode and a drag-to-reorder edit mode. The constructor flags fix a few choices for the
 * holder's life: checkbox or more button, transparent backgrounds, and whether art is shown at
 * all. Each bind connects the row, more button and checkbox to the shared OnItemClickListener and
 * writes checkbox changes back into the SongFile, so the selection is restored when the row is
 * bound again. In edit mode, a touch down on the handle asks the OnStartDragListener to start
 * dragging this holder.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.bumptech.glide.Glide;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.adapters.helper.ItemTouchHelperViewHolder;
import com.zallatix.backtrackit.adapters.helper.OnStartDragListener;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class SongRowViewHolder extends DisplayViewHolder implements ItemTouchHelperViewHolder {

    private View mRootView;

    private CheckBox checkBox;
    private TextView text;
    private MainAdapter.OnItemClickListener onItemClickListener;
    private ImageView icon, moreImageView, mHandleImageView;
    private TextView tv_song_artist;
    private TextView tv_key_bmp;
    private OnStartDragListener mDragStartListener;

    /**
     * This is set once in the constructor; when true, bind hides the icon and starts no image
     * load.
     */
    private boolean mHideImage;

    private static View createView(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
        return inflater.inflate(viewType, parent, false);
    }

    public SongRowViewHolder(final LayoutInflater inflater, final ViewGroup parent, final MainAdapter.OnItemClickListener onItemClickListener,
                             final OnStartDragListener mDragStartListener, boolean isBgTransparent, boolean showCheckBox, boolean hideImage) {
        super(createView(inflater, parent, R.layout.song_file_layout));
        this.onItemClickListener = onItemClickListener;
        this.mDragStartListener = mDragStartListener;
        text = (TextView) itemView.findViewById(R.id.tv_song_title);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        tv_song_artist = (TextView) itemView.findViewById(R.id.tv_song_artist);
        tv_key_bmp = (TextView) itemView.findViewById(R.id.tv_key_bmp);
        mRootView = (View) itemView.findViewById(R.id.root_view);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        moreImageView = (ImageView) itemView.findViewById(R.id.iv_more);
        mHandleImageView = (ImageView)itemView.findViewById(R.id.iv_handle);

        // This sets only the initial state: bind shows the more button whenever the song is not in
        // edit mode, even if showCheckBox hid it here.
        checkBox.setVisibility(showCheckBox ? View.VISIBLE: View.GONE);
        moreImageView.setVisibility(showCheckBox ? View.GONE: View.VISIBLE);

        // This only ever makes the backgrounds transparent; a checkbox change in bind later
        // replaces the root background with a color.
        if (isBgTransparent) {
            icon.setBackgroundColor(Color.TRANSPARENT);
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }

        mHideImage = hideImage;
    }

    @Override
    public void bind(Object obj) {
        SongFile songFile = (SongFile) obj;
        mRootView.setOnClickListener((View view) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onSongClicked(songFile);
            }
        });

        // The new listener is set before setChecked, so restoring the state writes into this
        // song's SongFile rather than the previous one's. When the checked state actually changes,
        // the root background is switched to match. When it stays the same, the listener does not
        // run and the background is left unchanged.
        checkBox.setOnCheckedChangeListener((CompoundButton checkBoxView, boolean isChecked) -> {
            songFile.isChecked = isChecked;
            if (isChecked) {
                mRootView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), R.color.selected_song_background));
            } else {
                mRootView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), R.color.item_background));
            }
        });
        checkBox.setChecked(songFile.isChecked);
        moreImageView.setOnClickListener((View view)->{
            if (onItemClickListener != null) {
                onItemClickListener.onSongMoreClicked(songFile);
            }
        });
        // A null title or artist skips setText, so the text view keeps its earlier text.
        if (songFile.getTitle() != null) {
            text.setText(songFile.getTitle());
        }
        if (songFile.getArtistName() != null) {
            tv_song_artist.setText(songFile.getArtistName());
        }

        if (!mHideImage) {
            icon.setVisibility(View.VISIBLE);
            // Any exception from the image request is printed and swallowed, which leaves the icon
            // as it was.
            try {
                // A null art id starts no load; any earlier load is cleared and the placeholder is shown.
                if (songFile.getAlbumArtId() != null && mRootView.getContext() != null) {
                    // The request asks for a square ResourceUtils.sSongImageWidth pixels on each
                    // side, with the placeholder drawable loaded as a thumbnail until the art
                    // arrives.
                    Glide.with(mRootView.getContext())
                             .load(songFile.getAlbumArtId())
                             .override(ResourceUtils.sSongImageWidth, ResourceUtils.sSongImageWidth)
                                .thumbnail(Glide.with(mRootView.getContext()).load(R.drawable.ph_song_78dp))
                            .into(icon);
                } else {
                    Glide.with(icon).clear(icon);
                    icon.setImageResource(R.drawable.ph_song_78dp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            icon.setVisibility(View.GONE);
        }
        // This text is rebuilt on every bind from the song and the app-wide notes naming setting
        // held in BacktrackitApp.
        tv_key_bmp.setText(ChordUtils.getKeyTempoBeautifulText(songFile, BacktrackitApp.sNotesNamingConvention));
        if (songFile.inEditMode) {
            mHandleImageView.setVisibility(View.VISIBLE);
            moreImageView.setVisibility(View.GONE);
            // The drag starts at the touch down itself, with no long press. Returning false leaves
            // the event free for other handlers.
            mHandleImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        if (mDragStartListener != null) {
                            mDragStartListener.onStartDrag(SongRowViewHolder.this);
                        }
                    }
                    return false;
                }
            });
        } else {
            moreImageView.setVisibility(View.VISIBLE);
            mHandleImageView.setVisibility(View.GONE);
            // Removing the touch listener stops a recycled handle from starting drags for a row
            // that is not in edit mode.
            mHandleImageView.setOnTouchListener(null);
        }
    }

    @Override
    public void unbind() {

    }

    /**
     * This is empty, so being selected or released during a drag changes nothing in this row.
     */
    @Override
    public void onItemSelected() {

    }

    @Override
    public void onItemClear() {

    }
}
