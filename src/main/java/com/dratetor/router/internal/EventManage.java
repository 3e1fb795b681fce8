/*
 * Singleton facade that forwards every EventManageProtocol call to whichever component in
 * ComponentPool registers that protocol. Each method looks the target up again on every call, so a
 * component added to the pool later is picked up without re-creating this object. When no
 * component declares the protocol, the lookup throws NotFoundComponentException. Each method
 * catches it and prints the stack trace, so the call does nothing and no callback fires.
 */
package com.dratetor.router.internal;

import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

import java.util.Map;

public class EventManage implements EventManageProtocol{

    /**
     * Volatile so that the double-checked locking in getInstance hands a fully constructed object
     * to other threads.
     */
    private static volatile EventManage instance = null;
    /**
     * Taken from the shared ComponentPool singleton at construction; the pool's contents are still
     * read fresh on each call.
     */
    private ComponentPool pool;

    public EventManage(){
        pool = ComponentPool.getInstance();
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each building one. The constructor is public, so objects made with new are
     * separate from this one but use the same pool.
     */
    public static EventManage getInstance() {
        if (instance == null) {
            synchronized (EventManage.class) {
                if (instance == null) {
                    instance = new EventManage();
                }
            }
        }
        return instance;
    }

    @Override
    public void initFinish(Params params, boolean main) {
        try {
            // Resolves by the protocol's canonical class name; the first matching component in the
            // pool's search order receives the call.
            pool.getComponent(EventManageProtocol.class).initFinish(params, main);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(ChannelInfo params) {
        try {
            pool.getComponent(EventManageProtocol.class).login(params);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        try {
            pool.getComponent(EventManageProtocol.class).logout();
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void zhifuFinish(PurchaseInfo purchaseInfo, boolean state) {
        try {
            pool.getComponent(EventManageProtocol.class).zhifuFinish(purchaseInfo, state);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitGame() {
        try {
            pool.getComponent(EventManageProtocol.class).exitGame();
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void certAuth(AuthStatus authStatus) {
        try {
            pool.getComponent(EventManageProtocol.class).certAuth(authStatus);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginRequest(Map<String, String> params, RequestListener requestListener) {
        try {
            // If no component is found, requestListener is never invoked, so a caller waiting on
            // it gets no result.
            pool.getComponent(EventManageProtocol.class).loginRequest(params, requestListener);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void zhifuRequest(Map<String, String> params, RequestListener requestListener) {
        try {
            pool.getComponent(EventManageProtocol.class).zhifuRequest(params, requestListener);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerPush(String token) {
        try {
            pool.getComponent(EventManageProtocol.class).registerPush(token);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void roleInfoRequest(String roleInfo, RequestListener requestListener) {
        try {
            pool.getComponent(EventManageProtocol.class).roleInfoRequest(roleInfo, requestListener);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }
}
