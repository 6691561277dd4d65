/*
 * Inflates the native ad row layout into a list row and keeps a reference to its root view.
 * Neither bind nor recycle changes anything. Every row of this type therefore shows the layout as
 * inflated, whatever item is passed in.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.zallatix.backtrackit.R;

public class NativeAdViewHolder extends BindableViewHolder {

    public View rootView;

    public NativeAdViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.native_ad_row_layout, parent, false));
        TextView tvTitle = itemView.findViewById(R.id.tv_ad_title);
        MediaView mvAdImage = itemView.findViewById(R.id.native_ad_media);
        TextView tvSub = itemView.findViewById(R.id.tv_ad_subtitle);
        TextView tvInfo = itemView.findViewById(R.id.tv_info);
        TextView callToActionButton = itemView.findViewById(R.id.tv_ad_call_to_action);
        LinearLayout adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bind(Object newData) {
    }

    @Override
    public void recycle() {

    }
}
