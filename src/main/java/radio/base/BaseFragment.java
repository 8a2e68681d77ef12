package radio.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import radio.tooltip.TooltipHelper;

/**
 * The program's screens: a content layout, onViewCreated(View) and initObservers() once the view exists, the
 * event bus while started, and no tooltips left once the view is gone. Overrides of onDestroyView call super.
 */
public abstract class BaseFragment extends Fragment {

    public BaseFragment(int layout) {
        super(layout);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initObservers();
    }

    public void onViewCreated(View view) {
    }

    public void initObservers() {
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TooltipHelper.removeAll();
    }

    /** Lets every screen register; the screens' own @Subscribe methods take their events. */
    @Subscribe
    public void onEvent(Object event) {
    }
}
