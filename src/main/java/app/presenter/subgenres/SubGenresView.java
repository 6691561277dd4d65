/*
 * Marker view type for the sub-genres screen, adding nothing to LoadingView.
 */
package app.presenter.subgenres;

import app.cache.LoadingView;

public interface SubGenresView extends LoadingView {
}
