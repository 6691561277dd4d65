/*
 * Runnable that pins the popup container's layout height to its measured height, and leaves the
 * layout params untouched while the measured height is still 0.
 */
package app.keyshift;

public final class HeightSyncRunnable implements Runnable {
    public final SongInfoPopup owner;

    @Override
    public final void run() {
        final SongInfoPopup owner = this.owner;
        if (owner.getContainer().getMeasuredHeight() > 0) {
            owner.getContainer().getLayoutParams().height = owner.getContainer().getMeasuredHeight();
        }
    }

    public HeightSyncRunnable(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
