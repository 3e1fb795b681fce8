/*
 * Checked exception with an optional message, passed straight to Exception.
 */
package sdk.roundtable.util;

public class NullPluginException extends Exception {

    public NullPluginException() {
        super();
    }

    public NullPluginException(String detailMessage) {
        super(detailMessage);
    }
}
