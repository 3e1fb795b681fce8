package gf.roundtable.event.observer;

/**
 * A source of results for Observable.create, with the params it was given.
 */
public abstract class ObserverSource<T> {
    private Object params;

    /**
     * Returns this for chaining. Params are held as Object, so readers must cast them.
     */
    public ObserverSource<T> withParams(Object params) {
        this.params = params;
        return this;
    }

    public Object getParams() {
        return params;
    }

    public abstract void subscribe(ObserverEmitter<? super T> emitter);
}
