/*
 * Binds fragment_history by casting the root to FrameLayout and looking up the history list by id
 * anywhere under it.
 */
package radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrorel.recordradio.R;

/** The views of layout fragment_history. */
public final class FragmentHistoryBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView historyList;

    private FragmentHistoryBinding(FrameLayout root, RecyclerView historyList) {
        this.root = root;
        this.historyList = historyList;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentHistoryBinding bind(View view) {
        // A root of any other type throws ClassCastException when bind is called.
        return new FragmentHistoryBinding((FrameLayout) view, view.findViewById(R.id.historyList));
    }
}
