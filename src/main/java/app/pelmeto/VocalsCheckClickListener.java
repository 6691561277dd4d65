/*
 * Starts a split of the activity's song when clicked, in preview mode if the activity's preview
 * radio button is checked and as a full track otherwise.
 */
package app.pelmeto;

import android.view.View;

import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;

public final class VocalsCheckClickListener implements View.OnClickListener {
    public final PelmeToActivity activity;

    public VocalsCheckClickListener(PelmeToActivity pelmeToActivity) {
        this.activity = pelmeToActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.splitter.startSplit(this.activity, this.activity.previewRadioButton.isChecked());
    }
}
