/*
 * Dialog that starts a scan when created and lists each new device name as the manager reports it.
 * It registers itself as the manager's only discovery listener before scanning, so no result is
 * missed, and unregisters when dismissed. Picking a row passes the name to the caller's listener
 * and closes the dialog. The progress bar shows from the start of a scan until it times out; the
 * empty message shows when a scan ends with nothing found.
 */
package com.zallatix.backtrackit.alrotro;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists discovered devices and forwards the chosen name to the listener passed in. It registers
 * itself with the AlroTroManager singleton on create and unregisters on dismiss.
 */
public class SelectAlroTroDialog extends AlertDialog implements OnAlroTroSelectedListener, OnAlroTroDiscoveredListener, View.OnClickListener {

    private Button           mCancelButton;
    private Button           mRefreshButton;
    private RecyclerView     mRecyclerView;
    /**
     * Created lazily on the first discovered device and given mDevices itself, so appending to
     * mDevices and notifying is enough to show new rows.
     */
    private AlroTroDeviceAdapter mAdapter;
    /**
     * Cleared on dismiss, so a selection after dismissal reaches no one.
     */
    private OnAlroTroSelectedListener                   mListener;
    private List<String>               mDevices;
    private ProgressBar      mProgressBar;
    private TextView         mMessageTextView;
    private TextView         mTitleTextView;

    public SelectAlroTroDialog(Context context, OnAlroTroSelectedListener listener) {
        super(context);
        this.mListener = listener;
        this.mDevices = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.select_fretzealot_dialog);

        this.mRecyclerView = findViewById(R.id.recyclerview_devices);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.mRecyclerView.getContext(), layoutManager.getOrientation());
        this.mRecyclerView.addItemDecoration(dividerItemDecoration);
        this.mCancelButton = findViewById(R.id.bt_cancel);
        this.mRefreshButton = findViewById(R.id.bt_refresh);
        this.mProgressBar = findViewById(R.id.progress_bar);
        this.mMessageTextView = findViewById(R.id.tv_message);
        this.mTitleTextView = findViewById(R.id.tv_title);
        this.mTitleTextView.setText("Select Visual Note");
        this.mCancelButton.setOnClickListener(this);
        this.mRefreshButton.setOnClickListener(this);

        // Must come before loadAllDevices, otherwise names found early in the scan would have no
        // listener to go to.
        AlroTroManager.getInstance(getContext()).setAlroTroDiscoveredListener(this); //receive discovered devices from the manager

        loadAllDevices();
    }

    private void loadAllDevices() {
        this.setBusy(true);
        this.mMessageTextView.setVisibility(View.GONE);
        AlroTroManager.getInstance(getContext()).scan();
    }

    private void refresh() {
        // A refresh during a running scan is ignored, so the same scan is never started twice.
        if (!AlroTroManager.getInstance(getContext()).isScanning()) {
            this.loadAllDevices();
        }
    }

    private void setBusy(boolean busy) {

        this.mProgressBar.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /**
     * Always called with mDevices right after one name is appended, so the new row is the last
     * index: the third device found gives notifyItemInserted(2).
     */
    private void showDevices(List<String> devices) {


        // The null and empty branch only shows the message; any adapter already set is left as it
        // is.
        if (devices == null || devices.isEmpty()) {
            this.mMessageTextView.setVisibility(View.VISIBLE);
        } else {

            if (this.mAdapter == null) {
                this.mAdapter = new AlroTroDeviceAdapter(devices, this);
                this.mRecyclerView.setAdapter(this.mAdapter);
            } else {
                this.mAdapter.notifyItemInserted(mDevices.size() - 1);
            }

            this.mMessageTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops the manager from calling into a closed dialog when later scan
        // results or timeouts arrive.
        AlroTroManager.getInstance(getContext()).setAlroTroDiscoveredListener(null);
        this.mListener = null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.bt_cancel:
                this.dismiss();
                break;

            case R.id.bt_refresh:
                this.refresh();
                break;

            default:
                return;
        }
    }

    @Override
    public void onScanTimeout() {
        this.setBusy(false);

        // The empty message appears only when the whole scan found nothing; a found list stays
        // visible after the timeout.
        if (this.mDevices == null || this.mDevices.isEmpty()) {
            this.mMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAlroTroDeviceDiscovered(String deviceName) {
        if (deviceName != null) {
            // Null names and names already in the list are dropped, so each device gets one row
            // even when the scan reports it more than once.
            if (!this.mDevices.contains(deviceName)) {
                this.mDevices.add(deviceName);
                this.showDevices(this.mDevices); //the Recyclerview adapter is initialized here.
            }
        }
    }

    @Override
    public void onAlroTroSelected(String guitarDevice) {

        // The caller is told before dismiss, because dismiss clears mListener.
        if (this.mListener != null) {
            this.mListener.onAlroTroSelected(guitarDevice);
        }

        this.dismiss();
    }
}
