package app.listeners;

import android.widget.PopupWindow;

import com.zallatix.backtrackit.activities.SongInfoActivity;

/**
 * Hands popup-window dismissal to the song info activity, which shows the new key and tempo.
 */
public final class SongInfoDismissListener2 implements PopupWindow.OnDismissListener {
    public final SongInfoActivity activity;

    public SongInfoDismissListener2(SongInfoActivity songInfoActivity) {
        this.activity = songInfoActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.updateKeyAndTempo();
    }
}
