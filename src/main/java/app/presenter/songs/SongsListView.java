package app.presenter.songs;

import app.cache.LoadingView;

/** The songs list view */
public interface SongsListView extends LoadingView {

}
