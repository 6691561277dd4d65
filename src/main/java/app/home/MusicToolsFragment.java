/*
 * Builds the Music Tools screen, a grid of tool tiles plus a premium banner, and sends each tap to
 * the matching tool. onCreateView inflates the layout and stores each tile in a public field. It
 * then labels and icons the tiles through setupToolItem, colors them through applyToolColors, and
 * wires the banner. Every tile and the banner button share the single onClick, which switches on
 * the view id. Depending on the tile, it starts a screen, asks the hosting MainActivity to open
 * one, or first requests a missing permission. updatePremiumUi and updateSplitterVisibility read
 * the paid flag and remote config at the end of onCreateView and again in every onResume.
 */
package app.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.CircleOfFifthsActivity;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.MetronomeActivity;
import com.zallatix.backtrackit.activities.PianoChordsActivity;
import com.zallatix.backtrackit.activities.ScaleActivity;
import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;
import com.zallatix.backtrackit.activities.drummer.InteractiveDrumsActivity;
import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;
import com.zallatix.backtrackit.bubbleScale.FloatingFaceBubbleService;
import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;

import app.billing.PrefsStore;
import app.parser.table.DisplayUtils;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;
import app.analytics.Analytics;

public class MusicToolsFragment extends Fragment implements View.OnClickListener {

    /**
     * Tile and banner views, null until onCreateView assigns them. Thirteen tiles go through
     * setupToolItem; premiumBannerView, saleTextView and newBadgeView do not and are driven by the
     * update methods instead.
     */
    public View singingExerciseView, bravaRoView, guitarChordView, guitarScaleView,
            pianoScaleView, pianoChordView, metronomeView, circleFifthView,
            floatingFretsView, chordsLooperView, alleVikView, interactiveDrumsView,
            trackSplitterView, premiumBannerView, saleTextView,  newBadgeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_music_tools, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Music Tools");

        // The root is padded at the top by the status bar height, so the toolbar and tiles start
        // below the status bar instead of under it.
        int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        view.setPadding(0, statusBarHeight, 0, 0); // left, top, right, bottom

        // Icons are resolved here and handed to setupToolItem. getContext() needs the fragment to
        // be attached, which holds while onCreateView runs.
        Drawable guitarScalesIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_guitar_scales);
        Drawable singingExerciseIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_singer);
        Drawable interactiveDrumsIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_interactive_drums);
        Drawable metronomeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_metronome);
        Drawable pianoScaleIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_piano_scale);
        Drawable guitarChordsIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_guitar_chord);
        Drawable pianoChordsIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_piano_chords);
        Drawable circleFifthIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_circle);
        Drawable bravaRoIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_chord_prog);
        Drawable floatingNeckIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_floating);
        Drawable alleVikIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_ear_training);
        Drawable chordLooperIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_chords_loop);
        Drawable trackSplitterIcon = ContextCompat.getDrawable(getContext(), R.drawable.ph_track_splitter);

        // All tile fields must be assigned before any setupToolItem call, because setupToolItem
        // picks starred tiles by comparing against alleVikView, interactiveDrumsView,
        // trackSplitterView and chordsLooperView.
        singingExerciseView = view.findViewById(R.id.view_singing_exercise);
        bravaRoView = view.findViewById(R.id.view_chord_progression);
        guitarScaleView = view.findViewById(R.id.view_guitar_scale);
        guitarChordView = view.findViewById(R.id.view_guitar_chord);
        pianoScaleView = view.findViewById(R.id.view_piano_scale);
        pianoChordView = view.findViewById(R.id.view_piano_chord);
        metronomeView = view.findViewById(R.id.view_metronome);
        circleFifthView = view.findViewById(R.id.view_circle_fifth);
        floatingFretsView = view.findViewById(R.id.view_floating_frets);
        chordsLooperView = view.findViewById(R.id.view_chords_looper);
        alleVikView = view.findViewById(R.id.view_ear_training);
        interactiveDrumsView = view.findViewById(R.id.view_interactive_drums);
        trackSplitterView = view.findViewById(R.id.view_track_splitter);
        // newBadgeView is the view updateSplitterVisibility toggles together with the splitter
        // tile, so it has to be found before that call at the end of this method.
        newBadgeView = view.findViewById(R.id.tv_new);

        // updatePremiumUi shows this label only when a remote sale message exists.
        saleTextView = view.findViewById(R.id.saleTextView);

        setupToolItem(singingExerciseView, "Singing Exercise", singingExerciseIcon);
        setupToolItem(bravaRoView, "Chord Progression", bravaRoIcon);
        setupToolItem(guitarScaleView, "Guitar Scales", guitarScalesIcon);
        setupToolItem(guitarChordView, "Guitar Chords", guitarChordsIcon);
        setupToolItem(pianoScaleView, "Piano Scales", pianoScaleIcon);
        setupToolItem(pianoChordView, "Piano Chords", pianoChordsIcon);
        setupToolItem(metronomeView, "Metronome", metronomeIcon);
        setupToolItem(circleFifthView, "Circle of 5th", circleFifthIcon);
        setupToolItem(floatingFretsView, "Floating Frets", floatingNeckIcon);
        setupToolItem(interactiveDrumsView, "Interactive Drums", interactiveDrumsIcon);
        setupToolItem(alleVikView, "Ear Training", alleVikIcon);
        setupToolItem(chordsLooperView, "Chords Looper", chordLooperIcon);
        // The embedded newline puts the label on two lines in the tile title.
        setupToolItem(trackSplitterView, "Track Splitter\n(Karaoke Maker)", trackSplitterIcon);

        // applyToolColors dereferences every tile field, so it has to follow the lookups above.
        applyToolColors(); // Color them!

        // updatePremiumUi skips the banner while this field is null, so it must be set before the
        // call below.
        premiumBannerView = view.findViewById(R.id.premiumBanner);

        // Any exception here, from the font lookup or the view lookup, is swallowed so the banner
        // keeps the title from its layout.
        try {
            Typeface font = Typeface.create(
                    ResourcesCompat.getFont(getContext(), R.font.montserrat_bold),
                    Typeface.NORMAL
            );
            // The span covers characters 8 to 19, which is "YOUR SKILLS": "ELEVATE " is 8
            // characters and "YOUR SKILLS" adds 11.
            SpannableString spannable = new SpannableString("ELEVATE YOUR SKILLS\nWITH PREMIUM");
            // TypefaceSpan(Typeface) exists only from API 28. Older devices still get the new
            // text, but without the bold span.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannable.setSpan(new TypefaceSpan(font), 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView premiumText = premiumBannerView.findViewById(R.id.titleTextView);
            premiumText.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            // Keep the plain title if the font can't be applied
        }
        // The banner button shares onClick with the tiles, where its id selects the purchase
        // branch.
        premiumBannerView.findViewById(R.id.premiumButton).setOnClickListener(this);
        updatePremiumUi();
        updateSplitterVisibility();
        return view;

    }

    /**
     * Each tile layout must contain tv_title, iv_cover and iv_star views. Glide ties the icon load
     * to the tile's lifecycle and crops it to a circle.
     */
    public final void setupToolItem(View toolView, String title, Drawable iconDrawable) {
        // Common setup for each tool item
        toolView.setOnClickListener(this);
        ((TextView) toolView.findViewById(R.id.tv_title)).setText(title);
        ImageView coverImageView = toolView.findViewById(R.id.iv_cover);
        Glide.with(toolView)
                .load(iconDrawable)
                .apply(RequestOptions.circleCropTransform())
                .into(coverImageView);

        // Highlighted tools show a star
        if (toolView == alleVikView || toolView == interactiveDrumsView || toolView == trackSplitterView) {
            // The star is only ever made visible here, never hidden, so the other tiles keep
            // whatever visibility their layout gives iv_star.
            toolView.findViewById(R.id.iv_star).setVisibility(View.VISIBLE);
        }
        // The chords looper cover is given a rotation of zero degrees.
        if (toolView == chordsLooperView) {
            coverImageView.setRotation(0f);
        }
    }


    /**
     * Safe to call before onCreateView has run, since both views are null-checked; nothing changes
     * until they exist. The banner is hidden for paid users and shown otherwise.
     */
    public final void updatePremiumUi() {
        if (premiumBannerView != null) {
            premiumBannerView.setVisibility(BacktrackitApp.get().isPaidUser() ? View.GONE : View.VISIBLE);
        }
        if (saleTextView != null) {
            // The sale label is shown if either remote config message is non-empty. Paid status is
            // not checked here, so only the banner depends on it.
            boolean hasMessage = !RemoteConfigHelper.getInstance().getConfig().getString("premium_plus_sale_message").isEmpty()
                    || !RemoteConfigHelper.getInstance().getConfig().getString("premium_sale_message").isEmpty();
            saleTextView.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a matching case fall through and do nothing. Every case casts getActivity()
        // to MainActivity, so this fragment only works hosted there.
        switch (v.getId()) {
            // Header
            case R.id.premiumButton: {
                // The analytics event is logged before the purchase screen opens, tagged with the
                // "Music Tools Promo" source.
                Analytics.logEvent(getContext(), "User clicked on upgrade from Music Tools");
                MainActivity activity = (MainActivity) getActivity();
                activity.openPurchase("Music Tools Promo");
                break;
            }

            // Body

            case R.id.view_singing_exercise: {
                MainActivity activity = (MainActivity) getActivity();
                activity.startActivity(new Intent(activity, SingingExerciseActivity.class));
                break;
            }
            case R.id.view_chord_progression: {
                MainActivity activity = (MainActivity) getActivity();
                activity.openBravaRo(null);
                break;
            }
            case R.id.view_guitar_scale: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openGuitarScalesView");
                // The request is started on the activity, not the fragment, so the result for code
                // 110 arrives in the activity's onActivityResult. The same holds for the codes
                // used by the drums, ear-training and looper tiles.
                activity.startActivityForResult(new Intent(activity, ScaleActivity.class), 110);
                break;
            }
            case R.id.view_guitar_chord: {
                MainActivity activity = (MainActivity) getActivity();
                activity.openGuitarChords();
                break;
            }
            case R.id.view_piano_scale: {
                MainActivity activity = (MainActivity) getActivity();
                activity.openPianoScales(null);
                break;
            }
            case R.id.view_piano_chord: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openPianoChords");
                activity.startActivity(new Intent(activity, PianoChordsActivity.class));
                break;
            }
            case R.id.view_metronome: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openMetronome");
                activity.startActivity(new Intent(activity, MetronomeActivity.class));
                break;
            }
            case R.id.view_floating_frets: {
                MainActivity activity = (MainActivity) getActivity();
                // The floating frets bubble needs the overlay permission
                if (!Settings.canDrawOverlays(activity)) {
                    activity.requestOverlayPermission();
                    break;
                }
                Intent intent = new Intent(activity, FloatingFaceBubbleService.class);
                // startForegroundService is used because the bubble service runs in the
                // foreground; on API 26 and up a plain startService would not allow that.
                ContextCompat.startForegroundService(activity, intent);
                break;
            }
            case R.id.view_circle_fifth: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openCircleOfFifths");
                activity.startActivity(new Intent(activity, CircleOfFifthsActivity.class));
                break;
            }
            case R.id.view_interactive_drums: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openInteractiveDrumList");
                activity.startActivityForResult(new Intent(activity, InteractiveDrumsActivity.class), 2348);
                break;
            }
            case R.id.view_ear_training: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openAlleVik");
                activity.startActivityForResult(new Intent(activity, AlleVikActivity.class), 2355);
                break;
            }
            case R.id.view_chords_looper: {
                MainActivity activity = (MainActivity) getActivity();
                FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openChordsLooper");
                activity.startActivityForResult(new Intent(activity, ChordsLooperActivity.class), 2356);
                break;
            }
            case R.id.view_track_splitter: {
                Analytics.logEvent(getContext(), "User clicked on Track Splitter in Music Tools");
                MainActivity activity = (MainActivity) getActivity();

                // Use appropriate permission for the version of Android
                String permissionToCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                        android.Manifest.permission.READ_MEDIA_AUDIO :
                        android.Manifest.permission.READ_EXTERNAL_STORAGE;

                boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), permissionToCheck) == PackageManager.PERMISSION_GRANTED;

                // Below Android 11 the write permission is needed as well
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    hasPermission = hasPermission && ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }

                if (!hasPermission) {
                    // The activity requests the permissions with code 126, and this tap does not
                    // open the splitter.
                    activity.requestStoragePermission(126);
                } else {
                    SplitTrackActivity.start(activity); // Go to the Track Splitter screen
                }
                break;
            }
        }
    }

    /**
     * Uses three palette colors. The splitter, floating frets, chord progression and circle of
     * fifths tiles get fixed colors. The remaining nine tiles are colored by the stored instrument
     * value.
     */
    public final void applyToolColors() {
        int singingColor = ContextCompat.getColor(getContext(), R.color.singing_music_tool);
        int scalesColor = ContextCompat.getColor(getContext(), R.color.guitar_scales_music_tool);
        int metronomeColor = ContextCompat.getColor(getContext(), R.color.metronome_music_tool);

        trackSplitterView.setBackgroundColor(singingColor);

        // Tile colors depend on the instrument stored in the user's preferences
        int userInstrument = PrefsStore.getInstance(getContext()).getUserInstrument();
        switch (userInstrument) {
            case 1:
            case 2:
                singingExerciseView.setBackgroundColor(metronomeColor);
                interactiveDrumsView.setBackgroundColor(singingColor);
                metronomeView.setBackgroundColor(scalesColor);
                alleVikView.setBackgroundColor(scalesColor);
                chordsLooperView.setBackgroundColor(singingColor);

                guitarScaleView.setBackgroundColor(singingColor);
                guitarChordView.setBackgroundColor(metronomeColor);

                pianoScaleView.setBackgroundColor(metronomeColor);
                pianoChordView.setBackgroundColor(scalesColor);
                break;

            case 3:
            case 5:
            case 6:
                singingExerciseView.setBackgroundColor(singingColor);
                interactiveDrumsView.setBackgroundColor(scalesColor);
                metronomeView.setBackgroundColor(metronomeColor);
                alleVikView.setBackgroundColor(metronomeColor);
                chordsLooperView.setBackgroundColor(scalesColor);

                guitarScaleView.setBackgroundColor(scalesColor);
                guitarChordView.setBackgroundColor(metronomeColor);

                pianoScaleView.setBackgroundColor(metronomeColor);
                pianoChordView.setBackgroundColor(singingColor);

                break;

            case 4:
                singingExerciseView.setBackgroundColor(scalesColor);
                interactiveDrumsView.setBackgroundColor(metronomeColor);
                metronomeView.setBackgroundColor(singingColor);
                alleVikView.setBackgroundColor(scalesColor);
                chordsLooperView.setBackgroundColor(metronomeColor);

                guitarScaleView.setBackgroundColor(scalesColor);
                guitarChordView.setBackgroundColor(metronomeColor);

                pianoScaleView.setBackgroundColor(metronomeColor);
                pianoChordView.setBackgroundColor(singingColor);
                break;

            default:
                singingExerciseView.setBackgroundColor(scalesColor);
                interactiveDrumsView.setBackgroundColor(metronomeColor);
                metronomeView.setBackgroundColor(scalesColor);
                alleVikView.setBackgroundColor(scalesColor);
                chordsLooperView.setBackgroundColor(singingColor);

                guitarScaleView.setBackgroundColor(scalesColor);
                guitarChordView.setBackgroundColor(singingColor);

                pianoScaleView.setBackgroundColor(metronomeColor);
                pianoChordView.setBackgroundColor(scalesColor);
                break;
        }

        // These three are set after the switch, so their colors are the same for every instrument
        // value.
        floatingFretsView.setBackgroundColor(scalesColor);
        bravaRoView.setBackgroundColor(singingColor);
        circleFifthView.setBackgroundColor(scalesColor);
    }


    /**
     * The splitter tile and its new badge always share one visibility, taken from the remote
     * config flag. GONE also frees the tile's space in the layout.
     */
    public final void updateSplitterVisibility() {
        int visibility = RemoteConfigHelper.getInstance().isTrackSplitterEnabled() ? View.VISIBLE : View.GONE;
        trackSplitterView.setVisibility(visibility);
        newBadgeView.setVisibility(visibility); // Also show or hide the "new" badge
    }

    /**
     * Re-reading paid status and remote config on every resume updates the banner, sale label and
     * splitter tile after a purchase or a config fetch made while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        updatePremiumUi();
        updateSplitterVisibility();
    }
}
