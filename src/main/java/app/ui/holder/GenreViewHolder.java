/*
 * Genre tile holder that inflates a layout chosen by the caller and sizes its image from the
 * RecyclerView width once, at construction. On bind it shows the genre's upper-cased name, its
 * description and its image. Tapping the root view reports the bound genre through onGenreSelected
 * when a listener exists.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.parser.table.DisplayUtils;
import app.ui.TrackListAdapter.TrackListListener;

import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Genre;

import com.bumptech.glide.Glide;

public class GenreViewHolder extends BindableViewHolder {

    public TrackListListener listener;

    public View rootView;

    public TextView titleView;
    public ImageView imageView;

    public TextView subtitleView;

    /**
     * Bound genre, read by the root click listener at the moment of the click.
     */
    public Genre genre;

    public GenreViewHolder(LayoutInflater inflater, ViewGroup parent, TrackListListener listener, int resource, int recycleViewWidth) {
        super(inflater.inflate(resource, parent, false));
        this.listener = listener;

        titleView = itemView.findViewById(R.id.tv_title);
        rootView = itemView.findViewById(R.id.root_view);
        imageView = itemView.findViewById(R.id.icon);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);

        // установим размеры view-компонента для жанра
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width is recycleViewWidth / 2.5 / DisplayUtils.density, and height is 0.625 of width
        // (16:10). For example, 1000 with scale 2.0 gives 200 x 125.
        params.width = (int) ((recycleViewWidth / 2.5) / DisplayUtils.density);
        params.height = (int) (params.width * 0.625);
        // setLayoutParams makes the view apply the changed width and height.
        imageView.setLayoutParams(params);
    }

    @Override
    public void recycle() {
    }

    @Override
    public void bind(Object item) {
        // The item must be a Genre; a different type throws ClassCastException.
        genre = (Genre) item;

        // The listener reads the genre field, not the item argument, so it reports whatever genre
        // was bound last.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // пользователь выбрал жанр
            if (listener != null) {
                listener.onGenreSelected(genre);
            }
            }
        });
        // toUpperCase() without a locale follows the device's default locale rules.
        titleView.setText(genre.name.toUpperCase());
        subtitleView.setText(genre.description);

        // загружаем изображение в фоне
        Glide.with(imageView.getContext()).load(((Genre) item).imageUrl).thumbnail(Glide.with(imageView.getContext()).load(R.drawable.ph_genre)).into(imageView);
    }

}
