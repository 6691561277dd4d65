package com.zallatix.backtrackit.objects;

import androidx.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Database object between Song and Playlist.
 */
@DatabaseTable(tableName = "songplaylist")
@Keep
public class SongPlaylist {
    /**
     * Used to query playlists/songs by playlist id column name in the database.
     */
    public final static String PLAYLIST_ID_FIELD_NAME = "playlist_id";
    /**
     * Used to query playlists/songs by song id column name in the database.
     */
    public final static String SONG_ID_FIELD_NAME = "song_id";
    /**
     * Used to query playlists/songs by song type column name in the database.
     */
    public final static String SONG_TYPE_FIELD_NAME = "song_type";

    /**
     * The database assigns this id when the row is created, so new objects leave it at 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * With foreign set, only the song's id is stored here; a fetched row holds a SongFile with
     * just its id filled unless refreshed.
     */
    @DatabaseField(columnName = SONG_ID_FIELD_NAME, foreign = true)
    public SongFile song;
    @DatabaseField(columnName = PLAYLIST_ID_FIELD_NAME, foreign = true)
    public Playlist playlist;
    /**
     * Rows written without this column get type 0.
     */
    @DatabaseField(columnName = SONG_TYPE_FIELD_NAME, defaultValue = "0")
    public int songType;

    public SongPlaylist() {
        // needed by ormlite
    }


    public SongPlaylist(SongFile songFile, Playlist playlist, int songType) {
        this.song = songFile;
        this.playlist = playlist;
        this.songType = songType;
    }


    public Playlist getPlaylist() {
        return playlist;
    }

    public SongFile getSongFile() {
        return song;
    }


    public int getSongType() {
        return songType;
    }

    @Override
    public String toString() {
        // On a queried row the song title may be null, since foreign objects are not refreshed by
        // default.
        return ("[SongPlaylist: id=" + id + ",  song.id=" + song.getId() + ", " + song.getTitle() + ", " +
                playlist + ", songType=" + songType + "]");
    }

}
