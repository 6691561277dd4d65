/*
 * Process-wide registry of the downloadable chord packs that unzips a pack when a download status
 * event with the matching code names it. getInstance creates the single manager, and the
 * constructor registers it on the default EventBus and fills the packs map. Events arrive on the
 * main thread. A matching pack is unzipped by ChordsPackUnzipTask on the IO scheduler, and the
 * outcome is handed back on the main thread to ChordsPackDownloadObserver.
 */
package app.bravaro;

import android.content.Context;

import app.download.DownloadStatus;


import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChordsPackManager {
    public static ChordsPackManager instance;

    /** The packs' host comes from the "backtrackit.downloads" setting; its default is the app's host. */
    public static final String DOWNLOADS_HOST = System.getProperty("backtrackit.downloads", "https://downloads.example/");

    /**
     * Both URLs are DOWNLOADS_HOST plus a relative path, so the host setting must end with a
     * slash.
     */
    public static ChordsPack minPack = new ChordsPack(
            "chordspack_ambient_min", "Minor Chords Pack", "min",
            DOWNLOADS_HOST + "freetracks/chords/ambient/min.zip", 9816785);
    public static ChordsPack majPack = new ChordsPack(
            "chordspack_ambient_maj",
            "Major Chords Pack",
            "maj",
            DOWNLOADS_HOST + "freetracks/chords/ambient/maj.zip",
            9801678
    );

    public Context context;
    /**
     * Keys must equal each pack's downloadId, because handleDownloadEvent looks packs up by the
     * event's message.
     */
    public final Map<String, ChordsPack> packs = new HashMap<>();

    public final File getPacksDir() {
        Context context = this.context;
        // Unzipped packs live in chordprogpacks under the app's files directory, one subfolder per
        // download id.
        return new File(context.getFilesDir(), "chordprogpacks");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadStatus downloadStatus) {
        // unzip a known pack once its download event reports code 11
        if (downloadStatus.code == 11) {
            ChordsPack pack = packs.get(downloadStatus.message);
            if (pack != null) {
                Single.fromCallable(new ChordsPackUnzipTask(this, pack))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChordsPackDownloadObserver(this));
            }
        }
    }

    public ChordsPackManager(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
        packs.put("chordspack_ambient_min", minPack);
        packs.put("chordspack_ambient_maj", majPack);
    }

    public static synchronized ChordsPackManager getInstance(Context context) {
        // Only the first call's context is used; keeping its application context stops the
        // singleton from holding an activity.
        if (instance == null) instance = new ChordsPackManager(context.getApplicationContext());
        return instance;
    }
}
