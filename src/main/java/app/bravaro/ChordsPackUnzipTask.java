/*
 * Callable that ChordsPackManager runs off the main thread. It extracts a pack's zip, read from
 * the files directory under the pack's download id, into a fresh folder of the same name inside
 * the packs directory. It returns whether that folder then holds a complete pack.
 */
package app.bravaro;

import android.content.Context;

import app.cache.AppUtils;
import app.intent.IntentLaunchException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class ChordsPackUnzipTask implements Callable {
    public final ChordsPackManager manager;
    public final ChordsPack pack;

    @Override
    public final Object call() throws IntentLaunchException, IOException {
        ChordsPackManager chordsPackManager = this.manager;
        ChordsPack chordsPack = this.pack;
        Context context = chordsPackManager.context;
        File file = new File(context.getFilesDir(), chordsPack.downloadId);
        File file2 = new File(chordsPackManager.getPacksDir(), chordsPack.downloadId);
        if (file2.exists()) {
            file2.delete();
        }
        file2.mkdir();
        // An IOException or IntentLaunchException from unzip propagates, and the Single turns it
        // into onError.
        AppUtils.unzip(file, file2);
        File[] listFiles = file2.listFiles();
        // a complete pack unzips to 12 files
        return Boolean.valueOf(listFiles != null && listFiles.length == 12);
    }

    public ChordsPackUnzipTask(ChordsPackManager chordsPackManager, ChordsPack chordsPack) {
        this.manager = chordsPackManager;
        this.pack = chordsPack;
    }
}
