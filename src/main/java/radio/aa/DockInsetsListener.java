package radio.aa;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import com.garrorel.radioapp.ui.dock_view.DockViewFragment;

/** The dock's insets: its content stays clear of the system bars (the only case, 0). */
public final class DockInsetsListener implements OnApplyWindowInsetsListener {
    public DockInsetsListener(int which, DockViewFragment fragment) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
