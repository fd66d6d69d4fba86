package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of the hand-written continuations: a resume calls invokeSuspend, and its result goes on
 * to the completion.
 */
abstract class BaseContinuation extends ContinuationImpl {

    @SuppressWarnings("unchecked")
    BaseContinuation(Continuation<?> completion) {
        // ContinuationImpl takes a Continuation<Object>; the cast is unchecked and erased at run
        // time.
        super((Continuation<Object>) completion);
    }
}
