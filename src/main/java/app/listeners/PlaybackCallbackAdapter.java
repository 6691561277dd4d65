package app.listeners;

import app.callbacks.MarkerInterface;

/**
 * Holds the player activity and declares no methods of its own.
 */
public class PlaybackCallbackAdapter implements MarkerInterface {

    public final AbstractPlayerActivity player;

    public PlaybackCallbackAdapter(AbstractPlayerActivity player) {
        this.player = player;
    }
}
