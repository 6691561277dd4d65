/*
 * Supplies the three top-level fragments (home, music tools and library) to a ViewPager and keeps
 * weak references to the live instances. instantiateItem records every fragment the state adapter
 * hands back, and destroyItem drops it. As a result, getExistingFragment returns only attached
 * pages, and it can still return null if the fragment was collected.
 */
package app.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.HomeFragment;
import app.home.LibraryFragment;
import app.home.MusicToolsFragment;

import java.lang.ref.WeakReference;

public class PlayerPagerAdapter extends FragmentStatePagerAdapter {

    public final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    public int pageCount;

    public PlayerPagerAdapter(FragmentManager fm, int pageCount) {
        // With this behaviour only the current page reaches RESUMED; the other attached pages stop
        // at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // getItem returns null above index 2, so pageCount must not exceed 3.
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a state restore, super returns the restored fragment without calling getItem, so
        // caching here captures both new and restored instances.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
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

    public Fragment getExistingFragment(int i) {
        WeakReference<Fragment> weakRef = fragmentCache.get(i);

        if (weakRef != null) {
            return weakRef.get();
        } else {
            return null;
        }
    }
}
