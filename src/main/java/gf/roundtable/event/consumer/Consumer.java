package gf.roundtable.event.consumer;

/**
 * Receives each value an Observable emits.
 */
public interface Consumer<T> {
    /**
     * There is no error or completion callback here, unlike Observer.
     */
    void accept(T value);
}
