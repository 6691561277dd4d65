package app.pelmeto;

import android.content.Context;

import com.zallatix.backtrackit.activities.pelmeto.FileUploadResponse;
import com.zallatix.backtrackit.activities.pelmeto.PelmeToActivity;
import com.zallatix.backtrackit.objects.SongFile;

import app.billing.ToastHelper;

import java.io.File;
import java.util.HashMap;

import l.f0;
import l.g0;
import l.x;
import l.y;

public class TrackUploader {
    public static final String[] SUPPORTED_FORMATS = {"wav", "mp3", "m4a"};
    public PelmeToActivity activity;
    public final SongFile songFile;
    public o.d_2<FileUploadResponse> uploadCall;
    public boolean isPreview = false;

    public TrackUploader(PelmeToActivity pelmeToActivity, SongFile songFile) {
        this.activity = pelmeToActivity;
        this.songFile = songFile;
    }

    public void startSplit(Context context, boolean preview) {
        boolean valid = false;
        // Files above 10 MB are rejected
        if (new File(this.songFile.getPath()).length() > 10485760) {
            ToastHelper.show(context, "The song file is too large. Cannot process it.", 0);
            e.g.b.d.a_2.m0(context, "Vocals Remover File Size too Large");
        } else {
            String[] strArr = SUPPORTED_FORMATS;
            int i = 0;
            while (true) {
                if (i >= strArr.length) {
                    ToastHelper.show(context, "The song file format is not supported. Please use mp3, wav, or m4a files.", 0);
                    e.g.b.d.a_2.m0(context, "Vocals Remover File Format Unsupported");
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
            // Updated only for a split that passed the checks, so a rejected attempt leaves the
            // retry mode unchanged.
            this.isPreview = preview;
            this.activity.showState(new SplitEvent.StartEvent(preview));
            File file = new File(this.songFile.getPath());
            // Every accepted format is sent as audio/mpeg, including wav and m4a.
            x mediaType = x.b("audio/mpeg");
            f0 requestBody = new f0(mediaType, file);
            y.b_2 filePart = y.b_2.b("file", file.getName(), requestBody);
            SplitterApiClient.UploadApi uploadApi = SplitterApiClient.getInstance(context).api.b(SplitterApiClient.UploadApi.class);
            g0 stems = g0.c(x.b("text/plain"), "2stems");
            o.d_2<FileUploadResponse> call = uploadApi.upload(filePart, Boolean.valueOf(preview), stems);
            // The newest call replaces any earlier reference here.
            this.uploadCall = call;
            // Asynchronous: the result or failure arrives in UploadCallback after the start state
            // is already shown.
            call.r(new UploadCallback(this, preview, context));
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("preview", preview ? "Preview" : "Full Track");
            e.g.b.d.a_2.n0(context, "Vocals Remover Valid Split Started", hashMap);
        }
    }
}
