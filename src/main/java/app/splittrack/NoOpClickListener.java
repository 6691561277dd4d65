package app.splittrack;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * One shared instance is used. A click has no effect.
     */
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View dummy) {
    }
}
