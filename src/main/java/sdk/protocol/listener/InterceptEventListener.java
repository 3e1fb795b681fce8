package sdk.protocol.listener;

import sdk.protocol.model.Params;

/**
 * Lets an intercepted game event go on.
 */
public interface InterceptEventListener {
    /**
     * The params passed here are what the event goes on with.
     */
    void keepOn(Params params);
}
