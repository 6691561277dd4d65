/*
 * Builds the home screen's library menu, a list of colored entries that open the matching list
 * screens, plus an optional promotional banner and a native ad for users who have not paid.
 * onCreateView finds and stores every view, colors the labels and wires the entries to the shared
 * onClick handler. onViewCreated then requests the ad. onResume scrolls back to the top and
 * re-evaluates the banner and the Split Tracks entry from stored preferences and remote config.
 * onClick checks media permissions before opening the screens that read device audio, and it casts
 * the host to MainActivity for navigation and permission requests.
 */
package app.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.AlbumsActivity;
import com.zallatix.backtrackit.activities.ArtistsActivity;
import com.zallatix.backtrackit.activities.KeysListActivity;
import com.zallatix.backtrackit.activities.LoopsListActivity;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.PlaylistsActivity;
import com.zallatix.backtrackit.activities.SettingsActivity;
import com.zallatix.backtrackit.activities.TemposListActivity;
import com.zallatix.backtrackit.activities.songspage.SongsListActivity;
import com.zallatix.backtrackit.data.BTracksListActivity;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.splittrack.SplitTracksListActivity;

import app.billing.PrefsStore;
import app.ads.NativeAdLoader;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;
import app.parser.table.DisplayUtils;


import java.util.HashMap;
import app.analytics.Analytics;

public class LibraryFragment extends Fragment implements View.OnClickListener {
    /**
     * View references are assigned in onCreateView and are null before it runs, so every update
     * method here depends on the view having been created first.
     */
    public Toolbar toolbar;

    public ScrollView scrollView;
    public TextView artistsLabel;
    public TextView albumsLabel;
    public TextView playlistsLabel;
    public TextView keysLabel;
    public TextView temposLabel;
    public TextView favouriteTracksLabel;
    public TextView loopsLabel;
    public TextView songsLabel;
    public TextView splitTracksLabel;

    public View splitTracksButton;

    /**
     * Banner views are shown, hidden and filled only by updateTopBanner, which runs from onResume.
     */
    public View topBanner;
    public TextView bannerText;
    public ImageView bannerIcon;
    public TextView bannerButton;

    /**
     * Shows or hides the top banner using preference values, so a change to the stored text or URL
     * appears on the next resume.
     */
    public final void updateTopBanner() {
        // The banner is hidden for paid users, once the banner button has been clicked (the flag
        // defaults to true and is set to false on click), or when no banner text is stored. For
        // example, a free user with stored text who has never clicked sees it.
        if (BacktrackitApp.get().isPaidUser()
                || !PrefsStore.getInstance(getContext()).prefs.getBoolean("topbannerclicked", true)
                || PrefsStore.getInstance(getContext()).getLibraryBannerText().isEmpty()) {
            topBanner.setVisibility(View.GONE);
        } else {
            topBanner.setVisibility(View.VISIBLE);
            bannerText.setText(PrefsStore.getInstance(getContext()).getLibraryBannerText());
            // The icon appears only when the stored icon name equals the single value checked
            // here; any other value, or none, hides it.
            if ("instagram".equals(PrefsStore.getInstance(getContext()).prefs.getString("libraryIcon", "")))
                bannerIcon.setVisibility(View.VISIBLE);
            else
                bannerIcon.setVisibility(View.GONE);
            // The button needs a target URL. Its click listener is attached only here, not in
            // onCreateView, so it becomes clickable only after a banner with a URL has been shown.
            if (!PrefsStore.getInstance(getContext()).getLibraryBannerUrl().isEmpty()) {
                bannerButton.setText(PrefsStore.getInstance(getContext()).prefs.getString("libraryBannerButton", ""));
                bannerButton.setOnClickListener(this);
                bannerButton.setVisibility(View.VISIBLE);
            } else
                bannerButton.setVisibility(View.GONE);
        }
    }

    /**
     * The entry stays visible when the feature is switched off remotely if the user already has
     * saved split tracks, so saved results remain reachable.
     */
    public final void updateSplitTracksVisibility() {
        if (RemoteConfigHelper.getInstance().isTrackSplitterEnabled() || PrefsStore.getInstance(getContext()).prefs.getBoolean("hassavedsplittracks", false))
            splitTracksButton.setVisibility(View.VISIBLE);
        else
            splitTracksButton.setVisibility(View.GONE);
    }

    /**
     * Entries reach this handler through listeners set in onCreateView, and the banner button
     * reaches it through updateTopBanner. The host activity must be MainActivity, because every
     * branch casts to it.
     */
    @Override
    public void onClick(View v) {
        // From Android 13 (TIRAMISU), audio access uses READ_MEDIA_AUDIO; older releases use
        // READ_EXTERNAL_STORAGE.
        String permission = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean hasPermission = (ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED);
        // Below Android 11 write access to external storage is needed as well
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Both permissions must be granted. For example, on Android 10 with read granted but
            // write denied, the result is false and tapping Albums requests permission instead of
            // opening the screen.
            if (!hasPermission || PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                hasPermission = false;
            else
                hasPermission = true;
        }

        // Only Artists, Albums, Songs and Split Tracks are gated. The other entries open without a
        // permission check. Each gated entry passes its own request code so the caller can tell
        // which tap triggered the request.
        if (!hasPermission && (v.getId() == R.id.ll_artists
                || v.getId() == R.id.ll_albums
                || v.getId() == R.id.ll_songs
                || v.getId() == R.id.ll_splittracks)) {
            ((MainActivity) getActivity()).requestMediaPermission(
                    v.getId() == R.id.ll_artists ? 124 :
                            v.getId() == R.id.ll_albums ? 125 :
                                    v.getId() == R.id.ll_songs ? 123 :
                                            v.getId() == R.id.ll_splittracks ? 127 : -1);
        } else {
            // Most screens are started for a result with a distinct request code, so MainActivity
            // can tell which one returned. Favorites and Split Tracks are started without one.
            switch (v.getId()) {
                case R.id.ll_artists:
                    // Crashlytics breadcrumb recorded before navigation so crash reports show
                    // which screen was being opened.
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openArtistsView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), ArtistsActivity.class), 2345);
                    break;
                case R.id.ll_albums:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openAlbumsView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), AlbumsActivity.class), 2346);
                    break;
                case R.id.ll_playlists:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openPlaylistsView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), PlaylistsActivity.class), 2347);
                    break;
                case R.id.ll_keys:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openKeysView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), KeysListActivity.class), 2350);
                    break;
                case R.id.ll_tempos:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openTemposView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), TemposListActivity.class), 2351);
                    break;
                case R.id.ll_favourite_tracks:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openFavoriteBTracks");
                    // Favorites reuse the track list screen with a Genre built from a display
                    // title and a key, instead of a dedicated activity.
                    BTracksListActivity.startForGenre(((MainActivity) getActivity()), new Genre("Favorite BTracks", "favoriteTracks"));
                    break;
                case R.id.ll_loops:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openLoopsView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), LoopsListActivity.class), 2353);
                    break;
                case R.id.ll_songs:
                    FirebaseCrashlytics.getInstance().log("3BacktrackitActivity:  openSongsView");
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), SongsListActivity.class), 2354);
                    break;
                case R.id.ll_splittracks:
                    Analytics.logEvent(((MainActivity) getActivity()), "User clicked on Split Tracks in Library");
                    ((MainActivity) getActivity()).startActivity(new Intent(((MainActivity) getActivity()), SplitTracksListActivity.class));
                    break;
                case R.id.iv_settings:
                    ((MainActivity) getActivity()).startActivityForResult(new Intent(((MainActivity) getActivity()), SettingsActivity.class), 120);
                    break;
                // Tapping the banner button hides the banner for good, records what was shown,
                // then opens the URL.
                case R.id.tv_banner_button:
                    try {
                        // The flag is cleared before anything that can throw, so the banner stays
                        // hidden on the next resume even if opening the link fails.
                        PrefsStore.getInstance(getContext()).prefs.edit().putBoolean("topbannerclicked", false).apply();
                        HashMap<String, String> data = new HashMap<>();
                        data.put("bannerUrl", PrefsStore.getInstance(getContext()).getLibraryBannerUrl());
                        data.put("bannerText", PrefsStore.getInstance(getContext()).getLibraryBannerText());
                        data.put("bannerButtonText", PrefsStore.getInstance(getContext()).prefs.getString("libraryBannerButton", ""));
                        Analytics.logEvent(getContext(), "User clicked on banner in Library", data);
                        String url = PrefsStore.getInstance(getContext()).getLibraryBannerUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // startActivity throws when no app can handle the URI. The catch below
                        // swallows that and any other failure, so the tap silently does nothing.
                        startActivity(i);
                    } catch (Exception ignored) {
                    }
                    break;
            }
        }
    }

    /**
     * Ad views are bound to an ad in populateNativeAd; for paid users the root is hidden in
     * onViewCreated instead.
     */
    public NativeAdView nativeAdView;

    public TextView adHeadline;
    public TextView adBody;
    public TextView adCallToAction;
    public TextView adAdvertiser;
    public ImageView adIcon;
    public MediaView adMedia;

    /**
     * Runs after onCreateView, so nativeAdView is already assigned when it is hidden here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!BacktrackitApp.get().isPaidUser()) {
            // Failures are swallowed, so if no ad loads, the ad view keeps whatever visibility the
            // layout gives it.
            try {
                if (getContext() != null) {
                    // The load is skipped when the fragment is detached and getContext() returns
                    // null. The listener receives this fragment.
                    NativeAdLoader.getInstance().loadNativeAd(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new NativeAdLoadedListener(this));
                }
            } catch (Exception ignored) {
            }
        } else {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the whole string in one span using the app's current accent color, so the color is
     * read each time a label is built.
     */
    public final SpannableString makeColoredText(String s) {
        SpannableString span = new SpannableString(s);
        span.setSpan(new ForegroundColorSpan(DisplayUtils.accentColor), 0, s.length(), 0);
        return span;
    }

    /**
     * Each asset view is registered with the NativeAdView before setNativeAd, which the ad library
     * needs to track clicks on those views.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAdView.setVisibility(View.VISIBLE);
        nativeAdView.setMediaView(adMedia);
        nativeAdView.setHeadlineView(adHeadline);
        nativeAdView.setBodyView(adBody);
        nativeAdView.setCallToActionView(adCallToAction);
        nativeAdView.setIconView(adIcon);
        nativeAdView.setAdvertiserView(adAdvertiser);
        // Missing headline or body text is replaced with an empty string, so text from an earlier
        // ad is not left behind.
        if (nativeAd.getHeadline() != null)
            adHeadline.setText(nativeAd.getHeadline());
        else
            adHeadline.setText("");
        adBody.setText((nativeAd.getBody() != null) ? nativeAd.getBody() : "");
        if (nativeAd.getAdvertiser() != null) {
            adAdvertiser.setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        } else
            adAdvertiser.setVisibility(View.GONE);
        // A missing media item or icon leaves those views unchanged, so an earlier ad's image can
        // remain.
        if (nativeAd.getMediaContent() != null)
            adMedia.setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getIcon() != null)
            adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
        // A missing call to action uses INVISIBLE rather than GONE, keeping its layout space; a
        // missing advertiser collapses with GONE.
        if (nativeAd.getCallToAction() != null) {
            adCallToAction.setVisibility(View.VISIBLE);
            adCallToAction.setText(nativeAd.getCallToAction());
        } else
            adCallToAction.setVisibility(View.INVISIBLE);
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container.
        View root = inflater.inflate(R.layout.fragment_library, parent, false);

        songsLabel = root.findViewById(R.id.tv_songs);
        artistsLabel = root.findViewById(R.id.tv_artists);
        albumsLabel = root.findViewById(R.id.tv_albums);
        playlistsLabel = root.findViewById(R.id.tv_playlists);
        keysLabel = root.findViewById(R.id.tv_keys);
        temposLabel = root.findViewById(R.id.tv_tempos);
        favouriteTracksLabel = root.findViewById(R.id.tv_favourite_tracks);
        loopsLabel = root.findViewById(R.id.tv_loops);

        bannerText = root.findViewById(R.id.tv_banner_text);
        bannerButton = root.findViewById(R.id.tv_banner_button);
        bannerIcon = root.findViewById(R.id.iv_banner_icon);
        topBanner = root.findViewById(R.id.top_banner);
        scrollView = root.findViewById(R.id.scrollView);

        splitTracksButton = root.findViewById(R.id.ll_splittracks);
        splitTracksLabel = root.findViewById(R.id.tv_splittracks);

        nativeAdView = root.findViewById(R.id.native_admob_root);
        adHeadline = root.findViewById(R.id.ad_headline);
        adIcon = root.findViewById(R.id.ad_icon);
        adAdvertiser = root.findViewById(R.id.ad_advertiser);
        adBody = root.findViewById(R.id.ad_body);
        adMedia = root.findViewById(R.id.ad_media);
        adCallToAction = root.findViewById(R.id.ad_call_to_action);

        // Labels are set in code with the accent color span rather than taken as plain text from
        // the layout.
        songsLabel.setText(makeColoredText("Songs"));
        artistsLabel.setText(makeColoredText("Artists"));
        albumsLabel.setText(makeColoredText("Albums"));
        playlistsLabel.setText(makeColoredText("Playlists"));
        keysLabel.setText(makeColoredText("Keys"));
        temposLabel.setText(makeColoredText("Tempos"));
        favouriteTracksLabel.setText(makeColoredText("Favorite BTracks"));
        loopsLabel.setText(makeColoredText("Loops"));
        splitTracksLabel.setText(makeColoredText("Split Tracks"));

        // Set once here so the entry is correct at first display; onResume repeats it after config
        // or saved data change.
        updateSplitTracksVisibility();

        root.findViewById(R.id.ll_songs).setOnClickListener(this);
        root.findViewById(R.id.ll_artists).setOnClickListener(this);
        root.findViewById(R.id.ll_albums).setOnClickListener(this);
        root.findViewById(R.id.ll_playlists).setOnClickListener(this);
        root.findViewById(R.id.ll_keys).setOnClickListener(this);
        root.findViewById(R.id.ll_tempos).setOnClickListener(this);
        root.findViewById(R.id.ll_favourite_tracks).setOnClickListener(this);
        root.findViewById(R.id.ll_loops).setOnClickListener(this);
        // The settings icon lives inside this layout, so its tap is handled by the same onClick
        // switch.
        root.findViewById(R.id.iv_settings).setOnClickListener(this);
        root.findViewById(R.id.ll_splittracks).setOnClickListener(this);

        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle("Library");

        // Top padding equal to the status bar height keeps the toolbar from drawing under the
        // status bar.
        root.setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called each time the fragment returns to the foreground, so banner and Split Tracks state
     * follow preference changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // Making the scroll view focusable in touch mode, then scrolling up and to 0,0, puts
            // the list back at its top on every resume.
            scrollView.setFocusableInTouchMode(true);
            scrollView.fullScroll(View.FOCUS_UP);
            scrollView.scrollTo(0, 0);
            // Any exception in these updates is swallowed, and the screen keeps its previous
            // banner and entry state.
            updateTopBanner();
            updateSplitTracksVisibility();
        } catch (Exception ignored) {
        }
    }
}
