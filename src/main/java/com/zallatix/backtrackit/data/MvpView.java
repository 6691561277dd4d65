/*
 * Base view contract presenters rely on: a progress toggle, a message by string resource id, and a
 * Context.
 */
package com.zallatix.backtrackit.data;

import android.content.Context;

public interface MvpView {
    void showProgressIndicator(boolean visible);

    void showMessage(int messageResId);

    Context getContext();
}
