/*
 * Namespace for the callback through which cover pages report an edit request with their page
 * position.
 */
package app.ui;

/**
 * A cover page of the player's pager (SongCoverPagerAdapter).
 */
public interface SongCoverPage {

    /**
     * Told when the user taps the cover at a page position.
     */
    interface SongActionListener {
        void onEditInfo(int position);
    }
}
