/*
 * Displays an error posted by HomeFragment.showError. run stops the spinner, shows the message
 * text and reveals the reload button.
 */
package app.home;

import android.view.View;

public final class ShowMessageRunnable implements Runnable {
    public final HomeFragment fragment;
    public final int messageId;

    public ShowMessageRunnable(HomeFragment fragment, int messageId) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        int messageId = this.messageId;

        // Fragment.getString throws IllegalStateException once the fragment is detached; the catch
        // makes a late post do nothing.
        try {
            fragment.showLoading(false);
            fragment.messageView.setVisibility(View.VISIBLE);
            fragment.messageView.setText(fragment.getString(messageId));
            fragment.reloadButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

    }
}
