package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list HuaweiReferrerJob loads before its fields are set; nothing fills it.
 */
@Keep
public final class ListHolder {
    /**
     * The list is copy-on-write, so readers may iterate while another thread adds.
     */
    public static final List<String> list = new CopyOnWriteArrayList<>();

    private ListHolder() {}
}
