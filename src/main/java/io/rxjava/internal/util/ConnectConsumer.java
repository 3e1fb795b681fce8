package io.rxjava.internal.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Consumer that accepts a Disposable and stores it in a field for later use.
 */
public final class ConnectConsumer implements Consumer<Disposable> {
    /** The field where the incoming Disposable is stored. */
    public Disposable disposable;

    @Override
    public void accept(Disposable t) throws Exception {
        // Each call overwrites the previous value; only the last Disposable received is kept.
        this.disposable = t;
    }
}
