/*
 * Writes a one-second WAV to disk, opens the vocals remover on it with a preview selected, waits
 * for the split to finish, and checks that both result tracks play. DataOutputStream writes
 * big-endian, so every multi-byte field is byte-reversed into the little-endian order WAV uses.
 * Each play check hangs a listener on the track's player and polls until that listener has seen
 * playback at least once.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.zallatix.backtrackit.ServerTest;
import com.zallatix.backtrackit.StartTest;
import com.zallatix.backtrackit.objects.SongFile;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Vocals remover (nothing in the program starts it, so the test does): a song goes to the
 * stand-in splitter server and its karaoke and vocals previews play.
 */
@RunWith(RobolectricTestRunner.class)
public class PelmeToTest extends ServerTest {

    @Test
    public void aPreviewIsSplitAndBothTracksPlay() throws Exception {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Night Song.mp3").getPath();
        // one second of a 440 Hz tone, 16-bit mono WAV
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            // 8000 samples a second at 2 bytes each gives 16000 data bytes.
            int rate = 8000, bytes = rate * 2;
            out.writeBytes("RIFF");
            // The RIFF size counts everything after this field: 36 header bytes plus the data,
            // 16036 here.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            // Length of the fmt chunk body for plain PCM.
            out.writeInt(Integer.reverseBytes(16));
            // Two 16-bit fields packed in one int, format 1 (PCM) low and channel count 1 high;
            // reversing the int puts both in little-endian order.
            out.writeInt(Integer.reverseBytes(1 | 1 << 16));
            out.writeInt(Integer.reverseBytes(rate));
            // Byte rate: the sample rate times 2 bytes per mono frame.
            out.writeInt(Integer.reverseBytes(rate * 2));
            // Block align 2 and 16 bits per sample, packed the same way.
            out.writeInt(Integer.reverseBytes(2 | 16 << 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            for (int i = 0; i < rate; i++) {
                // An amplitude of 8000 stays well inside the short range, so the cast never wraps.
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelmeToActivity.class)
                .putExtra("songFile", new SongFile("Night Song", "The Singer", "Album", path, Uri.fromFile(new File(path + ".jpg")), "1"));
        PelmeToActivity remover = Robolectric.buildActivity(PelmeToActivity.class, intent).setup().get();

        remover.previewRadioButton.setChecked(true);
        remover.splitTextView.performClick();
        // The click switches to the processing state at once, before the server answers.
        assertEquals(View.VISIBLE, remover.processingStateView.getVisibility());
        // Up to about five seconds for the finished state to appear.
        for (int i = 0; i < 50 && remover.finishedStateView.getVisibility() != View.VISIBLE; i++) {
            StartTest.settle(100);
        }
        assertEquals(View.VISIBLE, remover.finishedStateView.getVisibility());
        assertEquals("Karaoke Track (Preview)", remover.karaokeTrackView.titleView.getText().toString());
        assertEquals("Vocals Track (Preview)", remover.vocalsTrackView.titleView.getText().toString());

        for (PreviewSplitTrackView track : new PreviewSplitTrackView[]{remover.karaokeTrackView, remover.vocalsTrackView}) {
            // Held in an array so the anonymous listener can set it; |= keeps it true after
            // playback stops.
            boolean[] played = {false};
            track.player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    played[0] |= isPlaying;
                }
            });
            track.playButton.performClick();
            for (int i = 0; i < 50 && !played[0]; i++) {
                StartTest.settle(100);
            }
            // The track's title is the failure message, naming which track did not play.
            assertTrue(track.titleView.getText().toString(), played[0]);
        }
    }
}
