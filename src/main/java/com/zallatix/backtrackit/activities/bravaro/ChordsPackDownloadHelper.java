/*
 * Process-wide singleton that knows two chord packs, minor and major, and turns a finished
 * download into an extracted folder. It starts downloads through DownloadService and listens on
 * the default EventBus for download events. When a download completes, it unzips the archive on an
 * IO thread into chordprogpacks/<pack id> under the app download directory. The type strings "maj"
 * and "min" map to ids of the form chordspack_ambient_<type>, and a pack counts as available only
 * when its folder holds exactly 12 entries.
 */
package com.zallatix.backtrackit.activities.bravaro;

import android.content.Context;

import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.downloadservice.DownloadEvent;
import com.zallatix.backtrackit.downloadservice.DownloadService;
import com.zallatix.backtrackit.utilities.ZipUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChordsPackDownloadHelper {

    public static final String CHORDS_PACK_PREFIX = "chordspack";

    private static ChordsPackDownloadHelper sInstance;

    public static ChordsPack minChordsPack = new ChordsPack(CHORDS_PACK_PREFIX + "_ambient_min",
            "Minor Chords Pack", "min",
            "https://downloads.example/freetracks/chords/ambient/min.zip", 9816785);

    public static ChordsPack majChordsPack = new ChordsPack(CHORDS_PACK_PREFIX + "_ambient_maj",
            "Major Chords Pack", "maj",
            "https://downloads.example/freetracks/chords/ambient/maj.zip", 9801678);

    /**
     * Keyed by pack id, which is also the trackID that download events carry and the name of the
     * extracted folder.
     */
    private final Map<String, ChordsPack> mChordsPacksMap = new HashMap<>();

    private Context mContext;

    private ChordsPackDownloadHelper(Context context) {
        mContext = context;

        // Runs once per instance, because the constructor is only reached through getInstance.
        EventBus.getDefault().register(this);

        mChordsPacksMap.put(minChordsPack.id, minChordsPack);
        mChordsPacksMap.put(majChordsPack.id, majChordsPack);
    }

    /**
     * Uses the application context so the singleton keeps no reference to the calling activity. It
     * is synchronized on the class, the same lock that destroy takes.
     */
    public static synchronized ChordsPackDownloadHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChordsPackDownloadHelper(context.getApplicationContext());
        }

        return sInstance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadEvent(DownloadEvent event) {
        // Only event code 11 for an id present in mChordsPacksMap triggers extraction; events for
        // other downloads are ignored here.
        if (event.event == 11) {
            ChordsPack chordsPack;
            if ((chordsPack = mChordsPacksMap.get(event.trackID)) != null) {
                // chords pack was downloaded
                handlePackDownloaded(chordsPack);
            }
        }
    }

    private void handlePackDownloaded(final ChordsPack chordsPack) {
        Single.fromCallable(() -> {
            File temp = Utils.getDownloadDirectory(mContext);

            // The archive is read from the download directory under a file named after the pack
            // id.
            File chordsPackTemp = new File(temp, chordsPack.getDownloadId());

            String downloadFolderName = chordsPack.getExtractedFolderName();

            File downloadFolder = new File(getRootDir(), downloadFolderName);
            if (downloadFolder.exists()) {
                downloadFolder.delete();
            }

            // mkdir creates a single level only, so the chordprogpacks root, which makeRootDir
            // creates, must already exist.
            downloadFolder.mkdir();

            ZipUtils.unzip(chordsPackTemp.getAbsolutePath(), downloadFolder.getAbsolutePath());

            File[] packFiles = downloadFolder.listFiles();

            // onSuccess ignores this boolean, so a folder with a different file count is left in
            // place and isPackAvailable reports false for it.
            if (packFiles != null && packFiles.length == 12) {
                return true;
            } else {
                return false;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any exception from the extraction step arrives here on the main thread
                        // and is shown to the user as a toast.
                        Utils.makeToast(mContext, "Sorry, something went wrong.");
                    }
                });
    }

    public void makeRootDir() {
        File rootDir = getRootDir();
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
    }

    public boolean isPackAvailable(String type) {
        ChordsPack chordsPack;
        // For example, type "min" looks up chordspack_ambient_min and checks its folder for
        // exactly 12 entries; an unknown type returns false.
        if ((chordsPack = mChordsPacksMap.get(CHORDS_PACK_PREFIX + "_ambient_" + type)) != null) {
            File downloadFolder = new File(getRootDir(), chordsPack.getDownloadId());
            if (downloadFolder.exists() && downloadFolder.listFiles() != null && downloadFolder
                    .listFiles().length == 12) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the expected folder whether or not it exists yet, and returns null only for an
     * unknown type.
     */
    public File getPackDir(String type) {
        ChordsPack chordsPack;
        if ((chordsPack = mChordsPacksMap.get(CHORDS_PACK_PREFIX + "_ambient_" + type)) != null) {
            File downloadFolder = new File(getRootDir(), chordsPack.getDownloadId());
            return downloadFolder;
        }

        return null;
    }

    private File getRootDir() {
        return new File(Utils.getDownloadDirectory(mContext), "chordprogpacks");
    }

    public void downloadPack(String type) {
        ChordsPack pack;
        switch (type) {
            case "maj":
                pack = majChordsPack;
                break;
            case "min":
                pack = minChordsPack;
                break;
            default:
                pack = null;
                break;
        }

        DownloadService.startActionDownloadFile(mContext, pack);
    }

    public void destroy() {
        // Takes the class lock, the same one the static synchronized getInstance uses, so clearing
        // the instance cannot interleave with creating it. The identity check leaves a newer
        // instance untouched.
        synchronized (ChordsPackDownloadHelper.class) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (sInstance == this) {
                sInstance = null;
            }
        }
        mContext = null;
    }
}
