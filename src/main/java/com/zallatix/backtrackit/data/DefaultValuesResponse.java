/*
 * Holds default values for native ad placement, interstitial timing, the library banner's text,
 * icon, button and link, and a tutorial link, as public fields.
 */
package com.zallatix.backtrackit.data;

import androidx.annotation.Keep;

@Keep
public class DefaultValuesResponse {

    public boolean showNativeAdsInSongsList;
    public int firstSongNativeAdIndex;
    public int numNativeAds;
    public int delayBetweenInterstitial;
    public int delayBetweenInterstitialRequests;
    public String libraryBannerUrl;
    public String libraryBannerText;
    public String libraryBannerIcon;
    public String libraryBannerButton;
    public String singingExerciseTutorialLink;
}
