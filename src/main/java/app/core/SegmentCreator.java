package app.core;

/**
 * Function object that builds a semaphore segment from an id and the previous segment.
 */
@Marker5
final class SegmentCreator extends PrologueId implements BinaryFunction<Long, SemaphoreNode, SemaphoreNode> {
    public static final SegmentCreator INSTANCE = new SegmentCreator();

    public SegmentCreator() {
        super(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return invoke(((Number) (p1)).longValue(), (SemaphoreNode) p2);
    }

    @NonNullMarker
    public final SemaphoreNode invoke(long p1, @NullableMarker SemaphoreNode p2) {
        int segmentSize = SemaphoreSupport.segmentSize;

        // The new segment always starts with a count of 0; segmentSize is read but not passed on.
        return new SemaphoreNode(p1, p2, 0);
    }
}
