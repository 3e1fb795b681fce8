/*
 * Hooks a component implements for init, entering the game, level change, role creation and SDK
 * login completion.
 */
package com.dratetor.router.protocol.lifecycle;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.utils.Params;

public interface ComponentLifecycleProtocol {
    void init(Params params);

    void enterGame(Params params);

    void levelChange(Params params);

    void createRole(Params params);

    void sdkLoginFinish(ChannelInfo info);
}
