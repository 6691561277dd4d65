/*
 * Copies a track file to shared storage, either as a new MediaStore audio entry or as a plain file
 * in the app's export directory. Both paths stream bytes through copy and close both streams in a
 * finally block. exportSavedSong inserts the entry in a pending state, writes into it, and then
 * either publishes it by clearing IS_PENDING or deletes it and throws if any write or close step
 * failed.
 */
package com.zallatix.backtrackit;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaStoreHelper {

    public static final String BACKTRACKIT_ARTIST_NAME = "BACKTRACKIT";
    public static final String BACKTRACKIT_SAVED_TRACK_SUFFIX = "_backtrackit";

    /**
     * fileName becomes the entry's display name, and every entry written here is tagged with
     * BACKTRACKIT_ARTIST_NAME as its artist.
     */
    public static void exportSavedSong(Context context, File trackFile, String fileName) throws IOException {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();

        Uri audioCollection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Audio.Media.ARTIST, BACKTRACKIT_ARTIST_NAME);
        // While IS_PENDING is 1 the entry is hidden from other apps, so a half-written file is not
        // picked up.
        contentValues.put(MediaStore.Audio.Media.IS_PENDING, 1);

        Uri newSongUri = resolver.insert(audioCollection, contentValues);

        OutputStream os = null;
        InputStream is = null;
        boolean copied = false;
        try {
            os = resolver.openOutputStream(newSongUri, "w");
            is = new FileInputStream(trackFile);
            copy(is, os);
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try
            {
                if (os != null)
                {
                    os.flush();

                    os.close();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                // A failed flush or close can leave the data incomplete, so it is counted as a
                // failed copy too.
                copied = false;
            }
        }

        // Deleting removes the pending entry, so no empty or partial track stays in the
        // collection.
        if (!copied) {
            resolver.delete(newSongUri, null, null);
            throw new IOException("Could not copy " + trackFile + " to MediaStore");
        }

        // Pending is cleared only after the copy completed.
        contentValues.clear();
        contentValues.put(MediaStore.Audio.Media.IS_PENDING, 0);
        resolver.update(newSongUri, contentValues, null, null);

    }

    /**
     * Reads in 8 KB chunks until read returns -1 at end of stream; neither stream is closed here,
     * since callers own them.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        final byte[] buf = new byte[8192];
        int len;
        while ( (len=in.read(buf)) > 0 ) {
            out.write(buf, 0, len);
        }
    }

    /**
     * Writes the track under Utils.getExportDir, replacing any file with the same name; failures
     * are reported to Crashlytics and rethrown, while errors during closing are only printed.
     */
    public static void exportBackingTrackToExternalStorage(Context context, File track, String fileName) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        File targetDir = Utils.getExportDir(context);
        File targetFile = new File(targetDir, fileName);

        try
        {
            // Creates the export directory and its parents when missing, before the output stream
            // is opened.
            targetDir.mkdirs();
            is = new FileInputStream(track);
            os = new FileOutputStream(targetFile);
            copy(is, os);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            throw e;
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.flush();

                    os.close();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException ex)
            {
               ex.printStackTrace();
            }
        }
    }
}
