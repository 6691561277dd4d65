package app.drummer.tempo;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

/**
 * Builds one player that repeats the whole playlist of drum states.
 */
public class DrumPlayer implements Player.Listener {
    public Context context;
    public ConcatenatingMediaSource trackSelector;
    public ExoPlayer player;

    public DrumPlayer(Context context) {
        this.context = context;
        player = new ExoPlayer.Builder(context).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL); // repeat all
        player.addListener(this);
    }
}
