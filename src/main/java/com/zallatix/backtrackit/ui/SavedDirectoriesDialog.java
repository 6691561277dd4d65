/*
 * Dialog that lists the ignored directories stored in preferences as a JSON array string, and lets
 * the user delete one or clear them all. Each change writes the new array back through
 * PreferenceHelper and then calls showDirectories, which rereads preferences and rebuilds the
 * adapter. The list therefore always mirrors the stored value rather than an in-memory copy.
 * onCreate must run first, because showDirectories uses the views it looks up.
 */
package com.zallatix.backtrackit.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.DirectoryListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SavedDirectoriesDialog extends AlertDialog implements DirectoryListAdapter.OnDirectoryClickListener,
        View.OnClickListener {

    private ListView mListView;
    private TextView mMessageTextView;
    private DirectoryListAdapter mAdapter;

    public SavedDirectoriesDialog(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or the request fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saved_directories_dialog);
        mListView = (ListView)findViewById(R.id.listview);
        mMessageTextView = (TextView) findViewById(R.id.tv_message);

        View clearButton = findViewById(R.id.bt_clear_all);
        clearButton.setOnClickListener(this);
        showDirectories();
    }

    private void showDirectories() {
        ArrayList<String> directoriesList = new ArrayList<>();
        JSONArray array;
        String ignoredDirectoriesString = PreferenceHelper.getInstance(getContext()).getIgnoredDirectories();
        try {
            // A stored value that fails to parse, or is missing, is shown as an empty list instead
            // of an error.
            array = new JSONArray(ignoredDirectoriesString);
        } catch (Exception e) {
            array = new JSONArray();
        }
        for (int i=0; i<array.length(); i++) {
            try {
                // An entry that cannot be read as a string is logged and skipped, while the rest
                // are still shown.
                directoriesList.add(array.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mAdapter = new DirectoryListAdapter(getContext(), R.layout.directory_layout, directoriesList, this);
        mListView.setAdapter(mAdapter);
        // The message view appears only when the list is empty.
        mMessageTextView.setVisibility(directoriesList.size() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_clear_all)
            clearAll();
    }

    @Override
    public void onDirectoryDeleteClicked(String directory) {
        JSONArray array;
        String ignoredDirectoriesString = PreferenceHelper.getInstance(getContext()).getIgnoredDirectories();
        try {
            array = new JSONArray(ignoredDirectoriesString);
            for (int i=0; i<array.length(); i++) {
                String directoryToCompare = array.getString(i);
                if (directory.equals(directoryToCompare)) {
                    array.remove(i);
                    break;
                }
            }
            PreferenceHelper.getInstance(getContext()).saveIgnoredDirectories(array);
            showDirectories();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void clearAll() {
        // Clearing writes an empty JSON array rather than removing the preference, so later parses
        // yield an empty list.
        PreferenceHelper.getInstance(getContext()).saveIgnoredDirectories(new JSONArray());
        showDirectories();
    }
}
