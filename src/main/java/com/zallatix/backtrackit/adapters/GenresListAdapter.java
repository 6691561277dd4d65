/*
 * Shows genres in a list or grid view, each row a title and an image loaded by Glide. Rows come
 * from the layout id passed to the constructor and are reused through a holder kept in the view
 * tag. A tap anywhere on a row hands that row's Genre to the click listener, if one was given.
 */
package com.zallatix.backtrackit.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Genre;

import java.util.List;

public class GenresListAdapter extends ArrayAdapter<Genre> {
    private LayoutInflater mInflater;
    private List<Genre> values;
    /**
     * Inflated for every new row; the layout has to contain tv_genre_title and icon views.
     */
    private int mLayoutId;

    private GenreClickListener keyClickListener;

    public interface GenreClickListener {
        void onGenreClicked(Genre genre);
    }

    public GenresListAdapter(Context context, List<Genre> values,
                              GenreClickListener listener, int resource) {
        super(context, resource, values);
        this.values = values;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.keyClickListener = listener;
        this.mLayoutId = resource;
    }

    @Override
    public int getCount() {
        // values is used without a null check, so a null list fails here.
        return values.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Genre getItem(int position) {
        return values.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutId, null);

            holder = new ViewHolder();
            holder.tv_genre_title = convertView.findViewById(R.id.tv_genre_title);
            holder.imageView = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
            // New rows are set to fill their parent in both directions.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Genre genre = values.get(position);
        // Set on every call so a reused row reports the genre it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyClickListener != null) {
                    keyClickListener.onGenreClicked(genre);
                }
            }
        });

        // A null name leaves the title text as it was.
        if (genre.name != null) {
            holder.tv_genre_title.setText(genre.name);
        }

        // Loads imageUrl center-cropped, with the ph_album_78dp drawable loaded as a thumbnail
        // request shown until the full image arrives.
        Glide.with(holder.imageView.getContext())
                .load(genre.imageUrl)
                .apply(RequestOptions.centerCropTransform())
                .thumbnail(Glide.with(holder.imageView.getContext())
                        .load(R.drawable.ph_album_78dp))
                .into(holder.imageView);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_genre_title;
        ImageView imageView;
    }
}
