package io.rxjava.parallel;

import io.reactivex.annotations.Experimental;
import io.reactivex.functions.BiFunction;

/**
 * An enumeration for indicating to the source how failures should be handled
 * at the individual record level.
 */
@Experimental
public enum ParallelFailureHandling implements BiFunction<Long, Throwable, ParallelFailureHandling> {
    /** Stop the entire parallel operator. */
    STOP,
    /** Throw the a CompositeException of the current exception and any other exception happening in-flight. */
    ERROR,
    /** Skip the current element. */
    SKIP,
    /** Retry applying the failing function on the same element. */
    RETRY;

    /**
     * Every constant answers with itself whatever the index and error, so a constant can stand in
     * directly as a fixed handler function.
     */
    @Override
    public ParallelFailureHandling apply(Long t1, Throwable t2) {
        return this;
    }
}
