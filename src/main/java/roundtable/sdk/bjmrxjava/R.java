package roundtable.sdk.bjmrxjava;

public final class R {
}
