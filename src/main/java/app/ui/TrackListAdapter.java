/*
 * Drives a RecyclerView of mixed rows such as tracks, song files, headers, chords, ads and albums.
 * It keeps the full ordered list in items and the rows actually shown in visibleItems, and every
 * position passed to RecyclerView refers to visibleItems. Two filters narrow the shown rows: a
 * text query (applyFilter, remembered in filterText) and a downloaded-only mode
 * (setDownloadedOnly, tracked by filtering), and either one rebuilds visibleItems from items.
 * updateItems diffs new data against the shown rows and then either applies the diff or re-runs
 * the active filters. Drag moves keep both lists in step and hand the full order to orderSaver.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;

import app.billing.ToastHelper;
import app.cache.BackingTracksDiffCallback;
import app.cache.InteractiveDrumsDiffCallback;
import app.cache.PreviewItem;
import app.music.items.AdItem;
import app.music.items.ChordsRow;
import app.music.items.ChordsSequenceItem;
import app.music.items.DescriptionItem;
import app.music.items.DownloadItem;
import app.music.items.EmptyAdItem;
import app.music.items.EmptyRowItem;
import app.music.items.ExportItem;
import app.music.items.FacebookAdItem;
import app.music.items.LiveNotesRow;
import app.music.items.OptionItem;
import app.music.items.SectionHeader;
import app.splittrack.TrackResultViewHolder;
import app.ui.holder.AdmobAdViewHolder;
import app.ui.holder.AlbumCardViewHolder;
import app.ui.holder.AlbumViewHolder;
import app.ui.holder.ArtistHolder;
import app.ui.holder.BindableViewHolder;
import app.ui.holder.ChordsHolder;
import app.ui.holder.ChordsSequenceHolder;
import app.ui.holder.DescriptionViewHolder;
import app.ui.holder.DownloadProgressViewHolder;
import app.ui.holder.DownloadingTrackHolder;
import app.ui.holder.EmptyRowViewHolder;
import app.ui.holder.ExportViewHolder;
import app.ui.holder.FacebookBannerViewHolder;
import app.ui.holder.LoopViewHolder;
import app.ui.holder.NativeAdViewHolder;
import app.ui.holder.OptionsGridViewHolder;
import app.ui.holder.PlaylistViewHolder;
import app.ui.holder.PreviewViewHolder;
import app.ui.holder.SongFileHolder;
import app.ui.holder.StringFilter;
import app.ui.holder.TitleHolder;
import app.ui.holder.TrackViewHolder;
import app.ui.touch.DragStartListener;
import app.ui.touch.ItemListView;
import app.ui.touch.ItemTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Filterable list adapter for tracks and other list items.
 */

public class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchListener {

    /**
     * Every callback has an empty default, so a screen overrides only the events it handles. The
     * listener is passed into most holders, which call it on taps.
     */
    public interface TrackListListener {
        default void onPlaylistSelected(Playlist playlist) {

        }

        default void onTrackSelected(BackingTrack track) {

        }

        default void onMusicianSelected(Musician musician) {

        }
        default void onNamePairSelected(String first, String second) {

        }

        default void onTextSelected(String text) {

        }

        default void onGenreSelected(Genre genre) {

        }

        default void onDrumGenreSelected(InteractiveDrumGenre genre) {

        }

        default void onChordSelected(Chord chord) {

        }

        default void onDrumTrackClicked(InteractiveDrumTrack track) {

        }

        default void onTrackMenuClicked(BackingTrack track) {

        }

        default void onLoopSelected(Loop loop) {

        }

        default void onSongFileLongClicked(SongFile file) {

        }

        default void onPlaylistLongClicked(Playlist playlist) {

        }

        default void onSongFileSelected(SongFile file) {

        }

        default void onDrumTrackLongClicked(InteractiveDrumTrack track) {

        }

        default void onTrackLongClicked(BackingTrack track) {

        }

        default void onLoopLongClicked(Loop loop) {

        }

        default void onTrackAddRequested(BackingTrack track) {

        }

        default void onListChanged() {

        }

        default void onOptionSelected(Album albumInfo) {

        }

        default void onTrackShareClicked(BackingTrack track) {

        }

        default void onClearRequested() {

        }

        default void onRefreshRequested() {

        }

        default void onTrackPlayClicked(BackingTrack track) {

        }

        default void onFooterAdSelected(Artist artistInfo) {

        }

        default void onSplitResultSelected(SplitTrackResult result) {

        }

        default void onTextAction(String tag) { }

        default void onHeaderClicked() { }

        default void onMenuItemSelected(PreviewItem item) { }
    }

    /**
     * items is the complete list in its saved order. visibleItems is what RecyclerView sees, so
     * getItem, getItemCount, getItemViewType and every notify call use indexes into it.
     */
    public List<StringFilter> items;
    public List<StringFilter> visibleItems;
    public TrackListListener listener;
    /**
     * After each drag move this receives the whole items list, not just the visible rows. The
     * short constructor leaves it null.
     */
    public ItemListView orderSaver;
    public DragStartListener sectionHelper;
    /**
     * Both flags are read only when a SongFileHolder is created, so changing them affects only
     * holders created afterwards.
     */
    public boolean showPlayButtons = true;
    public boolean showDurations = true;
    /**
     * An empty filterText means no text filter. filtering set to true means downloaded-only mode
     * is on.
     */
    public String filterText = "";
    public boolean filtering = false;
    /**
     * This is set only by setDownloadedOnly(context, false) and read by isDownloaded, so it is
     * null until that call.
     */
    private File downloadedFilesDir;

    public TrackListAdapter(List<StringFilter> items, TrackListListener listener) {
        // This builds an adapter without drag support: there is no section helper and no order
        // saver.
        this(items, listener, null, null, null);
    }

    /**
     * visibleItems starts as a separate list holding every item, so filtering never removes
     * anything from items.
     */
    public TrackListAdapter(List<StringFilter> items, TrackListListener listener, DragStartListener sectionHelper, ItemListView orderSaver, Context context) {
        super();

        this.items = items;
        visibleItems = new ArrayList<>();
        visibleItems.addAll(this.items);

        this.listener = listener;
        this.orderSaver = orderSaver;
        this.sectionHelper = sectionHelper;
    }

    /**
     * For example, with items [header, LiveNotesRow, track, track] the ad goes in at 2, and with a
     * second LiveNotesRow at index 3 it goes in at 4. One existing DownloadItem anywhere in the
     * list cancels the insert.
     */
    public void insertAd(BackingTrack backingTrack) {
        boolean insert = true;
        // Insert after the last LiveNotesRow, or at position 2, unless a DownloadItem is already present
        int pos = 2;
        for(int i = 0; i < items.size(); ++i) {
            StringFilter item = items.get(i);
            if(item instanceof DownloadItem) {
                insert = false;
                break;
            }
            else if(item instanceof LiveNotesRow) {
                pos = i + 1;
            }
        }
        if(insert) {
            DownloadItem ad = new DownloadItem(backingTrack.trackID);
            try {
                // The insert needs pos to fall strictly inside both lists. With two items, pos 2
                // fails and no ad is added. The same index is used in both lists and in the
                // notification.
                if (pos < visibleItems.size() && pos < items.size()) {
                    visibleItems.add(pos, ad);
                    items.add(pos, ad);
                    notifyItemInserted(pos);
                }
            } catch (Exception ex) { }
        }
    }

    /**
     * Only the first DownloadItem is removed. Its visible index is read before it leaves items,
     * and if a filter hides it, only items changes and no notification is sent.
     */
    public void removeAd() {
        for(int i = 0; i < items.size(); ++i) {
            StringFilter item = items.get(i);
            if(item instanceof DownloadItem) {
                int visibleIndex = visibleItems.indexOf(item);
                items.remove(item);
                if(visibleIndex >= 0) {
                    visibleItems.remove(visibleIndex);
                    notifyItemRemoved(visibleIndex);
                }
                break;
            }
        }
    }

    /**
     * This rebinds the first LiveNotesRow by notifying its index in items.
     */
    public void refreshProgressItem() {
        if(items == null) {
            return;
        }
        for(int i = 0; i < items.size(); ++i) {
            StringFilter si = items.get(i);
            if(si instanceof LiveNotesRow) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Passing true turns downloaded-only mode off and shows every item. Passing false keeps only
     * downloaded tracks. The text filter is not applied here, and the list is redrawn in full.
     */
    public void setDownloadedOnly(Context context, boolean downloaded) {
        filtering = !downloaded;
        visibleItems.clear();
        if(downloaded) {
            visibleItems.addAll(items);
        } else {
            // The files directory is captured before the loop because isDownloaded reads it for
            // each track.
            downloadedFilesDir = context.getFilesDir();
            for(StringFilter item : items) {
                if(isDownloaded(item)) {
                    visibleItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The callable has no subscribeOn, so the diff is computed on the calling thread when
     * subscribe runs, and only the result is posted to the main thread. The diff compares the new
     * tracks with the rows currently shown.
     */
    public void updateItems(Context context, List<StringFilter> tracks, boolean showLock) {

        Callable diffTask = new Callable(){
            @Override
            public Object call() {
                // The type of the first track picks the diff callback. An empty tracks list makes
                // get(0) throw inside the callable, which RxJava sends to onError below, so the
                // adapter is left unchanged.
                return DiffUtil.calculateDiff(tracks.get(0) instanceof InteractiveDrumTrack
                        ? new InteractiveDrumsDiffCallback(tracks, visibleItems)
                        : new BackingTracksDiffCallback(tracks, visibleItems));
            }
        };
        Single.fromCallable(diffTask)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable exception) {
            }

            @Override
            public void onSuccess(Object result) {
                DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) result;
                // items becomes a new copy of tracks, so later changes to the caller's list do not
                // reach the adapter.
                ArrayList<StringFilter> newItems = new ArrayList<StringFilter>(tracks);
                items = newItems;
                visibleItems.clear();
                visibleItems.addAll(items);
                // A non-empty filterText means a text filter was active before this update.
                boolean wasFiltering = !TextUtils.isEmpty(filterText);
                // When a filter is active, the diff is not used, because it was computed against
                // unfiltered data. Instead setDownloadedOnly rebuilds the downloaded rows and
                // turns filtering back on, then applyFilter rebuilds again, applying both the text
                // and the downloaded rule. The order matters because applyFilter reads the
                // filtering flag and the files directory that setDownloadedOnly sets.
                if(filtering || wasFiltering) {
                    if(filtering) {
                        setDownloadedOnly(context, false);
                    }
                    if(wasFiltering) {
                        applyFilter(filterText);
                    }
                    return;
                }

                // Apply the computed diff to this adapter in batched updates
                diffResult.dispatchUpdatesTo(TrackListAdapter.this);

                if(BacktrackitApp.get().isPaidUser() ||  !showLock || items.size() < 1) {
                    return;
                }
            }
        });
    }

    /**
     * The filter is stored even when empty, and a null or empty filter applies no text filter.
     * StringFilter.filter receives the query already lowercased with the default locale.
     */
    public void applyFilter(String filter) {
        filterText = filter;
        visibleItems.clear();
        // Even with no text, downloaded-only mode still drops rows that are not downloaded tracks.
        if(TextUtils.isEmpty(filter)) {
            for(StringFilter item : items) {
                if(!filtering || isDownloaded(item)) {
                    visibleItems.add(item);
                }
            }
        } else {
            // The query is lowercased once here instead of once for each item.
            String query = filter.toLowerCase();
            for(StringFilter item : items) {
                // A row stays only if it matches the query and, in downloaded-only mode, is also
                // downloaded. For example, with filtering on, a matching header is dropped while a
                // matching downloaded track stays.
                if(item.filter(query) && (!filtering || isDownloaded(item))) {
                    visibleItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only BackingTrack and InteractiveDrumTrack can count as downloaded, so in downloaded-only
     * mode every other row (headers, ads, options) is hidden. The check uses downloadedFilesDir as
     * captured in setDownloadedOnly.
     */
    private boolean isDownloaded(StringFilter item) {
        return (item instanceof BackingTrack && ((BackingTrack) item).isBackingTrackDownloaded(downloadedFilesDir)) ||
                (item instanceof InteractiveDrumTrack && ((InteractiveDrumTrack) item).isTrackDownloaded(downloadedFilesDir));
    }

    /**
     * These codes must match those returned by getItemViewType. 4 and 9 can only come from an
     * Album's own viewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code not listed, including -1, yields null. Codes 16 and 21 use two different
        // NativeAdViewHolder classes, and 13 and 16 both come from AdItem.
        if(viewType == 4) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        }
        else if(viewType == 3) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if(viewType == 5) {
            return new DownloadingTrackHolder(LayoutInflater.from(parent.getContext()), parent, listener, R.layout.backing_track_card_layout);
        } else if(viewType == 6) {
            return new OptionsGridViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 7) {
            return new ChordsHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 8) {
            return new DownloadProgressViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 9) {
            return new AlbumCardViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 10) {
            return new DescriptionViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 11) {
            // Code 11 serves both SongFile and BackingTrack rows with showAsRow set. The holder
            // receives sectionHelper and the current flag values at creation time.
            return new SongFileHolder(LayoutInflater.from(parent.getContext()), parent, listener, sectionHelper, showPlayButtons, false, showDurations);
        } else if(viewType == 12) {
            return new EmptyRowViewHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if(viewType == 13) {
            return new AdmobAdViewHolder(LayoutInflater.from(parent.getContext()), parent, R.layout.native_admob_section_ad_layout);
        } else if(viewType == 14) {
            return new LoopViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 15) {
            return new PreviewViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 16) {
            return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if(viewType == 17) {
            return new ArtistHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 18) {
            return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 19) {
            return new FacebookBannerViewHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if(viewType == 20) {
            return new TrackViewHolder(LayoutInflater.from(parent.getContext()), parent, listener, R.layout.interactive_drum_track_card_layout);
        } else if(viewType == 21) {
            return new app.ads.NativeAdViewHolder(LayoutInflater.from(parent.getContext()), parent, R.layout.native_ad_facebook_banner_layout);
        } else if(viewType == 22) {
            return new ChordsSequenceHolder(LayoutInflater.from(parent.getContext()), parent);
        } else if(viewType == 23) {
            return new ExportViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        } else if(viewType == 24) {
            return new TrackResultViewHolder(LayoutInflater.from(parent.getContext()), parent, listener);
        }

        return null;
    }

    /**
     * The holder's recycle runs when its view leaves the window, after the RecyclerView base
     * handling.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BindableViewHolder vh = (BindableViewHolder) holder;
        super.onViewDetachedFromWindow(vh);
        vh.recycle();
    }

    /**
     * The tag records the position this holder was last bound at, so it is not updated by moves
     * that happen without a rebind. getItem is bounds-checked and returns null when out of range,
     * so bind can receive null.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BindableViewHolder)holder).itemView.setTag(R.id.tag_position, position);
        try {
            if (getItem(position) instanceof AdItem) {
                AdItem item = (AdItem) getItem(position);
                NativeAd ad = item.ad;
            } else if (getItem(position) instanceof EmptyAdItem) {
                EmptyAdItem item = (EmptyAdItem) getItem(position);
            }
        } catch (Exception ex) { }
        ((BindableViewHolder) holder).bind(getItem(position));
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The visible positions are first turned into indexes in items. indexOf returns the first
        // equal element, so duplicate items map to their first copy. For example, with items [A,
        // B, C] and visible rows [A, C], moving 0 to 1 swaps indexes 0 and 2, giving items [C, B,
        // A].
        int fromIndex = items.indexOf(visibleItems.get(fromPosition));
        int toIndex = items.indexOf(visibleItems.get(toPosition));
        Collections.swap(visibleItems, fromPosition, toPosition);
        Collections.swap(items, fromIndex, toIndex);
        orderSaver.setItems(items);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A swipe changes nothing, so no row is ever removed by swiping.
     */
    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * This returns null for an out-of-range position or a null visibleItems instead of throwing.
     */
    public StringFilter getItem(int position) {
        return (visibleItems != null && position >= 0 && position < visibleItems.size() ? visibleItems.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return (visibleItems != null ? visibleItems.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // An Album supplies its own view type, which must be one that onCreateViewHolder
        // handles.
        if(visibleItems.get(position) instanceof Album) {
            return ((Album)visibleItems.get(position)).displayType;
        }
        // The checks run in order and the first matching class wins. A BackingTrack with showAsRow
        // gets code 11 and shares SongFileHolder, otherwise it gets 5.
        if(visibleItems.get(position) instanceof SectionHeader) {
            return 3;
        }
        else if(visibleItems.get(position) instanceof BackingTrack) {
            if(((BackingTrack) visibleItems.get(position)).showAsRow) {
                return 11;
            }
            return 5;
        }
        else if(visibleItems.get(position) instanceof OptionItem) {
            return 6;
        }
        else if(visibleItems.get(position) instanceof ChordsRow) {
            return 7;
        }
        else if(visibleItems.get(position) instanceof DownloadItem) {
            return 8;
        }
        else if(visibleItems.get(position) instanceof DescriptionItem) {
            return 10;
        }
        else if(visibleItems.get(position) instanceof SongFile) {
            return 11;
        }
        else if(visibleItems.get(position) instanceof EmptyRowItem) {
            return 12;
        }
        else if(visibleItems.get(position) instanceof AdItem) {
            // An AdItem marked isFacebook gets code 16 (NativeAdViewHolder), and any other AdItem
            // gets 13 (AdmobAdViewHolder).
            if(((AdItem) visibleItems.get(position)).isFacebook) {
                return 16;
            }
            return 13;
        }
        else if(visibleItems.get(position) instanceof Loop) {
            return 14;
        }
        else if(visibleItems.get(position) instanceof LiveNotesRow) {
            return 15;
        } else if(visibleItems.get(position) instanceof Artist) {
            return 17;
        } else if(visibleItems.get(position) instanceof Playlist) {
            return 18;
        } else if (visibleItems.get(position) instanceof EmptyAdItem) {
            return 19;
        } else if (visibleItems.get(position) instanceof InteractiveDrumTrack) {
            return 20;
        } else if (visibleItems.get(position) instanceof FacebookAdItem) {
            return 21;
        } else if (visibleItems.get(position) instanceof ChordsSequenceItem) {
            return 22;
        } else if (visibleItems.get(position) instanceof ExportItem) {
            return 23;
        } else if (visibleItems.get(position) instanceof SplitTrackResult) {
            return 24;
        }
        // Items of any other class get -1, which onCreateViewHolder maps to no holder.
        return -1;
    }
}
