/*
 * Thread-safe set backed by a ConcurrentHashMap key view. add and remove return whether the set
 * changed, and forEach iterates weakly consistently, so concurrent changes never throw but may not
 * be seen.
 */
package com.alvavia.fr.library.common_io.base;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentSet<T> {

    private Set<T> items = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

    public boolean add(T item) {
        return items.add(item);
    }

    public boolean remove(T item) {
        return items.remove(item);
    }

    public interface Visitor<Value> {
        public void accept(Value value);
    }

    public void forEach(Visitor<T> visitor) {
        for (T item : items) {
            visitor.accept(item);
        }
    }

    public void clear() {
        items.clear();
    }
}
