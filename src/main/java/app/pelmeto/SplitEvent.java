/*
 * Marker type for the states a split goes through, passed to the activity's showState: started
 * with its preview mode, finished with accompaniment and vocals tracks, failed with a message to
 * show, or cancelled.
 */
package app.pelmeto;

public interface SplitEvent {

    public static class CancelEvent implements SplitEvent {
    }

    public static class ErrorEvent implements SplitEvent {
        public String message;

        public ErrorEvent(String str) {
            this.message = str;
        }
    }

    public static class ResultEvent implements SplitEvent {
        public DownloadTrack accompaniment;
        public DownloadTrack vocals;
        public boolean preview;

        public ResultEvent(DownloadTrack accompaniment, DownloadTrack vocals, boolean preview) {
            this.accompaniment = accompaniment;
            this.vocals = vocals;
            this.preview = preview;
        }
    }

    public static class StartEvent implements SplitEvent {
        public boolean preview;

        public StartEvent(boolean preview) {
            this.preview = preview;
        }
    }
}
