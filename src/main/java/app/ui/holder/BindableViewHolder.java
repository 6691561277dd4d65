/*
 * Base RecyclerView holder: subclasses cast the untyped item in bind and stop per-row work in
 * recycle.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 базовый класс всех холдеров
 */
public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item);

    public abstract void recycle();
}
