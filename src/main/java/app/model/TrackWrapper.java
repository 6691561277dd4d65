package app.model;

import e.d.a.a.l_2;

/**
 * Pairs a track with a selection flag that callers can change after construction.
 */
public class TrackWrapper {
    public boolean selected;
    public l_2 track;

    public TrackWrapper(l_2 track, boolean selected) {
        this.track = track;
        this.selected = selected;
    }

}
