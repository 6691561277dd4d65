/*
 * Builds a vertical feed from a list of Section objects, turning each section's type string into
 * one of several row layouts: horizontal song carousels, native ads, single-song banners, banner
 * pagers, interactive drum genres, quotes and promos. getItemViewType picks the view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it,
 * mostly through the private set and populate helpers. All song carousel rows share one
 * RecycledViewPool. Each carousel's horizontal scroll offset is saved in listPosition by
 * onViewRecycled and restored on the next bind. During binding, the adapter tells an optional
 * OnItemsScrollListener once when the row at a third of the list is bound and once when the last
 * row is.
 */
package com.zallatix.backtrackit.adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.ui.viewholders.BannerViewPagerViewHolder;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;
import com.zallatix.backtrackit.ui.viewholders.InteractiveDrumGenreViewHolder;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VerticalRecyclerAdapter extends RecyclerView.Adapter<DisplayViewHolder> {

    /**
     * Maps a vertical row position to the index of the first visible item in that row's horizontal
     * carousel. It is written in onViewRecycled and read when the row is bound again.
     */
    private SparseIntArray listPosition = new SparseIntArray();

    private ArrayList<Section> mList;
    private MainAdapter.OnItemClickListener mItemClickListener;
    private OnItemsScrollListener mItemsScrollListener;
    private int mScreenWidth;

    /**
     * One-shot flags for the scroll callbacks. Nothing in this class clears them, so each callback
     * fires at most once per adapter instance.
     */
    private boolean mReachedThirdList;
    private boolean mReachedEndList;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_SONG_SECTION = 90;
    private static final int VIEW_TYPE_AD_SECTION = 91;
    private static final int VIEW_TYPE_SONG_BANNER = 92;
    private static final int VIEW_TYPE_SONGS_BANNER = 93;
    private static final int VIEW_TYPE_INTERACTIVE_DRUMS = 94;
    private static final int VIEW_TYPE_QUOTE_BANNER = 95;
    private static final int VIEW_TYPE_PROMO_SECTION = 96;
    private static final int VIEW_TYPE_MUSICIANS_SECTION = 97;

    /**
     * Shared by the inner RecyclerView of every carousel, so item views that scroll out of one
     * carousel can be reused by another.
     */
    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Glide size multiplier for the blurred backdrop: a target 1000 pixels wide loads the cover
     * about 50 pixels wide before the blur is applied.
     */
    private static final float SONG_COVER_BLUR = 0.05f;



    /**
     * width is passed on to every HorizontalRecyclerAdapter created for a carousel row.
     */
    public VerticalRecyclerAdapter(ArrayList<Section> list, MainAdapter.OnItemClickListener itemClickListener, OnItemsScrollListener itemsScrollListener, int width) {
        mList = list;
        mItemClickListener = itemClickListener;
        viewPool = new RecyclerView.RecycledViewPool();
        mItemsScrollListener = itemsScrollListener;
        mScreenWidth = width;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are matched exactly and case-sensitively. A null or unrecognised type falls
        // through to the song carousel layout, because equals called on a constant never matches
        // null.
        if ("adsection".equals(mList.get(position).type)) {
            return VIEW_TYPE_AD_SECTION;
        } else if ("songbannersection".equals(mList.get(position).type)) {
            return VIEW_TYPE_SONG_BANNER;
        } else if ("songsbannersection".equals(mList.get(position).type)) {
            return VIEW_TYPE_SONGS_BANNER;
        }else if ("interactviedrumsection".equals(mList.get(position).type)) {
            return VIEW_TYPE_INTERACTIVE_DRUMS;
        } else if ("quotesection".equals(mList.get(position).type)) {
            return VIEW_TYPE_QUOTE_BANNER;
        } else if ("promosection".equals(mList.get(position).type)) {
            return VIEW_TYPE_PROMO_SECTION;
        } else {
            return VIEW_TYPE_SONG_SECTION;
        }
    }

    @Override
    public DisplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Each case inflates without attaching to parent and leaves the RecyclerView to add the
        // view itself.
        switch (viewType) {

            case VIEW_TYPE_SONG_SECTION:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.detail_list_item_vertical, parent, false);
                CellViewHolder cellViewHolder = new CellViewHolder(view);
                // The shared pool is attached here, once per holder, so carousel rows can exchange
                // recycled item views.
                cellViewHolder.mRecyclerView.setRecycledViewPool(viewPool);
                return cellViewHolder;

            case VIEW_TYPE_AD_SECTION:
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.native_admob_section_ad_layout, parent, false);
                return new UnifiedNativeAdViewHolder(view);


            case VIEW_TYPE_SONG_BANNER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_song_banner_layout, parent, false);
                return new SongBannerViewHolder(view);

            case VIEW_TYPE_SONGS_BANNER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_viewpager_layout, parent, false);
                return new BannerViewPagerViewHolder(view, mItemClickListener);

            case VIEW_TYPE_INTERACTIVE_DRUMS:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.interactive_drum_layout, parent, false);
                return new InteractiveDrumGenreViewHolder(view,mItemClickListener);

            case VIEW_TYPE_QUOTE_BANNER:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.quote_banner_layout, parent, false);
                return new QuoteBannerViewHolder(view);

            case VIEW_TYPE_PROMO_SECTION:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.promo_section_layout, parent, false);
                return new PromoSectionViewHolder(view);

        }

        // getItemViewType returns only the view types handled above, so this line is not reached
        // for any row of this adapter.
        return null;
    }

    @Override
    public void onViewDetachedFromWindow(DisplayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A holder's unbind runs whenever its row leaves the window. The holder classes defined in
        // this file leave it empty.
        holder.unbind();
    }

    @Override
    public void onBindViewHolder(DisplayViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SONG_SECTION:
                final Section section = mList.get(position);
                CellViewHolder cellViewHolder = (CellViewHolder) holder;
                // A new inner adapter is built on each bind, so a reused carousel row never shows
                // the previous section's items.
                HorizontalRecyclerAdapter horizontalRecyclerAdapter = new HorizontalRecyclerAdapter(section, mItemClickListener, mScreenWidth);
                cellViewHolder.mRecyclerView.setAdapter(horizontalRecyclerAdapter);

                // Title, subtitle and see-all are each shown or hidden on every bind, because the
                // holder may still carry state from another section.
                if (section.title != null && !section.title.isEmpty()) {
                    cellViewHolder.titleTextView.setText(section.title);
                    cellViewHolder.titleTextView.setVisibility(View.VISIBLE);
                } else {
                    cellViewHolder.titleTextView.setVisibility(View.GONE);
                }

                if (section.subtitle != null && !section.subtitle.isEmpty()) {
                    cellViewHolder.subtitleTextView.setText(section.subtitle);
                    cellViewHolder.subtitleTextView.setVisibility(View.VISIBLE);
                } else {
                    cellViewHolder.subtitleTextView.setVisibility(View.GONE);
                }

                if (section.seeAllId != null && !section.seeAllId.isEmpty()) {
                    cellViewHolder.seeAllTextView.setVisibility(View.VISIBLE);
                    cellViewHolder.seeAllTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                Genre genre = new Genre(section.title, section.seeAllId);
                                mItemClickListener.onGenreClicked(genre);
                            }
                        }
                    });
                } else {
                    cellViewHolder.seeAllTextView.setVisibility(View.GONE);
                    // Clearing the listener stops a reused row from opening the genre of the
                    // section it showed last.
                    cellViewHolder.seeAllTextView.setOnClickListener(null);
                }

                // Defaults to 0, so a row that was never recycled starts at its first item.
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is visible, and the check below skips scrolling in that case.
                int lastPosition = listPosition.get(position, 0);
                if (lastPosition >= 0) {
                    cellViewHolder.mRecyclerView.scrollToPosition(lastPosition);
                }

                if (section.backgroundImage != null && !section.backgroundImage.isEmpty()) {
                    cellViewHolder.backgroundImageView.setVisibility(View.VISIBLE);
                    Glide.with(cellViewHolder.backgroundImageView.getContext()).load(Uri.parse(section.backgroundImage))
                            .into(cellViewHolder.backgroundImageView);
                } else {
                    cellViewHolder.backgroundImageView.setVisibility(View.GONE);
                }

                // The left margin is 8dp in both branches. The top margin is 112dp for sections
                // flagged addTopMargin and 8dp otherwise. Both branches set it because the layout
                // params object belongs to the reused view.
                int margin = (int) Utils.convertDpToPixel(8, cellViewHolder.titleTextView.getContext());
                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) cellViewHolder.titleTextView.getLayoutParams();
                if (section.addTopMargin) {
                    int marginTop = (int) Utils.convertDpToPixel(112, cellViewHolder.titleTextView.getContext());
                    titleParams.setMargins(margin, marginTop, 0, 0);
                } else {
                    titleParams.setMargins(margin, margin, 0, 0);
                }
                break;

            case VIEW_TYPE_AD_SECTION:
                Section sectionAdd = mList.get(position);
                UnifiedNativeAdViewHolder adViewHolder = (UnifiedNativeAdViewHolder) holder;
                NativeAdView nativeAdView = adViewHolder.getAdView();
                // Hides or fills the ad assets and attaches the NativeAd held as the section's
                // first data item.
                populateNativeAdView(sectionAdd, nativeAdView);
                break;

            case VIEW_TYPE_SONG_BANNER:
                final Section singleSongSection = mList.get(position);
                setSongBannerView((SongBannerViewHolder) holder, singleSongSection);
                break;

            case VIEW_TYPE_SONGS_BANNER:
                Section section2 = mList.get(position);
                BannerViewPagerViewHolder bannerViewPagerViewHolder = (BannerViewPagerViewHolder) holder;
                bannerViewPagerViewHolder.bind(section2);
                break;
            case VIEW_TYPE_INTERACTIVE_DRUMS:
                Section drumGenreSection = mList.get(position);
                InteractiveDrumGenreViewHolder drumGenreViewHolder = (InteractiveDrumGenreViewHolder) holder;
                drumGenreViewHolder.bind(drumGenreSection);
                break;

            case VIEW_TYPE_QUOTE_BANNER:
                final Section quoteSection = mList.get(position);
                setQuoteBannerView((QuoteBannerViewHolder) holder, quoteSection);
                break;

            case VIEW_TYPE_PROMO_SECTION:
                final Section promoSection = mList.get(position);
                setPromoView((PromoSectionViewHolder) holder, promoSection);
                break;
        }

        // Integer division sets the thresholds. With 10 sections, the third callback fires when
        // position 3 is bound and the end callback when position 9 is. The end check sits in the
        // else branch, so a bind that fires the third callback never fires the end one too. With
        // one section both thresholds are position 0, so onReachedEnd waits for a later bind of
        // that row.
        if (!mReachedThirdList && position == mList.size() / 3) {
            mReachedThirdList = true;
            if (mItemsScrollListener != null) {
                mItemsScrollListener.onReachedThird();
            }
        } else {
            if (!mReachedEndList && position == mList.size() - 1) {
                mReachedEndList = true;
                if (mItemsScrollListener != null) {
                    mItemsScrollListener.onReachedEnd();
                }
            }
        }
    }

    /**
     * Maps section fields onto the quote layout: text becomes the quote and bottomText the author
     * line.
     */
    private void setQuoteBannerView(QuoteBannerViewHolder bannerViewHolder, Section section) {
        bannerViewHolder.titleTextView.setText(section.title);
        bannerViewHolder.subtitleTextView.setText(section.subtitle);
        bannerViewHolder.quoteTextView.setText(section.text);
        bannerViewHolder.authorTextView.setText(section.bottomText);
    }

    /**
     * Fills a promo row: text labels the action view and color tints the whole row.
     * backgroundImage is circle-cropped into the promo image. The action click sends the section
     * id and bottomText to onPromoClicked.
     */
    private void setPromoView(PromoSectionViewHolder bannerViewHolder, final Section section) {
        bannerViewHolder.titleTextView.setText(section.title);
        bannerViewHolder.subtitleTextView.setText(section.subtitle);
        bannerViewHolder.actionTextView.setText(section.text);
        try {
            // A color string that Color.parseColor rejects is swallowed, and the row keeps its
            // current background.
            bannerViewHolder.rootView.setBackgroundColor(Color.parseColor(section.color));
        } catch(Exception ex) {}
        if(section.backgroundImage != null && !section.backgroundImage.isEmpty()) {
            // The placeholder drawable loads as a thumbnail while the remote image is fetched.
            Glide.with(bannerViewHolder.rootView.getContext())
                    .load(section.backgroundImage)
                    .thumbnail(Glide.with(bannerViewHolder.rootView.getContext()).load(R.drawable.ph_song_78dp))
                    .apply(RequestOptions.circleCropTransform())
                    .into(bannerViewHolder.imageView);
        }
        bannerViewHolder.actionTextView.setOnClickListener(view -> mItemClickListener.onPromoClicked(section.id, section.bottomText));
    }

    /**
     * Renders a section whose first data item must be a BackingTrack. The cast throws if that item
     * is another type, and get(0) throws if data is empty.
     */
    private void setSongBannerView(final SongBannerViewHolder viewHolder, Section singleSongSection) {
        final BackingTrack song = (BackingTrack) singleSongSection.data.get(0);
        // The cover is circle-cropped, with the placeholder as thumbnail. Once the cover arrives,
        // the image view's background colour is cleared.
        Glide.with(viewHolder.rootView.getContext())
                .load(song.getAlbumArtId())
                .thumbnail(Glide.with(viewHolder.rootView.getContext()).load(R.drawable.ph_song_78dp))
                .apply(RequestOptions.circleCropTransform())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide still deliver the result to
                        // the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            viewHolder.songImageView.setBackgroundColor(Color.TRANSPARENT);
                        } catch (Exception ex) {}
                        return false;
                    }
                })
                .into(viewHolder.songImageView);

        // The section's title and subtitle override the track's own title and description only
        // when they are non-empty.
        if (singleSongSection.title != null && !singleSongSection.title.isEmpty()) {
            viewHolder.titleTextView.setText(singleSongSection.title);
        } else {
            viewHolder.titleTextView.setText(song.getTitle());
        }

        if (singleSongSection.subtitle != null && !singleSongSection.subtitle.isEmpty()) {
            viewHolder.subtitleTextView.setText(singleSongSection.subtitle);
        } else {
            viewHolder.subtitleTextView.setText(song.description);
        }

        // With no listener, no click handler is installed on the row.
        if (mItemClickListener != null) {
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onBackingTrackClicked(song);
                }
            });
        }

        // The blurred backdrop reloads the same cover at SONG_COVER_BLUR size, center-crops it,
        // blurs it with radius 10 and cross-fades it in over 1000 ms. When it is ready, the root
        // view's background colour is cleared so the image shows.
        if (singleSongSection.showBlur) {
            Glide.with(viewHolder.rootView.getContext())
                    .load(song.getAlbumArtId())
                    .apply(RequestOptions.sizeMultiplierOf(SONG_COVER_BLUR))
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(10))))
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
                            } catch (Exception ex) {}
                            return false;
                        }
                    })
                    .into(viewHolder.backgroundImageView);
        } else {
            try {
                // Resource id 0 clears the backdrop, so a reused holder does not keep a previous
                // song's blur.
                viewHolder.backgroundImageView.setImageResource(0);
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Relies on the asset views registered in UnifiedNativeAdViewHolder. The NativeAd is taken
     * from the section's first data item.
     */
    private void populateNativeAdView(Section addSectionItem, NativeAdView nativeAdView) {
        // Some assets are guaranteed to be in every NativeAd.
        if (addSectionItem == null || addSectionItem.data == null ||
                addSectionItem.data.isEmpty() || addSectionItem.data.get(0) == null) {
            // With no ad available, the views are hidden with INVISIBLE so the row keeps its size.
            // The method then returns before any NativeAd is attached.
            nativeAdView.getHeadlineView().setVisibility(View.INVISIBLE);
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);

            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
            return;
        } else {
            nativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        // Only reached when data.get(0) is non-null. That item must be a NativeAd or the cast
        // throws.
        NativeAd nativeAd = (NativeAd) addSectionItem.data.get(0);

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        // Icon and advertiser are shown only when the ad supplies them. They are made visible
        // again explicitly because the holder may have hidden them for an earlier ad.
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        nativeAdView.setNativeAd(nativeAd);
    }

    @Override
    public void onViewRecycled(DisplayViewHolder holder) {
        // The first visible index of the carousel is saved under the row's adapter position, so
        // onBindViewHolder can scroll back to it.
        int position = holder.getAdapterPosition();

        if (holder instanceof CellViewHolder) {
            // The cast holds because every CellViewHolder installs a LinearLayoutManager in its
            // constructor.
            int index = ((LinearLayoutManager) ((CellViewHolder) holder).mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            listPosition.put(position, index);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so no bind is requested for it.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Holder for a song carousel row. bind and unbind stay empty because onBindViewHolder fills
     * its views directly.
     */
    public class CellViewHolder extends DisplayViewHolder {
        TextView seeAllTextView;
        TextView titleTextView;
        TextView subtitleTextView;
        public RecyclerView mRecyclerView;
        ImageView backgroundImageView;

        CellViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tv_title);
            subtitleTextView = itemView.findViewById(R.id.tv_subtitle);
            seeAllTextView = itemView.findViewById(R.id.tv_set_default);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
            backgroundImageView = itemView.findViewById(R.id.background);

            // Horizontal layout with an initial prefetch of 4 items, so the first four carousel
            // items can be laid out ahead of time as the row scrolls into view.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mRecyclerView.getContext());
            horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
            horizontalLayoutManagaer.setInitialPrefetchItemCount(4);
            mRecyclerView.setLayoutManager(horizontalLayoutManagaer);
        }

        @Override
        public void bind(Object value) {}

        @Override
        public void unbind() {}
    }

    /**
     * Holder for the single-song banner. setSongBannerView reads its views directly, including
     * rootView for the blur background and the click.
     */
    public class SongBannerViewHolder extends DisplayViewHolder {
        private ImageView songImageView;
        private ImageView backgroundImageView;
        private TextView titleTextView;
        private TextView subtitleTextView;
        private View rootView;

        SongBannerViewHolder(View itemView) {
            super(itemView);
            songImageView = itemView.findViewById(R.id.iv_song_cover);
            backgroundImageView = itemView.findViewById(R.id.iv_background);
            titleTextView = itemView.findViewById(R.id.tv_title);
            subtitleTextView = itemView.findViewById(R.id.tv_subtitle);
            rootView = itemView.findViewById(R.id.root_view);
        }

        @Override
        public void bind(Object value) {}

        @Override
        public void unbind() {}
    }

    /**
     * Holder for quote rows, filled by setQuoteBannerView.
     */
    public class QuoteBannerViewHolder extends DisplayViewHolder {
        private TextView titleTextView;
        private TextView subtitleTextView;
        private TextView quoteTextView;
        private TextView authorTextView;

        QuoteBannerViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tv_title);
            subtitleTextView = itemView.findViewById(R.id.tv_subtitle);
            quoteTextView = itemView.findViewById(R.id.tv_quote_text);
            authorTextView = itemView.findViewById(R.id.tv_author);
        }

        @Override
        public void bind(Object value) {}

        @Override
        public void unbind() {}
    }

    /**
     * Holder for promo rows. rootView is the item view itself, so the promo colour tints the whole
     * row.
     */
    public class PromoSectionViewHolder extends DisplayViewHolder {
        private View rootView;
        private TextView titleTextView;
        private TextView subtitleTextView;
        private TextView actionTextView;
        private ImageView imageView;

        PromoSectionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleTextView = itemView.findViewById(R.id.tv_title);
            subtitleTextView = itemView.findViewById(R.id.tv_subtitle);
            actionTextView = itemView.findViewById(R.id.tv_action);
            imageView = itemView.findViewById(R.id.iv_promo);
        }

        @Override
        public void bind(Object value) {}

        @Override
        public void unbind() {}
    }

    /**
     * Holder for native ad rows. Its constructor registers each asset view on the NativeAdView
     * once, so populateNativeAdView can fetch them through the ad view's getters on every bind.
     */
    public class UnifiedNativeAdViewHolder extends DisplayViewHolder {

        public NativeAdView getAdView() {
            return adView;
        }

        private NativeAdView adView;

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.native_admob_root);
            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        }

        @Override
        public void bind(Object value) {

        }

        @Override
        public void unbind() {

        }
    }

    /**
     * Callbacks fired from onBindViewHolder. Each fires at most once per adapter instance, guarded
     * by mReachedThirdList and mReachedEndList.
     */
    public interface OnItemsScrollListener {
        void onReachedThird();
        void onReachedEnd();
    }
}
