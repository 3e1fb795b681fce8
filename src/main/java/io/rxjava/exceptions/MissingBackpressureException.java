package io.rxjava.exceptions;

/**
 * The exception indicating a backpressure-related problem, such as
 * the inability to create a new resource due to the lack of backpressure from downstream or
 * indicating a downstream dataflow size overflow.
 */
public final class MissingBackpressureException extends RuntimeException {

    /**
     * Fixed serial version so serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = 8517344746016032542L;

    /**
     * Constructs a MissingBackpressureException with no message or rootCause.
     */
    public MissingBackpressureException() {
    }

    /**
     * Constructs a MissingBackpressureException with the given message and no rootCause.
     * @param message the message describing the exception
     */
    public MissingBackpressureException(String message) {
        // The cause is left unset, so getCause() returns null unless initCause is called later.
        super(message);
    }
}
