/*
 * Generic holder for one component's state: its titles, the title now in use, protocol names, an
 * init flag, a key-value parameter store and an optional wrapped object of type T. Every field
 * starts non-null except the wrapped object, which stays null when the no-argument constructor is
 * used.
 */
package com.dratetor.router.component;

import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.utils.Params;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个组件的基类
 */
public class BaseComponent<T> {
    private boolean isInit = false;
    private List<String> titles = new ArrayList<>();
    private String currentTitle = "";
    private Params mParams = new Params();
    private List<String> protocols = new ArrayList<>();
    private T mObj;
    public BaseComponent() { }
    public BaseComponent(T obj) {
        mObj = obj;
    }
    public List<String> getTitles() {
        return titles;
    }
    /**
     * Appends to the existing list instead of replacing it, so calling it twice keeps both sets of
     * titles; a null argument makes addAll throw.
     */
    public void setTitles(List<String> titles) {
        this.titles.addAll(titles);
    }
    public void addTitle(String title) {
        if(!StringUtil.isEmpty(title)) {
            titles.add(title);
        }
    }
    public List<String> getProtocols() {
        return protocols;
    }
    /**
     * Unlike setTitles this replaces the list reference, so later changes to the caller's list
     * show through here.
     */
    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }
    public boolean isInit() {
        return isInit;
    }
    public void setInit(boolean init) {
        isInit = init;
    }
    public void putParams(String key, Object obj) {
        mParams.put(key, obj);
    }
    public Object getParams(String key) {
        return mParams.get(key);
    }
    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public T getObj() {
        return mObj;
    }
}
