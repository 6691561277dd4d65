package app.songinfo;

import android.os.Handler;
import android.os.Looper;

/**
 * Singleton Class for managing communication between different parts of Song details view
 */

public final class SongInfoHub {

    public static final SongInfoHub instance = new SongInfoHub();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null while no song info screen is attached, so every reader checks it first.
     */
    public static SongInfoView listener;

    public interface SongInfoView {
    }
}
