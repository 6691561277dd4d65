/*
 * Hosts a horizontal paging carousel of banners inside one list item. The constructor sets up the
 * RecyclerViewPager with a horizontal layout manager, a line page indicator and a scroll listener
 * that records the settled page in mPosition. bind gives the pager a new SongsBannerAdapter over
 * the section's data and jumps back to that page.
 */
package com.zallatix.backtrackit.ui.viewholders;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.adapters.SongsBannerAdapter;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.ui.LinePagerIndicatorDecoration;

public class BannerViewPagerViewHolder extends DisplayViewHolder {

  private static final int SCROLL_DELAY = 5000;
  private MainAdapter.OnItemClickListener mOnItemClickListener;
  private RecyclerViewPager mRecyclerView;

  /**
   * The page the pager last came to rest on, kept across binds so a rebound banner returns to the
   * same page.
   */
  private int mPosition = 0;
  private Handler mHandler = new Handler();

  private Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      mRecyclerView.smoothScrollToPosition(mPosition + 1);
    }
  };
  private View mRootView;

  public BannerViewPagerViewHolder(View itemView, MainAdapter.OnItemClickListener onItemClickListener) {
    super(itemView);
    this.mOnItemClickListener = onItemClickListener;
    mRecyclerView = itemView.findViewById(R.id.banner_recycler_view);

    LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    mRecyclerView.setLayoutManager(layoutManager);
    // Fixed size tells RecyclerView that adapter changes do not alter the pager's own dimensions,
    // so it can skip re-measuring.
    mRecyclerView.setHasFixedSize(true);

    mRecyclerView.addItemDecoration(new LinePagerIndicatorDecoration());
    mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getAction()) {
          case MotionEvent.ACTION_DOWN:
            break;
          case MotionEvent.ACTION_UP:
            break;
        }
        return false;
      }

      @Override
      public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

      }
    });
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Remember the page the pager settled on
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && mRecyclerView.getCurrentPosition() != mPosition) {

          // Only the idle state counts, so pages passed during a drag or fling are not stored.
          mPosition = mRecyclerView.getCurrentPosition();
        }
      }
    });
  }

  @Override
  public void bind(Object section) {
    Section sectionContent = (Section) section;
    // A new adapter is created on every bind from sectionContent.data, and scrollToPosition then
    // jumps without animation to the remembered page; for example, after the pager settles on page
    // 2, rebinding shows page 2 again.
    SongsBannerAdapter adapter = new SongsBannerAdapter(sectionContent.data, mOnItemClickListener);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.scrollToPosition(mPosition);
  }

  @Override
  public void unbind() {

  }
}
