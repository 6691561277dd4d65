/*
 * Bottom sheet of options for one InteractiveDrumTrack, with a delete row. newInstance stores the
 * track in the fragment arguments, and onCreate reads it back and casts the host activity to
 * OnInteractiveDrumsOptionsClicked. onViewCreated attaches the click listener built in onCreate to
 * the row found in onCreateView. A click on the delete row reports the track to the activity, and
 * every handled click dismisses the sheet.
 */
package com.zallatix.backtrackit.activities.drummer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

public class InteractiveDrumsBottomSheetFragment extends BottomSheetDialogFragment {

    private InteractiveDrumTrack mTrack;
    private OnInteractiveDrumsOptionsClicked mParent;
    private View.OnClickListener mOnClickListener;

    private View mDeleteRow;

    public static InteractiveDrumsBottomSheetFragment newInstance(InteractiveDrumTrack backingTrack) {
        InteractiveDrumsBottomSheetFragment fragment = new InteractiveDrumsBottomSheetFragment();
        Bundle arguments = new Bundle();
        // Kept in the arguments so the track is restored when the system recreates the fragment.
        arguments.putParcelable("track", backingTrack);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTrack = getArguments().getParcelable("track");

        // The hosting activity must implement this interface, or the cast throws
        // ClassCastException.
        mParent = (OnInteractiveDrumsOptionsClicked) getActivity();

        mOnClickListener = v -> {
            if(v == mDeleteRow) {
                mParent.onDeleteClicked(mTrack);
            }

            dismiss();
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.bottom_sheet_interactive_drums, container, false);

        mDeleteRow= layout.findViewById(R.id.ll_delete);

        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mDeleteRow.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the row's listener and the field, so the sheet's views no longer reference
            // the listener after detach.
            if (mDeleteRow != null) mDeleteRow.setOnClickListener(null);

            mOnClickListener = null;
        }
        catch (Exception e) {

        }
    }

    public interface OnInteractiveDrumsOptionsClicked {
        void onDeleteClicked(InteractiveDrumTrack backingTrack);
    }
}
