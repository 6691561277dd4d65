/*
 * Turns the splitter server's reply into a state for the activity. A successful HTTP response
 * becomes a ResultEvent with two DownloadTrack objects built from the returned accompaniment and
 * vocals URLs. An error status or a network failure becomes an ErrorEvent whose message depends on
 * the cause. Failures are also recorded in Crashlytics and analytics.
 */
package app.pelmeto;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.analytics.Analytics;

public class UploadCallback implements Callback<FileUploadResponse> {
    public final Context context;
    public final boolean preview;
    public final TrackUploader splitter;

    public UploadCallback(TrackUploader trackUploader, boolean preview, Context context) {
        this.splitter = trackUploader;
        this.preview = preview;
        this.context = context;
    }

    @Override
    public void onFailure(Call<FileUploadResponse> call, Throwable th) {
        String str;
        FirebaseCrashlytics.getInstance().recordException(th);
        th.printStackTrace();
        // Timeouts and refused connections get their own message and event; anything else,
        // including a reply that Gson can't parse, falls into the general case.
        if (th instanceof SocketTimeoutException) {
            Analytics.logEvent(this.context, "Vocals Remover Failure SocketTimeoutException");
            str = "Sorry, couldn't connect to server.\nPlease try again later.";
        } else if (th instanceof ConnectException) {
            Analytics.logEvent(this.context, "Vocals Remover Failure ConnectException");
            str = "Sorry, couldn't connect to server. Please check your internet connection.";
        } else {
            Analytics.logEvent(this.context, "Vocals Remover Failure Other");
            str = "Sorry, something went wrong";
        }
        this.splitter.activity.showState(new SplitEvent.ErrorEvent(str));
    }

    @Override
    public void onResponse(Call<FileUploadResponse> call, Response<FileUploadResponse> response) {
        if (response.isSuccessful()) {
            // For a song titled "My Song" in preview mode with a URL ending in ".mp3", this gives
            // the title "Karaoke Track (Preview)" and the file name "My Song - Karaoke Track
            // (Preview).mp3".
            DownloadTrack downloadTrack = new DownloadTrack(new StringBuilder().append("Karaoke Track").append(this.preview ? " (Preview)" : "").toString(), response.body().accompaniment, this.splitter.songFile.getTitle());
            DownloadTrack downloadTrack2 = new DownloadTrack(new StringBuilder().append("Vocals Track").append(this.preview ? " (Preview)" : "").toString(), response.body().vocals, this.splitter.songFile.getTitle());
            this.splitter.activity.showState(new SplitEvent.ResultEvent(downloadTrack, downloadTrack2, this.preview));
            return;
        }
        // Reached for any non-2xx status, without reading the error body.
        this.splitter.activity.showState(new SplitEvent.ErrorEvent("Sorry, there has been a server issue. Please try again."));
        Analytics.logEvent(this.context, "Vocals Remover Unsuccessful Response");
    }
}
