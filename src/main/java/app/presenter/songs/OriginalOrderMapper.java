/*
 * Stamps each song in a freshly loaded list with its position and passes the same list on, so that
 * SongFileComparator can later restore load order. The mapper is stateless, so one shared INSTANCE
 * serves every stream.
 */
package app.presenter.songs;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.List;
import io.reactivex.functions.Function;

public final class OriginalOrderMapper implements Function {

    @Override
    public final Object apply(Object obj) {
        List songFiles = (List) obj;
        // Remember the loading order so that it can be restored later
        for (int i = 0; i < songFiles.size(); i++) {
            ((SongFile) songFiles.get(i)).originalOrder = i;
        }
        return songFiles;
    }

    public OriginalOrderMapper() {
        super();
    }

    static {
        INSTANCE = new OriginalOrderMapper();
    }
    public static final OriginalOrderMapper INSTANCE;
}
