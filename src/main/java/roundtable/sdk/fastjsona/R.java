package roundtable.sdk.fastjsona;

public final class R {
}
