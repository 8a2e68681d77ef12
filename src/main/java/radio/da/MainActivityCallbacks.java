package radio.da;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.garrorel.radioapp.ui.main_view.MainActivity;

/** MainActivity: the storage permission's answer, and the toolbar's top inset. */
public final class MainActivityCallbacks implements ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener {
    private final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    /** Granted: the waiting file is read now. */
    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            activity.startPlaybackFromPrefs();
        }
    }

    /** The toolbar goes under the status bar, its content below it; the content then follows the toolbar. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        activity.extraTopInset = bars.top;
        v.setPadding(bars.left, bars.top, bars.right, v.getPaddingBottom());
        activity.updateContentPadding();
        return insets;
    }
}
