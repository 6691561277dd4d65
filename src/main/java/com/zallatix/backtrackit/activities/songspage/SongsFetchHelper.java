package com.zallatix.backtrackit.activities.songspage;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.j256.ormlite.dao.Dao;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.SongPlaylist;

import app.billing.PrefsStore;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the song table in step with the device's MediaStore audio.
 */
public class SongsFetchHelper {
    private static final String TAG = "SongsFetchHelper";

    /**
     * An empty or unreadable table triggers a full scan that saves every song. Otherwise, stored
     * songs whose file is gone or lies under an ignored directory are dropped. Then songs new to
     * MediaStore are appended and stored, and missing album and track details are filled in.
     */
    public static List<SongFile> scanAllSongs(Context context) {
        List<SongFile> songEntries = null;
        try {
            songEntries = BacktrackitApp.database.getSongFileDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (songEntries != null && !songEntries.isEmpty()) {
            List<String> unscannedDirectories = getUnscannedDirectories(context);

            List<SongFile> songsToRemove = new ArrayList<>();
            for (int i = 0; i < songEntries.size(); i++) {
                SongFile songFile = songEntries.get(i);
                if (new File(songFile.getPath()).exists()) {
                    for (String directory : unscannedDirectories) {
                        if (songFile.getPath().startsWith(directory)) {
                            songsToRemove.add(songFile);
                            break;
                        }
                    }
                } else {
                    songsToRemove.add(songFile);
                }
            }
            // removeAll and the indexOf below match through SongFile.equals.
            songEntries.removeAll(songsToRemove);

            try {
                // Playlist links are deleted before the songs, so no playlist row keeps a removed
                // song_id.
                for (SongFile deletedSong : songsToRemove) {
                    List<SongPlaylist> productFromDatabases = BacktrackitApp.database.getSongPlaylistDao().queryForEq("song_id", deletedSong.getId());
                    for (SongPlaylist toDelete : productFromDatabases) {
                        BacktrackitApp.database.getSongPlaylistDao().delete(toDelete);
                    }
                }
                BacktrackitApp.database.getSongFileDao().delete(songsToRemove);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            List<SongFile> mergedList = new ArrayList<>(songEntries);
            List<SongFile> result = getAllSongs(context, false);
            for (int i = 0; i < result.size(); i++) {
                // New songs go after the stored ones, so the merged order is stored entries first,
                // then new finds.
                int index = mergedList.indexOf(result.get(i));
                if (index == -1) {
                    // Add new song
                    mergedList.add(result.get(i));
                    try {
                        BacktrackitApp.database.getSongFileDao().createOrUpdate(result.get(i));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Add missing details for old entries
                    if (mergedList.get(index).getAlbumName() == null) {
                        try {
                            mergedList.get(index).setAlbum(result.get(i).getAlbumName());
                            BacktrackitApp.database.getSongFileDao().update(mergedList.get(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mergedList.get(index).getTrackOrder() == null) {
                        try {
                            mergedList.get(index).setTrackOrder(result.get(i).getTrackOrder());
                            BacktrackitApp.database.getSongFileDao().update(mergedList.get(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return mergedList;
        } else {
            return getAllSongs(context, true);
        }
    }

    /**
     * saveToDB is true only when the table was empty; otherwise scanAllSongs stores just the new
     * songs itself.
     */
    private static List<SongFile> getAllSongs(Context context, boolean saveToDB) {
        FirebaseCrashlytics.getInstance().log("3SongsFetchHelper getAllSongs saveToDB=" + saveToDB);

        List<String> unscannedDirectories = getUnscannedDirectories(context);
        List<SongFile> songEntries = new ArrayList<>();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String sortOrder = null;
        Cursor musicCursor = context.getContentResolver().query(musicUri, null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, sortOrder);

        if (musicCursor != null) {
            if (musicCursor.moveToFirst()) {
                do {
                    String displayName = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    String songName = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artistName = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String albumName = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    // "-1" survives only if reading the column throws; a null from the cursor
                    // replaces it.
                    String trackOrder = "-1";
                    try {
                        trackOrder = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.TRACK));
                    } catch (Exception ignored) {
                        
                    }
                    long albumId = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                    Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                    String path = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                    boolean isValidEntry = false;
                    try {
                        // Skips files the app produced: a parent folder named Backtrackit, artist
                        // BACKTRACKIT, or a title ending in _backtrackit. If this check throws,
                        // for example on a null artist or title, the entry counts as valid.
                        isValidEntry = !(new File(path).getParentFile().getName().equals("Backtrackit") || artistName.equals("BACKTRACKIT") || songName.endsWith("_backtrackit"));
                    } catch (Exception e) {
                        isValidEntry = true;
                    }

                    String lowerCaseDisplayName = null;
                    try {
                        lowerCaseDisplayName = displayName.toLowerCase();
                    } catch (Exception ignored) {
                        
                    }

                    boolean isFromUnscannedDirectory = false;
                    for (String directory : unscannedDirectories) {
                        // Directories match as plain string prefixes, so "/music/a" also excludes
                        // "/music/ab".
                        if (path.startsWith(directory)) {
                            isFromUnscannedDirectory = true;
                            break;
                        }
                    }
                    // Matches the end of the lowercased display name without a dot. A null or
                    // empty path or a null display name is rejected.
                    if (!isFromUnscannedDirectory && path != null && !path.isEmpty()
                            && isValidEntry
                            && lowerCaseDisplayName != null && (lowerCaseDisplayName.endsWith("wav")
                            || lowerCaseDisplayName.endsWith("mp3")
                            || lowerCaseDisplayName.endsWith("m4a")
                            || lowerCaseDisplayName.endsWith("wav")
                            || lowerCaseDisplayName.endsWith("aac")
                            || lowerCaseDisplayName.endsWith("aiff")
                            || lowerCaseDisplayName.endsWith("aac-lc")
                            || lowerCaseDisplayName.endsWith("mp4"))) {

                        SongFile songFile = new SongFile(songName, artistName, albumName, path, albumArtUri, trackOrder);
                        songEntries.add(songFile);
                        if (saveToDB) {
                            try {
                                BacktrackitApp.database.getSongFileDao().create(songFile);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                while (musicCursor.moveToNext());
            }
            musicCursor.close();
        }
        return songEntries;
    }

    /**
     * Reads the ignored directories, stored as a JSON array of path strings. On a parse error it
     * returns whatever was read before the error, possibly nothing.
     */
    private static List<String> getUnscannedDirectories(Context context) {
        List<String> unscannedDirectories = new ArrayList<>();
        String jsonString = PrefsStore.getInstance(context).getDirectory();
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                JSONArray unscannedPathsArray = new JSONArray(jsonString);
                for (int i = 0; i < unscannedPathsArray.length(); i++) {
                    unscannedDirectories.add(unscannedPathsArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return unscannedDirectories;
    }

    /**
     * Sorts in place, either by lowercased title or by originalOrder, which the presenter sets to
     * the scan order.
     */
    public static void sortSongs(List<SongFile> songFiles, boolean sortAlphabetically) {
        Collections.sort(songFiles, (o1, o2) -> {
            if (sortAlphabetically) {
                return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
            } else {
                return Integer.compare(o1.originalOrder, o2.originalOrder);
            }
        });
    }
}
