/*
 * Shows a grid of music tool tiles, each with a title and a circle-cropped picture, and routes
 * taps to MainActivity methods that open the matching tool. onCreateView finds the tile views,
 * sets each one up through setGridView, colors them by the stored user instrument number and
 * builds a premium banner. onResume refreshes the banner, the sale label and the track splitter
 * tile from the paid status and from remote config. The fragment is the click listener for every
 * tile and for the premium button, and it dispatches on view id. Every action casts the host
 * activity to MainActivity, so the fragment must be hosted by one.
 */
package com.zallatix.backtrackit.fragments;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;
import com.zallatix.backtrackit.ui.ResourceUtils;

public class MusicToolsFragment extends Fragment implements View.OnClickListener{

    /**
     * Tile views are found in onCreateView and stay null until it runs. Each tile gets this
     * fragment as its click listener and gets its background color from updateItemsColors.
     */
    private View mSingingExercise;
    private View mBravaRo;
    private View mGuitarScale;
    private View mGuitarChord;
    private View mPianoScale;
    private View mPianoChord;
    private View mMetronome;
    private View mCircleOfFifths;
    private View mFloatingFrets;
    private View mChordsLooper;
    private View mAlleVik;
    private View mInteractiveDrums;
    private View mTrackSplitter;
    /**
     * Badge whose visibility always follows the track splitter tile in updateSplitTrackView.
     */
    private View mNewTitleView;

    /**
     * Assigned in setupPremiumBanner, not directly in onCreateView. It is null until that method
     * has run.
     */
    private View mPremiumBannerView;
    /**
     * Assigned before setupPremiumBanner runs, so the first updatePremiumViews call there already
     * sees it.
     */
    private View mPremiumSaleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_tools, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Music Tools");

        // Adds top padding equal to the status bar height, so the toolbar and grid start below the
        // status bar.
        view.setPadding(0, ResourceUtils.getStatusBarHeight(getContext()), 0, 0);

        // These drawables are loaded up front and handed to setGridView, where Glide circle-crops
        // each one into its tile's image view.
        Drawable guitarScaleDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_guitar_scales);
        Drawable singingDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_singer);
        Drawable drumsDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_interactive_drums);
        Drawable metronomeDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_metronome);
        Drawable pianoScaleDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_piano_scale);
        Drawable guitarChordDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_guitar_chord);
        Drawable pianoChordDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_piano_chords);
        Drawable circleDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_circle);
        Drawable chordProgDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_chord_prog);
        Drawable floatingDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_floating);
        Drawable alleVikDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_ear_training);
        Drawable chordsLooperDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_chords_loop);
        Drawable splitterDr = ContextCompat.getDrawable(getContext(), R.drawable.ph_track_splitter);

        mSingingExercise = view.findViewById(R.id.view_singing_exercise);
        mBravaRo = view.findViewById(R.id.view_chord_progression);
        mGuitarScale = view.findViewById(R.id.view_guitar_scale);
        mGuitarChord = view.findViewById(R.id.view_guitar_chord);
        mPianoScale = view.findViewById(R.id.view_piano_scale);
        mPianoChord = view.findViewById(R.id.view_piano_chord);
        mMetronome = view.findViewById(R.id.view_metronome);
        mCircleOfFifths = view.findViewById(R.id.view_circle_fifth);
        mFloatingFrets = view.findViewById(R.id.view_floating_frets);
        mChordsLooper = view.findViewById(R.id.view_chords_looper);
        mAlleVik = view.findViewById(R.id.view_ear_training);
        mInteractiveDrums = view.findViewById(R.id.view_interactive_drums);
        mTrackSplitter = view.findViewById(R.id.view_track_splitter);
        mNewTitleView = view.findViewById(R.id.tv_new);
        mPremiumSaleView = view.findViewById(R.id.saleTextView);

        // The tile fields must all be assigned before these calls, because setGridView tells tiles
        // apart by comparing against mAlleVik, mInteractiveDrums, mTrackSplitter and
        // mChordsLooper.
        setGridView(mSingingExercise, "Singing Exercise", singingDr);
        setGridView(mBravaRo, "Chord Progression", chordProgDr);
        setGridView(mGuitarScale, "Guitar Scales", guitarScaleDr);
        setGridView(mGuitarChord, "Guitar Chords", guitarChordDr);
        setGridView(mPianoScale, "Piano Scales", pianoScaleDr);
        setGridView(mPianoChord, "Piano Chords", pianoChordDr);
        setGridView(mMetronome, "Metronome", metronomeDr);
        setGridView(mCircleOfFifths, "Circle of 5th", circleDr);
        setGridView(mFloatingFrets, "Floating Frets", floatingDr);
        setGridView(mInteractiveDrums, "Interactive Drums", drumsDr);
        setGridView(mAlleVik, "Ear Training", alleVikDr);
        setGridView(mChordsLooper, "Chords Looper", chordsLooperDr);
        setGridView(mTrackSplitter, "Track Splitter", splitterDr);

        // This runs after every tile field is assigned, because updateItemsColors dereferences all
        // of them without null checks.
        updateItemsColors();
        setupPremiumBanner(view);
        // Sets the initial track splitter visibility. onResume repeats it, so a remote config
        // change shows up when the user returns to this screen.
        updateSplitTrackView();
        return view;
    }

    private void setupPremiumBanner(View v) {
        mPremiumBannerView = v.findViewById(R.id.premiumBanner);

        try {
            // If loading the font or finding the title view throws, the catch drops the error and
            // the layout's own title text stays. The button listener and the visibility update
            // below still run.
            Typeface montserrat_bold = ResourcesCompat.getFont(getContext(), R.font.montserrat_bold);
            montserrat_bold = Typeface.create(montserrat_bold, Typeface.NORMAL);
            SpannableString priceString = new SpannableString("ELEVATE YOUR SKILLS\nWITH PREMIUM");

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Offsets 8 to 19 cover "YOUR SKILLS", with the end index exclusive: "ELEVATE "
                // fills indices 0 to 7. The TypefaceSpan(Typeface) constructor only exists from
                // API 28, so older devices keep the plain text.
                priceString.setSpan(new TypefaceSpan(montserrat_bold), 8, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView priceTextView = (TextView) mPremiumBannerView.findViewById(R.id.titleTextView);
            priceTextView.setText(priceString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            // ignore error
        }
        // The button shares this fragment's onClick, which handles it under the premiumButton
        // case.
        mPremiumBannerView.findViewById(R.id.premiumButton).setOnClickListener(this);
        updatePremiumViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the banner and sale label on every resume, so a purchase or a remote config
        // change made elsewhere is reflected here.
        updatePremiumViews();
        updateSplitTrackView();
    }

    private void updatePremiumViews() {
        // Each view is null-checked before use, so this call is harmless before the banner or the
        // sale label has been looked up.
        if(mPremiumBannerView != null) {
            mPremiumBannerView.setVisibility(BacktrackitApp.get().isPaidUser() ? View.GONE : View.VISIBLE);
        }
        if(mPremiumSaleView != null) {
            // The sale label shows if either remote message is non-empty. It is hidden only when
            // both are empty strings.
            boolean showSale = !RemoteConfigHelper.getInstance().getPremiumPlusSaleMessage().isEmpty() ||
                    !RemoteConfigHelper.getInstance().getPremiumSaleMessage().isEmpty();
            mPremiumSaleView.setVisibility(showSale ? View.VISIBLE : View.GONE);
        }
    }

    private void updateSplitTrackView() {
        // Unlike updatePremiumViews, this dereferences mTrackSplitter and mNewTitleView directly,
        // so it relies on onCreateView having run first.
        if (RemoteConfigHelper.getInstance().isTrackSplitterEnabled()) {
            mTrackSplitter.setVisibility(View.VISIBLE);
            mNewTitleView.setVisibility(View.VISIBLE);
        } else {
            mTrackSplitter.setVisibility(View.GONE);
            mNewTitleView.setVisibility(View.GONE);
        }
    }

    private void setGridView(View view, String title, Drawable bg) {
        // Every tile routes its taps to this fragment's onClick, which tells tiles apart by their
        // layout ids.
        view.setOnClickListener(this);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_cover);
        Glide.with(view).load(bg).apply(RequestOptions.circleCropTransform()).into(imageView);
        // Ear training, interactive drums and track splitter are the only tiles whose star icon is
        // made visible. For any other tile, the star keeps whatever visibility the layout gives
        // it.
        if (view == mAlleVik || view == mInteractiveDrums || view == mTrackSplitter) {
            view.findViewById(R.id.iv_star).setVisibility(View.VISIBLE);
        }
        if (view == mChordsLooper) {
            // Only the chords looper tile has its image rotation reset to 0. The other tiles keep
            // the rotation set in the layout.
            imageView.setRotation(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids with no case, such as a view that never registered this listener, fall through with
        // no action.
        switch (v.getId()) {
            case R.id.view_singing_exercise:
                ((MainActivity)getActivity()).openSingingExerciseActivity();
                break;
            case R.id.view_chord_progression:
                ((MainActivity)getActivity()).openChordProgView(null);
                // Chord progression and piano scales are both opened with a null argument.
                break;
            case R.id.view_guitar_scale:
                ((MainActivity)getActivity()).openGuitarScalesView();
                break;
            case R.id.view_guitar_chord:
                ((MainActivity)getActivity()).openGuitarChordsView();
                break;
            case R.id.view_piano_scale:
                ((MainActivity)getActivity()).openPianoScalesView(null);
                break;
            case R.id.view_piano_chord:
                ((MainActivity)getActivity()).openPianoChords();
                break;
            case R.id.view_metronome:
                ((MainActivity)getActivity()).openMetronome();
                break;
            case R.id.view_circle_fifth:
                ((MainActivity)getActivity()).openCircleOfFifths();
                break;
            case R.id.view_floating_frets:
                ((MainActivity)getActivity()).checkDrawOverlayPermission();
                break;
            case R.id.view_chords_looper:
                ((MainActivity)getActivity()).openChordsLooper();
                break;
            case R.id.view_ear_training:
                ((MainActivity)getActivity()).openAlleVik();
                break;
            case R.id.view_interactive_drums:
                ((MainActivity)getActivity()).openInteractiveDrumMainPage();
                break;
            case R.id.view_track_splitter:
                // Handled in a separate method because it logs an event and checks storage
                // permissions before opening.
                onTrackSplitterClicked();
                break;
            case R.id.premiumButton:
                AmplitudeLogger.logEvent(getContext(), "User clicked on upgrade from Music Tools");
                ((MainActivity)getActivity()).goToPurchaseActivity("Music Tools Promo");
                break;
        }
    }

    private void onTrackSplitterClicked() {
        AmplitudeLogger.logEvent(getContext(), "User clicked on Track Splitter in Music Tools");
        // When permission is missing, this asks the activity to request it (passing 126) and does
        // not open the splitter. The user has to tap the tile again once permission is granted.
        if (!isPermissionGranted()) {
            ((MainActivity)getActivity()).requestReadExternalPermissions(126);
        } else {
            ((MainActivity)getActivity()).openTrackSplitterActivity();
        }
    }

    private boolean isPermissionGranted() {
        // Example: on API 29 with read granted but write denied, the result is false and the
        // request path runs. On API 30 or later, only the read permission is checked.
        boolean permissionGranted = (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        // Below Android 11 the write permission is needed as well
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionGranted = permissionGranted && (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
        }
        return permissionGranted;
    }

    /**
     * Hides the banner right away without checking isPaidUser. This needs onCreateView to have
     * run, because the banner field is null before then.
     */
    public void onPremiumPurchased() {
        mPremiumBannerView.setVisibility(View.GONE);
    }

    /**
     * Public entry point that lets the tile colors follow a new instrument setting without
     * recreating the view.
     */
    public void onUserInstrumentChanged() {
        updateItemsColors();
    }

    private void updateItemsColors() {
        // Only three colors are used. Each tile gets one of them based on the stored instrument
        // number.
        int cGreen = ContextCompat.getColor(getContext(), R.color.singing_music_tool);
        int cCyan = ContextCompat.getColor(getContext(), R.color.guitar_scales_music_tool);
        int cPurple = ContextCompat.getColor(getContext(), R.color.metronome_music_tool);

        // The track splitter color is set before the switch and is the same for every instrument
        // value.
        mTrackSplitter.setBackgroundColor(cGreen);
        int userInstrument = PreferenceHelper.getInstance(getContext()).getUserInstrument();
        // Values 1 and 2 share one scheme, 3, 5 and 6 share another, and 4 has its own. Any other
        // value, including 0, takes the default. Example: a stored 5 makes singing green, drums
        // cyan and metronome purple.
        switch (userInstrument) {
            case 1:
            case 2:
                mSingingExercise.setBackgroundColor(cPurple);
                mInteractiveDrums.setBackgroundColor(cGreen);
                mMetronome.setBackgroundColor(cCyan);
                mAlleVik.setBackgroundColor(cCyan);
                mChordsLooper.setBackgroundColor(cGreen);
                mGuitarScale.setBackgroundColor(cGreen);
                mGuitarChord.setBackgroundColor(cPurple);
                mPianoScale.setBackgroundColor(cPurple);
                mPianoChord.setBackgroundColor(cCyan);
                mFloatingFrets.setBackgroundColor(cCyan);
                mBravaRo.setBackgroundColor(cGreen);
                // In all four branches, floating frets and circle of fifths are cyan, chord
                // progression is green and piano scales is purple. Only the other tiles change
                // between schemes.
                mCircleOfFifths.setBackgroundColor(cCyan);
                break;
            case 3:
            case 5:
            case 6:
                mSingingExercise.setBackgroundColor(cGreen);
                mInteractiveDrums.setBackgroundColor(cCyan);
                mMetronome.setBackgroundColor(cPurple);
                mAlleVik.setBackgroundColor(cPurple);
                mChordsLooper.setBackgroundColor(cCyan);
                mGuitarScale.setBackgroundColor(cCyan);
                mGuitarChord.setBackgroundColor(cPurple);
                mPianoScale.setBackgroundColor(cPurple);
                mPianoChord.setBackgroundColor(cGreen);
                mFloatingFrets.setBackgroundColor(cCyan);
                mBravaRo.setBackgroundColor(cGreen);
                mCircleOfFifths.setBackgroundColor(cCyan);
                break;
            case 4:
                mSingingExercise.setBackgroundColor(cCyan);
                mInteractiveDrums.setBackgroundColor(cPurple);
                mMetronome.setBackgroundColor(cGreen);
                mAlleVik.setBackgroundColor(cCyan);
                mChordsLooper.setBackgroundColor(cPurple);
                mGuitarScale.setBackgroundColor(cCyan);
                mGuitarChord.setBackgroundColor(cPurple);
                mPianoScale.setBackgroundColor(cPurple);
                mPianoChord.setBackgroundColor(cGreen);
                mFloatingFrets.setBackgroundColor(cCyan);
                mBravaRo.setBackgroundColor(cGreen);
                mCircleOfFifths.setBackgroundColor(cCyan);
                break;
            default:
                mSingingExercise.setBackgroundColor(cCyan);
                mInteractiveDrums.setBackgroundColor(cPurple);
                mMetronome.setBackgroundColor(cCyan);
                mAlleVik.setBackgroundColor(cCyan);
                mChordsLooper.setBackgroundColor(cGreen);
                mGuitarScale.setBackgroundColor(cCyan);
                // Guitar chords is green only in the default branch. Every numbered case sets it
                // to purple.
                mGuitarChord.setBackgroundColor(cGreen);
                mPianoScale.setBackgroundColor(cPurple);
                mPianoChord.setBackgroundColor(cCyan);
                mFloatingFrets.setBackgroundColor(cCyan);
                mBravaRo.setBackgroundColor(cGreen);
                mCircleOfFifths.setBackgroundColor(cCyan);
                break;
        }
    }
}
