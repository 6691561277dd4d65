/*
 * Shows a fixed grid of four options whose titles come from an OptionsView object, each opening a
 * different synced view through the adapter's listener: fretboard, chords, piano scale and piano
 * chords, in that order. The four icon views get one shared square size in the constructor, so
 * bind only sets text and click listeners.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.objects.OptionsView;

public class OptionsViewHolder extends DisplayViewHolder {

    private TextView titleTextView1;
    private TextView titleTextView2;
    private TextView titleTextView3;
    private TextView titleTextView4;

    private View mImageView1;
    private View mImageView2;
    private View mImageView3;
    private View mImageView4;

    private View mOption1;
    private View mOption2;
    private View mOption3;
    private View mOption4;

    private MainAdapter.OnItemClickListener onItemClickListener;

    private static View createView(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layout) {
        return inflater.inflate(layout, parent, false);
    }

    public OptionsViewHolder(LayoutInflater inflater, ViewGroup parent, MainAdapter.OnItemClickListener onItemClickListener) {
        super(createView(inflater, parent, R.layout.layout_options_grid));

        titleTextView1 = itemView.findViewById(R.id.tv_1);
        titleTextView2 = itemView.findViewById(R.id.tv_2);
        titleTextView3 = itemView.findViewById(R.id.tv_3);
        titleTextView4 = itemView.findViewById(R.id.tv_4);

        mImageView1 = itemView.findViewById(R.id.iv_1);
        mImageView2 = itemView.findViewById(R.id.iv_2);
        mImageView3 = itemView.findViewById(R.id.iv_3);
        mImageView4 = itemView.findViewById(R.id.iv_4);

        mOption1 = itemView.findViewById(R.id.ll_option1);
        mOption2 = itemView.findViewById(R.id.ll_option2);
        mOption3 = itemView.findViewById(R.id.ll_option3);
        mOption4 = itemView.findViewById(R.id.ll_option4);

        //calculate the icon dimension (height/width)
        int size = (int) Math.min(Utils.convertDpToPixel(64, titleTextView1.getContext()),
                            BacktrackitApp.get().getScreenWidth() / 5.0);

        // size is the smaller of 64 dp in pixels and a fifth of the screen width. With 3 pixels
        // per dp and a 1080 px screen, 64 dp is 192 px and a fifth is 216, so 192 is used; on a
        // 720 px screen a fifth is 144, which is used instead. The params are changed in place
        // here, before the row is first laid out.
        mImageView1.getLayoutParams().width = size;
        mImageView1.getLayoutParams().height = size;

        mImageView2.getLayoutParams().width = size;
        mImageView2.getLayoutParams().height = size;

        mImageView3.getLayoutParams().width = size;
        mImageView3.getLayoutParams().height = size;

        mImageView4.getLayoutParams().width = size;
        mImageView4.getLayoutParams().height = size;

        // Stored last; the click listeners read it only when tapped, so a null listener just makes
        // taps do nothing.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void bind(final Object object) {
        final OptionsView optionsViewObject = (OptionsView) object;

        titleTextView1.setText(optionsViewObject.title1);
        titleTextView2.setText(optionsViewObject.title2);
        titleTextView3.setText(optionsViewObject.title3);
        titleTextView4.setText(optionsViewObject.title4);

        // Each option's listener is replaced on every bind, and which action each option runs is
        // fixed, not taken from the bound OptionsView.
        mOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOpenSyncedFretboard();
                }
            }
        });

        mOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOpenSyncedChords();
                }
            }
        });

        mOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOpenSyncedPianoScale();
                }
            }
        });

        mOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onOpenSyncedPianoChords();
                }
            }
        });
    }

    @Override
    public void unbind() {

    }
}
