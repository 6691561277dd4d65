/*
 * Lists saved directory paths with a delete button on each row, recycling rows through a
 * DirectoryViewHolder stored as the view's tag. Deleting works on the saved JSON array in
 * preferences, not on the in-memory list. The first entry equal to the row's name is removed, the
 * array is saved back, and the dialog that owns the adapter reloads its directories.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.backtrackit.R;

import app.billing.PrefsStore;
import app.parser.table.SavedDirectoriesDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DirectoryAdapter extends ArrayAdapter {

    public ArrayList<String> items;
    public LayoutInflater inflater;
    public DirectoryRemoveListener callback;

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public DirectoryAdapter(Context context, int textViewResourceId,
                            ArrayList<String> items, DirectoryRemoveListener callback) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (items == null) {
            return 0;
        }

        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface DirectoryRemoveListener {

    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        final DirectoryViewHolder mDirectoryViewHolder;
        final String name = this.items.get(position);

        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // kept in its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.directory_layout, null);
            mDirectoryViewHolder = new DirectoryViewHolder();
            mDirectoryViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_directory);
            mDirectoryViewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(mDirectoryViewHolder);
        }else{
            mDirectoryViewHolder = (DirectoryViewHolder) convertView.getTag();
        }

        // The listener is set on every bind; otherwise a recycled row would keep the listener, and
        // so the name, of the row it showed before.
        mDirectoryViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback must be the SavedDirectoriesDialog, which supplies both the
                    // context for preferences and the reload after saving.
                    SavedDirectoriesDialog dialog = (SavedDirectoriesDialog) callback;
                    String savedDirectories = PrefsStore.getInstance(dialog.getContext()).getDirectory();
                    try {
                        // Remove the first matching directory and save the rest
                        JSONArray array = new JSONArray(savedDirectories);
                        // Only the first match is removed, so a path saved twice keeps one copy;
                        // for example, saved ["/a","/b","/a"] with name "/a" becomes ["/b","/a"].
                        for (int i = 0; i < array.length(); i++) {
                            if (name.equals(array.getString(i))) {
                                array.remove(i);
                                break;
                            }
                        }
                        PrefsStore.getInstance(dialog.getContext()).setDirectory(array);
                        dialog.loadDirectories();
                    } catch (JSONException e) {
                        // If the saved JSON cannot be parsed, nothing is saved or reloaded.
                        e.printStackTrace();
                    }
                }
            }
        });

        if (name != null) {
            mDirectoryViewHolder.nameText.setText(name);
        }

        return convertView;
    }

    public static class DirectoryViewHolder {
        public TextView nameText;
        public ImageView deleteButton;
    }
}
