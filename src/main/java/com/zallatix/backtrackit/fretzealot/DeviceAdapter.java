/*
 * Shows Bluetooth devices by name in a RecyclerView, one item_guitar_device row each, and passes
 * the device from a tapped row to an OnFretZealotSelectedListener.
 */
package com.zallatix.backtrackit.fretzealot;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MyViewHolder> {

    private List<BluetoothDevice> mDevices;
    private OnFretZealotSelectedListener mListener;

    public DeviceAdapter(List<BluetoothDevice> devices, OnFretZealotSelectedListener listener) {
        // The list is kept by reference, so changes to it need the adapter's notify calls before
        // they appear.
        mDevices = devices;
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutIdForListItem = R.layout.item_guitar_device;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutIdForListItem, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.textView.setText(mDevices.get(position).getName());
        // The lambda looks up the device at the bound position when the row is tapped, not when it
        // is bound.
        holder.rootView.setOnClickListener(v -> mListener.onFretZealotSelected(mDevices.get(position)));
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    /**
     * Caches the row root and its title view so binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            textView = itemView.findViewById(R.id.tv_title);
        }
    }
}
