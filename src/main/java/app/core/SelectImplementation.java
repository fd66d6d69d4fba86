package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A one-shot select: the first select(value) wins, and doSelectSuspend suspends until then and
 * returns it.
 */
class SelectImplementation<R> {
    /** Updates state: null, the waiting continuation, or the Selected result. */
    static final AtomicReferenceFieldUpdater<SelectImplementation, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(SelectImplementation.class, Object.class, "state");

    volatile Object state;

    private static final class Selected {
        final Object value;

        Selected(Object value) {
            this.value = value;
        }
    }

    /** Selects value unless a value was selected before; resumes a suspended doSelectSuspend. */
    @SuppressWarnings("unchecked")
    boolean select(R value) {
        // Loops because another select or doSelectSuspend may change state between this read and
        // the compareAndSet.
        for (;;) {
            final Object current = state;
            if (current instanceof Selected) {
                return false;
            }
            if (STATE.compareAndSet(this, current, new Selected(value))) {
                // Any non-null state other than Selected is the continuation doSelectSuspend
                // parked. It is resumed with Unit and then reads the value from state.
                if (current != null) {
                    ((Continuation<Object>) current).resumeWith(Unit.INSTANCE);
                }
                return true;
            }
        }
    }

    /** Waits for the selected value; a SelectSuspendContinuation re-enters it with the sign bit set. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Object doSelectSuspend(Continuation<? super R> completion) {
        final SelectSuspendContinuation frame;
        if (completion instanceof SelectSuspendContinuation
                && (((SelectSuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SelectSuspendContinuation) completion;
            // Clears the sign bit that marks a resumed call, which leaves label at 1 so the
            // suspend path is skipped.
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SelectSuspendContinuation((SelectImplementation<Object>) this, (Continuation) completion);
        }
        if (frame.label == 0) {
            frame.L$0 = this;
            frame.label = 1;
            // If this compareAndSet fails, a Selected is already in state, so the value is
            // returned without suspending.
            if (STATE.compareAndSet(this, null, frame)) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else {
            ResultKt.throwOnFailure(frame.result);
        }
        // Reached only once a Selected is in state, either because suspending lost the race or
        // because select resumed the frame.
        return ((Selected) ((SelectImplementation<R>) frame.L$0).state).value;
    }
}
