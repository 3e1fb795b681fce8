/*
 * Implements the stream for one of three inputs, chosen by constructor: an ObserverSource, a
 * ConsumerSource, or a fixed array of values. Subscribers are wrapped in inner emitter classes
 * that null-check or catch around each callback, so a failing callback is printed and later values
 * still arrive. Consumers are fed by the ConsumerSource when one is set, otherwise by iterating
 * the array; with a Handler, the iteration runs in a posted Runnable and each value is posted
 * again with the delay.
 */
package gf.roundtable.event;

import android.os.Handler;

import gf.roundtable.event.consumer.Consumer;
import gf.roundtable.event.consumer.ConsumerEmitter;
import gf.roundtable.event.consumer.ConsumerSource;
import gf.roundtable.event.observer.Observer;
import gf.roundtable.event.observer.ObserverEmitter;
import gf.roundtable.event.observer.ObserverSource;

public class ObservableCreate extends Observable {
    private ObserverSource source;
    private ConsumerSource consumerSource;
    /**
     * The default holds one null slot, so a stream built with the no-argument constructor delivers
     * a single null to a Consumer.
     */
    private Object[] list = new Object[1];

    public ObservableCreate() {
    }

    public ObservableCreate(ConsumerSource consumerSource) {
        this.consumerSource = consumerSource;
    }

    public ObservableCreate(ObserverSource source) {
        this.source = source;
    }

    public ObservableCreate(Object[] list) {
        this.list = list;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        CreateObserverObserverEmitter emitter = new CreateObserverObserverEmitter(observer);
        // With no ObserverSource, as in streams built from an array or a ConsumerSource, an
        // Observer receives nothing, not even onComplete.
        if (source != null) source.subscribe(emitter);
    }

    @Override
    protected void subscribeActual(final Consumer consumer) {
        final CreateConsumerEmitter emitter = new CreateConsumerEmitter(consumer);
        if (consumerSource != null) {
            consumerSource.subscribe(emitter);
        } else {
            // Values are emitted in array order; for example just(1, 2) calls the consumer with 1
            // and then 2.
            for (Object value : list) {
                try {
                    emitter.accept(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void subscribeActual(final Consumer consumer, final Handler handler, final int time) {
        final CreateConsumerEmitter emitter = new CreateConsumerEmitter(consumer, handler, time);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (Object value : list) {
                    try {
                        emitter.accept(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        if (consumerSource != null) {
            // A ConsumerSource gets the handler-aware emitter and is called on the subscribing
            // thread; only its accept calls are moved onto the handler.
            consumerSource.subscribe(emitter);
        } else {
            // The array loop runs on the handler's thread, and each accept there posts its own
            // delayed Runnable, so with a delay of 500 every value arrives about 500 ms after the
            // loop, not 500 ms apart.
            handler.post(runnable);
        }
    }

    class CreateObserverObserverEmitter<T> implements ObserverEmitter<T> {
        private Observer<? super T> observer;

        public CreateObserverObserverEmitter(Observer<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onNext(T data) {
            try {
                if (observer != null) observer.onNext(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                if (observer != null) observer.onError(throwable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
            try {
                if (observer != null) observer.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class CreateConsumerEmitter<T> implements ConsumerEmitter<T> {
        private Consumer<? super T> consumer;
        private Handler handler;
        private int time;

        public CreateConsumerEmitter(Consumer<? super T> consumer) {
            this.consumer = consumer;
        }

        public CreateConsumerEmitter(Consumer<? super T> consumer, Handler handler, int time) {
            this.consumer = consumer;
            this.handler = handler;
            this.time = time;
        }

        @Override
        public void accept(final T value) {
            // The handler is null when the emitter comes from the one-argument constructor, which
            // delivers synchronously on the caller's thread.
            if (handler != null) {
                //每个值使用独立的Runnable，延时执行时各自保留自己的值
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            consumer.accept(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, time);
            } else {
                try {
                    consumer.accept(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
