/*
 * Lists the directories saved in preferences as a JSON array and lets the user clear them all.
 * onCreate binds the list and the empty message, wires the clear button and calls loadDirectories,
 * which parses the stored string and rebuilds the adapter. Clearing writes an empty array and
 * reloads, so the list and message always follow the stored value. The dialog passes itself to the
 * adapter as its remove listener.
 */
package app.parser.table;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.PrefsStore;
import app.ui.DirectoryAdapter;

import com.zallatix.backtrackit.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SavedDirectoriesDialog extends AlertDialog implements DirectoryAdapter.DirectoryRemoveListener, View.OnClickListener {
    public ListView listView;
    public DirectoryAdapter adapter;
    public TextView messageView;

    public SavedDirectoriesDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_clear_all:
                PrefsStore.getInstance(getContext()).setDirectory(new JSONArray());
                loadDirectories();
                break;
        }
    }

    public final void loadDirectories() {
        ArrayList<String> directories = new ArrayList<>();

        String value = PrefsStore.getInstance(getContext()).getDirectory();

        JSONArray array;
        // A stored value that fails to parse is treated as an empty array, so the dialog shows the
        // empty message instead of failing.
        try {
            array = new JSONArray(value);
        } catch (Exception e) {
            array = new JSONArray();
        }

        for (int index = 0; index < array.length(); index++) {
            // An entry that getString rejects is logged and skipped, so the remaining entries
            // still show.
            try {
                String directory = array.getString(index);
                directories.add(directory);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapter = new DirectoryAdapter(getContext(), R.layout.directory_layout, directories, this);
        listView.setAdapter(adapter);
        messageView.setVisibility(directories.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saved_directories_dialog);

        listView = findViewById(R.id.listview);
        messageView = findViewById(R.id.tv_message);

        View button = findViewById(R.id.bt_clear_all);
        button.setOnClickListener(this);

        loadDirectories();
    }
}
