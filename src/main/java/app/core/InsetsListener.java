package app.core;

import android.view.View;

@Keep
public interface InsetsListener {
    /**
     * WindowInsets here is this package's type, not the platform's. The returned insets are the
     * ones passed on.
     */
    WindowInsets onApplyInsets(View view, WindowInsets insets);
}
