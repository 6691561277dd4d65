/*
 * Shows a list of genres, each row with a title and an image, using a row layout the caller
 * supplies. Rows are inflated once and reused through a GenreItemHolder kept as the view's tag.
 * Each bind sets the title, starts a Glide load of the genre's imageUrl into the icon with a
 * placeholder drawable as thumbnail, and installs a click handler that hands the genre to the
 * listener's openGenre.
 */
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

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

/**
 * List adapter for Genre items list.
 */

public class GenreAdapter extends ArrayAdapter {

    public interface GenreClickListener {

    }

    public List<Genre> genres;
    public LayoutInflater inflater;
    /**
     * This is the caller-chosen row layout, which must contain views with the ids tv_genre_title
     * and icon because getView looks them up by those ids.
     */
    public int layoutResId;
    public GenreClickListener listener;

    public static class GenreItemHolder {
        public TextView titleView;
        public ImageView iconView;
    }

    public GenreAdapter(Context context, List<Genre> genres, GenreClickListener listener, int resource) {
        super(context, resource, genres);
        this.genres = genres;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.layoutResId = resource;
    }

    @Override
    public Object getItem(int i) {
        return genres.get(i);
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, not genre identities.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        GenreItemHolder holder = null;
        // A new row is inflated and its two views cached only when no recycled view is passed in.
        if (rowView == null) {
            rowView = inflater.inflate(layoutResId, null);
            holder = new GenreItemHolder();
            holder.titleView = rowView.findViewById(R.id.tv_genre_title);
            holder.iconView = rowView.findViewById(R.id.icon);
            rowView.setTag(holder);
            rowView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            holder = (GenreItemHolder) rowView.getTag();
        }

        final Genre genre = genres.get(i);
        // The handler is rebuilt on each bind so a reused row opens the genre it now shows. With a
        // null listener a click does nothing.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    ((SubGenresActivity)listener).openGenre(genre);
                }
            }
        });
        // With a null name the title is left as it was, so a reused row keeps the text it showed
        // before.
        if(genre.name != null) {
            holder.titleView.setText(genre.name);
        }
        // The load is keyed to the icon view's context. Starting a new Glide request into the same
        // ImageView replaces any earlier request for it, so fast scrolling does not leave a stale
        // image on a reused row.
        RequestBuilder<Drawable> request = Glide.with(holder.iconView.getContext()).load(genre.imageUrl);
        // Shared center-crop image options
        request.apply(RequestOptions.centerCropTransform()).thumbnail(Glide.with(holder.iconView.getContext()).load(R.drawable.ph_album_78dp)).into(holder.iconView);
        return rowView;
    }
}
