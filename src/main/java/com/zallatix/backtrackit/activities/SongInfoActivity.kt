/*
 * Runs the full-screen player screen: a ViewPager of cover pages picks the current song from
 * PlaylistManager, and around it sit a seek bar, key, tempo, scale, piano and equalizer controls,
 * a vocals-reduction toggle, saving, and a loop editor drawn over a waveform. Commands go to
 * MusicService through intents and its static actions. State comes back through ExoPlayer
 * Player.Listener callbacks, EventBus PlayerMessage events, SongInfoHub, and static fields in
 * MusicService and PlayerEffects that outlive the activity. Page changes are debounced through
 * loopHandler into updateSongRunnable, which asks the service to play and then refreshes the
 * layout. Loop bounds are integer steps, checked against totalSteps, drawn as constraint biases
 * and sent to the service one second after the last edit. onCreate must finish binding every
 * lateinit view before any other member is used.
 */
package com.zallatix.backtrackit.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.masoudss.lib.WaveformSeekBar
import com.zallatix.BacktrackitApp
import com.zallatix.backtrackit.R
import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService
import com.zallatix.backtrackit.objects.BackingTrack
import com.zallatix.backtrackit.objects.SongFile
import com.zallatix.backtrackit.service.MusicService
import app.billing.PrefsStore
import app.cache.AppUtils
import app.billing.AppDatabase
import app.billing.ToastHelper
import app.analytics.Analytics
import com.zallatix.backtrackit.ChordUtils
import com.zallatix.backtrackit.objects.Artist
import app.audio.PlayerEffects
import app.audio.TempoMode
import app.events.PlayerMessage
import app.events.PlaylistManager
import app.listeners.BacktrackitBaseActivity
import app.listeners.SongInfoSeekTask
import app.listeners.SongInfoNextClickListener
import app.listeners.SongInfoSaveDialogTask
import app.listeners.SongInfoDismissListener2
import app.listeners.PlaybackProgressUpdater
import app.listeners.SongSeekBarListener
import app.listeners.FindKeyTempoClickListener
import app.listeners.SongInfoTabClickListener
import app.listeners.SongInfoDismissListener3
import app.listeners.SongInfoLongClickListener
import app.listeners.SongInfoLongClickListener2
import app.listeners.SongInfoLongClickListener3
import app.listeners.SongInfoStepForwardListener
import app.listeners.SongInfoStepBackListener
import app.listeners.SongInfoCloseClickListener
import app.listeners.SongInfoToggleListener
import app.listeners.SongInfoClickListener
import app.listeners.SongInfoSeekLongClickListener
import app.listeners.UnlockRewardedClickListener
import app.listeners.WaveformSampleRunner
import app.listeners.ScrollRunnable
import app.listeners.ShowSongInfoViewsRunnable
import app.listeners.ErrorConsumer
import app.ui.SongCoverPage
import app.ui.SongCoverPagerAdapter
import app.keyshift.KeyConfig
import app.keyshift.KeyShiftPopup
import app.keyshift.KeyBpmBottomSheet
import app.keyshift.TempoShiftPopup
import app.parser.table.SongOptionsSheet
import app.parser.table.DefaultPageChangeListener
import app.parser.table.DismissDialogOnClickListener
import app.parser.table.OpenSplitTrackOrInfoListener
import app.parser.table.DisplayUtils
import app.parser.table.EditSongInfoDialog
import app.parser.table.EqualizerLauncherListener
import app.songinfo.SongInfoHub
import app.ads.AdUtils
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that acts as its own click, page-change, ExoPlayer and SongInfoHub listener, so most
 * callbacks arrive on this one object and share its fields.
 */
@SuppressLint("LogConditional")
class SongInfoActivity : BacktrackitBaseActivity(), View.OnClickListener, ViewPager.OnPageChangeListener,
    SongCoverPage.SongActionListener, Player.Listener, SongInfoHub.SongInfoView, KeyBpmBottomSheet.SaveCallback,
    EditSongInfoDialog.EditSongInfoListener {
    lateinit var zoomInButton: ImageView
    lateinit var zoomOutButton: ImageView
    /**
     * Its layout width is changed directly for zooming, from the screen width up to four times
     * baseWidth.
     */
    lateinit var waveformSeekBar: WaveformSeekBar
    /**
     * Its max is set to the song duration in milliseconds, so progress values are positions in ms.
     */
    lateinit var seekBar: AppCompatSeekBar
    lateinit var backgroundView: ImageView
    lateinit var keyText: TextView
    lateinit var keyBpmButton: TextView
    lateinit var saveLoopText: TextView
    lateinit var artistNameText: TextView
    lateinit var titleText: TextView
    lateinit var currentTimeText: TextView
    lateinit var durationText: TextView
    lateinit var keyButton: TextView
    lateinit var tempoButton: TextView
    lateinit var scaleButton: ImageView
    lateinit var pianoButton: ImageView
    lateinit var equalizerButton: TextView
    lateinit var playButton: ImageView
    lateinit var noVocalsButton: ImageView
    lateinit var loopButton: ImageView
    lateinit var saveButton: TextView
    lateinit var saveProgressText: TextView
    lateinit var saveLayout: View
    lateinit var nextButton: ImageView
    lateinit var prevButton: ImageView
    lateinit var rootView: ViewGroup
    lateinit var scrollView: HorizontalScrollView
    lateinit var viewPager: ViewPager
    /**
     * Stays null until onCreate creates it; onResume only rebuilds the adapter when it is
     * non-null.
     */
    var pagerAdapter: SongCoverPagerAdapter? = null
    lateinit var progressBar: ProgressBar
    /**
     * Shown instead of the ViewPager while a loop is active, and hidden again when the loop ends.
     */
    lateinit var loopLayout: View
    /**
     * Placed by setting its ConstraintLayout horizontalBias to loopStart divided by totalSteps.
     */
    lateinit var loopStartIndicator: View
    lateinit var loopEndIndicator: View
    lateinit var loopStartMinus: View
    lateinit var loopStartPlus: View
    lateinit var loopEndMinus: View
    lateinit var loopEndPlus: View
    lateinit var loopStartCount: TextView
    lateinit var loopEndCount: TextView
    /**
     * Hidden whenever loop setup starts, while the waveform is being sampled.
     */
    lateinit var loopHighlight: View


    /**
     * Its checked state mirrors MusicService.loopUsesBeats, which picks the loop step unit and the
     * stored bound pair.
     */
    lateinit var discreteSwitch: SwitchMaterial


    var noVocalsDialog: AlertDialog? = null

    /**
     * Set from PlaylistManager.songs by index in onCreate and onPageSelected; onCreate finishes
     * the activity if it could not be set.
     */
    lateinit var currentSong: SongFile

    /**
     * Built once on the first player error and then reused; dismissed on a song change and when
     * the player becomes ready.
     */
    var playbackErrorDialog: AlertDialog? = null
    /**
     * Built lazily on the first need and reused afterwards, in the same way as
     * playbackErrorDialog.
     */
    var permissionDialog: AlertDialog? = null
    var loopDialog: AlertDialog? = null
    var watchVideoAdDialog: AlertDialog? = null
    /** The save-song name dialog (SongInfoSaveDialogTask shows it; its buttons dismiss it). */
    var saveDialog: AlertDialog? = null
    /**
     * Holds the flag last passed to showWatchAdOrSave: true for the Save Loop text and false for
     * the Save button.
     */
    var watchAdPending = false
    /**
     * True when the activity was opened from the mini player; while set, updateSongRunnable does
     * not start playback, and setZallatixSong clears it.
     */
    var fromMiniplayer: Boolean = false
    var currentIndex: Int = 0

    /**
     * Created in onCreate and disposed in onDestroy.
     */
    var compositeDisposable: CompositeDisposable? = null

    /**
     * The current waveform-sampling subscription; each loop setup disposes the previous one before
     * starting another.
     */
    var loopDisposable: Disposable? = null

    /**
     * The PlaybackProgressUpdater created in onCreate; onStart, onStop, onDestroy and the play
     * button remove or re-post it on updateHandler.
     */
    var playbackTickRunnable: Runnable? = null

    /**
     * Twice the screen width in pixels, set by setupLoopPlayback; zooming is capped at four times
     * this value.
     */
    var baseWidth = 0

    /**
     * Loop bounds in steps. The step methods keep 0 <= loopStart <= loopEnd - 2 and loopEnd <=
     * totalSteps.
     */
    var loopStart = 0
    var loopEnd = 0
    /**
     * Number of steps in the song, from computeTotalSteps; every indicator position is divided by
     * it.
     */
    var totalSteps = 0
    /**
     * Lets onResume skip its resync work on the resume that follows onCreate; it is set false at
     * the end of every onResume.
     */
    var firstLaunch = true
    /**
     * Time of the last Previous tap, used to tell a quick second tap from a single tap.
     */
    var lastPrevClickTime: Long = 0L
    lateinit var player: PlayerEffects


    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, which here
     * is the main thread that creates the activity.
     */
    val updateHandler = Handler()
    /**
     * Used only for the delayed loop update, so scheduleLoopUpdate can clear every pending message
     * on it without touching other handlers.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Debounces updateSongRunnable, so a run of page changes leads to a single play request.
     */
    val loopHandler = Handler()
    /**
     * Delay before updateSongRunnable runs after a page change: 0 ms until the first run, then 100
     * ms.
     */
    var updateDelayMs: Int = 0
    /**
     * When false, the next updateSongRunnable run skips the play request and then sets this back
     * to true, so it suppresses only one run.
     */
    var updateSongRunnableEnabled: Boolean = true

    /**
     * Switches vocal reduction on or off, except the first time, when it shows an explanation
     * dialog and changes nothing.
     */
    fun toggleVocals() {
        FirebaseCrashlytics.getInstance().log("3SongInfoActivityUser clicked no vocals button")

        // The "vocalsalert" preference defaults to true and is cleared before the dialog is shown,
        // so the dialog appears once per install.
        if (PrefsStore.getInstance(this).prefs.getBoolean("vocalsalert", true)) {
            PrefsStore.getInstance(this).prefs.edit().putBoolean("vocalsalert", false).apply()

            val dialogBuilder = AlertDialog.Builder(this)

            val inflater: LayoutInflater = this.layoutInflater
            val dialogView: View = inflater.inflate(R.layout.vocal_removal_dialog, null)
            dialogBuilder.setView(dialogView)

            val alertDialog = dialogBuilder.create()
            alertDialog.setCancelable(true)

            // Both the track-splitter remote flag and the "track_splitter_no_vocals_dialog" key
            // must be true for the track-splitter wording.
            val trackSplitterNoVocalsDialogEnabled: Boolean =
                if (RemoteConfigHelper.getInstance().isTrackSplitterEnabled() && RemoteConfigHelper.getInstance().config
                        .getBoolean("track_splitter_no_vocals_dialog")
                ) true else false

            val confirmButton: TextView = dialogView.findViewById<TextView>(R.id.bt_ok)!!
            val message: TextView = dialogView.findViewById<TextView>(R.id.tv_dialog_message)!!
            val cancelButton: TextView = dialogView.findViewById<TextView>(R.id.bt_no)!!

            // Only in track-splitter mode are the button text and message replaced and the cancel
            // button shown; otherwise the layout keeps its own text and button visibility.
            if (trackSplitterNoVocalsDialogEnabled) {
                confirmButton.text = "Try Track Splitter"

                val sb = SpannableString("For higher quality results, try the Track Splitter. It is a new feature powered by AI to remove vocals with great accuracy.")
                val color: Int = ContextCompat.getColor(this, R.color.white)
                // The span ranges are character offsets into this exact sentence: 4 to 18 is
                // "higher quality" and 36 to 50 is "Track Splitter", so editing the text means
                // recounting them.
                sb.setSpan(ForegroundColorSpan(color), 4, 18, 0)

                val color2: Int = ContextCompat.getColor(this, R.color.accentColorBright)
                sb.setSpan(ForegroundColorSpan(color2), 36, 50, 0)

                sb.setSpan(StyleSpan(Typeface.BOLD), 4, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(StyleSpan(Typeface.BOLD), 36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                message.setText(sb, TextView.BufferType.SPANNABLE)

                cancelButton.visibility = View.VISIBLE
                cancelButton.setOnClickListener(DismissDialogOnClickListener(alertDialog))
                cancelButton.paintFlags = cancelButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            // The listener receives the same flag, so the confirm action follows the mode the
            // dialog was built in.
            confirmButton.setOnClickListener(
                OpenSplitTrackOrInfoListener(
                    alertDialog,
                    trackSplitterNoVocalsDialogEnabled,
                    this
                )
            )

            // Any exception from show is swallowed, so no dialog appears and the toggle still does
            // not run on this tap.
            try {
                alertDialog.show()
            } catch (ex: Exception) {
            }

            return
        }

        // The state lives in static PlayerEffects.active, so it carries over to other songs.
        // updateNoVocalsIcon reads the same flag.
        val isReducingVocals: Boolean = !PlayerEffects.active
        PlayerEffects.active = isReducingVocals
        // The volume processor's enabled flag is kept equal to the static flag, so the audio path
        // matches the icon.
        player.volumeProcessor.enabled = isReducingVocals
        if (isReducingVocals) {
            // The toast and the analytics event happen only when reduction is switched on, not
            // when it is switched off.
            ToastHelper.postMessage(
                this,
                "Reducing Leading Instrument",
                Toast.LENGTH_SHORT
            )
            noVocalsButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_mic_off
                )
            )


            Analytics.logEvent(this, "Clicked Reduce Vocals")
        } else {
            noVocalsButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_mic
                )
            )
        }
    }

    /**
     * Refreshes the key label and the key and tempo buttons from the song and the service's
     * current pitch and tempo state.
     */
    fun updateKeyAndTempo() {
        val keySpannable: SpannableString = ChordUtils.getKeyTempoBeautifulText(
            currentSong.key,
            currentSong.bpm,
            BacktrackitApp.noteLanguage,
            true
        )


        // An empty key-and-tempo text means the song has neither value, so the button for finding
        // them is shown instead of the label.
        if (keySpannable.toString().isEmpty()) {
            keyText.visibility = View.INVISIBLE
            keyBpmButton.visibility = View.VISIBLE
        } else {
            keyBpmButton.visibility = View.INVISIBLE
            keyText.visibility = View.VISIBLE
            keyText.setText(keySpannable, TextView.BufferType.SPANNABLE)
        }

        val tempoState = MusicService.playbackSpeed
        // A factor of exactly 1.0 shows the generic BPM label. Otherwise the tempo index picks a
        // multiplier label in MULTIPLIER mode, or an entry of ToastHelper.rangeAround of the
        // song's bpm.
        if (tempoState.factor == 1.0f) {
            tempoButton.text = getString(R.string.bpm)
        } else {
            val bpmDisplay =
                if (tempoState.mode === TempoMode.Mode.MULTIPLIER) TempoMode.labels[tempoState.index]
                else ToastHelper.rangeAround(currentSong.bpm)[tempoState.index]
            tempoButton.text = bpmDisplay
        }

        val keyState = MusicService.playbackPitch
        // Index 5 gets the generic key label. Other indices show an offset label when the mode is
        // MULTIPLIER or the song has no key, and otherwise the transposed note from getAllKeys,
        // localised to the app's note language.
        if (keyState.keyIndex == 5) {
            keyButton.text = getString(R.string.key)
        } else if (keyState.mode === KeyConfig.PitchMode.MULTIPLIER
            || currentSong.key == null || currentSong.key.isEmpty()
        ) {
            keyButton.text = KeyConfig.KEY_OFFSETS[keyState.keyIndex]
        } else {
            val notes = KeyShiftPopup.getAllKeys(currentSong.key)
            keyButton.text = AppDatabase.localizeNote(notes[keyState.keyIndex], BacktrackitApp.noteLanguage)
        }
    }

    /**
     * Shows the loop editor and starts sampling the waveform in the background.
     */
    fun setupLoopPlayback() {
        // totalSteps must be computed before initLoopBounds, because the indicator positions are
        // divided by it.
        totalSteps = computeTotalSteps()
        baseWidth = BacktrackitApp.get().getScreenWidth() * 2
        waveformSeekBar.layoutParams.width = baseWidth
        initLoopBounds()
        // Setting isChecked calls the listener registered in onCreate whenever the value actually
        // changes.
        discreteSwitch.isChecked = MusicService.loopUsesBeats
        viewPager.visibility = View.GONE
        loopLayout.visibility = View.VISIBLE
        // Disposing the previous sampling job first means only the newest job reports back to the
        // views.
        loopDisposable?.dispose()
        // Highlight and indicators stay hidden while sampling runs; ShowSongInfoViewsRunnable is
        // the completion action on the main thread.
        loopHighlight.visibility = View.GONE
        loopStartIndicator.visibility = View.GONE
        loopEndIndicator.visibility = View.GONE

        val waveformSampleRunner: WaveformSampleRunner = WaveformSampleRunner(this)
        val completable: Completable = Completable.fromAction(waveformSampleRunner).subscribeOn(Schedulers.io())
        val showSongInfoViewsRunnable: ShowSongInfoViewsRunnable = ShowSongInfoViewsRunnable(this)
        // Sampled on the io scheduler; the views are shown on the main thread, and errors go to ErrorConsumer.
        val observer = completable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(showSongInfoViewsRunnable, ErrorConsumer.INSTANCE)

        loopDisposable = observer
    }

    /**
     * Reads the stored rate count, adds one and writes it back under "ratecount2"; any exception
     * is swallowed.
     */
    fun incrementRateCount() {
        try {
            PrefsStore.getInstance(this).prefs.edit()
                .putInt("ratecount2", PrefsStore.getInstance(this).getRateCount() + 1)
                .apply()
        } catch (ex: Exception) {
        }
    }

    override fun onPageScrolled(i: Int, f: Float, i2: Int) {
    }

    /**
     * Runs on every page change, including ones caused by setCurrentItem calls in this class.
     */
    override fun onPageSelected(i: Int) {
        Log.d("SongInfoActivity", "onPageSelected mFrom=$fromMiniplayer")
        currentIndex = i
        // The index is assumed to be inside songs; an index out of range throws here.
        currentSong = PlaylistManager.getInstance(this)
            .songs[i]

        // The layout is updated at once, while playback waits for the debounced runnable below.
        updateCurrentSongLayout()

        FirebaseCrashlytics.getInstance().log("3SongInfoActivity updateSongDelayed")
        // Removing the pending runnable before posting means quick swipes across several pages
        // play only the page where the user stops.
        loopHandler.removeCallbacks(updateSongRunnable)

        loopHandler.postDelayed(updateSongRunnable, updateDelayMs.toLong())
    }

    override fun onPageScrollStateChanged(i: Int) {
    }

    fun playNextSong() {
        // Enabling the runnable makes the resulting page selection start playback. On the last
        // page the pager does not move, so nothing else happens.
        updateSongRunnableEnabled = true
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }


    /**
     * Jumps without animation. The pager calls onPageSelected only when the index differs from its
     * current page, and callers set updateSongRunnableEnabled beforehand to decide whether that
     * plays.
     */
    fun handleOnSongChanged(currentSongIndex: Int) {
        FirebaseCrashlytics.getInstance()
            .log("3SongInfoActivityhandleOnSongChanged index=$currentSongIndex")

        viewPager.setCurrentItem(currentSongIndex)
    }


    /**
     * A step that would break a rule is rejected whole, not clamped. For example, with loopStart
     * 10 and loopEnd 13, decreaseLoopEnd(2) would give 11, which is below 12, so nothing changes.
     */
    fun decreaseLoopEnd(step: Int) {
        if (loopEnd - step < loopStart + 2) return
        loopEnd -= step
        updateLoopEndIndicator()
        scheduleLoopUpdate(loopStart, loopEnd)
    }

    /**
     * The end may reach totalSteps exactly but not go past it.
     */
    fun increaseLoopEnd(step: Int) {
        if (loopEnd + step > totalSteps) return
        loopEnd += step
        updateLoopEndIndicator()
        scheduleLoopUpdate(loopStart, loopEnd)
    }

    /**
     * With loopStart 3, decreaseLoopStart(4) would give -1, so it is rejected and the start stays
     * at 3.
     */
    fun decreaseLoopStart(step: Int) {
        if (loopStart - step < 0) return
        loopStart -= step
        updateLoopStartIndicator()
        scheduleLoopUpdate(loopStart, loopEnd)
    }

    /**
     * The start must stay at least two steps before the end. With loopEnd 20, loopStart can rise
     * to 18 at most.
     */
    fun increaseLoopStart(step: Int) {
        if (loopStart + step > loopEnd - 2) return
        loopStart += step
        updateLoopStartIndicator()
        scheduleLoopUpdate(loopStart, loopEnd)
    }


    /**
     * Reports a failed save and puts the save button back in place of the progress views.
     */
    fun showSaveError() {
        ToastHelper.postMessage(
            this,
            "Error Saving File",
            Toast.LENGTH_SHORT
        )

        saveButton.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        saveProgressText.visibility = View.INVISIBLE
    }

    /**
     * Before saving, non-paid users see a rewarded-ad dialog; everyone else goes straight to the
     * save dialog.
     */
    fun showWatchAdOrSave(z0: Boolean) {
        watchAdPending = z0

        var showAd: Boolean
        showAd = !BacktrackitApp.get().isPaidUser()
        // A lastPrecacheTime other than -1 that is at most 300000 ms (five minutes) old skips the
        // ad. For example, 120000 ms since that time means no ad.
        if (showAd && AdUtils.lastPrecacheTime != -1L && System.currentTimeMillis() - AdUtils.lastPrecacheTime <= 300000) {
            showAd = false
        }


        if (showAd) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            val dialogView: View = layoutInflater.inflate(R.layout.watch_videoad_btrack_dialog, null)
            dialogView.findViewById<View>(R.id.bt_upgrade)!!.visibility = View.GONE

            builder.setView(dialogView)
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
            val watchBtn = dialogView.findViewById<TextView>(R.id.bt_watch)
            watchBtn!!.setOnClickListener(UnlockRewardedClickListener(this, progressBar!!, watchBtn))

            FirebaseCrashlytics.getInstance().log("3SongInfoActivity showing WatchVideoAdDialog")
            watchVideoAdDialog = builder.create()
            watchVideoAdDialog!!.show()
        } else if (!isFinishing) {
            // Skipped while the activity is finishing, so no dialog is shown on a window that is
            // going away.
            runOnUiThread(SongInfoSaveDialogTask(this))
        }
    }

    /**
     * Refreshes key, tempo, duration and loop state for the current song; run by
     * updateSongRunnable after each page change.
     */
    fun setZallatixSong() {
        FirebaseCrashlytics.getInstance().log("3SongInfoActivity setZallatixSong")
        // Cleared here so later page changes in this activity start playback.
        fromMiniplayer = false

        updateKeyAndTempo()

        val durationMs: Long = player.getDuration()
        // A duration that is not positive yet leaves the old text and seek range;
        // onPlaybackStateChanged fills them in later.
        if (durationMs > 0) {
            val durationSec: Long = durationMs / 1000
            // Example: 215000 ms gives 215 s and shows "03:35"; minutes are not capped at 59, so
            // 3725 s shows "62:05".
            durationText.text =
                String.format(Locale.US, "%02d:%02d", durationSec / 60, durationSec % 60)
            seekBar.max = durationMs.toInt()
        }

        // A loop that survives a song change or reopening is drawn again; otherwise the cover
        // pager is shown.
        if (MusicService.loopActive) {
            setupLoopPlayback()
        } else {
            viewPager.visibility = View.VISIBLE
            loopLayout.visibility = View.GONE
        }
    }

    /**
     * Resets the per-song views (text, blurred background, enabled buttons) whenever the current
     * song changes.
     */
    fun updateCurrentSongLayout() {
        FirebaseCrashlytics.getInstance().log("3SongInfoActivitysetCurrentSongLayout")
        // An error dialog from the previous song is closed so it does not stay up over the new
        // one.
        if (playbackErrorDialog != null && playbackErrorDialog!!.isShowing) {
            playbackErrorDialog!!.dismiss()
        }

        // The tempo label goes back to the generic text here; updateKeyAndTempo, run later from
        // setZallatixSong, puts in the real value.
        tempoButton.text = getString(R.string.bpm)
        artistNameText.text = currentSong.artistName
        titleText.text = currentSong.title

        val albumArtId: String? = currentSong.albumArtId
        val widthHeight: Int = DisplayUtils.thumbnailSize
        // The blurred cover is loaded at thumbnail size with a 2000 ms cross-fade and skips the
        // memory cache.
        Glide.with(this).load(albumArtId).transition(DrawableTransitionOptions.withCrossFade(2000)).override(widthHeight, widthHeight)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(28, 6))).apply(RequestOptions().skipMemoryCache(true))
            .into(backgroundView)


        // Next is disabled on the last playlist index and enabled again on any other.
        if (currentIndex == PlaylistManager.getInstance(this)
                .songs.size - 1
        ) {
            nextButton.isEnabled = false
            nextButton.alpha = 0.2f
        } else {
            nextButton.isEnabled = true
            nextButton.alpha = 1.0f
        }

        // Backing tracks hide saving and disable the vocals button; other songs get both back.
        if (currentSong is BackingTrack) {
            saveLayout.visibility = View.GONE
            noVocalsButton.isEnabled = false
            noVocalsButton.alpha = 0.2f
        } else {
            noVocalsButton.isEnabled = true
            noVocalsButton.alpha = 1.0f
            saveLayout.visibility = View.VISIBLE
        }

        updateNoVocalsIcon()
    }

    /**
     * The position argument is not used; the options sheet always opens for currentSong.
     */
    override fun onEditInfo(position: Int) {
        val songCopy: SongFile = currentSong

        // Backing tracks get no options sheet.
        if (songCopy is BackingTrack) {
            return
        }

        try {
            val fragment: SongOptionsSheet =
                SongOptionsSheet.newInstance(songCopy, null, true, true, false, false, false)
            // Any exception while showing the sheet, for example after state has been saved, is
            // swallowed.
            fragment.show(supportFragmentManager, null)
        } catch (ex: Exception) {
        }
    }

    /**
     * Loads the loop bounds kept by MusicService into loopStart and loopEnd and moves the
     * indicators.
     */
    fun initLoopBounds() {
        val startStep: Int
        val endStep: Int
        // Discrete and non-discrete loops keep separate bounds in MusicService; the pair matching
        // the current mode is loaded.
        // MusicService keeps the bounds in beats in the Ms pair and in four-beat steps in the Beat pair.
        if (MusicService.loopUsesBeats) {
            startStep = MusicService.loopStartMs
            endStep = MusicService.loopEndMs
        } else {
            startStep = MusicService.loopStartBeat
            endStep = MusicService.loopEndBeat
        }
        loopStart = startStep
        loopEnd = endStep
        updateLoopStartIndicator()
        updateLoopEndIndicator()
    }

    /**
     * Applies a zoom width only when it lies between the screen width and four times baseWidth; a
     * width outside that range is ignored, not clamped.
     */
    fun setWaveformWidth(width: Int) {
        // Example: a 1080 px screen gives baseWidth 2160 and a range of 1080 to 8640. Zooming out
        // from 1200 gives 900, which is rejected.
        if (width < BacktrackitApp.get().getScreenWidth() || width > baseWidth * 4) {
            return
        }
        val params: ViewGroup.LayoutParams = waveformSeekBar.layoutParams
        params.width = width
        waveformSeekBar.layoutParams = params
        // After the width changes, the view scrolls back so the loop start stays in sight.
        scrollToLoopStart()
    }

    /**
     * Shows the crossed-out mic while the static PlayerEffects.active flag is set, and the plain
     * mic otherwise.
     */
    fun updateNoVocalsIcon() {
        if (PlayerEffects.active) {
            noVocalsButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_mic_off
                )
            )
        } else {
            noVocalsButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_mic
                )
            )
        }
    }

    /**
     * Opens the artist page using only the song's artist name as its title, then closes this
     * screen.
     */
    fun onSongSelected(song: SongFile) {
        val artistInfo: Artist = Artist()
        artistInfo.title = song.artistName

        openArtistPage(artistInfo)
        finish()
    }

    /**
     * ExoPlayer error callback: shows a non-cancelable dialog whose OK and Exit buttons go to
     * SongInfoNextClickListener and SongInfoCloseClickListener.
     */
    override fun onPlayerError(error: PlaybackException) {
        // The dialog is built only on the first error; later errors show the same instance again.
        if (playbackErrorDialog == null) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)

            val dialogView: View = layoutInflater.inflate(R.layout.custom_dialog, null)
            builder.setView(dialogView)

            dialogView.findViewById<TextView>(R.id.tv_dialog_title)!!
                .setText(getString(R.string.playback_error))
            dialogView.findViewById<TextView>(R.id.tv_dialog_message)!!
                .text = getString(R.string.playback_error_message)

            val okButton: Button = dialogView.findViewById(R.id.bt_ok)!!
            okButton.text = getString(R.string.ok)
            okButton.setOnClickListener(SongInfoNextClickListener(this))

            val cancelButton: Button = dialogView.findViewById(R.id.bt_cancel)!!
            cancelButton.text = getString(R.string.exit)
            cancelButton.visibility = View.VISIBLE
            cancelButton.setOnClickListener(SongInfoCloseClickListener(this))

            playbackErrorDialog = builder.create()
            playbackErrorDialog!!.setCancelable(false)
        }

        // If showing fails, for example because the window is gone, the screen moves on to the
        // next song instead.
        try {
            if (playbackErrorDialog != null && !playbackErrorDialog!!.isShowing) {
                playbackErrorDialog!!.show()
                FirebaseCrashlytics.getInstance()
                    .log("3SongInfoActivity showing song playback error dialog")
                Analytics.logEvent(this, "Showing Song Playback Error Dialog")
            }
        } catch (ex: Exception) {
            playNextSong()
        }
    }

    /**
     * Matches the play button icon to the player's playing state.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val button: ImageView
        val drawableRes: Int
        if (isPlaying) {
            button = playButton
            drawableRes = R.drawable.ic_pause
        } else {
            button = playButton
            drawableRes = R.drawable.ic_play
        }
        button.setImageDrawable(ContextCompat.getDrawable(this, drawableRes))
    }

    /**
     * Debounces loop-bound changes: each call clears everything pending on mainHandler, so only
     * the last change within one second reaches SongInfoSeekTask. Three taps 300 ms apart post one
     * task, 1 s after the last tap.
     */
    fun scheduleLoopUpdate(loopStart: Int, loopEnd: Int) {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(SongInfoSeekTask(this, loopStart, loopEnd), 1000L)
    }


    /**
     * Counts the song's beats from its duration and bpm, falling back to 120 bpm when bpm is 50 or
     * less. Example: 180000 ms at 100 bpm gives 180 × 100 / 60 = 300 steps.
     */
    fun computeTotalSteps(): Int {
        var steps = if (currentSong.bpm > 50) {
            (player.getDuration() / 1000.0 * currentSong.bpm.toDouble() / 60.0).toInt()
        } else {
            (player.getDuration() / 1000.0 * 120.0 / 60.0).toInt()
        }

        // A count of 0 becomes 480, and any count below 20, negative ones included, becomes 60, so
        // the result is never zero.
        if (steps == 0) {
            steps = 480
        } else if (steps < 20) {
            steps = 60
        }

        // When the loop is not measured in beats, steps are four beats each. The 300 above becomes
        // 75 and the 480 fallback becomes 120, with integer division dropping any remainder.
        if (!MusicService.loopUsesBeats) steps /= 4

        return steps
    }

    /**
     * Places the end marker at loopEnd / totalSteps of the bar's width. For example, 75 of 300
     * gives a bias of 0.25, and the count label shows 75.
     */
    fun updateLoopEndIndicator() {
        // Float division; totalSteps is never zero once setupLoopPlayback has run, because
        // computeTotalSteps never returns zero.
        val endFraction: Float = loopEnd.toFloat() / totalSteps
        val params =
            loopEndIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = endFraction
        loopEndIndicator.layoutParams = params
        loopEndCount.text = loopEnd.toString()
    }

    /**
     * Same placement as the end marker, for loopStart.
     */
    fun updateLoopStartIndicator() {
        val startFraction: Float = loopStart.toFloat() / totalSteps
        val params =
            loopStartIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = startFraction
        loopStartIndicator.layoutParams = params
        loopStartCount.text = loopStart.toString()
    }

    /**
     * Called by KeyBpmBottomSheet after the key or bpm is saved, so the labels show the new
     * values.
     */
    override fun onSaved() {
        updateKeyAndTempo()
    }

    /**
     * Scrolls so the loop start sits 32 dp in from the left edge. Example: width 2160 px with
     * loopStart 30 of 120 gives 540 px minus 32 dp.
     */
    fun scrollToLoopStart() {
        if (totalSteps <= 0) return
        val scrollFraction: Float = loopStart.toFloat() / totalSteps
        val scrollX: Int =
            (waveformSeekBar.layoutParams.width * scrollFraction).toInt() - ToastHelper.dpToPx(
                32.0f,
                this
            )
                .toInt()
        // Posted so the scroll runs after the pending layout pass has applied the new width.
        scrollView.post(ScrollRunnable(this, scrollX))
    }


    /**
     * Request 114 is the ScaleActivity launch from the guitar button; on RESULT_OK the floating
     * scale bubble service is started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 114 && resultCode == RESULT_OK) {
            val serviceIntent: Intent = Intent(this, FloatingFaceBubbleService::class.java)
            try {
                // With null data, the !! throws, the exception is caught, and the service starts
                // without key or scale extras.
                if (data!!.extras != null) {
                    serviceIntent.putExtra("key", data.extras!!.getInt("keyindex"))
                    serviceIntent.putExtra("scale", data.extras!!.getInt("scaleindex"))
                }
            } catch (ex: Exception) {
            }
            ContextCompat.startForegroundService(this, serviceIntent)
        }
    }

    /**
     * State 3 is ExoPlayer's Player.STATE_READY. Once ready, any error dialog is dismissed and the
     * play icon, duration and seek ranges are synced.
     */
    override fun onPlaybackStateChanged(playerState: Int) {
        if (playerState == 3) {
            try {
                if (playbackErrorDialog != null && playbackErrorDialog!!.isShowing) {
                    playbackErrorDialog!!.dismiss()
                }
            } catch (ex: Exception) {
            }
            onIsPlayingChanged(player.isPlaying())
            // Duration and seek range are refreshed here too, since setZallatixSong skips them
            // while getDuration is not positive.
            val durationSeconds: Long = player.getDuration() / 1000
            durationText.text =
                String.format(Locale.US, "%02d:%02d", durationSeconds / 60, durationSeconds % 60)
            seekBar.max = player.getDuration().toInt()
            waveformSeekBar.setMaxProgress(player.getDuration())
        }
    }

    fun onSongInfoEvent(code: Int) {
    }

    /**
     * SongInfoHub callback after the song info is saved: the screen closes.
     */
    override fun onSongInfoSaved(msg: SongFile) {

        finish()
    }

    /**
     * Explains that storage access is needed; the Settings button goes to
     * SongInfoDismissListener3, and there is no cancel button.
     */
    fun showPermissionDialog() {
        if (permissionDialog == null) {
            val builder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.custom_dialog, null)
            builder.setView(dialogView)
            dialogView.findViewById<TextView>(R.id.tv_dialog_title)!!
                .setText(getString(R.string.permission_required))
            dialogView.findViewById<TextView>(R.id.tv_dialog_message)!!
                .setText(getString(R.string.write_storage_permission))
            val okButton = dialogView.findViewById<Button>(R.id.bt_ok)!!
            okButton.text = getString(R.string.settings)
            okButton.setOnClickListener(SongInfoDismissListener3(this))
            val cancelButton = dialogView.findViewById<Button>(R.id.bt_cancel)!!
            cancelButton.visibility = View.GONE
            permissionDialog = builder.create()
            permissionDialog!!.setCancelable(false)
        }
        try {
            if (permissionDialog != null && !this.permissionDialog!!.isShowing) {
                FirebaseCrashlytics.getInstance().log("3SongInfoActivity showPermissionDialog")
                permissionDialog!!.show()
            }
        } catch (e1: Exception) {
            // If the dialog cannot be shown, the screen moves on to the next song, as in
            // onPlayerError.
            playNextSong()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        strArr: Array<String>,
        iArr: IntArray
    ) {
        // 189 is the request code used by the Save button's permission request.
        if (requestCode == 189) {
            // An empty result, which the system returns
            // when the request is cancelled, counts as denied.
            if (iArr.isNotEmpty() && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                showWatchAdOrSave(false)
            } else {
                showPermissionDialog()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, strArr, iArr)
        }
    }

    /**
     * Single click handler for every button bound in onCreate, chosen by view id.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.bt_key) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on Key button")

            // The key popup is inflated against rootView without being attached to it. After it is
            // shown, the rate counter is raised through PrefsStore's own method and an analytics
            // event is logged.
            val popupRoot: ViewGroup = rootView
            val song: SongFile = currentSong
            // SongInfoDismissListener2 handles the popup's dismissal; the tempo branch passes the
            // same kind of listener.
            val dismissListener = SongInfoDismissListener2(this)
            try {
                val popupView: View = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.popup_selector, popupRoot, false)
                val popup = KeyShiftPopup(this, popupView, -1, -1, true)
                popup.songFile = song
                popup.setOnDismissListener(dismissListener)
                popup.showPopup()
                PrefsStore.getInstance(this).incrementRateCount()
                Analytics.logEvent(this, "Clicked Shift Key")
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.w("TempoSelectorPopup", "exception showing tempo dialog$ex")
            }
        } else if (view.id == R.id.bt_tempo) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on Tempo button")

            val popupRoot: ViewGroup = rootView
            val song: SongFile = currentSong
            val dismissListener = SongInfoDismissListener2(this)
            try {
                val popupView: View = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.popup_selector, popupRoot, false)
                val popup = TempoShiftPopup(this, popupView, -1, -1, true)
                popup.songFile = song
                popup.setOnDismissListener(dismissListener)
                popup.showPopup()
                PrefsStore.getInstance(this).incrementRateCount()
                Analytics.logEvent(this, "Clicked Shift Tempo")
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.w("TempoSelectorPopup", "exception showing tempo dialog$ex")
            }
        } else if (view.id == R.id.bt_no_vocals) {
            toggleVocals()
            return
        } else if (view.id == R.id.bt_equalizer) {
            FirebaseCrashlytics.getInstance()
                .log("3SongInfoActivity User clicked on EQ button")
            // A null equalizer controller means the device has no usable equalizer, so only a
            // toast is shown.
            if (PlayerEffects.getInstance(this).equalizerController == null) {
                ToastHelper.postMessage(
                    this,
                    "Sorry, the Equalizer is not available on your device",
                    Toast.LENGTH_SHORT
                )
            } else {
                incrementRateCount()
                // With the equalizer already turned on, its screen opens directly; otherwise a
                // distortion warning comes first, and its Ok button goes to
                // EqualizerLauncherListener.
                if (PrefsStore.getInstance(this).isEqTurnedOn()) {
                    startActivity(Intent(this, EqualizerActivity::class.java))
                } else {
                    val builder =
                        AlertDialog.Builder(this).setTitle("Equaliser")
                    builder.setMessage(
                        "Equaliser might result in audio distortion depending on your device.\n\nIf you face audio issues, please disable it."
                    )
                    builder.setNegativeButton("Cancel", null)
                    builder.setPositiveButton("Ok", EqualizerLauncherListener(this))
                    builder.create().show()
                }
            }
            return
        } else if (view.id == R.id.iv_play) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivityUser clicked play")

            // After the toggle is sent to the service, the progress tick is re-posted 50 ms later
            // so the UI catches up quickly.
            MusicService.startActionTogglePlayPause(this)
            try {
                updateHandler.removeCallbacks(playbackTickRunnable!!)
                updateHandler.postDelayed(playbackTickRunnable!!, 50)
            } catch (ex: Exception) {
            }
        } else if (view.id == R.id.bt_scale) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on guitar button")
            try {
                // Defaults used when the song has no key. Otherwise the transposed key is taken at
                // the current pitch index, and its last three characters are the scale: "Amaj"
                // gives "maj".
                var scale: String = "maj"
                var key: String = "Amaj"
                if (currentSong.key != null && currentSong.key.isNotEmpty()) {
                    key = KeyShiftPopup.getAllKeys(currentSong.key)[MusicService.playbackPitch.keyIndex]
                    scale = key.substring(key.length - 3)
                }
                incrementRateCount()
                // Backing tracks that have chords open the chord-synced guitar view; everything
                // else opens ScaleActivity for a result with request code 114.
                if (currentSong is BackingTrack && (currentSong as BackingTrack).chords != null && !(currentSong as BackingTrack).chords.isEmpty()) {
                    GuitarScaleSyncedActivity.start(
                        this,
                        currentSong as BackingTrack
                    )
                } else {
                    val intent: Intent = Intent(this, ScaleActivity::class.java)
                    intent.putExtra("key", key)
                    intent.putExtra("scale", scale)
                    startActivityForResult(intent, 114)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.w("SongInfoActivity", "exception showing scale activity $ex")
            }
        } else if (view.id == R.id.bt_piano) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on piano button")
            try {
                var scale: String = "maj"
                var key: String = "Amaj"
                if (currentSong.key != null && currentSong.key.isNotEmpty()) {
                    key = KeyShiftPopup.getAllKeys(currentSong.key)[MusicService.playbackPitch.keyIndex]
                    scale = key.substring(key.length - 3)
                }
                incrementRateCount()
                // Same choice as the guitar button, but ScaleActivity is started with "ispiano"
                // and without a result, so onActivityResult never sees it.
                if (currentSong is BackingTrack && (currentSong as BackingTrack).chords != null && !(currentSong as BackingTrack).chords.isEmpty()) {
                    PianoScaleSyncedActivity.start(
                        this,
                        currentSong as BackingTrack
                    )
                } else {
                    val intent: Intent = Intent(this, ScaleActivity::class.java)
                    intent.putExtra("ispiano", true)
                    intent.putExtra("key", key)
                    intent.putExtra("scale", scale)
                    startActivity(intent)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.w("SongInfoActivity", "exception showing scale activity for piano$ex")
            }
        } else if (view.id == R.id.bt_save) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on Save button")
            // Below Android R, saving needs WRITE_EXTERNAL_STORAGE; a checkSelfPermission result
            // other than 0 (PERMISSION_GRANTED) means it is missing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) != 0
            ) {
                // When the system asks for a rationale, the explanation dialog is shown; otherwise
                // the permission is requested with code 189, and onRequestPermissionsResult
                // continues from there.
                if (this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showPermissionDialog()
                } else {
                    ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 189)
                }
            } else {
                showWatchAdOrSave(false)
            }
        } else if (view.id == R.id.bt_loop) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on Loop button")
            // While looping, the exit-loop action goes to the service, which is expected to answer
            // with the event that hides the loop editor.
            if (MusicService.loopActive) {
                FirebaseCrashlytics.getInstance().log("3MusicService: startActionExitLoop")
                val intent: Intent =
                    Intent(this, MusicService::class.java).setAction("com.zallatix.backtrackit.event.EXITLOOP")
                ContextCompat.startForegroundService(this, intent)
            } else {
                Analytics.logEvent(this, "Clicked Loop")
                // setupLoopPlayback must run first, so that loopStart and loopEnd hold the
                // service's stored bounds before they are sent back with the loop action.
                setupLoopPlayback()
                MusicService.startActionLoop(
                    this,
                    loopStart,
                    loopEnd
                )
            }
        } else if (view.id == R.id.iv_next) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on Next button")
            playNextSong()
        } else if (view.id == R.id.iv_prev) {
            FirebaseCrashlytics.getInstance()
                .log("3SongInfoActivity User clicked on Previous button")
            val now: Long = System.currentTimeMillis()
            // A single tap more than 5 s into the song restarts it. A second tap within 300 ms, or
            // a tap in the first 5 s, goes to the previous song. Example: tapping at 12 s seeks to
            // 0, and tapping again 200 ms later moves back one song.
            if (now - lastPrevClickTime > 300L && player.getPosition() > 5000L) {
                player.player.seekTo(0L)
            } else {
                val queueIndex: Int = MusicService.currentSongIndex

                // At the first song there is nothing before it, so the song restarts, and the
                // early return leaves lastPrevClickTime unchanged.
                if (queueIndex - 1 < 0) {
                    player.player.seekTo(0L)
                    return
                }
                // The service index is lowered here, while the page change below triggers the play
                // request.
                MusicService.currentSongIndex = queueIndex - 1
                updateSongRunnableEnabled = true
                viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            }
            lastPrevClickTime = now
        } else if (view.id == R.id.iv_queue) {
            FirebaseCrashlytics.getInstance().log("3SongInfoActivity User clicked on Queue button")
            val queueIntent: Intent =
                Intent(this, QueueActivity::class.java)
            queueIntent.putExtra("currentsongindex", viewPager.currentItem)

            // The queue screen gets the visible page index and is opened with request code 55.
            startActivityForResult(queueIntent, 55)
        } else if (view.id == R.id.tv_save_loop) {
            FirebaseCrashlytics.getInstance()
                .log("3SongInfoActivity User clicked on Save Loop button")
            showWatchAdOrSave(true)
        } else if (view.id == R.id.tv_zoom_out) {
            // Zoom changes the current width by 0.75 or 1.25; setWaveformWidth drops results
            // outside its range.
            setWaveformWidth((waveformSeekBar.layoutParams.width * 0.75).toInt())
        } else if (view.id == R.id.tv_zoom_in) {
            setWaveformWidth((waveformSeekBar.layoutParams.width * 1.25).toInt())
        }
    }

    /**
     * Order matters: the song is resolved and the service started before the layout is set, then
     * every view is bound before listeners and the pager are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.player = PlayerEffects.getInstance(this)
        val intent: Intent = intent

        // getExtras()!! throws if the launching intent carries no extras.
        currentIndex = intent.getExtras()!!.getInt("index", 0)
        fromMiniplayer = intent.getBooleanExtra("miniplayer", false)

        if (PlaylistManager.getInstance(this)
                .songs == null
        ) {
            finish()
            return
        }
        // An index out of range is swallowed here and caught by the isInitialized check below,
        // which finishes the activity.
        try {
            currentSong = PlaylistManager.getInstance(this)
                .songs[currentIndex]
        } catch (ignored: Exception) {
        }
        if (!::currentSong.isInitialized) {
            finish()
            return
        }
        FirebaseCrashlytics.getInstance()
            .log("3SongInfoActivity onCreate fromMiniplayer=" + fromMiniplayer + ", index=" + currentIndex)

        compositeDisposable = CompositeDisposable()

        val index: Int = currentIndex
        val loopingActive: Boolean = MusicService.loopActive
        FirebaseCrashlytics.getInstance().log("3MusicService:  startMusicService")

        val i: Intent =
            Intent(this, MusicService::class.java).setAction("com.zallatix.backtrackit.event.START")
        i.putExtra("index", index)
        // The static index is set at once, so onResume and the previous button read the right song
        // before the service reports back.
        MusicService.currentSongIndex = index
        ContextCompat.startForegroundService(this, i)

        setContentView(R.layout.activity_player)

        rootView = findViewById(R.id.root_view)!!
        saveLayout = findViewById(R.id.layout_save)!!
        scrollView = findViewById(R.id.hsv)!!
        saveLoopText = findViewById(R.id.tv_save_loop)!!
        zoomInButton = findViewById(R.id.tv_zoom_in)!!
        zoomOutButton = findViewById(R.id.tv_zoom_out)!!
        waveformSeekBar = findViewById(R.id.waveformSeekBar)!!
        backgroundView = findViewById(R.id.background)!!
        keyText = findViewById(R.id.tv_key)!!

        keyBpmButton = findViewById(R.id.key_bpm_button)!!
        artistNameText = findViewById(R.id.tv_artist_name)!!
        titleText = findViewById(R.id.tv_song_title)!!
        seekBar = findViewById(R.id.seekBar)!!
        progressBar = findViewById(R.id.pb_save)!!
        currentTimeText = findViewById(R.id.tv_current_time)!!
        durationText = findViewById(R.id.tv_duration)!!
        keyButton = findViewById(R.id.bt_key)!!
        tempoButton = findViewById(R.id.bt_tempo)!!
        scaleButton = findViewById(R.id.bt_scale)!!
        pianoButton = findViewById(R.id.bt_piano)!!
        equalizerButton = findViewById(R.id.bt_equalizer)!!
        playButton = findViewById(R.id.iv_play)!!
        noVocalsButton = findViewById(R.id.bt_no_vocals)!!
        loopButton = findViewById(R.id.bt_loop)!!
        saveButton = findViewById(R.id.bt_save)!!
        nextButton = findViewById(R.id.iv_next)!!
        prevButton = findViewById(R.id.iv_prev)!!
        saveProgressText = findViewById(R.id.tv_save_progress)!!

        updateNoVocalsIcon()

        if (MusicService.isPlaying) {
            playButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_pause_72dp
                )
            )
        } else {
            playButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_play_72dp
                )
            )
        }

        // With one song, Next starts disabled; updateCurrentSongLayout sets it again on each song
        // change.
        if (PlaylistManager.getInstance(this)
                .songs.size == 1
        ) {
            nextButton.alpha = 0.25f
            nextButton.isEnabled = false
        }

        try {

            rootView.getBackground().setDither(true)
        } catch (ignored: Exception) {
        }

        keyButton.setOnClickListener(this)
        tempoButton.setOnClickListener(this)
        noVocalsButton.setOnClickListener(this)
        equalizerButton.setOnClickListener(this)
        playButton.setOnClickListener(this)
        scaleButton.setOnClickListener(this)
        pianoButton.setOnClickListener(this)
        loopButton.setOnClickListener(this)
        saveButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        prevButton.setOnClickListener(this)
        saveLoopText.setOnClickListener(this)
        zoomOutButton.setOnClickListener(this)
        zoomInButton.setOnClickListener(this)
        findViewById<View>(R.id.iv_queue)!!.setOnClickListener(this)

        // Tints the seek bar's progress white.
        seekBar.progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        // The progress tick starts 40 ms after creation.
        val tickRunnable = PlaybackProgressUpdater(this)
        playbackTickRunnable = tickRunnable
        updateHandler.postDelayed(tickRunnable, 40)

        seekBar.setOnSeekBarChangeListener(SongSeekBarListener(this))

        keyBpmButton.setOnClickListener(FindKeyTempoClickListener(this))

        FirebaseCrashlytics.getInstance().log("3SongInfoActivitysetViewPagerAdapter")
        viewPager = findViewById<ViewPager>(R.id.viewpager)!!
        viewPager.addOnPageChangeListener(this)
        // Keeps two cover pages on each side alive, and applies DefaultPageChangeListener as the
        // page transformer.
        viewPager.setOffscreenPageLimit(2)
        viewPager.setPageTransformer(true, DefaultPageChangeListener())

        pagerAdapter = SongCoverPagerAdapter(this, this)
        viewPager.adapter = pagerAdapter
        // For index 0 the pager is already on page 0 and calls no onPageSelected. The block below
        // therefore does the layout, play and refresh steps by hand; other indices reach them
        // through onPageSelected.
        viewPager.setCurrentItem(currentIndex, false)

        loopLayout = findViewById(R.id.rl_looping)!!
        loopStartIndicator = findViewById(R.id.loop_start_indicator)!!
        loopEndIndicator = findViewById(R.id.loop_end_indicator)!!
        loopStartMinus = findViewById(R.id.loop_start_minus)!!
        loopStartPlus = findViewById(R.id.loop_start_plus)!!
        // Each of the four loop buttons has its own click and long-click listener object; those
        // classes hold the step sizes.
        loopStartMinus.setOnClickListener(SongInfoTabClickListener(this))

        loopStartMinus.setOnLongClickListener(
            SongInfoLongClickListener3(
                this
            )
        )

        loopStartPlus.setOnClickListener(SongInfoStepForwardListener(this))
        loopStartPlus.setOnLongClickListener(SongInfoLongClickListener(this))

        loopEndMinus = findViewById(R.id.loop_end_minus)!!
        loopEndPlus = findViewById(R.id.loop_end_plus)!!
        loopEndMinus.setOnClickListener(
            SongInfoStepBackListener(
                this
            )
        )

        loopEndPlus.setOnClickListener(SongInfoClickListener(this))
        loopEndMinus.setOnLongClickListener(SongInfoLongClickListener2(this))
        loopEndPlus.setOnLongClickListener(
            SongInfoSeekLongClickListener(
                this
            )
        )

        loopStartCount = findViewById<TextView>(R.id.loop_start_count)!!
        loopEndCount = findViewById<TextView>(R.id.loop_end_count)!!
        loopHighlight = findViewById(R.id.loop_indicator_highlight)!!
        discreteSwitch = findViewById(R.id.switch_discrete)!!
        discreteSwitch.setOnCheckedChangeListener(SongInfoToggleListener(this))

        if (currentIndex == 0) {
            updateCurrentSongLayout()
            // Opening from the mini player keeps the song already playing instead of starting it
            // again.
            if (!fromMiniplayer) {
                MusicService.startActionPlaySong(
                    this,
                    currentIndex
                )
            }

            setZallatixSong()
        }

        try {
            val window: Window? = this.window
            if (window != null) {
                // Draws under a transparent status bar and pushes the queue button down by the
                // status bar height plus 8 dp so it stays clear of it; any failure here is
                // ignored.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(Int.MIN_VALUE)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = Color.TRANSPARENT
            }
            (findViewById<View>(R.id.iv_queue)!!.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                (ToastHelper.dpToPx(
                    8.0f,
                    this
                ) + DisplayUtils.getStatusBarHeight(this)).toInt()
        } catch (ex: Exception) {
        }

        // initialize runs first so the ExoPlayer is not null for the call below.
        if (player.player == null) {
            player.initialize()
        }

        // Registering as a listener gives this screen the ready, playing and error callbacks;
        // onDestroy removes it.
        player.player.addListener(this)
        SongInfoHub.listener = this
    }

    /**
     * Undoes onCreate: removes both handler runnables, disposes subscriptions, unregisters from
     * the player and SongInfoHub, and clears pending loop updates.
     */
    override fun onDestroy() {
        FirebaseCrashlytics.getInstance().log("3SongInfoActivity onDestroy")
        super.onDestroy()
        val tickRunnable = playbackTickRunnable
        if (tickRunnable != null) {
            updateHandler.removeCallbacks(tickRunnable)
        }
        loopHandler.removeCallbacks(updateSongRunnable)
        compositeDisposable?.dispose()
        val exoPlayer: Player? = player.player
        if (exoPlayer != null) {
            exoPlayer.removeListener(this)
        }
        mainHandler.removeCallbacksAndMessages(null)
        loopDisposable?.dispose()
        SongInfoHub.listener = null
    }


    /**
     * EventBus delivers these on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: PlayerMessage) {
        FirebaseCrashlytics.getInstance().log("3SongInfoActivity onMessageEvent event=$event")
        Log.d("SongInfoActivity", "onMessageEvent =$event")

        val messageType = event.type
        // Type 91 moves to the index the service reports, and the event says whether that move
        // should also start playback. Type 89 closes the screen, and type 92 swaps the loop editor
        // back for the cover pager.
        if (messageType == 91) {
            updateSongRunnableEnabled = event.startActionPlay
            handleOnSongChanged(event.index)
        } else if (messageType == 89) {
            finish()
        } else if (messageType == 92) {
            viewPager.visibility = View.VISIBLE
            loopLayout.visibility = View.GONE
        }
    }


    /**
     * Restarts the progress tick 100 ms after the screen becomes visible; onStop removes it.
     */
    override fun onStart() {
        super.onStart()
        FirebaseCrashlytics.getInstance().log("3SongInfoActivity onStart")

        try {
            val tickRunnable = playbackTickRunnable
            if (tickRunnable != null) {
                updateHandler.removeCallbacks(tickRunnable)
                updateHandler.postDelayed(tickRunnable, 100)
            }
        } catch (ex: Exception) {
        }
    }


    override fun onStop() {
        super.onStop()
        FirebaseCrashlytics.getInstance().log("3SongInfoActivityonStop")

        try {
            val tickRunnable = playbackTickRunnable
            if (tickRunnable != null) {
                updateHandler.removeCallbacks(tickRunnable)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * After the first launch, closes the screen if the service or playlist is gone, and otherwise
     * resyncs the pager to the service's current song without starting playback again.
     */
    override fun onResume() {
        super.onResume()
        FirebaseCrashlytics.getInstance()
            .log("3SongInfoActivityonResume mFirstLaunch=" + firstLaunch + ", isServiceAlive=" + MusicService.serviceStarted)

        if (!firstLaunch && !MusicService.serviceStarted) {
            finish()
            return
        }
        if (!firstLaunch) {
            try {
                if (MusicService.currentSongIndex < 0 || PlaylistManager.getInstance(
                        this
                    ).songs == null || PlaylistManager.getInstance(this)
                        .songs.isEmpty()
                ) {
                    finish()
                    return
                }
                if (pagerAdapter != null) {
                    currentIndex = MusicService.currentSongIndex
                    // A new adapter resets the pager to page 0. Moving to index 0 then calls no
                    // onPageSelected, so it is called by hand.
                    pagerAdapter = SongCoverPagerAdapter(this, this)
                    viewPager.adapter = pagerAdapter
                    // False so the page change caused by the resync does not ask the service to
                    // play again.
                    updateSongRunnableEnabled = false
                    handleOnSongChanged(MusicService.currentSongIndex)
                    if (MusicService.currentSongIndex == 0) {
                        onPageSelected(MusicService.currentSongIndex)
                    }
                }
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("3SongInfoActivityexception notifying pager adapter")
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        try {
            if (MusicService.serviceStarted && PlaylistManager.getInstance(this)
                    .songs != null && MusicService.currentSongIndex < PlaylistManager.getInstance(
                    this
                )
                    .songs.size && MusicService.currentSongIndex > -1
            ) {
                // Also runs on the first launch: when the service's song differs by equals from
                // currentSong, the pager is moved to it without starting playback.
                val expectedSong: SongFile =
                    PlaylistManager.getInstance(this)
                        .songs[MusicService.currentSongIndex]
                val song: SongFile = currentSong
                if (song != expectedSong) {
                    updateSongRunnableEnabled = false
                    handleOnSongChanged(MusicService.currentSongIndex)
                }
            }
        } catch (ex: Exception) {
        }
        firstLaunch = false
    }


    /**
     * Debounced work after a page change: asks the service to play the current index unless that
     * is suppressed, then refreshes the screen.
     */
    val updateSongRunnable: Runnable = object : Runnable {
        override fun run() {
            // Opening from the mini player, or a one-time suppression, skips the play request
            // while the refresh still happens.
            if (!fromMiniplayer && updateSongRunnableEnabled) {
                MusicService.startActionPlaySong(
                    this@SongInfoActivity,
                    currentIndex
                )
            }
            if (!updateSongRunnableEnabled) {
                updateSongRunnableEnabled = true
            }

            setZallatixSong()
            updateNoVocalsIcon()
            // After the first run, later page changes wait 100 ms, so fast swipes merge into a
            // single play request.
            updateDelayMs = 100
        }
    }
}
