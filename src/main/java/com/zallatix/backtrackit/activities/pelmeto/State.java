/*
 * Lists the screen states the presenter hands to the activity: initial, processing (full track or
 * preview), finished with both split tracks, and error carrying the message to show. Each state is
 * a small holder with public fields that the view reads directly.
 */
package com.zallatix.backtrackit.activities.pelmeto;

public interface State {
    class InitialState implements State { }

    class ProcessingState implements State {
        public boolean isPreview;

        public ProcessingState(boolean isPreview) {
            this.isPreview = isPreview;
        }
    }

    class FinishedState implements State {
        public SplitTrack vocalsSplitTrack;
        public SplitTrack karaokeSplitTrack;
        public boolean isPreview;

        /**
         * The arguments come karaoke first, then vocals, which is the reverse of the field
         * declaration order.
         */
        public FinishedState(SplitTrack karaokeSplitTrack, SplitTrack vocalsSplitTrack, boolean isPreview) {
            this.vocalsSplitTrack = vocalsSplitTrack;
            this.karaokeSplitTrack = karaokeSplitTrack;
            this.isPreview = isPreview;
        }
    }

    class ErrorState implements State {
        public String errorMessage;

        public ErrorState(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
