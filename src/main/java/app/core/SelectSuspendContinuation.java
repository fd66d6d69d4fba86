/*
 * Continuation for the select implementation's doSelectSuspend suspend function. It keeps the
 * function's state label, one saved local and the resume result, and re-enters the function when
 * the coroutine resumes.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@KotlinGenerated
@DebugMetadata(c = "kotlinx.coroutines.selects.SelectImplementation", f = "Select.kt", l = {431, 434}, m = "doSelectSuspend")
final class SelectSuspendContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final SelectImplementation<Object> this$0;

    public SelectSuspendContinuation(SelectImplementation<Object> select, Continuation<? super SelectSuspendContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = select;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        // Saves the value passed on resumption so doSelectSuspend can read it when it continues.
        result = $result;
        // Setting the sign bit of label tells doSelectSuspend it is being resumed through this
        // continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this$0.doSelectSuspend(this);
    }
}
