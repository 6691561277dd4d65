/*
 * Opens the demo song's license page in a custom tab through AppUtils when clicked; it is the same
 * address linked in the info dialog's text.
 */
package app.splittrack;

import android.app.Activity;
import android.view.View;

import app.cache.AppUtils;

public final class LicenseLinkClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        AppUtils.openUrlInCustomTab(this.activity, "http://music.example/files/demo-artist/10001");
    }

    public LicenseLinkClickListener(Activity activity) {
        this.activity = activity;
    }
}
