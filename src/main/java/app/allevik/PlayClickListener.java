package app.allevik;

import android.view.View;

import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;

import e.g.b.d.a_2;

public final class PlayClickListener implements View.OnClickListener {
    private final AlleVikActivity activity;

    public PlayClickListener(AlleVikActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.secondPlayer.play();
        a_2.m0(activity, "User clicked play in Ear Training");
    }
}
