/*
 * A singly linked FIFO queue: enqueue appends at rear and dequeue takes from front. Front and rear
 * are both null or both set, and dequeue resets rear when the last node leaves so that the next
 * enqueue starts a new chain.
 */
package com.obbedex.google.utils;

/**
 * A linked first-in first-out queue of pending purchases to consume; front is null when empty.
 */
public class QueueLinked {

    public static class Node {
        public Object data;
        public Node next;

        Node(Object data) {
            this.data = data;
        }
    }

    public Node front;
    public Node rear;

    public void enqueue(Object data) {
        Node node = new Node(data);
        if (rear == null) {
            front = node;
        } else {
            rear.next = node;
        }
        rear = node;
    }

    public Object dequeue() {
        if (front == null) {
            return null;
        }
        Object data = front.data;
        front = front.next;
        // Without this, rear would still point at the removed node, and the next enqueue would
        // link onto it while front stayed null.
        if (front == null) {
            rear = null;
        }
        return data;
    }

    public boolean isEmpty() {
        return front == null;
    }
}
