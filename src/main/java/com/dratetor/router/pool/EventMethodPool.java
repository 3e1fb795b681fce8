/*
 * Singleton cache mapping event names to priority lists of ComponentEvent handlers, each holding a
 * reflective Method plus the title, parameter type and thread mode used to call it. putEvent
 * appends to the list for a name and getEvents reads it back. Names are lower-cased on both paths,
 * so lookups ignore case.
 */
package com.dratetor.router.pool;

import android.util.LruCache;

import com.dratetor.router.utils.PriorityList;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Event方法仓库
 */
public class EventMethodPool {
    private static volatile EventMethodPool instance = null;
    //最多缓存200个事件
    private LruCache<String, PriorityList<ComponentEvent>> methodMap = new LruCache<>(200);

    public EventMethodPool() {

    }

    public static EventMethodPool getInstance() {
        if (instance == null) {
            synchronized (EventMethodPool.class) {
                if (instance == null) {
                    instance = new EventMethodPool();
                }
            }
        }
        return instance;
    }

    public void putEvent(String eventName, ComponentEvent componentEvent) {
        // Getting and then putting back also marks the entry as recently used. Once there are more
        // than 200 distinct names, the least recently used name is evicted with all its handlers,
        // and a later putEvent for it starts a new list.
        PriorityList<ComponentEvent> listComponentEvent = methodMap.get(eventName.toLowerCase());
        if(listComponentEvent == null){
            listComponentEvent = new PriorityList<>();
        }
        listComponentEvent.addItem(componentEvent);
        methodMap.put(eventName.toLowerCase(), listComponentEvent);
    }

    public List<ComponentEvent> getEvents(String eventName) {
        // Returns null for names never added or already evicted, so callers must check before
        // iterating.
        return methodMap.get(eventName.toLowerCase());
    }

    /**
     * Plain holder for one handler; its setters let any field change even after it is stored in a
     * list.
     */
    public static final class ComponentEvent {
        //优先级
        private int priority;
        //反射执行调用
        private Method method;
        //动态参数处理
        private String paramsType;
        //指定到某一个组件
        private String title;
        //线程模式
        private int threadMode;

        public ComponentEvent(int priority, Method method, String paramsType, String title , int threadMode) {
            this.priority = priority;
            this.method = method;
            this.paramsType = paramsType;
            this.title = title;
            this.threadMode = threadMode;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public Method getMethod() {
            return method;
        }

        public void setMethod(Method method) {
            this.method = method;
        }

        public String getParamsType() {
            return paramsType;
        }

        public void setParamsType(String paramsType) {
            this.paramsType = paramsType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getThreadMode() {
            return threadMode;
        }

        public void setThreadMode(int threadMode) {
            this.threadMode = threadMode;
        }
    }
}
