/*
 * Shows a popup for shifting the playback key, built on SongInfoPopup. The mode depends on the
 * song file's key. A null or blank key selects semitone-multiplier mode with fixed offset labels.
 * Any other key selects key mode, which lists twelve key names around the song's key and
 * translates them to French or Russian note names to match the app's note language. Showing the
 * popup stores the mode in MusicService and then rebuilds the picker. Starting analysis moves the
 * picker to index 5 and resets the pitch config and tempo multiplier. Picker changes go to a
 * SpeedPickerListener.
 */
package app.keyshift

import android.app.Activity
import android.view.View
import app.billing.NoteLanguage
import app.billing.AppDatabase
import com.zallatix.BacktrackitApp
import com.zallatix.backtrackit.service.MusicService

class KeyShiftPopup(activity: Activity, rootView: View, layoutId: Int, pickerViewId: Int, hasInitState: Boolean) :
    SongInfoPopup(activity, rootView, layoutId, pickerViewId, hasInitState) {

    override fun getButtonText(): String {
        return "FIND KEY"
    }

    override fun startAnalysis() {
        // In key mode, index 5 is the song's own key, because getAllKeys puts five keys below it.
        getPickerView().value = 5
        val keyConfig = KeyConfig(1f, 5, getShiftMode())
        MusicService.playbackPitch = keyConfig
        TempoShiftPopup.applyTempoMultiplier(1f)
    }

    override fun updatePicker() {
        var displayOffsets: Array<String>

        displayOffsets = if (getShiftMode() == KeyConfig.PitchMode.MULTIPLIER) {
            KeyConfig.KEY_OFFSETS
        } else {
            // This branch is reached only when getShiftMode found a non-blank key, so the key
            // passed here is not null.
            val allKeys2 = getAllKeys(getSongFile().key)
            val language = BacktrackitApp.noteLanguage
            if (language != NoteLanguage.English) {
                // Builds a translated array of the same length, keeping each key at its original
                // index.
                Array(allKeys2.size) { "" }.apply {
                    allKeys2.indices.forEach { i ->
                        val note = allKeys2[i]
                        this[i] = when (language) {
                            NoteLanguage.French -> AppDatabase.englishToFrenchNote(note)
                            NoteLanguage.Russian -> AppDatabase.englishToRussianNote(note)
                            else -> note
                        }
                    }
                }
            } else {
                allKeys2
            }
        }
        getPickerView().displayedValues = displayOffsets
        getPickerView().minValue = 0
        // The range 0 to 11 matches the twelve entries getAllKeys produces.
        getPickerView().maxValue = 11
        getPickerView().value = MusicService.playbackPitch.keyIndex
        getPickerView().setOnValueChangedListener(SpeedPickerListener(this))
        getShiftTitleTextView().text = if (getShiftMode() == KeyConfig.PitchMode.MULTIPLIER) "SHIFT SEMITONE" else "SHIFT KEY"
    }

    override fun showPopup() {
        super.showPopup()
        // The mode is stored before updatePicker runs, so the service and the labels agree.
        MusicService.playbackPitch.mode = getShiftMode()
        updatePicker()
    }

    fun getShiftMode(): KeyConfig.PitchMode {
        val keyFromSong = getSongFile().key
        return if (keyFromSong == null || keyFromSong.isBlank()) {
            KeyConfig.PitchMode.MULTIPLIER
        } else {
            KeyConfig.PitchMode.KEY
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

        // Lists twelve keys around the given one: five below it, then the key itself and six above
        @JvmStatic
        fun getAllKeys(initialKey: String): Array<String> {
            // The last three characters are taken as the mode suffix and the rest as the key name,
            // so "Dbmin" splits into "Db" and "min". A key shorter than three characters makes
            // substring throw.
            val currKeyMode = initialKey.substring(initialKey.length - 3)
            val keyName = initialKey.substring(0, initialKey.length - 3)
            val keys = arrayOf("A", "A#", "B", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#")
            // Exact match on sharp spellings; a flat spelling maps to the sharp key a semitone
            // below its letter, and any other name not in the table falls back to A.
            var rootIndex = 0
            while (true) {
                val nextIndex = rootIndex + 1
                if (keys[rootIndex] == keyName) {
                    break
                } else if (nextIndex > 11) {
                    // For "Db", the letter D is at index 5, so (5 + 11) % 12 gives 4, which is C#.
                    val letterIndex = if (keyName.length == 2 && keyName[1] == 'b') keys.indexOf(keyName.substring(0, 1)) else -1
                    rootIndex = if (letterIndex >= 0) (letterIndex + 11) % 12 else 0
                    break
                } else {
                    rootIndex = nextIndex
                }
            }
            val vals: MutableList<String> = ArrayList()
            // The upward loop adds the root and the six keys above it, wrapping indices past 11 by
            // subtracting 12.
            val firstEnd = rootIndex + 7
            var upIndex = rootIndex
            while (upIndex < firstEnd) {
                val nextUpIndex = upIndex + 1
                if (upIndex > 11) {
                    vals.add(keys[upIndex - 12] + currKeyMode)
                } else {
                    vals.add(keys[upIndex] + currKeyMode)
                }
                upIndex = nextUpIndex
            }
            // The downward loop inserts the five keys below the root at the front. For root A
            // (index 0), indices -1 to -5 wrap to G#, G, F#, F and E, giving E, F, F#, G, G#, A,
            // A#, B, C, C#, D, D#.
            val secondEnd = rootIndex - 5
            var downIndex = rootIndex - 1
            while (downIndex >= secondEnd) {
                val nextDownIndex = downIndex - 1
                if (downIndex < 0) {
                    vals.add(0, keys[downIndex + 12] + currKeyMode)
                } else {
                    vals.add(0, keys[downIndex] + currKeyMode)
                }
                downIndex = nextDownIndex
            }
            return vals.toTypedArray<String>()
        }
    }
}
