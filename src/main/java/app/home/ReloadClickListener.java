/*
 * Handles the reload button: it hides the button and the message, then forces a home page load
 * with true, as the menu listener does.
 */
package app.home;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ReloadClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment fragment = this.fragment;
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.messageView.setVisibility(View.GONE);
        fragment.presenter.loadHomePage(true);
    }
}
