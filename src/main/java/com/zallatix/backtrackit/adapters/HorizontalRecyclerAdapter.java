/*
 * Feeds one Section's item list into a horizontal RecyclerView, choosing a holder type by each
 * item's runtime class. getItemViewType maps BackingTrack, Genre, NativeAdWrapper and Musician
 * items to type codes, splitting Genre on whether the section's displayType is "carousel".
 * onCreateViewHolder builds the matching holder with the shared click listener and, except for
 * ads, the screen width, and onBindViewHolder hands the item to that holder's bind.
 */
package com.zallatix.backtrackit.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.NativeAdWrapper;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.ui.viewholders.BackingTrackCarouselViewHolder;
import com.zallatix.backtrackit.ui.viewholders.DisplayView;
import com.zallatix.backtrackit.ui.viewholders.DisplayViewHolder;
import com.zallatix.backtrackit.ui.viewholders.GenreTagCarouselViewHolder;
import com.zallatix.backtrackit.ui.viewholders.GenreTagViewHolder;
import com.zallatix.backtrackit.ui.viewholders.MusicianCarouselViewHolder;
import com.zallatix.backtrackit.ui.viewholders.NativeAdViewHolder;

import java.util.List;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<DisplayViewHolder> {
    /**
     * Only displayType is read from it, in getItemViewType.
     */
    private Section mSection;
    /**
     * Taken from section.data once in the constructor; a later reassignment of section.data is not
     * seen here.
     */
    private List<DisplayView> mList;
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; each must stay distinct.
     */
    public static final int VIEW_TYPE_GENRE_TAG = 4;
    private static final int VIEW_TYPE_BACKING_TRACK = 5;
    public static final int VIEW_TYPE_GENRE_TAG_CAROUSEL = 6;
    private static final int VIEW_TYPE_NATIVE_AD = 13;
    public static final int VIEW_TYPE_MUSICIANS = 7;

    /**
     * Passed to every holder except the native ad holder.
     */
    private int mScreenWidth;
    private MainAdapter.OnItemClickListener mOnItemClickListener;

    public HorizontalRecyclerAdapter(Section section, MainAdapter.OnItemClickListener onItemClickListener, int screenWidth) {
        this.mSection = section;
        this.mOnItemClickListener = onItemClickListener;
        mList = section.data;

        mScreenWidth = screenWidth;
    }

    @Override
    public DisplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cases mirror the codes from getItemViewType; any other viewType returns null.
        switch (viewType) {
            case VIEW_TYPE_GENRE_TAG:
                return new GenreTagViewHolder(LayoutInflater.from(parent.getContext()), parent,
                        mOnItemClickListener, R.layout.layout_genre_tag, mScreenWidth);
            case VIEW_TYPE_BACKING_TRACK:
                return new BackingTrackCarouselViewHolder(LayoutInflater.from(parent.getContext()), parent,
                        mOnItemClickListener, R.layout.backing_track_carousel_layout, mScreenWidth);
            case VIEW_TYPE_GENRE_TAG_CAROUSEL:
                return new GenreTagCarouselViewHolder(LayoutInflater.from(parent.getContext()), parent,
                        mOnItemClickListener, mScreenWidth);
            case VIEW_TYPE_MUSICIANS:
                return new MusicianCarouselViewHolder(LayoutInflater.from(parent.getContext()), parent,
                        mOnItemClickListener, R.layout.musician_carousel_layout, mScreenWidth);
            case VIEW_TYPE_NATIVE_AD:
                return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()), parent,
                        mOnItemClickListener, R.layout.native_ad_card_carousel_layout);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(DisplayViewHolder holder, int position) {
        // Each holder receives the DisplayView at this position and fills its own views.
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order; an item of none of these classes gets -1.
        if (mList.get(position) instanceof BackingTrack) {
            return VIEW_TYPE_BACKING_TRACK;
        } else if (mList.get(position) instanceof Genre) {
            // For example, displayType "carousel" gives 6, while any other value or null gives 4;
            // calling equals on the literal keeps a null displayType from throwing.
            if ("carousel".equals(mSection.displayType)) {
                return VIEW_TYPE_GENRE_TAG_CAROUSEL;
            }
            return VIEW_TYPE_GENRE_TAG;
        } else if (mList.get(position) instanceof NativeAdWrapper) {
            return VIEW_TYPE_NATIVE_AD;
        } else if (mList.get(position) instanceof Musician) {
            return VIEW_TYPE_MUSICIANS;
        }
        return -1;
    }  
  
    @Override  
    public int getItemCount() { 
        // A null data list gives zero items.
        if (mList == null) return 0;
        return mList.size();  
    }  
}
