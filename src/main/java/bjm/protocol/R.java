package bjm.protocol;

public final class R {
}
