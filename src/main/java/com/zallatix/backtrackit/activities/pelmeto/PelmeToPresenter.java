/*
 * Drives the vocals-removal screen: it checks the chosen song, uploads it to the splitting server
 * and turns the outcome into State objects passed to the activity. start shows the initial state;
 * onSplitClicked or onRetryClicked validates, switches to processing and enqueues the upload; the
 * asynchronous callback then sets a finished or error state. The last preview flag is kept so a
 * retry repeats the same kind of request, and destroy cancels any upload still pending.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.objects.SongFile;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PelmeToPresenter {
    /**
     * The limit is 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly that size is still
     * accepted because the check uses a strict greater-than.
     */
    private static final int MAX_FILE_SIZE_ALLOWED = 1024 * 1024 * 10; // 10MB
    private static final String[] SUPPORTED_AUDIO_FORMATS = new String[]{"wav", "mp3", "m4a"};

    private final SongFile songFile;
    private Call<FileUploadResponse> uploadCall;
    private PelmeToActivity view;

    /**
     * Starts false, so a retry before any split requests the full track.
     */
    private boolean isPreviewRequest = false;

    public PelmeToPresenter(PelmeToActivity pelmeToActivity, SongFile songFile) {
        view = pelmeToActivity;
        this.songFile = songFile;
    }

    public void start() {
        view.setState(new State.InitialState());
    }

    /**
     * The processing state is set before the upload is enqueued, so the view is already showing
     * progress when the callback later replaces it; invalid songs only get a toast and an
     * analytics event, and the state is left unchanged.
     */
    public void onSplitClicked(Context context, boolean isPreviewRequest) {
        if (isValidSong(context)) {
            this.isPreviewRequest = isPreviewRequest;
            view.setState(new State.ProcessingState(isPreviewRequest));
            uploadSong(context, isPreviewRequest);

            Map<String, String> params = new HashMap<>();
            String isPreviewMeta = isPreviewRequest ? "Preview" : "Full Track";
            params.put("preview", isPreviewMeta);
            AmplitudeLogger.logEvent(context, "Vocals Remover Valid Split Started", params);
        }
    }

    public void onRetryClicked(Context context) {
        AmplitudeLogger.logEvent(context, "Vocals Remover Retry Clicked");
        onSplitClicked(context, isPreviewRequest); // isPreviewRequest was set by the previous request
    }

    /**
     * Size is checked before format, so an oversized file with an unsupported extension reports
     * only the size problem. File.length() returns 0 for a file that does not exist, so a missing
     * file passes the size check.
     */
    private boolean isValidSong(Context context) {
        File song = new File(songFile.getPath());
        if (song.length() > MAX_FILE_SIZE_ALLOWED) {
            Utils.makeToast(context, "The song file is too large. Cannot process it.");
            AmplitudeLogger.logEvent(context, "Vocals Remover File Size too Large");
            return false;
        }
        else if (!isFileFormatAllowed(song)) {
            Utils.makeToast(context, "The song file format is not supported. Please use mp3, wav, or m4a files.");
            AmplitudeLogger.logEvent(context, "Vocals Remover File Format Unsupported");
            return false;
        }
        return true;
    }

    /**
     * Matching is done on the lowercased file name's ending, so "Song.MP3" becomes "song.mp3" and
     * is accepted, while "song.flac" matches none of the three formats and is rejected.
     */
    public static boolean isFileFormatAllowed(File song) {
        String path = song.getName().toLowerCase();
        for (String format : SUPPORTED_AUDIO_FORMATS) {
            if (path.endsWith(format)) {
                return true;
            }
        }
        return false;
    }

    public void uploadSong(Context context, boolean preview) {
        File song = new File(songFile.getPath());

        // The file is streamed from disk when the request body is written, not read here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mpeg"), song);

        // The server receives the song under the form field "file", using the file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", song.getName(), requestFile);

        FileUploaderRetrofitClient.API api = FileUploaderRetrofitClient.getInstance(context).getAPI();

        RequestBody stems = RequestBody.create(MediaType.parse("text/plain"), "2stems");

        // The call is stored in a field so destroy can cancel it if the screen goes away
        // mid-upload.
        uploadCall = api.uploadFile(body, preview, stems);

        // On Android, Retrofit runs these callbacks on the main thread, so they can update the
        // view directly.
        uploadCall.enqueue(new Callback<FileUploadResponse>() {
            @Override
            public void onResponse(Call<FileUploadResponse> uploadCall, Response<FileUploadResponse> response) {
                // The response body supplies one URL per stem: accompaniment becomes the karaoke
                // track and vocals the vocals track. For a preview both titles gain " (Preview)",
                // giving "Karaoke Track (Preview)" and "Vocals Track (Preview)".
                if (response.isSuccessful()) {
                    String karaokeTrackTitle = "Karaoke Track" + (preview ? " (Preview)" : "");
                    String vocalsTrackTitle = "Vocals Track" + (preview ? " (Preview)" : "");
                    SplitTrack karaokeSplitTrack = new SplitTrack(karaokeTrackTitle, response.body().accompaniment, songFile.getTitle());
                    SplitTrack vocalsSplitTrack = new SplitTrack(vocalsTrackTitle, response.body().vocals, songFile.getTitle());

                    view.setState(new State.FinishedState(karaokeSplitTrack, vocalsSplitTrack, preview));
                }
                else {
                    String message = "Sorry, there has been a server issue. Please try again.";
                    view.setState(new State.ErrorState(message));
                    AmplitudeLogger.logEvent(context, "Vocals Remover Unsuccessful Response");
                }
            }

            @Override
            public void onFailure(Call<FileUploadResponse> call, Throwable throwable) {
                // Every failure is reported to Crashlytics, and the exception type then picks the
                // message: a timeout suggests retrying later, a refused connection points at the
                // network, and anything else gets a generic message.
                FirebaseCrashlytics.getInstance().recordException(throwable);
                throwable.printStackTrace();
                String message;
                if (throwable instanceof SocketTimeoutException) {
                    message = "Sorry, couldn't connect to server.\nPlease try again later.";
                    AmplitudeLogger.logEvent(context, "Vocals Remover Failure SocketTimeoutException");
                }
                else if (throwable instanceof ConnectException) {
                    message = "Sorry, couldn't connect to server. Please check your internet connection.";
                    AmplitudeLogger.logEvent(context, "Vocals Remover Failure ConnectException");
                }
                else {
                    message = "Sorry, something went wrong";
                    AmplitudeLogger.logEvent(context, "Vocals Remover Failure Other");
                }
                view.setState(new State.ErrorState(message));
            }
        });
    }

    /**
     * Shows fixed sample tracks instead of uploading the song.
     */
    private void showSampleTracks(boolean preview) {
        SplitTrack karaokeSplitTrack = new SplitTrack(
                "Karaoke Track",
                "https://tracks.example/audiotracksplitter/uploads/fb22f221-0e31-4c2d-bfec-7b2114929393-accompaniment.mp3",
                songFile.getTitle()
        );
        SplitTrack vocalsSplitTrack = new SplitTrack(
                "Vocals Track",
                "https://tracks.example/audiotracksplitter/uploads/fb22f221-0e31-4c2d-bfec-7b2114929393-vocals.mp3",
                songFile.getTitle()
        );

        view.setState(new State.FinishedState(karaokeSplitTrack, vocalsSplitTrack, preview));
    }

    /**
     * The isCanceled check avoids cancelling twice; when there has been no upload, uploadCall is
     * still null and nothing happens.
     */
    public void destroy() {
        if (uploadCall != null  && !uploadCall.isCanceled()) {
            uploadCall.cancel();
        }
    }
}
