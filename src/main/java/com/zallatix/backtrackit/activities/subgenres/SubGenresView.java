/*
 * Screen contract for displaying subgenres, adding list display and update calls to the base view.
 */
package com.zallatix.backtrackit.activities.subgenres;

import com.zallatix.backtrackit.data.MvpView;
import com.zallatix.backtrackit.objects.Genre;

import java.util.List;

public interface SubGenresView extends MvpView {

    void showGenresList(List<Genre> songs);
    
    void updateGenresList(List<Genre> songs);
}
