package io.rxjava.exceptions;

import io.reactivex.annotations.Beta;

/**
 * Represents a violation to the reactive-streams protocol.
 */
@Beta
public final class ProtocolViolationException extends IllegalStateException {

    /**
     * Fixed serial version for serialization compatibility; it holds the same value as
     * UndeliverableException's.
     */
    private static final long serialVersionUID = 1644750035281290266L;

    /**
     * Constructs an exception with the given message.
     * @param message the message describing the violation
     */
    public ProtocolViolationException(String message) {
        // Being an IllegalStateException, this can be caught by handlers written for that type.
        super(message);
    }
}
