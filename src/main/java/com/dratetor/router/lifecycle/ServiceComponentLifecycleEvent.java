/*
 * Integer event codes, 200 to 207, added on top of the inherited activity and application
 * lifecycle events.
 */
package com.dratetor.router.lifecycle;

public interface ServiceComponentLifecycleEvent extends ActivityLifecycleEvent, ApplicationLifecycleEvent {
    //初始化完成回调
    int INIT = 200;
    //登陆完成
    int SDK_LOGIN_FINISH = 201;
    //进入游戏
    int ENTER_GAME = 205;
    //等级变化回调
    int LEVEL_CHANGE = 206;
    //角色创建, 游戏内角色创建
    int CREATE_ROLE = 207;
}
