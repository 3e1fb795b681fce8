/*
 * A small builder-style event stream: the static factories wrap a source or a fixed array in an
 * ObservableCreate, observeOn and setDelayed store a Handler and a delay on the same instance, and
 * subscribe hands the subscriber to the subclass's subscribeActual. Call observeOn before
 * subscribe, or a Consumer takes the handler-free path.
 */
package gf.roundtable.event;

import android.os.Handler;

import gf.roundtable.event.consumer.Consumer;
import gf.roundtable.event.consumer.ConsumerSource;
import gf.roundtable.event.observer.Observer;
import gf.roundtable.event.observer.ObserverSource;

import sdk.protocol.base.RTGlobal;

public abstract class Observable<T> {
    /**
     * Set by observeOn; while null, subscribe(Consumer) picks the handler-free subscribeActual.
     */
    private Handler handler;
    /**
     * Handed to Handler.postDelayed, so it is in milliseconds, and it has effect only when a
     * handler is also set.
     */
    private int time = 0;

    /**
     * 建造者
     */
    public static Observable create() {
        return new ObservableCreate();
    }

    /**
     * 建造者
     */
    public static Observable create(ObserverSource source) {
        return new ObservableCreate(source);
    }

    /**
     * 建造者
     */
    public static Observable create(ConsumerSource source) {
        return new ObservableCreate(source);
    }

    /**
     * 建造者
     */
    public static Observable just(Object... list) {
        return new ObservableCreate(list);
    }

    /**
     * 建造者，发送全部插件
     */
    public static Observable just() {
        // A call with no arguments binds to this overload, not to the varargs one, by Java's
        // overload rules.
        return new ObservableCreate(RTGlobal.getInstance().getPlugins().toArray());
    }

    /**
     * 订阅
     */
    public void subscribe(Consumer<? super T> consumer) {
        try {
            if (handler != null) {
                subscribeActual(consumer, handler, time);
            } else {
                subscribeActual(consumer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅
     */
    public void subscribe(Observer<? super T> observer) {
        try {
            // Observers ignore observeOn and setDelayed; the handler and delay are never passed on
            // this path.
            subscribeActual(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 线程调度
     */
    public Observable observeOn(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * 设置延时
     */
    public Observable setDelayed(int time) {
        this.time = time;
        return this;
    }

    protected abstract void subscribeActual(Observer<? super T> observer);

    protected abstract void subscribeActual(Consumer<? super T> consumer);

    protected abstract void subscribeActual(Consumer<? super T> consumer, Handler handler, int time);


}
