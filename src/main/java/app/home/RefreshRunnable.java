/*
 * A Runnable that forces a home page reload through the fragment's presenter, which must exist
 * when it runs.
 */
package app.home;

public final class RefreshRunnable implements Runnable {
    public final HomeFragment fragment;

    public RefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.presenter.loadHomePage(true);
    }
}
