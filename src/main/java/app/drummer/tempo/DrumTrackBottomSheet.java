/*
 * Bottom sheet offering deletion of an interactive drum track. The track comes from the fragment
 * arguments under "track", and the host activity must implement OnTrackDeleteListener because
 * onCreate casts it. The delete click listener is created in onCreate, attached in onViewCreated
 * once the view exists, and detached in onDetach.
 */
package app.drummer.tempo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;

public class DrumTrackBottomSheet extends BottomSheetDialogFragment {
    public InteractiveDrumTrack track;
    public View deleteView;
    public View.OnClickListener deleteListener;
    public OnTrackDeleteListener callback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This throws if the fragment was shown without arguments, because getArguments() then
        // returns null.
        track = (InteractiveDrumTrack) getArguments().getParcelable("track");
        callback = (OnTrackDeleteListener) getActivity();
        deleteListener = new PopupSelectClickListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_interactive_drums, container, false);

        deleteView = v.findViewById(R.id.ll_delete);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (deleteView != null)
                deleteView.setOnClickListener(null);
            // Clearing the view's listener drops the view's reference to deleteListener.
            deleteListener = null;
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        deleteView.setOnClickListener(deleteListener);
    }

    public interface OnTrackDeleteListener {
        void onTrackDeleted(InteractiveDrumTrack track);
    }
}
