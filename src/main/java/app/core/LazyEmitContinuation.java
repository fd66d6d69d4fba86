/*
 * Continuation that resumes a suspended emit on LazyStart.Collector by storing the resumed value
 * and calling emit again with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;

@KotlinGenerated
@DebugInfo(c = "kotlinx.coroutines.flow.StartedLazily$command$1$1", f = "SharingStarted.kt", l = {158}, m = "emit")
final class LazyEmitContinuation extends BaseContinuation {
    int label;
    Object result;
    final LazyStart.Collector<Object> owner;

    public LazyEmitContinuation(LazyStart.Collector<Object> owner, Continuation<? super LazyEmitContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    @NullableMarker
    public final Object invokeSuspend(@NonNullMarker Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention of flagging a resumed call,
        // which emit reads from label.
        label |= Integer.MIN_VALUE;
        return owner.emit(0, this);
    }
}
