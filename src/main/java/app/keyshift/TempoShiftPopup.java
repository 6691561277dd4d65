/*
 * Specialises the song popup for changing playback speed. When the song has no bpm the picker
 * lists fixed multiplier labels, and otherwise it lists values from ToastHelper.rangeAround around
 * that bpm. The shared state lives in MusicService.playbackSpeed and playbackPitch. Each tempo
 * change keeps the current pitch factor, sets ExoPlayer PlaybackParameters and posts PlayerMessage
 * 93.
 */
package app.keyshift;

import android.app.Activity;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zallatix.backtrackit.service.MusicService;

import app.billing.ToastHelper;
import app.audio.TempoMode;
import app.events.PlayerMessage;

import com.google.android.exoplayer2.PlaybackParameters;

import app.audio.PlayerEffects;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class TempoShiftPopup extends SongInfoPopup {

    @Override
    public void updatePicker() {
        TempoMode.Mode shiftMode = getShiftMode();
        // The list's length decides the picker's maximum index below.
        String[] vals = shiftMode == TempoMode.Mode.MULTIPLIER ? TempoMode.labels : ToastHelper.rangeAround(getSongFile().bpm);
        getShiftTitleTextView().setText("SHIFT TEMPO");
        // On the first fill there are no displayed values yet, so they can be set directly.
        if (getPickerView().getDisplayedValues() == null) {
            getPickerView().setDisplayedValues(vals);
        } else {
            // The displayed values must always cover the picker's range, so the order depends on whether it grows
            NumberPickerView view = getPickerView();
            // Growing example: range 0..20 is 21 and vals has 101 entries, so diff is 101 > 21;
            // the values are set before max rises to 100. When shrinking from 101 entries to 21,
            // max drops to 20 first.
            int min = view.getMinValue();
            int range = view.getMaxValue() - min + 1;
            int index = vals.length - 1;
            int diff = index - min + 1;
            if (diff > range) {
                view.setDisplayedValues(vals);
                view.setMaxValue(index);
            } else {
                view.setMaxValue(index);
                view.setDisplayedValues(vals);
            }
        }
        getPickerView().setMinValue(ZERO);
        getPickerView().setMaxValue(vals.length - 1);
        // Factor 1.0 selects the default index that startAnalysis stores (10 for multiplier, 50
        // for bpm); any other factor restores the saved index.
        getPickerView().setValue(MusicService.playbackSpeed.factor == 1.0f ? MusicService.playbackSpeed.mode == TempoMode.Mode.MULTIPLIER ? 10 : 50 : MusicService.playbackSpeed.index);
        getPickerView().setOnValueChangedListener(new RateStepPickerListener(vals,this));
    }

    @Override
    public void showPopup() {
        // The mode is written after super.showPopup and before updatePicker, because the default
        // index chosen at factor 1.0 depends on playbackSpeed.mode.
        super.showPopup();
        TempoMode playbackSpeed = MusicService.playbackSpeed;
        TempoMode.Mode shiftMode = getShiftMode();
        Intrinsics.checkNotNullParameter(shiftMode, "<set-?>");
        playbackSpeed.mode = shiftMode;
        updatePicker();
    }

    @Override
    public void startAnalysis() {
        // Resets the shared tempo to factor 1 at the mode's default index and plays at rate 1, so
        // the following updatePicker selects that default.
        int value = getShiftMode() == TempoMode.Mode.MULTIPLIER ? 10 : 50;
        MusicService.playbackSpeed = new TempoMode(1F, value, getShiftMode());
        applyTempo(1F);
    }

    public final void applyTempo(float rate) {
        // Only the speed changes; the pitch comes from the shared playbackPitch. ExoPlayer's
        // PlaybackParameters requires a speed above 0.
        float pitch = MusicService.playbackPitch.factor;
        PlaybackParameters playbackParameters = new PlaybackParameters(rate, pitch);
        this.playerManager.player.setPlaybackParameters(playbackParameters);
        EventBus.getDefault().post(new PlayerMessage(93));
    }

    /**
     * The same as applyTempo for callers without a tempo popup (the key popup's reset); uses the
     * shared player.
     */
    public static void applyTempoMultiplier(float rate) {
        float pitch = MusicService.playbackPitch.factor;
        PlayerEffects.instance.player.setPlaybackParameters(new PlaybackParameters(rate, pitch));
        EventBus.getDefault().post(new PlayerMessage(93));
    }

    public final TempoMode.Mode getShiftMode() {
        // A bpm of 0 or below selects MULTIPLIER, for example 0 gives MULTIPLIER and 96 gives BPM.
        return getSongFile().bpm <= 0 ? TempoMode.Mode.MULTIPLIER : TempoMode.Mode.BPM;
    }


    @Override
    public String getButtonText() {
        return "FIND BPM";
    }

    public static final int DEFAULT_VALUE = 0;


    public TempoShiftPopup(@NotNull Activity activity, @NotNull View view, int width, int height, boolean focusable) {
        super(activity,view, width, height, focusable);
    }
}
