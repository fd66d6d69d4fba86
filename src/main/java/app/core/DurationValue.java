package app.core;

@Keep
public final class DurationValue {
    public final long millis;

    public DurationValue(long millis) {
        this.millis = millis;
    }

    public static DurationValue empty() {
        // Zero millis stands for no duration.
        return new DurationValue(0L);
    }
}
