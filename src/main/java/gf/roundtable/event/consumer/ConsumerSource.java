package gf.roundtable.event.consumer;

/**
 * A source of values for Observable.create, with the params it was given.
 */
public abstract class ConsumerSource<T> {
    private Object params;

    /**
     * Returns this for chaining. A later call replaces the params set earlier.
     */
    public ConsumerSource<T> withParams(Object params) {
        this.params = params;
        return this;
    }

    public Object getParams() {
        return params;
    }

    public abstract void subscribe(ConsumerEmitter<? super T> emitter);
}
