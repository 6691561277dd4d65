/*
 * Chord screen variant built on NotesSyncedActivity, with a close button and sizes that scale with
 * the screen. onCreate fills mChordsContainer and mParent before the parent's onCreate runs, so
 * the subclass must set the content view first, and setUpChordsViews runs only after the parent
 * setup.
 */
package com.zallatix.backtrackit.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

public abstract class ChordsSyncedActivity extends NotesSyncedActivity  implements View.OnClickListener {
    protected LinearLayout mChordsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mChordsContainer = findViewById(R.id.chords_container);
        mParent = (ViewGroup) findViewById(R.id.root_view);
        super.onCreate(savedInstanceState);
        setUpChordsViews();

    }

    abstract protected void setUpChordsViews();

    @Override
    public int getChordTextSize() {
        return (int) getResources().getDimension(R.dimen.chords_text_big_size);
    }

    @Override
    public int getChordsRecyclerViewHeight() {
        // For example, a 1920-pixel-tall screen gives a height of 640.
        return BacktrackitApp.get().getScreenHeight() / 3;
    }

    @Override
    public int getRecyclerViewPadding() {
        // The padding is a third of the screen width.
        return  BacktrackitApp.get().getScreenWidth() / 3;
    }

    @Override
    public void onClick(View v) {
        // Only the close icon finishes the screen; every other click goes to the parent handler.
        if (v.getId() == R.id.iv_close) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
