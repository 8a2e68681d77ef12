/*
 * Binds fragment_stations by casting the root to FrameLayout and finding the ViewPager2 by id
 * anywhere below it.
 */
package radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garrorel.recordradio.R;

/** Binding of fragment_stations: the pager of the favourites and stations pages. */
public final class FragmentStationsBinding implements ViewBinding {
    public final FrameLayout root;
    public final ViewPager2 viewPager;

    private FragmentStationsBinding(FrameLayout root, ViewPager2 viewPager) {
        this.root = root;
        this.viewPager = viewPager;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentStationsBinding bind(View view) {
        // The cast requires the layout's root to be a FrameLayout. Any other root throws
        // ClassCastException.
        return new FragmentStationsBinding((FrameLayout) view, view.findViewById(R.id.viewPager));
    }
}
