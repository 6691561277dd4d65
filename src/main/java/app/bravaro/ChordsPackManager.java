package app.bravaro;

import android.content.Context;

import app.billing.ToastHelper;
import app.download.DownloadStatus;

import n.a.a.j_2;

import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Single process-wide holder of the known chord packs.
 */
public class ChordsPackManager {
    public static ChordsPackManager instance;

    public static ChordsPack minPack = new ChordsPack(
            "chordspack_ambient_min", "Minor Chords Pack", "min",
            "https://downloads.example/freetracks/chords/ambient/min.zip", 9816785);
    public static ChordsPack majPack = new ChordsPack(
            "chordspack_ambient_maj",
            "Major Chords Pack",
            "maj",
            "https://downloads.example/freetracks/chords/ambient/maj.zip",
            9801678
    );

    public Context context;
    /**
     * Keys must equal each pack's downloadId, since handleDownloadEvent looks packs up by the
     * event message.
     */
    public final Map<String, ChordsPack> packs = new HashMap<>();

    public final File getPacksDir() {
        Context context = this.context;
        String[] strArr = ToastHelper.VALUES;
        return new File(context.getFilesDir(), "chordprogpacks");
    }


    /**
     * Runs on the main thread. Events whose message is not a key in packs are ignored.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadStatus downloadStatus) {
        // unzip a known pack once its download event reports code 11
        if (downloadStatus.code == 11) {
            ChordsPack pack = packs.get(downloadStatus.message);
            if (pack != null) {
                new f.a.r.e.d.a_2<>(new ChordsPackUnzipTask(this, pack))
                        .h(f.a.s.a_2.a).c(f.a.n.a.a_2.a()).f(new ChordsPackDownloadObserver(this));
            }
        }
    }

    /**
     * Both built-in packs are registered here; a pack not put into packs is never unzipped.
     */
    public ChordsPackManager(Context context) {
        this.context = context;
        n.a.a.c_2.c().k(this);
        packs.put("chordspack_ambient_min", minPack);
        packs.put("chordspack_ambient_maj", majPack);
    }

    /**
     * Keeps the application context, so the instance never holds an activity. synchronized so
     * concurrent first calls build only one.
     */
    public static synchronized ChordsPackManager getInstance(Context context) {
        if (instance == null) instance = new ChordsPackManager(context.getApplicationContext());
        return instance;
    }
}
