/*
 * Shows the items of one Section in a RecyclerView. getItemViewType turns each item's class into a
 * numeric code, and for genres it also uses the section's displayType. onCreateViewHolder turns
 * that code back into the matching holder, passing the shared listener and column count. Binding
 * is left entirely to each holder's bind method. The codes in the two methods must stay paired,
 * because a code with no case gets no holder.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.Section;

import app.music.items.AdItem;
import app.ui.holder.AdmobAdViewHolder;
import app.ui.holder.BackingTrackHolder;
import app.ui.holder.BindableViewHolder;
import app.ui.holder.GenreCarouselViewHolder;
import app.ui.holder.GenreViewHolder;
import app.ui.holder.MusicianViewHolder;
import app.ui.holder.StringFilter;

import java.util.List;

/**
 * List adapter for the items of a Section.
 */

public class SectionAdapter extends RecyclerView.Adapter
{
    /**
     * This holds the section's own data list, taken by reference. It may be null, which makes the
     * adapter report zero items.
     */
    public List<StringFilter> items;

    public Section section;
    public TrackListAdapter.TrackListListener listener;
    /**
     * The column count is passed to every holder except the ad holder.
     */
    public int columns;

    public SectionAdapter(Section section, TrackListAdapter.TrackListListener listener, int columns) {
        super();

        this.section = section;
        this.listener = listener;
        this.items = this.section.data;
        this.columns = columns;
    }

    /**
     * The cast assumes every holder that onCreateViewHolder builds is a BindableViewHolder, and
     * bind receives the raw item at this position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BindableViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases mirror getItemViewType: 4 is a genre tag, 5 a backing track, 6 a genre
        // carousel, 7 a musician and 13 an ad. Any other code, including -1, falls through to
        // null.
        switch (viewType) {
            case 4: {
                return new GenreViewHolder(LayoutInflater.from(parent.getContext()), parent, listener, R.layout.layout_genre_tag, columns);
            }
            case 5: {
                return new BackingTrackHolder(LayoutInflater.from(parent.getContext()), parent, listener, R.layout.backing_track_carousel_layout, columns);
            }
            case 6: {
                return new GenreCarouselViewHolder(LayoutInflater.from(parent.getContext()), parent, listener, columns);
            }
            case 7: {
                return new MusicianViewHolder(LayoutInflater.from(parent.getContext()), parent, listener, R.layout.musician_carousel_layout, columns);
            }
            case 13: {
                return new AdmobAdViewHolder(LayoutInflater.from(parent.getContext()), parent, R.layout.native_ad_card_carousel_layout);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A section whose data is null shows as empty instead of throwing.
        return ( this.items == null ? 0 : this.items.size() );
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order and the first matching class wins.
        if(items.get(position) instanceof BackingTrack) {
            return 5;
        }
        else if(items.get(position) instanceof Genre) {
            // equals is called on the literal, so a null displayType simply gives code 4.
            if("carousel".equals(section.displayType)) {
                return 6;
            }
            else {
                return 4;
            }
        }
        else if(items.get(position) instanceof AdItem) {
            return 13;
        }
        else if(items.get(position) instanceof Musician) {
            return 7;
        }
        // Items of any other class get -1, which onCreateViewHolder has no holder for.
        return -1;
    }

}
