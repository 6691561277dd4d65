/*
 * MVP view contract for screens that show backing-track lists with a selected position.
 */
package com.zallatix.backtrackit.data;

import com.zallatix.backtrackit.ui.viewholders.DisplayView;

import java.util.ArrayList;

public interface BackingTracksView extends MvpView {

    void showSongsList(ArrayList<DisplayView> values, int selectedIndex);

    void updateSongsList(ArrayList<DisplayView> values, int selectedIndex);


}
