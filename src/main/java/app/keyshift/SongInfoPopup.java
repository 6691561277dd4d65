/*
 * Shows a centered popup with one song's key and tempo details and a shift picker, and leaves the
 * analysis, the analyze-button label and the picker contents to subclasses. The PopupWindow
 * constructor hands the view to setContentView, which binds the child views, wires listeners and
 * registers with EventBus. showPopup then fills those views from songFile, so songFile must be
 * assigned between construction and showPopup. After either save callback the text, the analyze
 * button, the analysis and the picker are refreshed in that order. dismiss disposes the shared
 * CompositeDisposable and unregisters from EventBus.
 */
package app.keyshift;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.SongFile;

import app.parser.table.DisplayUtils;
import app.parser.table.EditSongInfoDialog;
import app.audio.PlayerEffects;
import app.events.PlayerMessage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Implements both save callbacks, so a save from the edit dialog or from the key/BPM sheet runs
 * the same refresh sequence.
 */
public abstract class SongInfoPopup extends PopupWindow implements EditSongInfoDialog.EditSongInfoListener, KeyBpmBottomSheet.SaveCallback {



    public TextView analyzeTextView;
    public View progressBar;
    public TextView songTitleTextView;
    public TextView songInfoTextView;
    public TextView shiftTitleTextView;
    public NumberPickerView pickerView;

    /**
     * Shared instance from PlayerEffects.getInstance, whose player subclasses drive to apply
     * playback changes.
     */
    public final PlayerEffects playerManager;

    /**
     * Disposed in dismiss; a disposed CompositeDisposable disposes anything added later at once,
     * so async work cannot outlive a dismissed popup.
     */
    public final CompositeDisposable disposables;

    public TextView editTextView;
    public TextView infoTextView;
    public ImageView infoImageView;
    public View musicstaxContainer;

    public final Activity activity;


    /**
     * Must be set before showPopup, which reads it directly and throws NullPointerException if it
     * is unset; getSongFile throws an uninitialized-property exception instead.
     */
    public SongFile songFile;


    public void showPopup() {
        getSongTitleTextView().setText(songFile.getTitle());

        // Album art loads asynchronously; if that load fails, a second request puts the
        // placeholder drawable into the same image view.
        Glide.with(getContentView().getContext())
                .load(songFile.getAlbumArtId())
                .error(Glide.with(getContentView().getContext()).load(R.drawable.ph_song_78dp))
                .into((ImageView) getContentView().findViewById(R.id.songImageView));

        updateSongInfo();

        // The analyze view is bound here, not in setContentView, so updateAnalyzeButton and the
        // save callbacks throw if they run before the first showPopup.
        setAnalyzeTextView(getContentView().findViewById(R.id.analyzeTextView));
        updateAnalyzeButton();

        setEditTextView(getContentView().findViewById(R.id.editTextView));
        getEditTextView().setOnClickListener(new EditKeyTempoListener(this));
        // Backing tracks hide the edit button; the same test below also hides the info icon and
        // musicstaxContainer.
        getEditTextView().setVisibility(!(songFile instanceof BackingTrack) ? View.VISIBLE : View.GONE);

        getContentView().findViewById(R.id.tv_close).setOnClickListener(new DismissListener(this));

        updateInfoLink();

        infoImageView.setVisibility(!(songFile instanceof BackingTrack) ? View.VISIBLE : View.GONE);
        musicstaxContainer.setVisibility(!(songFile instanceof BackingTrack) ? View.VISIBLE : View.GONE);
        // Anchored to the content view itself, centered with no offset.
        showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A null, empty or whitespace-only songInfoUrl hides the link; otherwise the link is shown and
     * a new listener replaces any earlier one, so calling this after every save is fine.
     */
    public final void updateInfoLink() {
        if(songFile.songInfoUrl == null || StringsKt.isBlank(songFile.songInfoUrl)){
            getInfoTextView().setVisibility(View.GONE);
        }else{
            getInfoTextView().setVisibility(View.VISIBLE);
            getInfoTextView().setOnClickListener(new ResultLinkListener(this));
        }
    }

    /**
     * Example: bpm 120 gives a disabled button at 20% alpha labelled Analyzed, and a disabled view
     * fires no clicks even if an earlier listener is still attached; bpm 0 with a blank key gives
     * the subclass label and an AnalyzeListener.
     */
    public final void updateAnalyzeButton() {
        getAnalyzeTextView().setVisibility(View.VISIBLE);
        if (isAnalyzed()) {
            getAnalyzeTextView().setVisibility(View.VISIBLE);
            getAnalyzeTextView().setEnabled(false);
            getAnalyzeTextView().setAlpha(0.2f);
            getAnalyzeTextView().setText("Analyzed");
        } else {
            getAnalyzeTextView().setText(getButtonText());
            getAnalyzeTextView().setOnClickListener(new AnalyzeListener(this));
        }
    }


    @Override
    public void setContentView(@NotNull View view) {
        // The PopupWindow constructor calls this with the same view, so it runs before activity,
        // playerManager and disposables are assigned and must not use them.
        super.setContentView(view);
        setPickerView((NumberPickerView) view.findViewById(R.id.number_picker));
        getPickerView().setContentTextTypeface(DisplayUtils.typeface);
        // Posting defers the height sync until the picker has been attached and laid out, when
        // real sizes exist.
        getPickerView().post(new HeightSyncRunnable(this));

        setSongTitleTextView((TextView)view.findViewById(R.id.songTitleTextView));
        setSongInfoTextView((TextView)view.findViewById(R.id.songInfoTextView));
        setProgressBar(view.findViewById(R.id.progressBar));
        setShiftTitleTextView((TextView) view.findViewById(R.id.shiftTitleTextView));
        setInfoTextView((TextView) view.findViewById(R.id.infoTextView));
        setInfoImageView(view.findViewById(R.id.infoImageView));
        setMusicstaxContainer(view.findViewById(R.id.musicstaxContainer));
        // Without touch-mode focus the view would receive no key events, and BackKeyListener would
        // never see the back key.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));

        view.findViewById(R.id.tv_reset).setOnClickListener(new RefreshListener(this));;

        infoImageView.setOnClickListener(new KeyTempoInfoListener(this));

        ImageView musicstaxImageView = view.findViewById(R.id.musicstaxImageView);

        // Loads a bundled drawable through an android.resource URI and crops it to a circle.
        Glide.with(musicstaxImageView.getContext())
                .load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/musicstax"))
                .apply(RequestOptions.circleCropTransform()).into(musicstaxImageView);

        view.findViewById(R.id.musicstaxTextView).setOnClickListener(new ContentLinkListener(view));


        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // setContentView from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread; only a PlayerMessage whose type is 94 closes the popup, and
     * dismiss also unregisters it. All other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(@NotNull PlayerMessage playerEvent) {
        Intrinsics.checkNotNullParameter(playerEvent, "playerEvent");
        if (playerEvent.type == 94) {
            this.dismiss();
        }
    }

    @Override
    public void onSongInfoSaved(@NotNull SongFile song) {
        Intrinsics.checkNotNullParameter(song, "song");
        updateSongInfo();
        updateAnalyzeButton();
        startAnalysis();
        updatePicker();
    }

    @Override
    public void onSaved() {
        // Same refresh as onSongInfoSaved, followed by a new check of the info link.
        updateSongInfo();
        updateAnalyzeButton();
        startAnalysis();
        updatePicker();
        updateInfoLink();
    }


    public SongInfoPopup(@NotNull Activity activity, @NotNull View view, int width, int height, boolean focusable) {
        // Java requires super first, and that call already triggers setContentView; activity, the
        // shared PlayerEffects and a new CompositeDisposable are assigned only afterwards.
        super(view, width, height, focusable);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "view");
        this.activity = activity;
        playerManager = PlayerEffects.getInstance(view.getContext());
        this.disposables = new CompositeDisposable();
    }

    /**
     * Called after each save, once the text and the button already show the new key and bpm.
     */
    public abstract void startAnalysis();

    /**
     * Either value is enough: bpm 0 with key "Am" counts as analyzed, while bpm 0 with a null or
     * whitespace key does not.
     */
    public final boolean isAnalyzed() {
        if(getSongFile().bpm > 0) return true;
        if(getSongFile().key == null) return false;
        return !StringsKt.isBlank(getSongFile().key);
    }


    /**
     * Refills the picker for the subclass's kind of shift; it runs last in each save refresh,
     * after startAnalysis.
     */
    public abstract void updatePicker();

    /**
     * Label shown on the analyze button while isAnalyzed is false.
     */
    public abstract String getButtonText();

    public final void updateSongInfo() {
        if (isAnalyzed()) {
            // ChordUtils formats key and bpm together in the app's note language; SPANNABLE keeps
            // the styling spans of the returned text.
            CharSequence keyFormatted = ChordUtils.getKeyTempoBeautifulText(getSongFile().key, getSongFile().bpm, BacktrackitApp.noteLanguage, true);
            songInfoTextView.setText(keyFormatted, TextView.BufferType.SPANNABLE);
        } else {
            songInfoTextView.setText("No Results");
        }
    }

    @Override
    public void dismiss() {
        // The window is hidden first, then subscriptions are disposed and the EventBus
        // registration is removed; the isRegistered check makes a second dismiss skip
        // unregistering.
        super.dismiss();
        this.disposables.dispose();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Lowest picker index, used when subclasses reset the picker's minimum.
     */
    public static final int ZERO = 0;

    /**
     * Throws an uninitialized-property exception until setContentView has bound the picker; the
     * other getters below follow the same pattern for their views.
     */
    public final NumberPickerView getPickerView() {
        NumberPickerView numberPickerView = this.pickerView;
        if (numberPickerView != null) {
            return numberPickerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pickerView");
        throw null;
    }

    private void setPickerView(@NotNull NumberPickerView numberPickerView) {
        Intrinsics.checkNotNullParameter(numberPickerView, "<set-?>");
        pickerView = numberPickerView;
    }

    /** The popup's content view, whose height HeightSyncRunnable pins once it is laid out. */
    public final View getContainer() {
        return getContentView();
    }

    public final SongFile getSongFile() {
        SongFile songFile = this.songFile;
        if (songFile != null) {
            return songFile;
        }
        Intrinsics.throwUninitializedPropertyAccessException("songFile");
        throw null;
    }

    public final TextView getAnalyzeTextView() {
        TextView textView = this.analyzeTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("analyzeTextView");
        throw null;
    }

    private void setAnalyzeTextView(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        analyzeTextView = textView;
    }

    public final TextView getSongTitleTextView() {
        TextView textView = this.songTitleTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("songTitleTextView");
        throw null;
    }

    public final TextView getShiftTitleTextView() {
        TextView textView = this.shiftTitleTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shiftTitleTextView");
        throw null;
    }

    private void setShiftTitleTextView(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        shiftTitleTextView = textView;
    }

    private void setSongTitleTextView(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        songTitleTextView = textView;
    }

    public final TextView getSongInfoTextView() {
        TextView textView = this.songInfoTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("songInfoTextView");
        throw null;
    }

    private void setSongInfoTextView(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        songInfoTextView = textView;
    }


    private TextView getEditTextView() {
        TextView textView = this.editTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("editTextView");
        throw null;
    }

    private void setEditTextView(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        editTextView = textView;
    }

    public final TextView getInfoTextView() {
        TextView textView = this.infoTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("infoTextView");
        throw null;
    }

    private void setInfoTextView(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        infoTextView = textView;
    }

    /**
     * Unlike the other setters there is no null check; the view must be an ImageView or the cast
     * throws ClassCastException.
     */
    private void setInfoImageView(@NotNull View view) {
        infoImageView = (ImageView) view;
    }

    private void setProgressBar(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        progressBar = view;
    }

    private void setMusicstaxContainer(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        musicstaxContainer = view;
    }


}
