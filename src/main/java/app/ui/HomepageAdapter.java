/*
 * Turns a list of homepage sections into rows of a vertical RecyclerView, where each section's
 * type string picks one of nine view types. getItemViewType maps the string to a type constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder from the Section at the same position. Plain sections hold a nested horizontal list that
 * shares one RecycledViewPool with the other plain sections. Their horizontal scroll offsets are
 * saved in onViewRecycled and restored on the next bind. Binding also logs one-off analytics
 * events when the rows at one third of the list and at its end are first bound.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Section;

import app.billing.ToastHelper;
import app.home.HomeFragment;
import app.ui.holder.BannerHolder;
import app.ui.holder.BindableViewHolder;

import app.analytics.Analytics;
import com.zallatix.backtrackit.ChordUtils;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class HomepageAdapter extends RecyclerView.Adapter {

    /**
     * View type ids, all distinct; getItemViewType returns one of them and both switch statements
     * branch on them.
     */
    private final static int SECTION_TYPE = 90;
    private final static int NATIVE_AD_SECTION_TYPE = 91;
    private final static int SONG_BANNER_SECTION_TYPE = 92;
    private final static int BANNER_SECTION_TYPE = 93;
    private final static int INTERACTIVE_DRUM_SECTION_TYPE = 94;
    private final static int QUOTES_SECTION_TYPE = 95;
    private final static int PROMO_SECTION_TYPE = 96;
    private final static int TOP_VIDEO_SPACE_SECTION_TYPE = 98;
    private final static int TOP_SPACE_SECTION_TYPE = 99;

    /**
     * Read by index in every bind and in getItemViewType, so positions here must match what the
     * RecyclerView was last told about.
     */
    public ArrayList<Section> sections;
    public TrackListAdapter.TrackListListener clickListener;
    /**
     * Created once per adapter and handed to every plain section's nested list, so item views
     * scrolled out of one row can be reused in another.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public ScrollListener scrollListener;
    /**
     * One-shot flags for the scroll-depth analytics events; once set, the matching event is not
     * logged again by this adapter unless something resets them.
     */
    public boolean scrolledToEnd, scrolledToThird;

    /**
     * Maps an outer row position to the first visible item of that row's horizontal list; a
     * missing key reads as 0, which scrolls to the start.
     */
    public SparseIntArray scrollPositions = new SparseIntArray();
    /**
     * Passed unchanged to each SectionAdapter built in onBindViewHolder.
     */
    public int itemWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every value getItemViewType returns has a case below, so the default branch is not
        // reached through this adapter's own types.
        BindableViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case NATIVE_AD_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.native_admob_section_ad_layout, parent, false);
                holder = new NativeAdViewHolder(view);
                break;
            case SONG_BANNER_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.single_song_banner_layout, parent, false);
                holder = new SongBannerViewHolder(view);
                break;
            case BANNER_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.banner_viewpager_layout, parent, false);
                holder = new BannerHolder(view, clickListener);
                break;
            case INTERACTIVE_DRUM_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.interactive_drum_layout, parent, false);
                // The drum row uses the holder class from app.ui.holder, not the inner
                // SectionViewHolder of the same simple name, so onViewRecycled does not save a
                // scroll offset for it.
                holder = new app.ui.holder.SectionViewHolder(view, clickListener);
                break;
            case QUOTES_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.quote_banner_layout, parent, false);
                holder = new QuoteViewHolder(view);
                break;
            case PROMO_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.promo_section_layout, parent, false);
                holder = new PromoViewHolder(view);
                break;
            case TOP_VIDEO_SPACE_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.top_video_section_layout, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            case TOP_SPACE_SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.top_space_section_layout, parent, false);
                holder = new SpaceViewHolder(view);
                break;
            case SECTION_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.detail_list_item_vertical, parent, false);
                // The shared pool is attached once when the holder is created; it stays with the
                // nested list for the holder's whole life.
                holder = new SectionViewHolder(view);
                ((SectionViewHolder)holder).recyclerView.setRecycledViewPool(viewPool);
                break;
            default:
                holder = null;
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no bind or getItemViewType call reaches the null
        // field.
        return sections == null ? 0 : sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // There is no default case, so the two spacer types fall through with nothing to fill, and
        // only the analytics check below runs for them.
        switch (((BindableViewHolder)viewHolder).getItemViewType()) {
            case SECTION_TYPE:
                Section section = sections.get(position);
                SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
                // A fresh inner adapter is built on every bind, so the nested list always shows
                // the current section even when the holder last showed another row.
                SectionAdapter sectionAdapter = new SectionAdapter(section, clickListener, itemWidth);
                sectionViewHolder.recyclerView.setAdapter(sectionAdapter);

                // Each optional text is hidden with GONE when null or empty, so a reused holder
                // never shows the previous section's title or subtitle.
                if(section.title != null && !section.title.isEmpty()) {
                    sectionViewHolder.title.setText(section.title);
                    sectionViewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    sectionViewHolder.title.setVisibility(View.GONE);
                }

                if(section.subtitle != null && !section.subtitle.isEmpty()) {
                    sectionViewHolder.subtitle.setText(section.subtitle);
                    sectionViewHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    sectionViewHolder.subtitle.setVisibility(View.GONE);
                }

                // The listener is cleared as well as hidden, so a recycled row without a see-all
                // id cannot fire the previous section's handler.
                if(section.seeAllId != null && !section.seeAllId.isEmpty()) {
                    sectionViewHolder.setDefaultButton.setVisibility(View.VISIBLE);
                    sectionViewHolder.setDefaultButton.setOnClickListener(new SeeAllClickListener(
                            HomepageAdapter.this, section));
                } else {
                    sectionViewHolder.setDefaultButton.setVisibility(View.GONE);
                    sectionViewHolder.setDefaultButton.setOnClickListener(null);
                }

                // restore the horizontal position saved in onViewRecycled
                int scrollPosition = scrollPositions.get(position, 0);
                // A saved value of -1 (no item visible when the row was recycled) fails this test
                // and the row keeps its default position.
                if(scrollPosition >= 0) {
                    sectionViewHolder.recyclerView.scrollToPosition(scrollPosition);
                }

                if(section.backgroundImage != null && !section.backgroundImage.isEmpty()) {
                    sectionViewHolder.backgroundImage.setVisibility(View.VISIBLE);
                    Glide.with(sectionViewHolder.backgroundImage.getContext())
                            .load(Uri.parse(section.backgroundImage))
                            .into(sectionViewHolder.backgroundImage);

                } else {
                    sectionViewHolder.backgroundImage.setVisibility(View.GONE);
                }

                // The subtitle margins are set on every bind because holders are reused; a section
                // flagged addTopMargin gets 112 dp above the subtitle instead of 8 dp, and both
                // values go through the same dp-to-pixel conversion, truncated to int.
                int sideMargin = (int) ToastHelper.dpToPx(8, sectionViewHolder.subtitle.getContext());
                int topMargin = (int) ToastHelper.dpToPx(section.addTopMargin ? 112 : 8,
                        sectionViewHolder.subtitle.getContext());
                ((ConstraintLayout.LayoutParams) sectionViewHolder.subtitle.getLayoutParams())
                        .setMargins(sideMargin, topMargin, 0, 0);

                break;
            case NATIVE_AD_SECTION_TYPE:
                // The ad row expects the loaded NativeAd as the first element of the section's
                // data; a null section, null or empty data, or a null first element shows the ad
                // frame with its asset views hidden.
                Section section2 = sections.get(position);
                NativeAdView adView = ((NativeAdViewHolder) viewHolder).adView;
                if (section2 == null || section2.data == null || section2.data.isEmpty()
                        || section2.data.get(0) == null) {
                    // INVISIBLE rather than GONE keeps the empty ad block the same size as a
                    // filled one.
                    adView.getHeadlineView().setVisibility(View.INVISIBLE);
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    adView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    // The view's texts are filled before setNativeAd is called, so the ad is
                    // registered with its assets already populated.
                    NativeAd ad = (NativeAd) section2.data.get(0);
                    adView.getHeadlineView().setVisibility(View.VISIBLE);
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                    ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());

                    NativeAd.Image icon = ad.getIcon();
                    if (icon == null) {
                        // The icon is only made INVISIBLE and keeps its space, while a missing
                        // advertiser line below is removed with GONE.
                        adView.getIconView().setVisibility(View.INVISIBLE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (ad.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.GONE);

                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(ad);
                }
                break;
            case SONG_BANNER_SECTION_TYPE:
                Section section4 = sections.get(position);
                final SongBannerViewHolder songViewHolder = (SongBannerViewHolder) viewHolder;
                // The song banner reads its track from the first data element, cast to
                // BackingTrack.
                final BackingTrack bt = (BackingTrack) section4.data.get(0);
                int c = 0;

                // Color value 0 is fully transparent, which clears any color left by the previous
                // binding before the section's own color, if present, is applied.
                songViewHolder.backgroundView.setBackgroundColor(c);
                if(section4.color != null && !section4.color.isEmpty()) {
                    songViewHolder.backgroundView.setBackgroundColor(Color.parseColor(section4.color));
                }

                // The cover art loads as a bitmap with a placeholder thumbnail, and the listener
                // receives both the section and the holder.
                Glide.with(songViewHolder.rootView.getContext())
                        .asBitmap()
                        .load(bt.getAlbumArtId())
                        .thumbnail(Glide.with(songViewHolder.rootView.getContext())
                                .asBitmap()
                                .load(R.drawable.ph_btrack_200dp))
                        .listener(new SectionColorListener(HomepageAdapter.this, section4, songViewHolder))
                        .into(songViewHolder.coverImage);

                // Section texts win over track texts: an empty or null section title falls back to
                // the track title, and an empty or null subtitle falls back to the track
                // description.
                if(section4.title != null && !section4.title.isEmpty()) {
                    songViewHolder.title.setText(section4.title);
                } else {
                    songViewHolder.title.setText(bt.getTitle());
                }

                if(section4.subtitle != null && !section4.subtitle.isEmpty()) {
                    songViewHolder.subtitle.setText(section4.subtitle);
                } else {
                    songViewHolder.subtitle.setText(bt.description);
                }


                songViewHolder.songTitle.setText(bt.getTitle());
                // The last argument is true when the track has no key, so the helper is told to
                // build the key-and-tempo text without one.
                songViewHolder.songSubtitle.setText
                        (ChordUtils.getKeyTempoBeautifulText(bt.key, bt.bpm, BacktrackitApp.noteLanguage, bt.key == null || bt.key.isEmpty()), TextView.BufferType.SPANNABLE);

                // With no click listener on the adapter, the card's listener is set to null, which
                // also drops any listener left from an earlier bind.
                songViewHolder.songCard.setOnClickListener(clickListener == null ? null :
                        new BackingTrackMenuClickListener(HomepageAdapter.this, bt));
                break;
            case BANNER_SECTION_TYPE:
                Section section5 = sections.get(position);
                BannerHolder bannerHolder = (BannerHolder) viewHolder;
                // Banner and drum rows delegate all filling to their holders' bind method.
                bannerHolder.bind(section5);
                break;
            case INTERACTIVE_DRUM_SECTION_TYPE:
                Section section6 = sections.get(position);
                app.ui.holder.SectionViewHolder drumHolder = (app.ui.holder.SectionViewHolder) viewHolder;
                drumHolder.bind(section6);
                break;
            case QUOTES_SECTION_TYPE:
                Section section7 = sections.get(position);
                QuoteViewHolder quoteViewHolder = (QuoteViewHolder) viewHolder;
                // Quote fields are set directly, with no empty checks, so a null value is passed
                // straight to setText.
                quoteViewHolder.title.setText(section7.title);
                quoteViewHolder.subtitle.setText(section7.subtitle);
                quoteViewHolder.quoteText.setText(section7.text);
                quoteViewHolder.author.setText(section7.bottomText);
                break;
            case PROMO_SECTION_TYPE:
                Section section8 = sections.get(position);
                PromoViewHolder promoViewHolder = (PromoViewHolder) viewHolder;
                promoViewHolder.title.setText(section8.title);
                promoViewHolder.subtitle.setText(section8.subtitle);
                promoViewHolder.actionText.setText(section8.text);

                // The gradient runs top to bottom from the section's color into the app background
                // color; any exception while building it, for example an unparseable color string,
                // is swallowed and the root keeps whatever background it already had.
                try {
                    int colorEnd = ContextCompat.getColor(promoViewHolder.rootView.getContext(),
                            R.color.backgroundColor);
                    GradientDrawable gradient = new GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.parseColor(section8.color), colorEnd});

                    promoViewHolder.rootView.setBackground(gradient);
                } catch (Exception ignored) {
                }

                // With no background image the promo image view is left as is, so a reused holder
                // may still show an earlier image.
                if(section8.backgroundImage != null && !section8.backgroundImage.isEmpty()) {
                    Glide.with(promoViewHolder.rootView.getContext())
                            .load(section8.backgroundImage)
                            .thumbnail(Glide.with(promoViewHolder.rootView.getContext())
                                    .load(R.drawable.ph_song_78dp))
                            .apply(RequestOptions.circleCropTransform())
                            .into(promoViewHolder.promoImage);
                }
                promoViewHolder.actionText.setOnClickListener(new SectionClickListener(
                        HomepageAdapter.this, section8));
                break;
        }

        // Position checks against the list size decide the depth events: with 9 sections, binding
        // position 3 logs the third event and binding position 8 logs the end event. With one
        // section both targets are position 0, so the first bind logs the third event and a later
        // bind of the same row logs the end event.
        if(!scrolledToThird && position == sections.size()/3) {
            scrolledToThird = true;
            if(scrollListener != null) {
                // The listener is cast to HomeFragment only to get a Context for logging; any
                // other ScrollListener implementation would fail this cast.
                Analytics.logEvent(((HomeFragment)scrollListener).getContext(), "Homepage user scrolled till third");
            }
        } else if(!scrolledToEnd && position == sections.size()-1) {
            scrolledToEnd = true;
            if(scrollListener != null) {
                Analytics.logEvent(((HomeFragment)scrollListener).getContext(), "Homepage user scrolled till end");
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Every detach calls the holder's own recycle hook; the inner holder classes leave it
        // empty, so only the holders from app.ui.holder can do work there.
        super.onViewDetachedFromWindow((BindableViewHolder) holder);
        ((BindableViewHolder)holder).recycle();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // The adapter position read here is the key under which the offset is saved, and
        // onBindViewHolder looks it up with the position it is given.
        int position = ((BindableViewHolder)viewHolder).getAdapterPosition();
        if(viewHolder instanceof SectionViewHolder) {
            // remember the horizontal position so it can be restored on rebind
            LinearLayoutManager layoutManager = (LinearLayoutManager)
                    ((SectionViewHolder) viewHolder).recyclerView.getLayoutManager();
            // Only the inner SectionViewHolder has a nested horizontal list to measure; other
            // holders skip straight to the super call.
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            scrollPositions.put(position, firstVisiblePos);
        }
        super.onViewRecycled((BindableViewHolder) viewHolder);
    }

    /**
     * Holder for plain sections; it owns the nested horizontal list, and onBindViewHolder fills
     * all of its views directly, leaving bind and recycle empty.
     */
    public class SectionViewHolder extends BindableViewHolder{

        public TextView title, subtitle;
        public TextView setDefaultButton;
        public ImageView backgroundImage;
        public RecyclerView recyclerView;

        public SectionViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            setDefaultButton = itemView.findViewById(R.id.tv_set_default);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            backgroundImage = itemView.findViewById(R.id.background);

            // A new horizontal layout manager per holder; the prefetch count of 4 tells
            // RecyclerView how many nested items to prepare ahead when this row is about to scroll
            // into view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            layoutManager.setInitialPrefetchItemCount(4);
            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void bind(Object data) {

        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Wires each child view into the NativeAdView once, so the ad SDK knows which views show which
     * ad asset; onBindViewHolder casts them back through the adView getters.
     */
    public class NativeAdViewHolder extends BindableViewHolder {

        public NativeAdView adView;

        public NativeAdViewHolder(View view) {
            super(view);
            // All asset lookups search under the ad root view, not the whole item view.
            adView = view.findViewById(R.id.native_admob_root);
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }

        @Override
        public void bind(Object data) {

        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Holds the views of a single-song banner; onBindViewHolder fills them, including the
     * clickable song card.
     */
    public class SongBannerViewHolder extends BindableViewHolder {

        public View rootView, backgroundView, songCard;
        public ImageView coverImage;
        public TextView title, subtitle, songTitle, songSubtitle;

        public SongBannerViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_song_cover);
            backgroundView = itemView.findViewById(R.id.iv_background);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            rootView = itemView.findViewById(R.id.root_view);
            songTitle = itemView.findViewById(R.id.tv_song_title);
            songSubtitle = itemView.findViewById(R.id.tv_song_subtitle);
            songCard = itemView.findViewById(R.id.iv_song_card);
        }

        @Override
        public void bind(Object data) {

        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Four text fields for a quote row; onBindViewHolder sets them straight from the section.
     */
    public class QuoteViewHolder extends BindableViewHolder {

        public TextView title, subtitle, quoteText, author;

        public QuoteViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            quoteText = itemView.findViewById(R.id.tv_quote_text);
            author = itemView.findViewById(R.id.tv_author);
        }

        @Override
        public void bind(Object data) {

        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Used for both spacer types; it holds no views because nothing is bound into them.
     */
    public class SpaceViewHolder extends BindableViewHolder {

        public SpaceViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bind(Object data) {

        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Keeps the item view itself as rootView so the gradient background can be set on the whole
     * row.
     */
    public class PromoViewHolder extends BindableViewHolder {

        public View rootView;
        public TextView title, subtitle, actionText;
        public ImageView promoImage;

        public PromoViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;

            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            actionText = itemView.findViewById(R.id.tv_action);
            promoImage = itemView.findViewById(R.id.iv_promo);
        }

        @Override
        public void bind(Object data) {

        }

        @Override
        public void recycle() {

        }
    }

    /**
     * Stores the list reference as given rather than a copy, so outside changes to it show up on
     * the next layout or bind.
     */
    public HomepageAdapter(ArrayList<Section> sections, TrackListAdapter.TrackListListener clickListener,
                           ScrollListener scrollListener, int itemWidth) {
        this.sections = sections;
        this.clickListener = clickListener;
        // A new pool per adapter means nested item views are shared only among this adapter's
        // rows.
        this.viewPool = new RecyclerView.RecycledViewPool();
        this.scrollListener = scrollListener;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemViewType(int position) {

        // The section's type string selects the view type by exact, case-sensitive match; a null
        // or unmatched type falls through to the plain section type.
        if("adsection".equals(sections.get(position).type)) {
            return NATIVE_AD_SECTION_TYPE;
        } else if("songbannersection".equals(sections.get(position).type)) {
            return SONG_BANNER_SECTION_TYPE;
        } else if("songsbannersection".equals(sections.get(position).type)) {
            return BANNER_SECTION_TYPE;
        } else if("interactviedrumsection".equals(sections.get(position).type)) {
            return INTERACTIVE_DRUM_SECTION_TYPE;
        } else if("quotesection".equals(sections.get(position).type)) {
            return QUOTES_SECTION_TYPE;
        } else if("promosection".equals(sections.get(position).type)) {
            return PROMO_SECTION_TYPE;
        } else if("topvideospacesection".equals(sections.get(position).type)) {
            return TOP_VIDEO_SPACE_SECTION_TYPE;
        } else if("topspacesection".equals(sections.get(position).type)) {
            return TOP_SPACE_SECTION_TYPE;
        } else {
            return SECTION_TYPE;
        }
    }

    /**
     * Declares no methods; the adapter only tests it for null and casts it to HomeFragment for a
     * Context.
     */
    public interface ScrollListener {
    }
}
