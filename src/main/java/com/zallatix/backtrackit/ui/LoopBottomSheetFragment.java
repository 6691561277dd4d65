/*
 * Bottom sheet offering Rename and Delete for one Loop, read from the fragment arguments under the
 * key "loop". A tap on either row reports the loop to the host activity through
 * OnLoopOptionsClicked and then dismisses the sheet. The click listener is built in onCreate and
 * the rows are found in onCreateView. onViewCreated then joins them, so these callbacks must run
 * in that order.
 */
package com.zallatix.backtrackit.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Loop;

public class LoopBottomSheetFragment extends BottomSheetDialogFragment {

    private Loop mLoop;
    /**
     * The host activity, cast in onCreate; it receives the option callbacks.
     */
    private OnLoopOptionsClicked mParent;

    private View mRenameRow;
    private View mDeleteRow;

    /**
     * Shared by both rows; set to null in onDetach.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * The host activity implements this to act on the chosen option.
     */
    public interface OnLoopOptionsClicked {
        void onRenameLoopClicked(Loop loop);
        void onDeleteLoopClicked(Loop loop);
    }

    /**
     * Storing the loop as a Parcelable argument keeps it available if the framework recreates the
     * sheet.
     */
    public static LoopBottomSheetFragment newInstance(Loop loop) {

        LoopBottomSheetFragment fragment = new LoopBottomSheetFragment();
        Bundle args = new Bundle();

        args.putParcelable("loop", loop);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLoop = getArguments().getParcelable("loop");
        // The activity returned by getActivity must implement OnLoopOptionsClicked, or
        // this cast throws when the sheet is created.
        mParent = (OnLoopOptionsClicked) getActivity();

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are matched by identity; a click from any other view only dismisses the
                // sheet.
                if (view == mRenameRow) {
                    mParent.onRenameLoopClicked(mLoop);
                } else if (view == mDeleteRow) {
                    mParent.onDeleteLoopClicked(mLoop);
                }

                dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_loop, container, false);

        mRenameRow = rootView.findViewById(R.id.ll_rename);
        mDeleteRow = rootView.findViewById(R.id.ll_delete);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRenameRow.setOnClickListener(mOnClickListener);
        mDeleteRow.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the row listeners and drops the shared listener when the fragment leaves its
        // activity.
        mRenameRow.setOnClickListener(null);
        mDeleteRow.setOnClickListener(null);

        mOnClickListener = null;
    }
}
