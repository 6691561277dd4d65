package app.remoteconfig;

import android.util.Log;

import e.g.b.c.l.d_2;
import e.g.b.c.l.i_2;

/**
 * Only logs the task outcome. The value from k() is read only when o() is true.
 */
public final class RemoteConfigListener implements d_2<Boolean> {

    public final RemoteConfigHelper configHelper;

    public RemoteConfigListener(RemoteConfigHelper configHelper) {
        this.configHelper = configHelper;
    }

    @Override
    public final void a(i_2<Boolean> task) {
        String message;
        if (task.o()) {
            message = "Config params updated: " + task.k();
        } else {
            message = "Config params not fetched";
        }
        Log.d("RemoteConfigHelper", message);
    }
}
