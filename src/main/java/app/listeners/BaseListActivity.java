package app.listeners;

/**
 * Base of the library list screens (albums, artists, keys, tempos, playlists, loops, songs): the
 * mini player, option sheets and navigation of BacktrackitBaseActivity.
 */
public abstract class BaseListActivity extends BacktrackitBaseActivity {
}
