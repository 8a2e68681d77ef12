/*
 * A base class for fragment screens that fixes the order of setup and teardown. onCreateView
 * inflates getLayoutResId() and binds views with ButterKnife. onActivityCreated runs initViews
 * before restoreState, and onDestroyView saves state, calls releaseViews and then unbinds. onStart
 * and onStop pass this to c_2.c() through o and q. The navigation helpers cast the object from s()
 * to RadioActivity or MainView, and throw ClassCastException when it is not that type.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrorel.animeradio.RadioActivity;

import app.MainView;
import app.image.LogHelper;
import app.views.ViewTagKeys;

import it.sephiroth.android.library.tooltip.Tooltip;

import mh.c_2;
import mh.m_2;

public abstract class BaseFragment extends Fragment {
    private final String logTag = getClass().getSimpleName();
    private Unbinder viewBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.verbose(logTag, "onCreateView");
        View view = inflater.inflate(getLayoutResId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        LogHelper.verbose(logTag, "onDestroyView");
        // getDefaultArguments is null unless overridden, and onSaveInstanceState skips a null
        // bundle. So this save happens only for subclasses that return a bundle. restoreState
        // later receives that bundle when there is no saved state.
        final Bundle state = getDefaultArguments();
        onSaveInstanceState(state);
        super.onDestroyView();
        // releaseViews runs before unbind, so subclasses can still reach their bound views.
        releaseViews();
        Tooltip.c(z());
        if (viewBinder != null) {
            viewBinder.unbind();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogHelper.verbose(logTag, "onSaveInstanceState");
        if (outState != null) {
            super.onSaveInstanceState(outState);
            saveState(outState);
        }
    }

    @Override
    public void onStart() {
        LogHelper.verbose(logTag, "onStart");
        super.onStart();
        c_2.c().o(this);
    }

    public void bindViews(View view) {
        viewBinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStop() {
        LogHelper.verbose(logTag, "onStop");
        super.onStop();
        c_2.c().q(this);
    }

    protected RadioActivity getRadioActivity() {
        return (RadioActivity) s();
    }

    protected Bundle getDefaultArguments() {
        return null;
    }

    protected abstract int getLayoutResId();

    public void goBack() {
        ((RadioActivity) s()).goBack();
    }

    public void stopPlayback() {
        ((RadioActivity) s()).stopPlayback();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Looks the fragment up by the class's fully qualified name used as the tag. A fragment added
     * under any other tag gives false.
     */
    public boolean hasFragmentOfClass(Class fragmentClass) {
        FragmentManager fragmentManager = s().F();
        final String fragmentTag = fragmentClass.getName();
        Fragment fragment = fragmentManager.h0(fragmentTag);
        return fragment != null;
    }

    @m_2
    public void onEvent(Object event) {
    }

    public void openDrawer() {
        ((RadioActivity) s()).openDrawer();
    }

    protected abstract void releaseViews();

    protected abstract void restoreState(Bundle state);

    protected abstract void saveState(Bundle outState);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogHelper.verbose(logTag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        initViews(savedInstanceState);
        // A saved bundle takes precedence, and the default arguments are used only when there is
        // none. With neither, restoreState is not called.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getDefaultArguments() != null) {
            restoreState(getDefaultArguments());
        }
    }

    public void setTitleRes(int titleRes) {
        s().setTitle(titleRes);
    }

    public void showMenu() {
        ((RadioActivity) s()).showMenu();
    }

    public void showFragment(Fragment fragment, boolean addToBackstack) {
        ((MainView) s()).showFragment(fragment, addToBackstack, ViewTagKeys.FRAGMENT_CONTAINER);
    }

    public void openSettings() {
        ((RadioActivity) s()).openSettings();
    }
}
