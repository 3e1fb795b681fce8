/*
 * List view that keeps items in descending priority order by storing priority-tagged nodes in a
 * LinkedList. addItem inserts each node before the first node with a lower priority, so items of
 * equal priority keep their insertion order. get, set and size read through to the nodes;
 * AbstractList's add and remove are not overridden, so addItem is the way to insert.
 */
package com.dratetor.router.utils;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 优先级列表
 *
 */
public class PriorityList<T> extends AbstractList<T> {
    private final LinkedList<Node<T>> mList = new LinkedList<>();
    /**
     * Priority used by addItem(T); the no-argument constructor sets it to 0.
     */
    private final int mDefaultPriority;

    /**
     * Non-static inner class, so each node holds a reference to its list; its own T parameter
     * shadows the list's T.
     */
    class Node<T>{
        private T data;
        private int priority;

        public Node(T data,int priority){
            this.data = data;
            this.priority = priority;
        }
        public int getPriority(){
            return priority;
        }

        public void setPriority(int priority){
            this.priority = priority;
        }

        public T getData(){
            return data;
        }

        public void setData(T data){
            this.data = data;
        }
    }

    public PriorityList(int defaultPriority){
        mDefaultPriority = defaultPriority;
    }

    public PriorityList(){
        this(0);
    }

    /**
     * 添加一个新元素
     *
     * @param item
     * @param priority
     */
    public boolean addItem(T item,int priority){
        Node<T> node = new Node(item,priority);
        //如果链表不为空,
        if(!mList.isEmpty()){
            ListIterator<Node<T>> iterator = mList.listIterator();
            while(iterator.hasNext()){
                Node<T> next = iterator.next();
                // Example: with priorities [5, 3, 3], adding priority 3 passes all three nodes and
                // lands last, while adding 4 stops at the first 3 and goes before it.
                if(next.getPriority() < priority){
                    // next() has already moved past the lower node, so stepping back makes add()
                    // place the new node ahead of it.
                    iterator.previous();
                    iterator.add(node);
                    return true;
                }
            }
            //如果到此处,证明优先级不是最高的
            mList.addLast(node);
            return true;
        }else{
            //如果链表为空，直接添加就行。
            mList.add(node);
            return true;
        }
    }

    /**
     * 按默认优先级添加一个新元素
     *
     * @param item
     */
    public void addItem(T item){
        addItem(item,mDefaultPriority);
    }

    /**
     * 获取指定位置的优先级
     *
     * @param position
     * @return
     */
    public int getPriority(int position) {
        // Each indexed access walks the LinkedList, so position lookups take linear time.
        return mList.get(position).getPriority();
    }

    @Override
    public T set(int index,T element){
        // Only the data is replaced; the node keeps its priority, so the ordering stays as it was.
        Node<T> node = mList.get(index);
        T t = node.getData();
        node.setData(element);
        return t;
    }

    @Override
    public T get(int index){
        return mList.get(index).getData();
    }

    @Override
    public int size(){
        return mList.size();
    }
}
