package org.zaltador.foundation;

/**
 * Result of the expansion file (OBB) check: the launcher starts the game on success and closes on
 * failure.
 */
public interface BJMObbInterface {
    void onSuccess();

    /**
     * No reason is passed, so the cause cannot be told apart here.
     */
    void onFailed();
}
