package gf.roundtable.event.consumer;

/**
 * What a ConsumerSource emits into.
 */
public interface ConsumerEmitter<T> {
    /**
     * Carries values only; a ConsumerSource cannot report an error or completion through it.
     */
    void accept(T value);
}
