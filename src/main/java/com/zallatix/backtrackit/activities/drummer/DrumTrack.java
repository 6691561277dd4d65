/*
 * Plain row model for the drummer state list, holding a position, a title and whether that state
 * is playing.
 */
package com.zallatix.backtrackit.activities.drummer;

import com.zallatix.backtrackit.ui.viewholders.DisplayView;

public class DrumTrack implements DisplayView {

    public int position;
    public String title;
    public boolean isPlaying;

    public DrumTrack(int position, String title, boolean isPlaying) {
        this.position = position;
        this.title = title;
        this.isPlaying = isPlaying;
    }

    @Override
    public boolean filter(String filerString) {
        return false;
    }
}
