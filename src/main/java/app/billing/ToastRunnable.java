/*
 * Shows a toast restyled with larger white text, a background colour from resources and padding.
 * If styling throws, it falls back to an unstyled toast with the same message and duration.
 */
package app.billing;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zallatix.backtrackit.R;

import androidx.core.content.ContextCompat;

public final class ToastRunnable implements Runnable {
	public final Context context;
	public final String message;
	public final int duration;

    public ToastRunnable(Context context, String message, int length) {
        this.context = context;
        this.message = message;
        this.duration = length;
    }

    @Override
    public final void run() {
        try {
            Toast toast = Toast.makeText(context, message, duration);

            // This assumes the default toast view is a ViewGroup whose first child is its
            // TextView. If getView returns null, as recent Android versions can for text toasts,
            // the calls below throw and the catch shows the plain toast.
            ViewGroup toastLayout = (ViewGroup) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            // The single-argument setTextSize takes scaled pixels, so this is 18 sp.
            toastTV.setTextSize(18.0F);
            toastTV.setTextColor(Color.WHITE);
            toastLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.toast_background));
            // Padding is 18 dp left and right and 6 dp top and bottom, converted to pixels and
            // truncated to int.
            int padding18 = (int) ToastHelper.dpToPx(18.0F, context);
            int padding6 = (int) ToastHelper.dpToPx(6.0F, context);
            toastLayout.setPadding(padding18, padding6, padding18, padding6);
            toast.show();
        } catch (Exception exception) {
            // fall back to a plain toast if the default toast view cannot be styled
            exception.printStackTrace();
            Toast.makeText(context, message, duration).show();
        }

    }
}
