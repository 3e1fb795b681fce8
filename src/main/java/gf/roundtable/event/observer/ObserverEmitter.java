package gf.roundtable.event.observer;

/**
 * What an ObserverSource emits into.
 */
public interface ObserverEmitter<T> {
    /**
     * Has the same three calls as Observer, with the same signatures.
     */
    void onNext(T data);

    void onError(Throwable throwable);

    void onComplete();
}
