package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.home.LibraryFragment;
import app.home.MusicToolsFragment;

import b.o.c.f0;
import b.o.c.y;

import java.lang.ref.WeakReference;

public class PlayerPagerAdapter extends f0 {

    /**
     * Weak references keep the cache from holding a page's fragment alive after the pager drops
     * it. Entries are keyed by page position.
     */
    public final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    public int pageCount;

    public PlayerPagerAdapter(y fm, int pageCount) {
        super(fm, 1);
        this.pageCount = pageCount;
    }

    @Override
    public int c() {
        return pageCount;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Forgets the position before the base class removes the page, so getExistingFragment
        // returns null for it from then on.
        fragmentCache.remove(position);
        super.a(container, position, object);
    }

    @Override
    public Object d(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.d(container, position);
        // Records whatever fragment the base class returned for this position so
        // getExistingFragment can find it later.
        fragmentCache.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Fragment j(int i) {
        switch (i) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MusicToolsFragment();
            case 2:
                return new LibraryFragment();
        }
        return null;
    }

    /**
     * Returns null if the position was never created, has been removed, or its fragment has been
     * collected.
     */
    public Fragment getExistingFragment(int i) {
        WeakReference<Fragment> weakRef = fragmentCache.get(i);

        if (weakRef != null) {
            return weakRef.get();
        } else {
            return null;
        }
    }
}
