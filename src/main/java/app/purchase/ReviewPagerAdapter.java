/*
 * Supplies one review card per page to a ViewPager from a fixed ReviewData array. instantiateItem
 * inflates a card, fills it, adds it to the container and returns the view itself as the page key.
 * That is why isViewFromObject compares by identity and why destroyItem can remove that object
 * directly.
 */
package app.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zallatix.backtrackit.R;

public class ReviewPagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public ReviewData[] reviews;

    public ReviewPagerAdapter(Context context, ReviewData[] reviewData) {
        super();
        this.reviews = reviewData;
        // Get the layout inflater
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The count is the array length, so an empty array yields no pages, and ViewPager asks
        // only for positions below this count when instantiateItem indexes the array.
        return reviews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The card is inflated with attachToRoot false so it can be filled before being added to
        // the container by hand below.
        View viewLayout = inflater.inflate(R.layout.layout_user_review, container,
                false);
        ReviewData reviewData = reviews[position];
        TextView reviewTitleTextView = viewLayout.findViewById(R.id.reviewTitleTextView);
        TextView reviewTextView = viewLayout.findViewById(R.id.reviewTextView);
        TextView usernameTextView = viewLayout.findViewById(R.id.usernameTextView);
        TextView dateTextView = viewLayout.findViewById(R.id.dateTextView);

        reviewTitleTextView.setText(reviewData.title);
        reviewTextView.setText(reviewData.text);
        dateTextView.setText(reviewData.date);
        usernameTextView.setText(reviewData.username);

        // Add the newly created View to the ViewPager
        container.addView(viewLayout);

        // Return the View
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
