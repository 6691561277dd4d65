package app.listeners;

import com.zallatix.backtrackit.activities.SongInfoActivity;

public final class ErrorConsumer implements f.a.q.b_2 {
    /**
     * Stateless, so the one shared instance serves every caller.
     */
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void c(Object o) {
        Throwable th = (Throwable) o;
        int i = SongInfoActivity.state;
    }
}
