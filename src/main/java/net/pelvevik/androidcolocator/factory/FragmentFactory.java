package net.pelvevik.androidcolocator.factory;

import android.app.Fragment;

import net.pelvevik.androidcolocator.detail.DetailFragment;

public class FragmentFactory {

    /**
     * Every type shows its objects on the same detail screen.
     */
    public static Class<? extends Fragment> getDetailFragmentClass(int type) {
        return DetailFragment.class;
    }
}
