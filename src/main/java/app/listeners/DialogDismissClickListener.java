/*
 * Click handler that dismisses the owner's chord popup and silently ignores any exception from the
 * dismissal.
 */
package app.listeners;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {

    public final BacktrackitBaseActivity owner;

    public DialogDismissClickListener(BacktrackitBaseActivity backtrackitBaseActivity) {
        super();
        this.owner = backtrackitBaseActivity;
    }

    @Override
    public void onClick(View v) {

        try {
            owner.chordPopup.dismiss();
        } catch (Exception e) {

        }

    }
}
