package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.subgenres.SubGenresActivity;
import com.zallatix.backtrackit.objects.Genre;

import java.util.List;

/**
 * List adapter for Genre items list.
 */

public class GenreAdapter extends ArrayAdapter {

    /**
     * Empty marker type. Clicks are delivered by casting the listener to SubGenresActivity, so any
     * other implementation throws ClassCastException on the first tap.
     */
    public interface GenreClickListener {

    }

    public List<Genre> genres;
    public LayoutInflater inflater;
    public int layoutResId;
    public GenreClickListener listener;

    public static class GenreItemHolder {
        public TextView titleView;
        public ImageView iconView;
    }

    /**
     * genres is the same list handed to ArrayAdapter, so changes made through either one are seen
     * by both.
     */
    public GenreAdapter(Context context, List<Genre> genres, GenreClickListener listener, int resource) {
        super(context, resource, genres);
        this.genres = genres;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.layoutResId = resource;
    }

    @Override
    public Object getItem(int i) {
        return (Genre) genres.get(i);
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when earlier items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        GenreItemHolder holder = null;
        // A row is inflated only when no recycled view is offered. A recycled row must carry its
        // GenreItemHolder in its tag, so every row has to be created by this branch.
        if (rowView == null) {
            rowView = inflater.inflate(layoutResId, null);
            holder = new GenreItemHolder();
            holder.titleView = rowView.findViewById(R.id.tv_genre_title);
            holder.iconView = rowView.findViewById(com.LED.blelib.R.id.icon);
            rowView.setTag(holder);
            rowView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            holder = (GenreItemHolder) rowView.getTag();
        }

        final Genre genre = (Genre)genres.get(i);
        // The listener is replaced on every bind so that a recycled row opens the genre now at its
        // position, not the one it showed before.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    ((SubGenresActivity)listener).openGenre(genre);
                }
            }
        });
        if(genre.name != null) {
            holder.titleView.setText(genre.name);
        }
        e.e.a.h_2<Drawable> request = e.e.a.b_2.e(holder.iconView.getContext()).n(genre.imageUrl);
        // Shared image options, created on first use
        if (e.e.a.q.g_2.M == null) {
            e.e.a.q.g_2 options = new e.e.a.q.g_2().c();
            options.b();
            e.e.a.q.g_2.M = options;
        }
        request.a(e.e.a.q.g_2.M).I(e.e.a.b_2.e(holder.iconView.getContext()).m(R.drawable.ph_album_78dp)).D(holder.iconView);
        return rowView;
    }
}
