/*
 * Shows a mixed list of DisplayView items in a RecyclerView, picking a view type and view holder
 * from each item's class and, for some classes, one of its flags. It keeps two lists. mData is the
 * full list and mFilterData is the list on screen; every RecyclerView position indexes
 * mFilterData. The text filter and the downloaded-only filter rebuild mFilterData from mData and
 * redraw everything. updateList replaces the data through a DiffUtil result delivered on the main
 * thread and reapplies any active filter. Drag moves swap the pair in both lists and report the
 * new mData order to the order listener.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.Utils;
import com.zallatix.backtrackit.ad.NativeAdBannerFacebookViewHolder;
import com.zallatix.backtrackit.adapters.helper.ItemTouchHelperAdapter;
import com.zallatix.backtrackit.adapters.helper.OnSongListOrderChangedListener;
import com.zallatix.backtrackit.adapters.helper.OnStartDragListener;
import com.zallatix.backtrackit.data.BackingTrackDiffCallback;
import com.zallatix.backtrackit.data.IPreviewable;
import com.zallatix.backtrackit.data.InteractiveDrumTrackDiffCallback;
import com.zallatix.backtrackit.objects.Album;
import com.zallatix.backtrackit.objects.Artist;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Chord;
import com.zallatix.backtrackit.objects.ChordsSequenceTitleView;
import com.zallatix.backtrackit.objects.ChordsView;
import com.zallatix.backtrackit.objects.DescriptionView;
import com.zallatix.backtrackit.objects.DownloadProgressBar;
import com.zallatix.backtrackit.objects.EmptyView;
import com.zallatix.backtrackit.objects.ExportView;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.InteractiveDrumTrack;
import com.zallatix.backtrackit.objects.Loop;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.NativeAdWrapper;
import com.zallatix.backtrackit.objects.NativeBannerAdFacebookWrapper;
import com.zallatix.backtrackit.objects.NativeBannerAdWrapper;
import com.zallatix.backtrackit.objects.OptionsView;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.PreviewView;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.objects.TitleView;
import com.zallatix.backtrackit.splittrack.SplitTrackResult;
import com.zallatix.backtrackit.splittrack.SplitTrackViewHolder;
import com.zallatix.backtrackit.ui.ResourceUtils;
import com.zallatix.backtrackit.ui.viewholders.AlbumCardViewHolder;
import com.zallatix.backtrackit.ui.viewholders.AlbumRowViewHolder;
import com.zallatix.backtrackit.ui.viewholders.ArtistViewHolder;
import com.zallatix.backtrackit.ui.viewholders.BackingTrackViewHolder;
import com.zallatix.backtrackit.ui.viewholders.ChordsSequenceViewHolder;
import com.zallatix.backtrackit.ui.viewholders.ChordsViewHolder;
import com.zallatix.backtrackit.ui.viewholders.DescriptionViewHolder;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;
import com.zallatix.backtrackit.ui.viewholders.DownloadProgressBarViewHolder;
import com.zallatix.backtrackit.ui.viewholders.EmptyRowViewHolder;
import com.zallatix.backtrackit.ui.viewholders.ExportViewHolder;
import com.zallatix.backtrackit.ui.viewholders.InteractiveDrumTrackViewHolder;
import com.zallatix.backtrackit.ui.viewholders.LoopViewHolder;
import com.zallatix.backtrackit.ui.viewholders.NativeAdRowViewHolder;
import com.zallatix.backtrackit.ui.viewholders.NativeAdViewHolder;
import com.zallatix.backtrackit.ui.viewholders.NativeBannerAdViewHolder;
import com.zallatix.backtrackit.ui.viewholders.OptionsViewHolder;
import com.zallatix.backtrackit.ui.viewholders.PlaylistViewHolder;
import com.zallatix.backtrackit.ui.viewholders.PreviewViewHolder;
import com.zallatix.backtrackit.ui.viewholders.SongRowViewHolder;
import com.zallatix.backtrackit.ui.viewholders.TitleViewHolder;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class MainAdapter extends RecyclerView.Adapter<DisplayViewHolder> implements ItemTouchHelperAdapter {
    public static final int VIEW_TYPE_ROW_ALBUM = 4;
    public static final int VIEW_TYPE_CARD_ALBUM = 9;
    public static final int VIEW_TYPE_BACKING_TRACK = 5;
    public static final int VIEW_TYPE_NATIVE_AD = 13;
    public static final int VIEW_TYPE_NATIVE_BANNER_FACEBOOK = 21;
    private static final int VIEW_TYPE_TITLE = 3;
    private static final int VIEW_TYPE_OPTIONS = 6;
    private static final int VIEW_TYPE_CHORDS = 7;
    private static final int VIEW_TYPE_DOWNLOAD_PROGRESS_BAR = 8;
    private static final int VIEW_TYPE_DESCRIPTION = 10;
    private static final int VIEW_TYPE_ROW_SONG = 11;
    private static final int VIEW_TYPE_ROW_EMPTY = 12;
    private static final int VIEW_TYPE_LOOP = 14;
    private static final int VIEW_TYPE_PREVIEW = 15;
    private static final int VIEW_TYPE_NATIVE_AD_ROW = 16;
    private static final int VIEW_TYPE_ARTIST = 17;
    private static final int VIEW_TYPE_PLAYLIST = 18;
    private static final int VIEW_TYPE_NATIVE_BANNER = 19;
    private static final int VIEW_TYPE_INTERACTIVE_DRUM = 20;
    private static final int VIEW_TYPE_CHORDS_SEQUENCE = 22;
    private static final int VIEW_TYPE_EXPORT = 23;
    private static final int VIEW_TYPE_SPLIT_TRACK = 24;
    /**
     * Full list. The first constructor stores the caller's list itself, so addItem and removal
     * calls change that list too, until updateList swaps in a copy.
     */
    private List<DisplayView> mData;
    /**
     * List on screen. It starts as a copy of mData, and getItemCount, getItem and all notify
     * positions refer to it.
     */
    private List<DisplayView> mFilterData;
    private OnItemClickListener mOnItemClickListener;
    private OnStartDragListener mDragStartListener;
    private OnSongListOrderChangedListener mListChangedListener;
    /**
     * Read only in onCreateViewHolder for song rows, so a change affects only holders created
     * afterwards. The same goes for mHideSongImage.
     */
    private boolean mTransparentSongBackground = true;
    private boolean mHideSongImage = true;
    private boolean mEditMode = false;
    private Context mContext;
    /**
     * Remembered by filter so that updateList can run the same text filter again on new data.
     */
    private String mTextFilter = "";
    /**
     * Set only by filterDownloaded, which sets mDownloadFolder in the same call, so whenever this
     * is true the folder has been set as well.
     */
    private boolean mShowDownloaded = false;
    private File mDownloadFolder;

    public MainAdapter(List<DisplayView> data) {
        mData = data;

        mFilterData = new ArrayList<>();
        mFilterData.addAll(mData);
    }

    /**
     * The order listener and drag listener stay null here, so onItemMove reports no order change
     * and song rows get no drag listener.
     */
    public MainAdapter(List<DisplayView> data, OnItemClickListener onItemClickListener) {
        this(data, onItemClickListener, null, null);
    }

    public MainAdapter(List<DisplayView> data, OnItemClickListener onItemClickListener, OnStartDragListener onStartDragListener, OnSongListOrderChangedListener onSongListOrderChangedListener) {
        this(data, onItemClickListener, onStartDragListener, onSongListOrderChangedListener, null);
    }

    /**
     * mData and mFilterData are set up by this(data) before the listeners are stored.
     */
    public MainAdapter(List<DisplayView> data, OnItemClickListener onItemClickListener, OnStartDragListener onStartDragListener, OnSongListOrderChangedListener onSongListOrderChangedListener, Context context) {
        this(data);

        mOnItemClickListener = onItemClickListener;
        mListChangedListener = onSongListOrderChangedListener;
        mDragStartListener = onStartDragListener;
        mContext = context;
    }

    public void setHideSongImage(boolean hideSongImage) {
        mHideSongImage = hideSongImage;
    }

    public void setTransparentSongBackground(boolean transparentSongBackground) {
        mTransparentSongBackground = transparentSongBackground;
    }

    @Override
    public int getItemCount() {
        // Counts only shown items, so a filtered list reports fewer rows than getAllData holds.
        return ((null != mFilterData) ? mFilterData.size() : 0);
    }

    /**
     * The first matching class decides the type, so the order of the checks matters for any item
     * that matches more than one. Classes not listed here give -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mFilterData.get(position) instanceof Album) {
            // An Album supplies its own view type, which onCreateViewHolder handles for
            // VIEW_TYPE_ROW_ALBUM (4) and VIEW_TYPE_CARD_ALBUM (9).
            return ((Album) mFilterData.get(position)).displayType;
        }
        if (mFilterData.get(position) instanceof TitleView) {
            return VIEW_TYPE_TITLE;
        }
        if (mFilterData.get(position) instanceof BackingTrack) {
            BackingTrack backingTrack = (BackingTrack) mFilterData.get(position);
            // A backing track flagged showAsRow shares the song row holder with SongFile instead
            // of the card layout.
            if (backingTrack.showAsRow) {
                return VIEW_TYPE_ROW_SONG;
            }

            return VIEW_TYPE_BACKING_TRACK;
        }
        if (mFilterData.get(position) instanceof OptionsView) {
            return VIEW_TYPE_OPTIONS;
        }
        if (mFilterData.get(position) instanceof ChordsView) {
            return VIEW_TYPE_CHORDS;
        }
        if (mFilterData.get(position) instanceof DownloadProgressBar) {
            return VIEW_TYPE_DOWNLOAD_PROGRESS_BAR;
        }
        if (mFilterData.get(position) instanceof DescriptionView) {
            return VIEW_TYPE_DESCRIPTION;
        }
        if (mFilterData.get(position) instanceof SongFile) {
            return VIEW_TYPE_ROW_SONG;
        }
        if (mFilterData.get(position) instanceof EmptyView) {
            return VIEW_TYPE_ROW_EMPTY;
        }
        if (mFilterData.get(position) instanceof NativeAdWrapper) {
            // The isRow flag picks the row ad holder (type 16) over the section ad holder (type
            // 13).
            if (((NativeAdWrapper) mFilterData.get(position)).isRow) {
                return VIEW_TYPE_NATIVE_AD_ROW;
            }
            return VIEW_TYPE_NATIVE_AD;
        }
        if (mFilterData.get(position) instanceof Loop) {
            return VIEW_TYPE_LOOP;
        }
        if (mFilterData.get(position) instanceof PreviewView) {
            return VIEW_TYPE_PREVIEW;
        }
        if (mFilterData.get(position) instanceof Artist) {
            return VIEW_TYPE_ARTIST;
        }
        if (mFilterData.get(position) instanceof Playlist) {
            return VIEW_TYPE_PLAYLIST;
        }
        if (mFilterData.get(position) instanceof NativeBannerAdWrapper) {
            return VIEW_TYPE_NATIVE_BANNER;
        }
        if (mFilterData.get(position) instanceof InteractiveDrumTrack) {
            return VIEW_TYPE_INTERACTIVE_DRUM;
        }
        if (mFilterData.get(position) instanceof NativeBannerAdFacebookWrapper) {
            return VIEW_TYPE_NATIVE_BANNER_FACEBOOK;
        }
        if (mFilterData.get(position) instanceof ChordsSequenceTitleView) {
            return VIEW_TYPE_CHORDS_SEQUENCE;
        }
        if (mFilterData.get(position) instanceof ExportView) {
            return VIEW_TYPE_EXPORT;
        }
        if (mFilterData.get(position) instanceof SplitTrackResult) {
            return VIEW_TYPE_SPLIT_TRACK;
        }

        return -1;
    }

    @Override
    public void onViewDetachedFromWindow(DisplayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets the holder release whatever it set up in bind once its view leaves the window.
        holder.unbind();
    }

    /**
     * The diff runs on the thread that calls this method, since no subscribeOn is given. Only the
     * result is moved to the main thread before the lists change.
     */
    public void updateList(Context context, final List<DisplayView> newList, boolean showAd) {
        Single.fromCallable(new Callable<DiffUtil.DiffResult>() {
            @Override
            public DiffUtil.DiffResult call() throws Exception {
                // The first element picks the diff callback. An empty list, or one that starts
                // with anything other than an InteractiveDrumTrack, uses BackingTrackDiffCallback.
                if (!newList.isEmpty() && newList.get(0) instanceof InteractiveDrumTrack) {
                    // The old side of the diff is mFilterData, the list on screen, not mData.
                    return DiffUtil.calculateDiff(new InteractiveDrumTrackDiffCallback(newList, mFilterData));
                }
                return DiffUtil.calculateDiff(new BackingTrackDiffCallback(newList, mFilterData));
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DiffUtil.DiffResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DiffUtil.DiffResult diffResult) {
                        // mData becomes a copy, so later changes to the caller's list do not reach
                        // the adapter.
                        List<DisplayView> newListCopy = new ArrayList<>(newList);
                        mData = newListCopy;
                        mFilterData.clear();
                        mFilterData.addAll(mData);

                        boolean hasTextFilter = !TextUtils.isEmpty(mTextFilter);
                        // With a filter active, the shown list differs from newList and the diff
                        // no longer fits it. Each filter call ends in notifyDataSetChanged
                        // instead.
                        if (mShowDownloaded || hasTextFilter) {
                            if (mShowDownloaded)
                                filterDownloaded(context, false);
                            if (hasTextFilter)
                                filter(mTextFilter);
                        } else {
                            // Dispatch only after mFilterData already holds the new items, so the
                            // inserted and changed positions point at the right data.
                            diffResult.dispatchUpdatesTo(MainAdapter.this);

                            boolean isPremium = BacktrackitApp.get().isPaidUser();
                            if (showAd && !isPremium && mData.size() > 8) {
                                int gridItemsCount = ResourceUtils.sGridItemsCount;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public DisplayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Most holders get the shared click listener. Only song rows also receive the drag
        // listener and the two song display flags.
        if (viewType == VIEW_TYPE_ROW_ALBUM) {
            return new AlbumRowViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, viewType, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == VIEW_TYPE_BACKING_TRACK) {
            return new BackingTrackViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener, R.layout.backing_track_card_layout);
        }
        if (viewType == VIEW_TYPE_OPTIONS) {
            return new OptionsViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_CHORDS) {
            return new ChordsViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_DOWNLOAD_PROGRESS_BAR) {
            return new DownloadProgressBarViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_CARD_ALBUM) {
            return new AlbumCardViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_DESCRIPTION) {
            return new DescriptionViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_ROW_SONG) {
            return new SongRowViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener, mDragStartListener, mTransparentSongBackground, false, mHideSongImage);
        }
        if (viewType == VIEW_TYPE_ROW_EMPTY) {
            return new EmptyRowViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == VIEW_TYPE_NATIVE_AD) {
            return new NativeAdViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener, R.layout.native_admob_section_ad_layout);
        }
        if (viewType == VIEW_TYPE_LOOP) {
            return new LoopViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_PREVIEW) {
            return new PreviewViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_NATIVE_AD_ROW) {
            return new NativeAdRowViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == VIEW_TYPE_ARTIST) {
            return new ArtistViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_PLAYLIST) {
            return new PlaylistViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_NATIVE_BANNER) {
            return new NativeBannerAdViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == VIEW_TYPE_INTERACTIVE_DRUM) {
            return new InteractiveDrumTrackViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener, R.layout.interactive_drum_track_card_layout);
        }
        if (viewType == VIEW_TYPE_NATIVE_BANNER_FACEBOOK) {
            return new NativeAdBannerFacebookViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, R.layout.native_ad_facebook_banner_layout);
        }
        if (viewType == VIEW_TYPE_CHORDS_SEQUENCE) {
            return new ChordsSequenceViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
        if (viewType == VIEW_TYPE_EXPORT) {
            return new ExportViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }
        if (viewType == VIEW_TYPE_SPLIT_TRACK) {
            return new SplitTrackViewHolder(LayoutInflater.from(viewGroup.getContext()), viewGroup, mOnItemClickListener);
        }

        // A view type with no branch above, such as the -1 from getItemViewType, gets null here.
        return null;
    }

    @Override
    public void onBindViewHolder(DisplayViewHolder viewHolder, int position) {
        // Stores the position at bind time on the item view. It changes only when the row is bound
        // again, not when items move.
        viewHolder.itemView.setTag(R.id.tag_position, position);

        try {
            if (getItem(position) instanceof NativeAdWrapper) {
                NativeAd ad = ((NativeAdWrapper) getItem(position)).mNativeAd;
            } else if (getItem(position) instanceof NativeBannerAdWrapper) {
                NativeBannerAd ad = ((NativeBannerAdWrapper) getItem(position)).mNativeAd;
            }
        } catch (Exception e) {

        }

        // getItem returns null for an out-of-range position, and the holder then receives null.
        viewHolder.bind(getItem(position));
    }

    /**
     * Neither list change is notified, so the caller must notify the RecyclerView. The same holds
     * for both addItem overloads below.
     */
    public void addItems(List<DisplayView> displayViews) {
        mFilterData.addAll(displayViews);
        mData.addAll(displayViews);
    }

    public void addItem(DisplayView displayView) {
        mFilterData.add(displayView);
        mData.add(displayView);
    }

    /**
     * Inserts only when index is below both list sizes. With five items, index 5 does nothing and
     * gives no signal, unlike the boolean overload below.
     */
    public void addItem(DisplayView displayView, int index) {
        if (index < mFilterData.size() && index < mData.size()) {
            mFilterData.add(index, displayView);
            mData.add(index, displayView);
        }
    }

    /**
     * Same rule, with the same index in both lists. The false return lets callers append at the
     * end instead, as addDownloadProgressBar does.
     */
    public boolean addItem(int position, DisplayView item) {
        try {
            if (position < mFilterData.size() && position < mData.size()) {
                mFilterData.add(position, item);
                mData.add(position, item);
            } else {
                return false;
            }
        } catch (Exception e) {

        }

        return true;
    }

    public List<DisplayView> getAllData() {
        // Returns the live full list, not a copy, so changes made by the caller reach the adapter
        // without a notify.
        return mData;
    }

    public DisplayView getItem(int position) {
        // Negative or too-large positions give null instead of throwing.
        if (mFilterData != null && position >= 0 && position < mFilterData.size())
            return mFilterData.get(position);

        return null;
    }

    /**
     * Only the first DownloadProgressBar found is removed. The index passed to notifyItemRemoved
     * is counted in the shown list, and no removal is notified when the bar is not shown.
     */
    public void removeDownloadProgressBar() {
        // Searches the full list so that a bar hidden by a filter is still removed from both
        // lists.
        List<DisplayView> allData = getAllData();
        int i = 0;
        for (i = 0; i < allData.size(); i++) {
            DisplayView displayView = allData.get(i);
            if (displayView instanceof DownloadProgressBar) {
                // The shown index is taken before removing, since indexOf would return -1
                // afterwards.
                int shownIndex = mFilterData.indexOf(displayView);
                mFilterData.remove(displayView);
                mData.remove(displayView);

                if (shownIndex >= 0) {
                    notifyItemRemoved(shownIndex);
                }
                break;
            }
        }
    }

    /**
     * Redraws the first PreviewView. The index passed to notifyItemChanged is its index in mData,
     * which equals its shown position only when no filter has dropped items before it.
     */
    public void updateHeaderButtons() {
        List<DisplayView> allData = getAllData();
        if (allData == null) {
            return;
        }
        int i = 0;
        for (i = 0; i < allData.size(); i++) {
            DisplayView displayView = allData.get(i);

            if (displayView instanceof PreviewView) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addDownloadProgressBar(BackingTrack backingTrack) {
        List<DisplayView> allData = getAllData();
        int i = 0;
        int insertIndex = 2;
        boolean found = false;
        // The scan stops at an existing bar, so only PreviewViews before it move insertIndex.
        // Later ones in the list overwrite earlier ones. With a PreviewView at index 0,
        // insertIndex becomes 1.
        for (i = 0; i < allData.size(); i++) {
            DisplayView displayView = allData.get(i);

            if (displayView instanceof DownloadProgressBar) {
                found = true;
                break;
            }
            if (displayView instanceof PreviewView) {
                insertIndex = i + 1;
            }
        }

        if (!found) {
            // insert right after the preview row, or at position 2 when there is none, or at the
            // end when that index is out of range
            DownloadProgressBar progressBar = new DownloadProgressBar(backingTrack.trackID);
            // With three items and no preview, index 2 passes the size check and the bar goes
            // before the third item. With two items the check fails, and the else branch appends
            // it.
            if (addItem(insertIndex, progressBar)) {
                notifyItemInserted(insertIndex);
            } else {
                addItem(progressBar);
                // After the append, the new bar is the last shown item, at mFilterData.size() - 1.
                notifyItemInserted(mFilterData.size() - 1);
            }
        }
    }

    /**
     * Items decide for themselves whether they match. They receive the text lowercased. Null or
     * empty text shows the whole list again, or the downloaded items in downloaded-only mode, and
     * clears the remembered filter.
     */
    public void filter(String text) {
        mTextFilter = text;
        mFilterData.clear();
        // check if the filter is empty
        if (TextUtils.isEmpty(text) && !mShowDownloaded) {
            mFilterData.addAll(mData);
        } else {
            // adding the elements to the views for displaying
            for (DisplayView backingTrack : mData) {
                // The text is lowercased again for each item, using the default locale.
                if ((TextUtils.isEmpty(text) || backingTrack.filter(text.toLowerCase())) && isShownInDownloadedMode(backingTrack)) {
                    mFilterData.add(backingTrack);
                }
            }
        }

        // update the RecyclerView
        notifyDataSetChanged();
    }

    /**
     * showAll true leaves downloaded-only mode and shows all of mData. The remembered text filter
     * stays stored but is not applied again here.
     */
    public void filterDownloaded(Context context, boolean showAll) {
        mShowDownloaded = !showAll;
        mFilterData.clear();
        if (showAll) {
            mFilterData.addAll(mData);
        } else {
            // The folder is kept so that later text filtering can run the same downloaded checks
            // without a Context.
            File downloadFolder = Utils.getDownloadDirectory(context);
            mDownloadFolder = downloadFolder;
            for (DisplayView displayView : mData) {
                // Only backing tracks and interactive drum tracks can pass. Every other item, such
                // as a title or an ad, is hidden in downloaded-only mode.
                if (displayView instanceof BackingTrack) {
                    if (((BackingTrack) displayView).isBackingTrackDownloaded(downloadFolder)) {
                        mFilterData.add(displayView);
                        // A downloaded backing track is added once, and continue skips the
                        // drum-track check for it.
                        continue;
                    }
                }
                if (displayView instanceof InteractiveDrumTrack) {
                    if (((InteractiveDrumTrack) displayView).isTrackDownloaded(downloadFolder)) {
                        mFilterData.add(displayView);
                    }
                }
            }
        }

        // update the RecyclerView
        notifyDataSetChanged();
    }

    /**
     * Outside downloaded-only mode every item passes. Inside it, only a downloaded BackingTrack or
     * InteractiveDrumTrack passes, matching the rule in filterDownloaded.
     */
    private boolean isShownInDownloadedMode(DisplayView displayView) {
        if (!mShowDownloaded) {
            return true;
        }
        if (displayView instanceof BackingTrack && ((BackingTrack) displayView).isBackingTrackDownloaded(mDownloadFolder)) {
            return true;
        }
        return displayView instanceof InteractiveDrumTrack && ((InteractiveDrumTrack) displayView).isTrackDownloaded(mDownloadFolder);
    }

    public void removePlaylist(Playlist playlist) {
        List<DisplayView> allData = getAllData();
        for (DisplayView displayView : allData) {
            if (displayView instanceof Playlist) {
                // Playlists match by mId, compared with ==, not by being the same object.
                if (playlist.mId == ((Playlist) displayView).mId) {
                    mFilterData.remove(displayView);
                    mData.remove(displayView);

                    notifyDataSetChanged();
                    // Stopping right after the removal keeps the for-each loop over mData from
                    // going on over the list it just changed.
                    break;
                }
            }
        }
    }

    /**
     * Swaps the items in both lists and hands the new order of mData to the order listener, if
     * set. That listener is set only through the constructors that take it and is null otherwise.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions are shown positions. The items are fetched first so they can be found in
        // mData, where their indices may differ under a filter.
        DisplayView fromItem = mFilterData.get(fromPosition);
        DisplayView toItem = mFilterData.get(toPosition);
        Collections.swap(mFilterData, fromPosition, toPosition);
        // indexOf uses equals and finds the first equal element, so with duplicates the first copy
        // in mData is the one swapped.
        Collections.swap(mData, mData.indexOf(fromItem), mData.indexOf(toItem));
        if (mListChangedListener != null) {
            // The listener receives the live mData, already in the new order.
            mListChangedListener.onSongListOrderChanged(mData);
        }
        // A swap of neighbours, such as 2 to 3, is what a drag step reports, and this notify moves
        // just that one row.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Every callback has an empty default, so a screen implements only the ones its rows can fire.
     * One instance is shared by every holder that takes a listener.
     */
    public interface OnItemClickListener {
        default void onSongClicked(SongFile songFile) {
        }

        default void onSongMoreClicked(SongFile songFile) {
        }

        default void onAlbumClicked(Album album) {
        }

        default void onOpenSyncedChords() {
        }

        default void onOpenSyncedFretboard() {
        }

        default void onOpenSyncedPianoChords() {
        }

        default void onOpenSyncedPianoScale() {
        }

        default void onChordClicked(Chord chord) {
        }

        default void onGenreClicked(Genre genre) {
        }

        default void onInteractiveDrumGenreClicked(InteractiveDrumGenre genre) {
        }

        default void onBackingTrackClicked(BackingTrack backingTrack) {
        }

        default void onBackingTrackMoreClicked(BackingTrack backingTrack) {
        }

        default void onBackingTrackDownloadClicked(BackingTrack backingTrack) {
        }

        default void onCancelBackingTrackDownloadClicked(String trackID) {
        }

        default void onBackingTrackExportClicked(BackingTrack backingTrack) {
        }

        default void onBackingTrackUnlockClicked(BackingTrack backingTrack) {
        }

        default void onMusicianClicked(Musician musician) {
        }

        default void onArtistClicked(Artist artist) {
        }

        default void onPlaylistClicked(Playlist playlist) {
        }

        default void onPlaylistMoreClicked(Playlist playlist) {
        }

        default void onLoopClicked(Loop loop) {
        }

        default void onLoopMoreClicked(Loop loop) {
        }

        default void onBackingTrackPlayClicked(BackingTrack backingTrack) {
        }

        default void onInteractiveDrumPlayClicked(InteractiveDrumTrack drumTrack) {
        }

        default void onInteractiveDrumMoreClicked(InteractiveDrumTrack drumTrack) {
        }

        default void onPromoClicked(String promoTitle, String packageName) {
        }

        default void onLinkClicked(String link) {
        }

        default void onPreviewClicked(IPreviewable previewable) {
        }

        default void onSplitTrackClicked(SplitTrackResult splitTrackResult) {
        }
    }
}
