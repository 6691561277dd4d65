/*
 * Shows a header row of four tappable options, each with a label and an icon. The constructor
 * caches the labels, icons and option containers and gives all four icons the same square size.
 * bind copies the item's four strings into the labels in order. It also sends each option's tap to
 * a different callback on the shared track-list listener.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.ToastHelper;
import app.ui.TrackListAdapter;
import app.music.items.OptionItem;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;

public class OptionsGridViewHolder extends BindableViewHolder {

    public TrackListAdapter.TrackListListener listener;

    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public View icon1;
    public View icon2;
    public View icon3;
    public View icon4;
    public View option1Layout;
    public View option2Layout;
    public View option3Layout;
    public View option4Layout;

    public OptionsGridViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListAdapter.TrackListListener listener) {
        super(inflater.inflate(R.layout.layout_options_grid, parent, false));
        label1 = itemView.findViewById(R.id.tv_1);
        label2 = itemView.findViewById(R.id.tv_2);
        label3 = itemView.findViewById(R.id.tv_3);
        label4 = itemView.findViewById(R.id.tv_4);

        icon1 = itemView.findViewById(R.id.iv_1);
        icon2 = itemView.findViewById(R.id.iv_2);
        icon3 = itemView.findViewById(R.id.iv_3);
        icon4 = itemView.findViewById(R.id.iv_4);

        option1Layout = itemView.findViewById(R.id.ll_option1);
        option2Layout = itemView.findViewById(R.id.ll_option2);
        option3Layout = itemView.findViewById(R.id.ll_option3);
        option4Layout = itemView.findViewById(R.id.ll_option4);

        // The icon side is the smaller of 64dp in pixels and a fifth of the screen width. Example:
        // if 64dp converts to 128px and the screen is 480px wide, 480 / 5.0 = 96 is smaller, so
        // each icon is 96px square.
        int width = (int) Math.min(ToastHelper.dpToPx(64f, label1.getContext()), BacktrackitApp.get().getScreenWidth() / 5.0);

        // The params are edited in place while the new view is not yet laid out, so the sizes
        // apply at its first layout.
        icon1.getLayoutParams().width = width;
        icon1.getLayoutParams().height = width;

        icon2.getLayoutParams().width = width;
        icon2.getLayoutParams().height = width;

        icon3.getLayoutParams().width = width;
        icon3.getLayoutParams().height = width;

        icon4.getLayoutParams().width = width;
        icon4.getLayoutParams().height = width;
        this.listener = listener;
    }

    @Override
    public void bind(Object newData) {
        // The cast throws ClassCastException if any other item type is bound to this holder.
        final OptionItem item = (OptionItem) newData;
        label1.setText(item.primary);
        label2.setText(item.secondary);
        label3.setText(item.tertiary);
        label4.setText(item.quaternary);

        // Listeners are set on every bind, and each one does nothing when no listener was
        // supplied. The mapping is fixed by position: the first option calls onHeaderClicked, the
        // second onRefreshRequested, the third onClearRequested and the fourth onListChanged.
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClicked();
                }
            }
        });

        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefreshRequested();
                }
            }
        });

        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearRequested();
                }
            }
        });

        option4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListChanged();
                }
            }
        });
    }

    @Override
    public void recycle() {

    }
}
