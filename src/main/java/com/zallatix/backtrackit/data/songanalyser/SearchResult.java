/*
 * Plain Gson model whose fields are filled by name through @SerializedName. Fields missing from
 * the answer keep Java defaults: null strings and 0 tempo.
 */
package com.zallatix.backtrackit.data.songanalyser;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of the song analysis endpoint (GetTrackAnalysisV2.php): the found song with its key,
 * tempo, page URL and album image.
 */
public class SearchResult {
    @SerializedName("key")
    public String key;
    /**
     * An int, so an answer without a tempo leaves 0, not null.
     */
    @SerializedName("tempo")
    public int tempo;
    @SerializedName("url")
    public String url;
    @SerializedName("songTitle")
    public String songTitle;
    @SerializedName("artistName")
    public String artistName;
    @SerializedName("albumImageUrl")
    public String albumImageUrl;

    public String getKey() {
        return key;
    }

    public int getTempo() {
        return tempo;
    }

    public String getUrl() {
        return url;
    }

    public String getSongTitle() {
        return songTitle;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }
}
