/*
 * Hosts a horizontal, paged carousel of a Section's entries inside one list row. The constructor
 * sets up the RecyclerViewPager once with a horizontal LinearLayoutManager and dot indicators, and
 * a scroll listener keeps currentPosition in step with the page the user settles on. Each bind
 * builds a fresh BannerAdapter from section.data and the shared listener, then jumps back to that
 * stored page.
 */
package app.ui.holder;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.parser.table.DotIndicatorDecoration;
import app.ui.BannerAdapter;
import app.ui.TrackListAdapter.TrackListListener;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.objects.Section;

public class BannerHolder extends BindableViewHolder {

    public RecyclerViewPager pager;
    public TrackListListener listener;
    /**
     * Page index kept across binds of this holder; it starts at 0 and changes only when scrolling
     * comes to rest on a different page.
     */
    public int currentPosition = 0;

    public BannerHolder(View itemView, TrackListListener listener)
    {
        super(itemView);
        new Handler();
        this.listener = listener;

        pager = (RecyclerViewPager) itemView.findViewById(R.id.banner_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(pager.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        pager.setLayoutManager(layoutManager);

        // Tells the RecyclerView that adapter changes won't change its own size, so it can skip a
        // layout pass over its parent.
        pager.setHasFixedSize(true);

        pager.addItemDecoration(new DotIndicatorDecoration());

        pager.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        e.getAction();
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                });

        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Only the idle state is checked, so pages passed during a fling or drag don't
                // overwrite the stored index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pager.getCurrentPosition() != currentPosition) {
                    // Remember the page the user scrolled to
                    currentPosition = pager.getCurrentPosition();
                }
            }
        });
    }

    @Override
    public void bind(Object item) {
        Section section = (Section) item;
        BannerAdapter adapter = new BannerAdapter(section.data, listener);

        pager.setAdapter(adapter);
        // Restores the remembered page so a rebound banner doesn't go back to the first page.
        pager.scrollToPosition(currentPosition);
    }

    @Override
    public void recycle() {

    }
}
