package app.drummer.tempo;

import android.view.View;

import com.zallatix.backtrackit.activities.drummer.DrummerActivity;

public class DrummerObserver implements f.a.m_2 {
    public final DrummerActivity activity;

    public DrummerObserver(DrummerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object aBoolean) {
        // True reveals the controls and loads the state files. False and errors both end in the
        // error dialog.
        if ((Boolean) aBoolean) {
            activity.progressBar.setVisibility(View.GONE);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.helpButton.setVisibility(View.VISIBLE);
            activity.resetView.setVisibility(View.VISIBLE);
            activity.tempoView.setVisibility(View.VISIBLE);
            activity.loadStatesFiles();
            return;
        }
        activity.showErrorDialog();
    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
        activity.showErrorDialog();
    }

    @Override
    public void d(f.a.o.b_2 disposable) {
        // Each subscription goes into the activity's disposables.
        activity.disposables.b(disposable);
    }
}
