/*
 * Builds the library screen: a list of labeled entries whose taps go to MainActivity's navigation
 * methods, an optional top banner driven by stored preferences, a split-tracks entry shown
 * depending on remote config or saved data, and a native ad for users who are not paid.
 * onCreateView binds every view into fields that onViewCreated, onResume, onClick and the ad
 * callback all read, so those must only run after it. Each onResume scrolls back to the top and
 * re-evaluates the banner and split-track visibility. Taps on songs, artists or albums first check
 * storage permissions and, if they are missing, ask MainActivity to request them with a code
 * specific to the entry.
 */
package com.zallatix.backtrackit.fragments;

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
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.ad.AdMobNativeAdLoader;
import com.zallatix.backtrackit.remoteconfig.RemoteConfigHelper;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the single click listener for every entry, the settings icon and the banner button,
 * telling them apart by view id in onClick.
 */
public class LibraryFragment extends Fragment implements View.OnClickListener {

    /**
     * Entry labels, each given the main text color through getSpannableString at inflation time.
     */
    private TextView mSongsTextView, mArtistsTextView, mAlbumTextView, mPlaylistsTextView, mKeysTextView, mTemposTextView,
            mFavoriteBTracksTextView, mLoopsTextView, mSplitTracksTextView;
    private TextView mBannerTextView, mBannerButtonTextView;
    private ImageView mBannerImageView;
    private Toolbar mToolbar;
    /**
     * mSplitTrackView is the whole clickable split-tracks row toggled by updateSplitTrackView;
     * mBannerView is the whole top banner toggled by updateBanner.
     */
    private View mSplitTrackView, mBannerView;
    private ScrollView mScrollView;

    // ad related
    private NativeAdView nativeAdContainer;
    /**
     * These asset views are registered with nativeAdContainer in setNativeAdLayout so the ad SDK
     * knows which view shows which asset.
     */
    private TextView nativeAdTitle, adBody, advertiserLabel, adCallToAction;
    private ImageView nativeAdIcon;
    private MediaView nativeAdMedia;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        mSongsTextView = view.findViewById(R.id.tv_songs);
        mArtistsTextView = view.findViewById(R.id.tv_artists);
        mAlbumTextView = view.findViewById(R.id.tv_albums);
        mPlaylistsTextView = view.findViewById(R.id.tv_playlists);
        mKeysTextView = view.findViewById(R.id.tv_keys);
        mTemposTextView = view.findViewById(R.id.tv_tempos);
        mFavoriteBTracksTextView = view.findViewById(R.id.tv_favourite_tracks);
        mLoopsTextView = view.findViewById(R.id.tv_loops);
        mBannerTextView = view.findViewById(R.id.tv_banner_text);
        mBannerButtonTextView = view.findViewById(R.id.tv_banner_button);
        mBannerImageView = view.findViewById(R.id.iv_banner_icon);
        mBannerView = view.findViewById(R.id.top_banner);
        mScrollView = view.findViewById(R.id.scrollView);
        mSplitTrackView = view.findViewById(R.id.ll_splittracks);
        mSplitTracksTextView = view.findViewById(R.id.tv_splittracks);

        // ad related
        nativeAdContainer = view.findViewById(R.id.native_admob_root);
        nativeAdTitle = view.findViewById(R.id.ad_headline);
        nativeAdIcon = view.findViewById(R.id.ad_icon);
        advertiserLabel = view.findViewById(R.id.ad_advertiser);
        adBody = view.findViewById(R.id.ad_body);
        nativeAdMedia = view.findViewById(R.id.ad_media);
        adCallToAction = view.findViewById(R.id.ad_call_to_action);

        // Colors are applied once here and are not refreshed on resume.
        mSongsTextView.setText(getSpannableString("Songs"));
        mArtistsTextView.setText(getSpannableString("Artists"));
        mAlbumTextView.setText(getSpannableString("Albums"));
        mPlaylistsTextView.setText(getSpannableString("Playlists"));
        mKeysTextView.setText(getSpannableString("Keys"));
        mTemposTextView.setText(getSpannableString("Tempos"));
        mFavoriteBTracksTextView.setText(getSpannableString("Favorite BTracks"));
        mLoopsTextView.setText(getSpannableString("Loops"));
        mSplitTracksTextView.setText(getSpannableString("Split Tracks"));
        // Sets the initial split-track visibility during creation; onResume repeats the check
        // later.
        updateSplitTrackView();

        // The banner button is not registered here; updateBanner attaches the listener only when a
        // banner URL is stored.
        view.findViewById(R.id.ll_songs).setOnClickListener(this);
        view.findViewById(R.id.ll_artists).setOnClickListener(this);
        view.findViewById(R.id.ll_albums).setOnClickListener(this);
        view.findViewById(R.id.ll_playlists).setOnClickListener(this);
        view.findViewById(R.id.ll_keys).setOnClickListener(this);
        view.findViewById(R.id.ll_tempos).setOnClickListener(this);
        view.findViewById(R.id.ll_favourite_tracks).setOnClickListener(this);
        view.findViewById(R.id.ll_loops).setOnClickListener(this);
        view.findViewById(R.id.iv_settings).setOnClickListener(this);
        view.findViewById(R.id.ll_splittracks).setOnClickListener(this);

        mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle("Library");

        // Pushes the content down by the status bar height.
        view.setPadding(0, ResourceUtils.getStatusBarHeight(getContext()), 0, 0);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paid users never trigger an ad request and the ad container is hidden. Any exception
        // from starting the ad load is ignored so the screen still appears.
        if (!BacktrackitApp.get().isPaidUser()) {
            try {
                addNativeAd();
            } catch (Exception e){}
        } else {
            hideAd();
        }
    }

    /**
     * Returns early when the fragment has no context. The load callback can arrive later, so an ad
     * delivered after the fragment is detached or being removed is destroyed instead of bound to
     * views.
     */
    private void addNativeAd() {
        if (getContext() == null) {
            return;
        }
        AdMobNativeAdLoader.getInstance().loadLibraryNativeAd(getContext(), nativeAd -> {
            if (isDetached() || isRemoving()) {
                nativeAd.destroy();
                return;
            }
            try {
                setNativeAdLayout(nativeAd);
            } catch (Exception e) {}
        });
    }

    /**
     * Reads nativeAdContainer, so it only works after onCreateView has bound the views.
     */
    public void hideAd() {
        nativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume. It resets the scroll position to the top with both fullScroll
            // and scrollTo, then refreshes the banner and split-track row. Any exception, such as
            // from unbound views, is ignored.
            mScrollView.setFocusableInTouchMode(true);
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mScrollView.scrollTo(0, 0);
            updateBanner();
            updateSplitTrackView();
        } catch (Exception e) {}
    }

    /**
     * The row is hidden only when the remote flag is off and no split tracks are saved. For
     * example, with the flag off but saved tracks present, the row stays visible and the saved
     * tracks remain reachable.
     */
    private void updateSplitTrackView() {
        if (!RemoteConfigHelper.getInstance().isTrackSplitterEnabled() && !PreferenceHelper.getInstance(getContext()).getHasSavedSplitTracks()) {
            mSplitTrackView.setVisibility(View.GONE);
            return;
        }
        mSplitTrackView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The banner is hidden for paid users, when the stored show flag is false, or when the stored
     * text is empty. Otherwise the icon appears only if the stored icon value is "instagram". The
     * button appears only if a URL is stored, and it shows the stored button text. The early
     * return skips the final GONE.
     */
    private void updateBanner() {
        if (BacktrackitApp.get().isPaidUser() || !PreferenceHelper.getInstance(getContext()).getShouldShowTopBannerInLibrary()
                || PreferenceHelper.getInstance(getContext()).getLibraryBannerText().isEmpty()) {
            mBannerView.setVisibility(View.GONE);
            return;
        }
        mBannerView.setVisibility(View.VISIBLE);
        mBannerTextView.setText(PreferenceHelper.getInstance(getContext()).getLibraryBannerText());
        if ("instagram".equals(PreferenceHelper.getInstance(getContext()).getLibraryIcon())) {
            mBannerImageView.setVisibility(View.VISIBLE);
        } else {
            mBannerImageView.setVisibility(View.GONE);
        }
        boolean shouldShowBannerButton = !PreferenceHelper.getInstance(getContext()).getLibraryBannerUrl().isEmpty();
        if (shouldShowBannerButton) {
            mBannerButtonTextView.setText(PreferenceHelper.getInstance(getContext()).getLibraryBannerButton());
            mBannerButtonTextView.setOnClickListener(this);
            mBannerButtonTextView.setVisibility(View.VISIBLE);
            return;
        }
        mBannerButtonTextView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Only these three entries need storage permission. Without it, the request code comes
        // from getPermissionRequestCode (artists → 124), and the return stops navigation from
        // happening on this tap.
        if (!isPermissionGranted() &&
                (view.getId() == R.id.ll_artists || view.getId() == R.id.ll_albums || view.getId() == R.id.ll_songs)) {
            ((MainActivity) getActivity()).requestReadExternalPermissions(getPermissionRequestCode(view.getId()));
            return;
        }
        // The cast assumes the hosting activity is MainActivity. tv_banner_button reaches this
        // switch only after updateBanner has registered it.
        switch (view.getId()) {
            case R.id.ll_songs:
                ((MainActivity) getActivity()).openSongsListView();
                break;
            case R.id.ll_artists:
                ((MainActivity) getActivity()).openArtistsView();
                break;
            case R.id.ll_albums:
                ((MainActivity) getActivity()).openAlbumsView();
                break;
            case R.id.ll_playlists:
                ((MainActivity) getActivity()).openPlaylistsView();
                break;
            case R.id.ll_keys:
                ((MainActivity) getActivity()).openKeysView();
                break;
            case R.id.ll_tempos:
                ((MainActivity) getActivity()).openTemposView();
                break;
            case R.id.ll_favourite_tracks:
                ((MainActivity) getActivity()).openFavoriteBTracks();
                break;
            case R.id.ll_loops:
                ((MainActivity) getActivity()).openLoopsView();
                break;
            case R.id.iv_settings:
                ((MainActivity) getActivity()).openSettingsActivity();
                break;
            case R.id.ll_splittracks:
                ((MainActivity) getActivity()).openSplitTracksListActivity();
                break;
            case R.id.tv_banner_button:
                openBanner();
                break;
        }
    }

    /**
     * Read permission is always required. Below Android R (API 30), write permission is also
     * required. For example, on API 29 with read granted but write denied, the method returns
     * false. On R and above, read alone decides the result.
     */
    private boolean isPermissionGranted() {
        boolean canReadMedia = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean canWriteMedia = canReadMedia;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            canWriteMedia = canReadMedia &&
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return canWriteMedia;
    }

    private void openBanner() {
        try {
            // The show flag is cleared before navigating, so the next updateBanner (on the next
            // resume) hides the banner for good.
            PreferenceHelper.getInstance(getContext()).setShouldShowTopBannerInLibrary(false);
            Map<String, String> params = new HashMap<>();
            params.put("bannerUrl", PreferenceHelper.getInstance(getContext()).getLibraryBannerUrl());
            params.put("bannerText", PreferenceHelper.getInstance(getContext()).getLibraryBannerText());
            params.put("bannerButtonText", PreferenceHelper.getInstance(getContext()).getLibraryBannerButton());
            // The event carries the URL, text and button text read from preferences at the moment
            // of the click.
            AmplitudeLogger.logEvent(getContext(), "User clicked on banner in Library", params);
            String bannerUrl = PreferenceHelper.getInstance(getContext()).getLibraryBannerUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(bannerUrl));
            // Any failure is ignored, for example an ActivityNotFoundException when nothing
            // handles the URL, or a parse problem.
            startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * Makes the container visible, then registers each asset view. Text assets that are null are
     * cleared to empty strings. Media and icon views are left unchanged when those assets are
     * absent.
     */
    private void setNativeAdLayout(NativeAd nativeAd) {
        nativeAdContainer.setVisibility(View.VISIBLE);
        nativeAdContainer.setMediaView(nativeAdMedia);
        nativeAdContainer.setHeadlineView(nativeAdTitle);
        nativeAdContainer.setBodyView(adBody);
        nativeAdContainer.setCallToActionView(adCallToAction);
        nativeAdContainer.setIconView(nativeAdIcon);
        nativeAdContainer.setAdvertiserView(advertiserLabel);

        if (nativeAd.getHeadline() != null) {
            nativeAdTitle.setText(nativeAd.getHeadline());
        } else {
            nativeAdTitle.setText("");
        }
        if (nativeAd.getBody() != null) {
            adBody.setText(nativeAd.getBody());
        } else {
            adBody.setText("");
        }
        if (nativeAd.getAdvertiser() != null) {
            advertiserLabel.setText(nativeAd.getAdvertiser());
        } else {
            advertiserLabel.setText("");
        }
        if (nativeAd.getMediaContent() != null) {
            nativeAdMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            nativeAdMedia.setMediaContent(nativeAd.getMediaContent());
        }
        if (nativeAd.getIcon() != null){
            nativeAdIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getCallToAction() != null) {
            adCallToAction.setVisibility(View.VISIBLE);
            adCallToAction.setText(nativeAd.getCallToAction());
        } else {
            // INVISIBLE keeps the button's layout space, unlike GONE.
            adCallToAction.setVisibility(View.INVISIBLE);
        }

        // Binding comes last, after every asset view has been registered and filled.
        nativeAdContainer.setNativeAd(nativeAd);
    }

    /**
     * Colors the whole string, from index 0 to data.length(), with the shared main text color.
     */
    private SpannableString getSpannableString(String data) {
        SpannableString spannableString = new SpannableString(data);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.sMainTextColor), 0 , data.length(), 0);
        return spannableString;
    }

    /**
     * Maps songs to 123, artists to 124 and albums to 125. Any other id yields -1, though onClick
     * only calls this for those three entries.
     */
    private int getPermissionRequestCode(int resId) {
        int permissionCode = -1;
        if (resId == R.id.ll_artists) {
            permissionCode = 124;
        } else if (resId == R.id.ll_albums) {
            permissionCode = 125;
        } else if (resId == R.id.ll_songs) {
            permissionCode = 123;
        }
        return permissionCode;
    }
}
