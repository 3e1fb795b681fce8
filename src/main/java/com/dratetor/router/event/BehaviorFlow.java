/*
 * A Flow that holds the most recent data item and, on each new item, runs every registered action
 * whose paired predicate accepts it; subscribers receive whichever item is held when they
 * subscribe.
 */
package com.dratetor.router.event;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.event.function.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件之间互动管理流
 *
 */
public class BehaviorFlow extends Flow {

    /**
     * Index-aligned with listAction: the predicate at position i guards the action at position i.
     */
    private List<Predicate> listPredicate;

    private List<Action> listAction;

    private Flow flow;

    private BehaviorFlow(Object data){
        listPredicate = new ArrayList<>();
        listAction = new ArrayList<>();
        flow = just(data);
    }

    public static BehaviorFlow createDefault(Object data){
        return new BehaviorFlow(data);
    }

    public BehaviorFlow onNext(Object data){
        flow =  just(data);

        for(int i=0;i<listPredicate.size();i++){
            if(listPredicate.get(i).apply(data)){
                listAction.get(i).call();
            }
        }

        return this;
    }

    public BehaviorFlow relevance(Predicate predicate, Action action){
        // The duplicate check uses equals on predicates, so registering an existing predicate
        // again keeps its first action and drops the new one.
        if(!listPredicate.contains(predicate)){
            listPredicate.add(predicate);
            listAction.add(action);
        }
        return this;
    }

    @Override
    protected void subscribeActual(Consumer consumer) {
        flow.subscribe(consumer);
    }
}
