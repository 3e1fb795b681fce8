/*
 * Immutable holder for two values, built only through of; findApkSigningBlock uses it to return
 * the block together with its file offset.
 */
package gf.roundtable.channel.util;

/**
 * Two values (Walle payload reader).
 */
public final class Pair<A, B> {
    private final A first;
    private final B second;

    private Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
