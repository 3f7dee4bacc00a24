/*
 * Keeps key/value entries in a doubly linked list in insertion order, with no value replacement:
 * putIfAbsent appends only new keys and remove unlinks a node. Every iterator handed out is stored
 * as a weak key in listeners, so remove() can tell live iterators to step past the removed node,
 * while iterators no longer referenced drop out. Lookup here is a linear scan by key equality;
 * subclasses may override findNode, while appendNode and remove keep head, tail and count in step.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
    Node head;
    private Node tail;
    /**
     * Weak keys hold the live iterators; only the keys matter.
     */
    private final WeakHashMap listeners = new WeakHashMap();
    private int count = 0;

    @Override
    public Iterator iterator() {
        ForwardIterator forwardIterator = new ForwardIterator(this.head, this.tail);
        this.listeners.put(forwardIterator, false);
        return forwardIterator;
    }

    public Iterator reverseIterator() {
        ReverseIterator reverseIterator = new ReverseIterator(this.tail, this.head);
        this.listeners.put(reverseIterator, false);
        return reverseIterator;
    }

    public NodeIterator nodeIterator() {
        NodeIterator nodeIterator = new NodeIterator();
        this.listeners.put(nodeIterator, false);
        return nodeIterator;
    }

    public Map.Entry getFirstEntry() {
        return this.head;
    }

    public Map.Entry getLastEntry() {
        return this.tail;
    }

    public int size() {
        return this.count;
    }

    /**
     * Sums each entry's hash (key hash XOR value hash); the result does not depend on order, while
     * equals() does.
     */
    public int hashCode() {
        Iterator it = iterator();
        int counter = 0;
        while (it.hasNext()) {
            counter += it.next().hashCode();
        }
        return counter;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap rhs = (LinkedEntryMap) obj;
        if (size() != rhs.size()) {
            return false;
        }
        // Compares entries pairwise in order, so the same entries inserted in a different order
        // are not equal.
        Iterator it1 = iterator();
        Iterator it2 = rhs.iterator();
        while (it1.hasNext() && it2.hasNext()) {
            Object o1 = it1.next();
            Object o2 = it2.next();
            if ((o1 == null && o2 != null) || (o1 != null && !o1.equals(o2))) {
                return false;
            }
        }
        return (it1.hasNext() || it2.hasNext()) ? false : true;
    }

    /**
     * Scans from head calling key.equals on stored keys, so those keys must be non-null; returns
     * null when nothing matches.
     */
    protected Node findNode(Object key) {
        Node it = this.head;
        while (it != null && !it.key.equals(key)) {
            it = it.next;
        }
        return it;
    }

    /**
     * Links the new node after tail without checking for an existing key; callers check first, as
     * putIfAbsent does.
     */
    Node appendNode(Object key, Object value) {
        Node node = new Node(key, value);
        this.count++;
        Node last = this.tail;
        if (last == null) {
            this.head = node;
            this.tail = node;
        } else {
            this.tail.next = node;
            node.prev = this.tail;
            this.tail = node;
        }
        return node;
    }

    /**
     * Returns the existing value, unchanged, when the key is present; otherwise appends the pair
     * and returns null.
     */
    public Object putIfAbsent(Object key, Object value) {
        Node node = findNode(key);
        if (node != null) {
            return node.value;
        }
        appendNode(key, value);
        return null;
    }

    public Object remove(Object key) {
        Node node = findNode(key);
        if (node == null) {
            return null;
        }
        this.count--;
        // Listeners are told before unlinking, because they follow the node's prev and next links
        // to move past it.
        if (!this.listeners.isEmpty()) {
            for (Listener listener : (Set<Listener>) this.listeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }
        Node prev = node.prev;
        if (prev != null) {
            prev.next = node.next;
        } else {
            this.head = node.next;
        }
        Node next = node.next;
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        node.next = null;
        node.prev = null;
        return node.value;
    }

    public String toString() {
        Iterator it = iterator();
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        while (it.hasNext()) {
            builder.append(it.next().toString());
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    public static abstract class Listener {
        abstract void onNodeRemoved(Node node);
    }

    /**
     * A list entry whose key and value are fixed, since setValue always throws. hashCode and
     * equals call methods on both key and value, so both must be non-null there.
     */
    static class Node implements Map.Entry {
        final Object key;
        Node next;
        Node prev;
        final Object value;

        Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        public Object getKey() {
            return this.key;
        }

        public Object getValue() {
            return this.value;
        }

        public Object setValue(Object val) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node e = (Node) obj;
            return this.key.equals(e.key) && this.value.equals(e.value);
        }

        public String toString() {
            return String.valueOf(this.key) + "=" + String.valueOf(this.value);
        }
    }

    /**
     * Shared logic for forward and reverse walks: next is the node the next call returns and last
     * is the final node of the range, fixed at creation, so entries appended later are not
     * visited. Subclasses only say which link is forward and which is backward.
     */
    private static abstract class AbstractIterator extends Listener implements Iterator {
        Node last;
        Node next;

        abstract Node nextNode(Node node);

        abstract Node previousNode(Node node);

        AbstractIterator(Node iterFrom, Node listTail) {
            this.last = listTail;
            this.next = iterFrom;
        }

        /**
         * Forward over A, B, C with next at B: removing B makes next C, while removing C instead
         * moves last to B, so the walk ends after B. If the removed node is both next and last,
         * the walk ends.
         */
        @Override // app.collections.LinkedEntryMap.Listener
        public void onNodeRemoved(Node node) {
            if (this.last == node && node == this.next) {
                this.next = null;
                this.last = null;
            }
            if (this.last == node) {
                this.last = previousNode(node);
            }
            if (this.next == node) {
                this.next = advance();
            }
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.next != null;
        }

        @Override // java.util.Iterator
        public Map.Entry next() {
            Node pointer = this.next;
            this.next = advance();
            return pointer;
        }

        /**
         * Returns null once the current node is the range end, or when last is null because the
         * list was empty at creation.
         */
        private Node advance() {
            if (this.next == this.last || this.last == null) {
                return null;
            }
            return nextNode(this.next);
        }
    }

    static class ForwardIterator extends AbstractIterator {
        ForwardIterator(Node iterFrom, Node parent) {
            super(iterFrom, parent);
        }

        @Override // app.collections.LinkedEntryMap.AbstractIterator
        Node previousNode(Node node) {
            return node.prev;
        }

        @Override // app.collections.LinkedEntryMap.AbstractIterator
        Node nextNode(Node node) {
            return node.next;
        }
    }

    /**
     * Walks from tail to head by swapping which link counts as forward.
     */
    private static class ReverseIterator extends AbstractIterator {
        ReverseIterator(Node iterFrom, Node listTail) {
            super(iterFrom, listTail);
        }

        @Override // app.collections.LinkedEntryMap.AbstractIterator
        Node previousNode(Node node) {
            return node.next;
        }

        @Override // app.collections.LinkedEntryMap.AbstractIterator
        Node nextNode(Node node) {
            return node.prev;
        }
    }

    /**
     * Unlike the other iterators, reads the live head and each node's current next link, so
     * entries appended during the walk are visited. next() returns null instead of throwing past
     * the end.
     */
    public class NodeIterator extends Listener implements Iterator {
        private Node current;
        private boolean first = true;

        NodeIterator() {
        }

        /**
         * If the node just returned is removed, steps back to its predecessor so the following
         * next() returns its successor; with no predecessor it restarts, and next() returns the
         * new head.
         */
        @Override // app.collections.LinkedEntryMap.Listener
        void onNodeRemoved(Node node) {
            Node currentNode = this.current;
            if (node == currentNode) {
                this.current = currentNode.prev;
                this.first = this.current == null;
            }
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            if (this.first) {
                return LinkedEntryMap.this.head != null;
            }
            Node node = this.current;
            return (node == null || node.next == null) ? false : true;
        }

        @Override // java.util.Iterator
        public Map.Entry next() {
            if (this.first) {
                this.first = false;
                this.current = LinkedEntryMap.this.head;
            } else {
                Node node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }
    }
}
