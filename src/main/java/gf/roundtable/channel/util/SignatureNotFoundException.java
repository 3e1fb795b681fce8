package gf.roundtable.channel.util;

/**
 * The file has no APK Signing Block (Walle payload reader).
 */
public class SignatureNotFoundException extends Exception {
    /**
     * This is a checked exception, so callers reading the signing block must handle it.
     */
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
