/*
 * Shows a fixed message as a long toast on click. The fragment's context is read at click time.
 * The purchase screen attaches it to the Premium Plus upgrade button when upgrading is
 * unavailable.
 */
package app.purchase;

import android.view.View;
import android.widget.Toast;

import app.billing.ToastHelper;

public final class MessageClickListener implements View.OnClickListener {
    private final PurchaseFragment fragment;
    private final String message;

    public MessageClickListener(PurchaseFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        ToastHelper.postMessage(fragment.getContext(), message, Toast.LENGTH_LONG);
    }
}
