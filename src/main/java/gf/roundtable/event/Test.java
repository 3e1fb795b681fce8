/*
 * Hand-run sample pieces for the event package; main is empty. TestConsumer prints each value with
 * a prefix, and TestObs prints its inherited params, then emits one fixed string.
 */
package gf.roundtable.event;

import gf.roundtable.event.consumer.Consumer;
import gf.roundtable.event.consumer.ConsumerEmitter;
import gf.roundtable.event.consumer.ConsumerSource;

public class Test {
    public static void main(String[] args) {
    }

    static class TestConsumer implements Consumer {

        @Override
        public void accept(Object o) {
            System.out.println("hello " + o);
        }
    }

    static class TestObs extends ConsumerSource {
        @Override
        public void subscribe(ConsumerEmitter emitter) {
            System.out.println("params : " + getParams().toString());
            emitter.accept("aaaaa");
        }
    }
}
