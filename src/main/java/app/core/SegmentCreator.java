/*
 * Function object that builds a SemaphoreNode from an id and a previous node, exposed through a
 * shared INSTANCE. The boxed invoke unboxes the id as a long and casts prev, then delegates to the
 * typed invoke; prev may be null.
 */
package app.core;

@Marker5
final class SegmentCreator extends PrologueId implements BinaryFunction<Long, SemaphoreNode, SemaphoreNode> {
    public static final SegmentCreator INSTANCE = new SegmentCreator();

    public SegmentCreator() {
        super(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    @Override
    public Object invoke(Object id, Object prev) {
        return invoke(((Number) id).longValue(), (SemaphoreNode) prev);
    }

    @NonNullMarker
    public final SemaphoreNode invoke(long id, @NullableMarker SemaphoreNode prev) {
        // The new segment always starts with a count of 0.
        return new SemaphoreNode(id, prev, 0);
    }
}
