/*
 * Reports whether any activity can handle an intent by asking the package manager for matching
 * activities. It returns false when the context has no package manager or the query finds none.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentUtils {
    public static final boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        boolean result = false;
        if (manager != null) {
            List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                result = true;
            }
        }

        return result;
    }
}
