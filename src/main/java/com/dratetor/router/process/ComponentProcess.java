/*
 * Registers any object as a component: it is wrapped as a BaseComponent if needed, given titles,
 * and given the canonical names of its directly implemented interfaces as protocols. It is then
 * added to the ComponentPool singleton at the given priority, but only when the pool's
 * containsTitle check fails for the target class's canonical name. Both methods are static
 * synchronized on the class, so concurrent registrations run one at a time.
 */
package com.dratetor.router.process;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.pool.ComponentPool;

import java.util.ArrayList;
import java.util.List;

public class ComponentProcess {

    /**
     * 路由模块：初始化组件
     *
     * @param component 组件
     * @param priority  优先级，值越大优先级越高
     * @param titles    组件标题
     */
    public static synchronized void initComponent(Object component, int priority, String... titles) {
        BaseComponent baseComponent;
        // An object that is already a BaseComponent is registered as it is; any other object is
        // first wrapped in a new BaseComponent.
        if (component instanceof BaseComponent) {//路由模块原生提供的组件
            baseComponent = (BaseComponent) component;
        } else {//第三方自定义组件
            baseComponent = new BaseComponent(component);
        }

        addComponent(baseComponent, priority, titles);
    }

    /**
     * 加入协议到组件中，并放入连中
     *
     * @param baseComponent
     * @param priority
     */
    private static synchronized void addComponent(BaseComponent baseComponent, int priority, String... titles) {
        //获取连中缓存
        ComponentPool componentPool = ComponentPool.getInstance();
        //通过反射获取实现的协议
        Class[] interfaces = (baseComponent.getObj() == null ? baseComponent : baseComponent.getObj()).getClass().getInterfaces();
        //判断传入的标志是否存在，优先使用传入的
        String title = "";
        // When titles are passed, each one not already held is added. The extra title is then the
        // canonical name of the BaseComponent's own class, not the wrapped object's.
        if (titles.length > 0) {
            for (String t : titles) {
                if (!baseComponent.getTitles().contains(t)) {
                    baseComponent.addTitle(t);
                }
            }
            title = baseComponent.getClass().getCanonicalName();
        } else {
            // Without passed titles, the title is the wrapped object's canonical name, or the
            // component's own when getObj() returns null.
            if (baseComponent.getObj() == null) {
                title = baseComponent.getClass().getCanonicalName();
            } else {
                title = baseComponent.getObj().getClass().getCanonicalName();
            }
        }
        // Unlike the loop above, this title is added without a contains check.
        baseComponent.addTitle(title);

        //保存协议的集合类
        List<String> listProtocols = new ArrayList<>();
        // getInterfaces lists only interfaces declared directly on that class, not those inherited
        // from superclasses; for example, a class declaring ComponentLifecycleProtocol yields just
        // that one name.
        if (interfaces != null && interfaces.length > 0) {//实现了协议
            listProtocols.clear();
            for (Class clz : interfaces) {
                listProtocols.add(clz.getCanonicalName());
            }
        }
        //设置该组件所支持的协议名称，一般用于子类型的查找
        listProtocols.add(baseComponent.getClass().getCanonicalName());
        // The component's own class name is always the last protocol entry, so the list is never
        // empty even when no interfaces are implemented.
        baseComponent.setProtocols(listProtocols);
        //判断该组件是否已存在
        if (!componentPool.containsTitle((baseComponent.getObj() == null ? baseComponent : baseComponent.getObj()).getClass().getCanonicalName()))
            componentPool.addComponent(baseComponent, priority);
    }
}
