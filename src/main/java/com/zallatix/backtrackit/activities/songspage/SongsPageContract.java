/*
 * Declares the calls the songs presenter makes on its view: load start and end, analysis start,
 * progress for each song and completion, and sort menu updates.
 */
package com.zallatix.backtrackit.activities.songspage;

import com.zallatix.backtrackit.data.MvpView;
import com.zallatix.backtrackit.objects.SongFile;

import java.util.List;

public class SongsPageContract {

    interface SongsListView extends MvpView {
        void onLoadSongsStarted();

        /**
         * Called with null when the scan fails.
         */
        void onLoadSongsCompleted(List<SongFile> songFiles);

        void onAnalysisStarted();

        void updateSortAlphabeticallyMenuItemText(boolean isSortedAlphabetically);

        void updateSortAlphabeticallyMenuVisibility(boolean visible);

        void onAnalysisCompleted(boolean success);

        /**
         * The index points into the list last passed to onLoadSongsCompleted.
         */
        void updateSongAtIndex(int songIndex);

        void updateProgressTextMenu(String text);
    }
}
