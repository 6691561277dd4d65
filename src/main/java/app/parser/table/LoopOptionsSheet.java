/*
 * Bottom sheet with rename and delete options for a Loop passed in the arguments under "loop".
 * onCreate reads the loop, casts the host activity to LoopOptionsListener and builds one click
 * listener for both items. onCreateView finds the items and onViewCreated attaches that listener,
 * which relies on the fragment lifecycle calling them in that order. Each click forwards the loop
 * to the matching callback and dismisses the sheet.
 */
package app.parser.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Loop;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LoopOptionsSheet extends BottomSheetDialogFragment {

    public View renameItem, deleteItem;
    public Loop loop;
    public LoopOptionsListener listener;
    public View.OnClickListener clickListener;

    public interface LoopOptionsListener {
        void onRenameLoop(Loop loop);
        void onDeleteLoop(Loop loop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_loop, container, false);
        renameItem = v.findViewById(R.id.ll_rename);
        deleteItem = v.findViewById(R.id.ll_delete);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loop = getArguments().getParcelable("loop");
        // Throws ClassCastException if the host activity does not implement LoopOptionsListener.
        listener = (LoopOptionsListener) getActivity();
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == renameItem) {
                    listener.onRenameLoop(loop);
                }
                else if (view == deleteItem) {
                    listener.onDeleteLoop(loop);
                }
                dismiss();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        renameItem.setOnClickListener(clickListener);
        deleteItem.setOnClickListener(clickListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unhooks both items and drops the listener, which holds this fragment and the activity
        // listener.
        renameItem.setOnClickListener(null);
        deleteItem.setOnClickListener(null);
        clickListener = null;
    }

}
