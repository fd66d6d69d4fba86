package app.core;

/**
 * Insets handed to a view.
 */
@Keep
public final class WindowInsets {
    /**
     * Keeps the reference it was given; null is not rejected.
     */
    private final Insets2 insets;

    public WindowInsets(Insets2 insets) {
        this.insets = insets;
    }

    public Insets2 getInsets() {
        return insets;
    }
}
