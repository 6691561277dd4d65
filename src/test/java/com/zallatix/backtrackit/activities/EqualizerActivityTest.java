/*
 * Tests the equalizer opened from a playing song through the MusicServiceTest helpers: a preset
 * band is changed, saved and made the default, then the service is stopped and started again. The
 * new player's EqualizerController must come up with that preset and level, and a reopened screen
 * must show them. BandsEqualizer gives each shadowed Equalizer five bands whose levels are kept in
 * a short array, so a level set through the controller reads back exactly. The @After method stops
 * the service so no player outlives a test.
 */
package com.zallatix.backtrackit.activities;

import static com.zallatix.backtrackit.service.MusicServiceTest.queue;
import static com.zallatix.backtrackit.service.MusicServiceTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.service.MusicService;
import com.zallatix.backtrackit.service.MusicServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.audio.EqualizerController;
import app.audio.PlayerEffects;

/**
 * The equalizer as the song screen opens it: a preset's band is changed, saved and made the
 * default, and the player's next equalizer comes up with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicServiceTest.PacedAudioTrack.class, MusicServiceTest.SessionControls.class,
        EqualizerActivityTest.BandsEqualizer.class})
public class EqualizerActivityTest {

    /** Robolectric's Equalizer answers a band level in four bytes where Android gives two. */
    @Implements(Equalizer.class)
    public static class BandsEqualizer extends ShadowEqualizer {
        /**
         * One slot per band, 0 at the start; Robolectric makes a shadow per Equalizer, so a new
         * player's equalizer starts with all bands at 0.
         */
        final short[] levels = new short[5];

        @Implementation protected short getNumberOfBands() { return 5; }
        /**
         * Android reports band levels in millibels, so this is -15 dB to +15 dB, and a step of 300
         * is 3 dB.
         */
        @Implementation protected short[] getBandLevelRange() { return new short[] {-1500, 1500}; }
        /**
         * Four times the previous band, in milliHertz: band 0 gives 60000 (60 Hz), band 1 gives
         * 240000, band 4 gives 15360000.
         */
        @Implementation protected int getCenterFreq(short band) { return 60000 << (2 * band); }
        @Implementation protected short getBandLevel(short band) { return levels[band]; }
        @Implementation protected void setBandLevel(short band, short level) { levels[band] = level; }
    }

    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        MusicServiceTest.stop();
    }

    static SeekBar firstBand(EqualizerActivity activity) {
        // The first band's row inside llContainer holds that band's SeekBar.
        return (SeekBar) ((ViewGroup) activity.llContainer.getChildAt(0)).findViewById(R.id.seekBar);
    }

    @Test
    public void presetIsSavedAsDefaultAndAppliedAgain() throws Exception {
        queue(context, 1, 10);
        SongInfoActivity song = MusicServiceTest.start(SongInfoActivity.class,
                new Intent(context, SongInfoActivity.class).putExtra("index", 0));
        // Waits until the effects report playing, by which point the equalizer controller exists.
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);

        // The first time, a warning comes before the screen
        song.findViewById(R.id.bt_equalizer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the warning starts the equalizer; the test captures that intent and builds
        // the activity from it.
        Intent started = shadowOf(song).getNextStartedActivity();
        EqualizerActivity eq = MusicServiceTest.start(EqualizerActivity.class, started);
        assertTrue(eq.findViewById(R.id.tv_save) instanceof androidx.appcompat.widget.AppCompatTextView);

        // EQ3, its first band 3 dB up, saved and set as default
        ((Spinner) eq.findViewById(R.id.spinner_eqs)).setSelection(2);
        // Runs the spinner's selection callback, which loads the preset; position 2 is the one
        // with ID "eq_2".
        ShadowLooper.idleMainLooper();
        EqualizerController controller = PlayerEffects.getInstance(context).equalizerController;
        assertEquals("eq_2", controller.currentPreset.id);
        SeekBar band = firstBand(eq);
        band.setProgress(band.getProgress() + 300);
        short level = controller.equalizer.getBandLevel((short) 0);
        // The SeekBar change goes both to the device equalizer and to the preset's stored level
        // for band 0.
        assertEquals(controller.currentPreset.bandPresets.get(0).level, level);
        eq.findViewById(R.id.tv_save).performClick();
        eq.findViewById(R.id.tv_set_default).performClick();

        // Reset puts the device's levels back for now
        eq.findViewById(R.id.tv_reset).performClick();
        // Reset restores the level held before the 300 millibel change, while the saved preset
        // keeps the raised one.
        assertEquals(level - 300, controller.equalizer.getBandLevel((short) 0));

        // A new player (the service stopped and started again) comes up with EQ3 as saved
        MusicServiceTest.stop();
        MusicService.startActionPlaySong(context, 0);
        runUntil(context, () -> PlayerEffects.getInstance(context).isPlaying(), 15000);
        EqualizerController again = PlayerEffects.getInstance(context).equalizerController;
        assertEquals("eq_2", again.currentPreset.id);
        // A fresh shadow starts at 0, so reading the raised level here shows the saved default
        // preset was applied.
        assertEquals(level, again.equalizer.getBandLevel((short) 0));
        // Reopened from the same intent; the spinner and the first SeekBar must show the saved
        // preset and its level.
        EqualizerActivity reopened = MusicServiceTest.start(EqualizerActivity.class, started);
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.spinner_eqs)).getSelectedItemPosition());
        assertEquals(band.getProgress(), firstBand(reopened).getProgress());
    }
}
