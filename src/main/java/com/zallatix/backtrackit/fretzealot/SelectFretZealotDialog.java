/*
 * Shows a dialog that runs a Bluetooth LE scan through FretZealotManager, lists devices as they
 * come in and passes the chosen one to the caller's listener. onCreate starts the scan through
 * loadAllDevices. Each scan result is posted to mHandler as a DeviceFoundRunnable, and showDevices
 * either creates the RecyclerView adapter or reports a newly inserted row. A ten-second timeout
 * hides the spinner and shows the empty message if mDevices is still empty. Picking a device or
 * pressing Cancel goes through dismiss, which stops the scan and clears the timeout, the callback
 * and the listener.
 */
package com.zallatix.backtrackit.fretzealot;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;

import app.core.main.fretzealot.DeviceFoundRunnable;

import java.util.ArrayList;
import java.util.List;

public class SelectFretZealotDialog extends AppCompatDialog implements OnFretZealotSelectedListener, View.OnClickListener {

    private Handler mHandler;
    private ProgressBar mProgressBar;
    private Button mCancelButton;
    private Button mRefreshButton;
    private TextView mMessageTextView;
    private RecyclerView mRecyclerView;
    /**
     * Public list that the timeout reads to decide whether to show the empty message, and that
     * showDevices uses to find the position of the inserted row.
     */
    public List<BluetoothDevice> mDevices;
    private DeviceAdapter mAdapter;
    private Handler mLoadingHandler;

    private OnFretZealotSelectedListener mListener;

    public SelectFretZealotDialog(@NonNull Context context, OnFretZealotSelectedListener mListener) {
        super(context);
        this.mListener = mListener;
        mDevices = new ArrayList<>();
        // Both handlers use the looper of the thread that builds the dialog. mHandler carries scan
        // results and mLoadingHandler carries only the scan timeout.
        mHandler = new Handler();
        mLoadingHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_fretzealot_dialog);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_devices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mCancelButton = (Button) findViewById(R.id.bt_cancel);
        mRefreshButton = (Button) findViewById(R.id.bt_refresh);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
        mMessageTextView = (TextView)findViewById(R.id.tv_message);
        mCancelButton.setOnClickListener(this);
        mRefreshButton.setOnClickListener(this);

        loadAllDevices();
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The scan callback does not touch views itself; the result is posted to mHandler so
            // that it is handled on the dialog's thread.
            mHandler.post(new DeviceFoundRunnable(SelectFretZealotDialog.this, device));
        }
    };
    private void loadAllDevices() {
        setBusy(true);
        mMessageTextView.setVisibility(View.GONE);

        // Drops any pending timeout, so a restarted scan gets its full ten seconds instead of
        // ending at the earlier deadline.
        mLoadingHandler.removeCallbacksAndMessages(null);
        // Runs 10,000 ms (1000 * 10) after the scan starts. It only changes the UI: the spinner
        // goes away, and the message shows if no device arrived.
        mLoadingHandler.postDelayed(() -> {
            setBusy(false);
            if(mDevices == null || mDevices.isEmpty()) {
                mMessageTextView.setVisibility(View.VISIBLE);
            }
        }, 1000 * 10);

        FretZealotManager.getInstance(getContext()).startScan(mLeScanCallback);
    }

    private void refresh() {
        // Restarts only when no scan is running, so pressing Refresh during a scan does nothing.
        if(!FretZealotManager.getInstance(getContext()).isScanning()) {
            loadAllDevices();
        }
    }

    private void setBusy(boolean busy) {
        mProgressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    public final void showDevices(List<BluetoothDevice> devices) {
        if(devices != null && !devices.isEmpty()) {
            // The first non-empty list creates the adapter around the list passed in. Later calls
            // assume exactly one device was appended to mDevices and announce only the last
            // position; for example, with three devices that is position 2.
            if(mAdapter == null) {
                mAdapter = new DeviceAdapter(devices, this);
                mRecyclerView.setAdapter(mAdapter);
            }
            else {
                mAdapter.notifyItemInserted(mDevices.size()-1);
            }
            // An empty or null list shows the message, even when an adapter already exists.
            mMessageTextView.setVisibility(View.GONE);
        }
        else {
            mMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the pending timeout so it cannot touch the views after the dialog is gone.
        if(mLoadingHandler != null) {
            mLoadingHandler.removeCallbacksAndMessages(null);
        }
        FretZealotManager.getInstance(getContext()).stopScan();
        // Nulling the callback and the listener means a selection that arrives after dismissal is
        // not forwarded to the caller.
        mLeScanCallback = null;
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Handles both buttons: Cancel dismisses the dialog, and Refresh restarts the scan only if
        // it is idle.
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;

            case R.id.bt_refresh:
                refresh();
                break;
        }
    }

    @Override
    public void onFretZealotSelected(BluetoothDevice device) {
        // The listener is called before dismiss because dismiss sets mListener to null.
        if(mListener != null) {
            mListener.onFretZealotSelected(device);
        }
        dismiss();
    }
}
