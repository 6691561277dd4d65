/*
 * Builds one slider row per band of the equalizer's current preset inside the container, replacing
 * anything the container already held. Each slider's progress is the band level shifted so that 0
 * stands for the preset's lowest band level. Moving a slider writes the new level into the
 * matching band of the current preset and then to the equalizer. The sliders are returned in band
 * order.
 */
package app.chords.eq

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import app.audio.EqualizerController
import com.zallatix.backtrackit.R
import java.util.ArrayList

object EqBandSliderFactory {

    @JvmStatic
    fun createBandSliders(container: ViewGroup, chordsLooperEq: EqualizerController): List<SeekBar> {
        // Clearing first means calling this again rebuilds the rows instead of adding a second
        // set.
        container.removeAllViews()
        val bandSliderList: MutableList<SeekBar> = ArrayList()
        val eqPreset = chordsLooperEq.currentPreset
        // With a lowest level of -1500 and a highest of 1500, max is 3000, and a band at level 0
        // starts at progress 1500.
        val maxProgress = eqPreset.highestBandLevel - eqPreset.lowestBandLevel
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (band in eqPreset.bandPresets) {
            val view = inflater.inflate(R.layout.layout_eq_band, null)
            val freqTextView = view.findViewById<TextView>(R.id.freqTextView)
            freqTextView.text = band.freqTitle
            val slider = view.findViewById<SeekBar>(R.id.seekBar)
            slider.max = maxProgress
            slider.secondaryProgress = maxProgress
            slider.progress = band.level.toInt() - eqPreset.lowestBandLevel
            slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val bandId = band.id.toShort()
                    // This undoes the offset, so progress 3000 maps back to level 1500; fromUser
                    // is not checked, so programmatic progress changes are applied too.
                    val level = (progress + eqPreset.lowestBandLevel).toShort()
                    // Keep the stored preset in sync with the level applied to the equalizer
                    for (preset in chordsLooperEq.currentPreset.bandPresets) {
                        // Only the first band with a matching id is updated.
                        if (preset.id == bandId.toInt()) {
                            preset.level = level
                            break
                        }
                    }
                    chordsLooperEq.equalizer.setBandLevel(bandId, level)
                }

                override fun onStartTrackingTouch(sbar: SeekBar) {}
                override fun onStopTrackingTouch(sbar: SeekBar) {}
            })
            bandSliderList.add(slider)
            container.addView(view)
        }

        return bandSliderList
    }
}
