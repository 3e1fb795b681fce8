/*
 * Singleton registry that sorts components into priority lists at registration and finds them
 * later by title or by protocol name. addComponent files each component as either base or service,
 * tracks one channel component separately, and adds components with exactly one title to extra
 * lists. Lookups scan base components first, then service components, and return the first match,
 * throwing NotFoundComponentException when nothing matches.
 */
package com.dratetor.router.pool;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.PriorityList;

import java.util.ArrayList;
import java.util.List;

/**
 * Component仓库
 */
public class ComponentPool {
    private static volatile ComponentPool instance = null;
    /**
     * Non-service components; together with serviceComponents this forms the search order used by
     * every lookup.
     */
    private PriorityList<BaseComponent> baseComponents = new PriorityList<>();
    private PriorityList<BaseComponent> serviceComponents = new PriorityList<>();
    private PriorityList<BaseComponent> noChannelServiceComponents = new PriorityList<>();
    private PriorityList<BaseComponent> noTitlesServiceComponents = new PriorityList<>();
    private PriorityList<BaseComponent> noTitlesComponents = new PriorityList<>();

    /**
     * Holds the last ChannelServiceComponent added; a later one replaces it, and it stays null
     * until one is registered.
     */
    private ChannelServiceComponent channelComponent;

    public ComponentPool() {

    }

    public static ComponentPool getInstance() {
        if (instance == null) {
            synchronized (ComponentPool.class) {
                if (instance == null) {
                    instance = new ComponentPool();
                }
            }
        }
        return instance;
    }

    /**
     * A ChannelServiceComponent goes into channelComponent and serviceComponents but not
     * noChannelServiceComponents; any other service component goes into both lists. A component
     * whose getTitles() has exactly one entry is also added to the matching single-title list.
     */
    public void addComponent(BaseComponent component, int priority) {
        if (component instanceof ServiceComponent) {
            if (component instanceof ChannelServiceComponent) {
                this.channelComponent = (ChannelServiceComponent) component;
            } else {
                noChannelServiceComponents.addItem(component, priority);
            }
            serviceComponents.addItem(component, priority);
            if (component.getTitles().size() == 1) {
                noTitlesServiceComponents.addItem(component, priority);
            }
        } else {
            baseComponents.addItem(component, priority);
            if (component.getTitles().size() == 1) {
                noTitlesComponents.addItem(component, priority);
            }
        }
    }


    public boolean containsTitle(String componentTitle) {
        for (Object obj : getAllComponents()) {
            if (obj instanceof BaseComponent) {
                BaseComponent component = (BaseComponent) obj;
                if (component.getTitles().contains(componentTitle)) {
                    return true;
                }
            }
        }
        return false;
    }

    public BaseComponent getComponentByTitle(String componentTitle) throws NotFoundComponentException {
        Debugger.i("find target title : "+componentTitle);
        for (Object obj : getAllComponents()) {
            // The cast cannot fail, because both source lists are typed to BaseComponent.
            BaseComponent component = (BaseComponent) obj;
            Debugger.i("");
            if (component.getTitles().contains(componentTitle)) {
                return component;
            }
        }
        throw new NotFoundComponentException("组件获取失败");
    }

    public Object getComponent(String interfaceClass) throws NotFoundComponentException {
        for (Object obj : getAllComponents()) {
            if (obj instanceof BaseComponent) {
                BaseComponent component = (BaseComponent) obj;
                Object subObj = component;
                // Matches on the string name in getProtocols(); if the component supplies a
                // separate object through getObj(), that object is returned instead of the
                // component itself.
                if (component.getProtocols().contains(interfaceClass)) {
                    if(component.getObj()!=null){
                        return component.getObj();
                    }else{
                        return subObj;
                    }
                }
            }
        }
        throw new NotFoundComponentException("组件获取失败");
    }

    public List<BaseComponent> getBaseComponents() {
        return baseComponents;
    }

    public List<BaseComponent> getServiceComponents() {
        return serviceComponents;
    }

    public List<BaseComponent> getServiceComponentsWithoutChannel(){
        return noChannelServiceComponents;
    }

    public List<BaseComponent> getNoTitlesServiceComponents() {
        return noTitlesServiceComponents;
    }

    public List<BaseComponent> getNoTitlesComponents() {
        return noTitlesComponents;
    }

    public ChannelServiceComponent getChannelComponent() {
        return channelComponent;
    }

    /**
     * Builds a new list on each call, base components before service components, so edits to it do
     * not affect the pool.
     */
    public List<Object> getAllComponents() {
        List<Object> components = new ArrayList<>();
        components.addAll(baseComponents);
        components.addAll(serviceComponents);
        return components;
    }

    public <T> T getComponent(Class<? extends T> service) throws NotFoundComponentException {
        // The canonical class name is the key matched against each component's protocol names. The
        // result is cast unchecked, so a wrong type surfaces as a ClassCastException where the
        // caller uses it.
        String api = service.getCanonicalName();
        Object component = getComponent(api);
        if(component == null){
            throw new NotFoundComponentException("组件获取失败");
        }
        return (T) component;
    }
}
