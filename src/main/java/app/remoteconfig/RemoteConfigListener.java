package app.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Only logs the task outcome. The value from getResult() is read only when isSuccessful() is true.
 */
public final class RemoteConfigListener implements OnCompleteListener<Boolean> {

    public final RemoteConfigHelper configHelper;

    public RemoteConfigListener(RemoteConfigHelper configHelper) {
        this.configHelper = configHelper;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        String message;
        if (task.isSuccessful()) {
            message = "Config params updated: " + task.getResult();
        } else {
            message = "Config params not fetched";
        }
        Log.d("RemoteConfigHelper", message);
    }
}
