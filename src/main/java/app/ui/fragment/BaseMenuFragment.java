/*
 * Adds an options menu. onCreateOptionsMenu inflates getMenuResId() before calling super, then
 * calls setupMenu. y0 passes true to J1 only when getMenuResId() is nonzero.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class BaseMenuFragment extends BaseFragment {
    protected abstract int getMenuResId();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(getMenuResId(), menu);
        super.onCreateOptionsMenu(menu, inflater);
        setupMenu(menu);
    }

    protected abstract void setupMenu(Menu menu);

    @Override
    public void y0(Bundle savedInstanceState) {
        super.y0(savedInstanceState);
        J1(getMenuResId() != 0);
    }
}
