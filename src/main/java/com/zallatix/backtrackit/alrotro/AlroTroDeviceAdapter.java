/*
 * Binds a list of device names to rows of a RecyclerView and reports a tapped row's name to the
 * selection listener. The dialog passes in its own device list, so names it adds later show up
 * once it calls a notify method.
 */
package com.zallatix.backtrackit.alrotro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;

import java.util.List;

public class AlroTroDeviceAdapter extends RecyclerView.Adapter<AlroTroDeviceAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later additions to this list change what the
     * adapter shows.
     */
    private List<String> mDevices;
    private OnAlroTroSelectedListener mListener;

    public AlroTroDeviceAdapter(List<String> devices, OnAlroTroSelectedListener listener) {
        this.mDevices = devices;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.mDevices.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The click handler reads the name through the position captured at bind time, not the
        // holder's current adapter position.
        final int p = position;
        holder.textView.setText(mDevices.get(position));
        holder.rootView.setOnClickListener(view -> AlroTroDeviceAdapter.this.mListener.onAlroTroSelected(mDevices.get(p)));

    }

    @Override
    public AlroTroDeviceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guitar_device, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.textView = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }

}
