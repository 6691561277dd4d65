/*
 * Abstract base for chord screens built on AbstractPlayerActivity. It sizes chord items from a
 * dimension resource and sizes the recycler from a third of the screen width and height. It closes
 * the screen when the close icon is tapped, and it runs the subclass's initViews after the
 * parent's onCreate returns.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

public abstract class ChordsBaseActivity extends AbstractPlayerActivity implements View.OnClickListener {
    public LinearLayout chordsContainer;

    public abstract void initViews();

    @Override // app.listeners.AbstractPlayerActivity
    public int getChordItemWidth() {
        return (int) getResources().getDimension(R.dimen.chords_text_big_size);
    }

    @Override // app.listeners.AbstractPlayerActivity
    public int getRecyclerPadding() {
        // On a screen 1080 pixels wide this gives 360 pixels of padding; integer division drops
        // any remainder.
        return BacktrackitApp.get().getScreenWidth() / 3;
    }

    @Override // app.listeners.AbstractPlayerActivity
    public int getRecyclerHeight() {
        return BacktrackitApp.get().getScreenHeight() / 3;
    }

    @Override // app.listeners.AbstractPlayerActivity, android.view.View.OnClickListener
    public void onClick(View view) {
        // Any id other than the close icon falls through to the parent's click handling.
        if (view.getId() != R.id.iv_close) {
            super.onClick(view);
        } else {
            finish();
        }
    }

    @Override // app.listeners.AbstractPlayerActivity
    public void onCreate(Bundle bundle) {
        this.chordsContainer = findViewById(R.id.chords_container);
        this.rootView = findViewById(R.id.root_view);
        super.onCreate(bundle);
        initViews();
    }
}
