package gf.roundtable.event.observer;

/**
 * Receives the result of an ObserverSource, or its error.
 */
public interface Observer<T> {
    /**
     * Unlike Consumer, failure and the end are reported through separate callbacks.
     */
    void onNext(T data);

    void onError(Throwable throwable);

    void onComplete();
}
