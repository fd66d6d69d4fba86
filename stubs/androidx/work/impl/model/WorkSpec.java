/*
 * Stand-in for androidx.work.impl.model.WorkSpec, reduced to the renamed synthetic accessor `jx`
 * the program calls (the work-info mapper): the first item of the list, or null for none.
 */
package androidx.work.impl.model;

import java.util.List;

public final class WorkSpec {
    private WorkSpec() {}

    public static Object jx(List list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
