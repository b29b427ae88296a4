/*
 * Builds a bare FrameLayout with id container as the whole content and places the venue list
 * fragment in it.
 */
package net.pelvevik.androidcolocator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.greencopper.musicmidtown.R;

import net.pelvevik.androidcolocator.fragments.VenueListFragment;

/**
 * The launcher: shows the venue list in its container, where other screens replace it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // On recreation the fragment manager restores the fragments itself, so adding again would
        // stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new VenueListFragment()).commit();
        }
    }
}
