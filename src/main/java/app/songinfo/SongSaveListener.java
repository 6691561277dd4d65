package app.songinfo;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.LED.blelib.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.activities.SongInfoActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;
import app.audio.TempoMode;
import app.keyshift.KeyConfig;
import app.keyshift.KeyShiftPopup;

import e.g.b.b.c2;
import e.g.b.b.p3.v;
import e.g.b.b.p3.x;
import e.g.b.d.a0.o_2;

import java.io.File;

/**
 * Receives the outcome of a save. On failure it records the error and resets the screen. On
 * success it stores the new song, publishes the file and restores the save button.
 */
public final class SongSaveListener implements x.c_2 {

    public final String title;
    public final File outputFile;
    public final SongFile song;
    public final TempoMode tempo;
    public final KeyConfig pitch;
    public final Context context;

    public SongSaveListener(String title,
                            File outputFile,
                            SongFile song,
                            TempoMode tempo,
                            KeyConfig pitch,
                            Context context) {
        this.title = title;
        this.outputFile = outputFile;
        this.song = song;
        this.tempo = tempo;
        this.pitch = pitch;
        this.context = context;
    }

    @Override
    public void a(c2 mediaItem,
                  v exception) {
        i.j.b.b_2.e(mediaItem, "mediaItem");
        i.j.b.b_2.e(exception, "exception");

        FirebaseCrashlytics.getInstance().recordException(exception);
        SongInfoHub.SongInfoView songFragment = SongInfoHub.listener;
        if ( songFragment != null ) {
            ((SongInfoActivity)songFragment).onSaveFailed();
        }
        // Clears everything queued on the shared main handler, not only the progress poller.
        SongInfoHub.mainHandler.removeCallbacksAndMessages(null);
        exception.printStackTrace();
    }

    @Override
    public void b(c2 mediaItem) {
        i.j.b.b_2.e(mediaItem, "mediaItem");

        // Stop the ProgressPoller callbacks
        SongInfoHub.mainHandler.removeCallbacksAndMessages(null);

        // Store the new file in the database
        SongInfoHub instance = SongInfoHub.instance;
        String newTitle = title;
        String newPath = outputFile.getAbsolutePath();
        SongFile baseFile = song;
        TempoMode tempoMode = tempo;
        KeyConfig keyCfg = pitch;

        // A failure while building or storing the song is recorded only. Publishing the file and
        // the UI update still run.
        try {
            // Instance new song file
            SongFile newFile = new SongFile(newTitle, baseFile.getArtistName(),
                    baseFile.getAlbumName(), newPath, baseFile.getAlbumArtId(), "0");

            // Fill new song's BPM property
            if ( tempoMode.mode == TempoMode.Mode.BPM ) {
                // The BPM is scaled and truncated: 120 at factor 1.25 gives 150.
                newFile.bpm = (int) (baseFile.bpm * tempoMode.factor);
            } else if ((baseFile.bpm > 50) && (tempoMode.factor == 1.F)) {
                // Outside BPM mode, the BPM is copied only when it is above 50 and the tempo is
                // unchanged. Otherwise it keeps the SongFile default.
                newFile.bpm = baseFile.bpm;
            }

            // Fill new song's Key property
            if ( keyCfg.mode == KeyConfig.PitchMode.KEY ) {
                // The key is picked by index from the list built from the original key. The index
                // must lie within that list, or the exception is only recorded.
                newFile.key = KeyShiftPopup.getAllKeys2(baseFile.key)[keyCfg.keyIndex];
            } else if ((baseFile.key != null && !baseFile.key.isEmpty()) && keyCfg.keyIndex == 5) {
                newFile.key = baseFile.key;
            }
            newFile.beatgridStartMs = baseFile.beatgridStartMs;
            BacktrackitApp.c().create(newFile);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Uses the same version check as the success message below, which points the user to the
        // Music folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            e.g.b.d.a_2.E(context, outputFile, outputFile.getName());
        }
        // Update UI if necessary
        SongInfoHub.SongInfoView songFragment = SongInfoHub.listener;
        if ( songFragment != null ) {
            String savedPath = outputFile.getAbsolutePath();
            SongInfoActivity activity = (SongInfoActivity)songFragment;
            // An empty path shows an error toast instead of the snackbar.
            if ( !savedPath.isEmpty()) {
                activity.setResult(465);
                String snackbarMsg;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    snackbarMsg = "File saved successfully. You can find it in your phone's Music folder.";
                } else {
                    snackbarMsg = "Saved in " + savedPath;
                }

                // Find a parent view for the snackbar
                View anchor = activity.rootView;
                // Walks up from the root view. It stops at a CoordinatorLayout or the content
                // FrameLayout. Any other FrameLayout is kept as a fallback, so the outermost one
                // passed wins. The walk throws if none is found.
                ViewGroup parentGroup = null;
                do {
                    if (anchor instanceof CoordinatorLayout) {
                        parentGroup = (ViewGroup) anchor;
                        break;
                    }
                    if (anchor instanceof FrameLayout) {
                        if (anchor.getId() == android.R.id.content) {
                            parentGroup = (ViewGroup) anchor;
                            break;
                        }
                        parentGroup = (ViewGroup) anchor;
                    }
                    if (anchor != null) {
                        ViewParent parent = anchor.getParent();
                        if (parent instanceof View) {
                            anchor = (View) parent;
                        } else {
                            anchor = null;
                        }
                    }
                } while (anchor != null);
                if (parentGroup == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }

                // Build the snackbar
                Context groupContext = parentGroup.getContext();
                LayoutInflater inflater = LayoutInflater.from(groupContext);
                TypedArray styles = groupContext.obtainStyledAttributes(Snackbar.r);
                int firstStyle = styles.getResourceId(0, -1);
                int secondStyle = styles.getResourceId(1, -1);
                styles.recycle();
                // The mtrl layout is used only when both theme attributes resolve. Otherwise the
                // design layout is used.
                boolean hasBothStyles = firstStyle != -1 && secondStyle != -1;
                SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(hasBothStyles
                        ? R.layout.mtrl_layout_snackbar_include
                        : R.layout.design_layout_snackbar_include, parentGroup, false);
                Snackbar snackbar = new Snackbar(groupContext, parentGroup, contentLayout, contentLayout);
                ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(snackbarMsg);
                snackbar.e_4 = 0;
                // The second assignment wins, so the snackbar lasts 5000 ms.
                snackbar.e_4 = 5000;
                View snackbarView = snackbar.c;
                snackbarView.setBackgroundColor(b.i.d.a_2.c_2.a(activity,
                        com.zallatix.backtrackit.R.color.floating_action_button));

                // Show the snackbar
                o_2 manager = o_2.b();
                int duration = snackbar.i();
                o_2.b_2 callback = snackbar.m;
                // The whole show step runs under the manager's lock. If this snackbar is already
                // current, its duration is updated and its pending messages are dropped. Otherwise
                // it becomes, or updates, the pending entry, and h() runs when nothing is current
                // or a(current, 4) returns false.
                synchronized (manager.a) {
                    if (manager.c(callback)) {
                        o_2.c_2 current = manager.c;
                        current.b = duration;
                        manager.b.removeCallbacksAndMessages(current);
                        manager.g(manager.c);
                    } else {
                        if (manager.d(callback)) {
                            manager.d.b = duration;
                        } else {
                            manager.d = new o_2.c_2(duration, callback);
                        }
                        o_2.c_2 current = manager.c;
                        if (current == null || !manager.a(current, 4)) {
                            manager.c = null;
                            manager.h();
                        }
                    }
                }
            } else {
                ToastHelper.showToast(activity, "Error Saving File", Toast.LENGTH_SHORT);
            }
            // Runs after both success and an empty path, so the save button always returns while
            // the screen is attached.
            activity.onSaveFinished();
            activity.saveView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.INVISIBLE);
            activity.progressText.setVisibility(View.INVISIBLE);
        }
    }
}
