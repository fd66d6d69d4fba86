package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Lazy sharing start: the start command goes out once, on the first positive subscription count.
 */
final class LazyStart {

    private LazyStart() {}

    /**
     * Collects subscription counts. Its emit is a state machine that a LazyEmitContinuation
     * re-enters with the sign bit of its label set.
     */
    static final class Collector<T> {
        final ValueSink downstream;
        final T command;
        boolean started;

        Collector(ValueSink downstream, T command) {
            this.downstream = downstream;
            this.command = command;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        Object emit(int count, Continuation<? super Unit> completion) {
            final LazyEmitContinuation frame;
            if (completion instanceof LazyEmitContinuation
                    && (((LazyEmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
                frame = (LazyEmitContinuation) completion;
                // Subtracting MIN_VALUE clears the bit, so the label reads as the saved step, 0 or
                // 1.
                frame.label -= Integer.MIN_VALUE;
            } else {
                frame = new LazyEmitContinuation((Collector<Object>) this, (Continuation) completion);
            }
            if (frame.label == 0) {
                // Counts of zero or below do nothing. Once started, later positive counts are
                // ignored, so the command goes out only once.
                if (count > 0 && !started) {
                    // started is set before sending, so a second positive count during a suspended
                    // send does not send again.
                    started = true;
                    frame.label = 1;
                    final Object sent = downstream.emit(command, frame);
                    // When the send suspends, the frame later re-enters emit at label 1.
                    if (sent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return sent;
                    }
                }
            } else {
                // resumed after the command was sent
                ResultKt.throwOnFailure(frame.result);
            }
            return Unit.INSTANCE;
        }
    }
}
