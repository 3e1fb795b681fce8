package io.rxjava.exceptions;

import io.reactivex.annotations.Beta;

/**
 * Represents a wrapper for a throwable that was about to be signalled to an already terminated/cancelled
 * Subscriber; the original error is available via {@link #getCause()}.
 */
@Beta
public final class UndeliverableException extends IllegalStateException {

    /**
     * Fixed serial version for serialization compatibility; it holds the same value as
     * ProtocolViolationException's.
     */
    private static final long serialVersionUID = 1644750035281290266L;

    /**
     * Constructs an exception with the cause.
     * @param cause the throwable that couldn't be delivered.
     */
    public UndeliverableException(Throwable cause) {
        // The message is derived from the cause, so the wrapped error's text shows in logs.
        super(cause);
    }
}
