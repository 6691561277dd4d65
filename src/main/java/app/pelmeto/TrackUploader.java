/*
 * Checks a song file and sends it to the splitting server. startSplit rejects files over 10 MB, or
 * whose names lack a wav, mp3 or m4a ending, with a toast and an analytics event. Otherwise it
 * records the preview mode, tells the activity the split started, uploads the file as multipart
 * data and hands the reply to UploadCallback. The pending call is kept in uploadCall.
 */
package app.pelmeto;

import android.content.Context;
import android.widget.Toast;

import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;
import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import app.analytics.Analytics;

public class TrackUploader {
    /**
     * Matched against the end of the lower-cased file name, so "Song.MP3" passes.
     */
    public static final String[] SUPPORTED_FORMATS = {"wav", "mp3", "m4a"};
    public PelmeToActivity activity;
    public final SongFile songFile;
    public Call<FileUploadResponse> uploadCall;
    public boolean isPreview = false;

    public TrackUploader(PelmeToActivity pelmeToActivity, SongFile songFile) {
        this.activity = pelmeToActivity;
        this.songFile = songFile;
    }

    public void startSplit(Context context, boolean preview) {
        boolean valid = false;
        // Files above 10 MB are rejected
        if (new File(this.songFile.getPath()).length() > 10485760) {
            ToastHelper.postMessage(context, "The song file is too large. Cannot process it.", Toast.LENGTH_SHORT);
            Analytics.logEvent(context, "Vocals Remover File Size too Large");
        } else {
            String[] strArr = SUPPORTED_FORMATS;
            int i = 0;
            // Walks the formats until one matches; reaching the end without a match shows the
            // unsupported-format toast and leaves valid false.
            while (true) {
                if (i >= strArr.length) {
                    ToastHelper.postMessage(context, "The song file format is not supported. Please use mp3, wav, or m4a files.", Toast.LENGTH_SHORT);
                    Analytics.logEvent(context, "Vocals Remover File Format Unsupported");
                    break;
                } else if (new File(this.songFile.getPath()).getName().toLowerCase().endsWith(strArr[i])) {
                    valid = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (valid) {
            // Set only for accepted files, so a rejected attempt leaves the previous mode for a
            // retry.
            this.isPreview = preview;
            this.activity.showState(new SplitEvent.StartEvent(preview));
            File file = new File(this.songFile.getPath());
            // The type audio/mpeg is sent for every file, whatever its format.
            MediaType mediaType = MediaType.get("audio/mpeg");
            RequestBody requestBody = RequestBody.create(mediaType, file);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            SplitterApiClient.UploadApi uploadApi = SplitterApiClient.getInstance(context).api.create(SplitterApiClient.UploadApi.class);
            // The fixed text 2stems asks for two parts, matching the accompaniment and vocals URLs
            // UploadCallback reads back.
            RequestBody stems = RequestBody.create(MediaType.get("text/plain"), "2stems");
            Call<FileUploadResponse> call = uploadApi.upload(filePart, Boolean.valueOf(preview), stems);
            this.uploadCall = call;
            // enqueue runs the request off the calling thread; the result reaches UploadCallback
            // along with the same preview flag and context.
            call.enqueue(new UploadCallback(this, preview, context));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("preview", preview ? "Preview" : "Full Track");
            Analytics.logEvent(context, "Vocals Remover Valid Split Started", hashMap);
        }
    }
}
