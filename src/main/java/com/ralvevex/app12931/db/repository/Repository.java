/*
 * Base for closeable stores of T. add and remove are required, while update does nothing and
 * first, query and toList return null unless overridden.
 */
package com.ralvevex.app12931.db.repository;

import com.ralvevex.app12931.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

    public abstract void add(T item);

    public abstract void remove(T item);

    public void update(T t) {
    }

    public T first() {
        return null;
    }

    public List<T> query(Specification specification) {
        return null;
    }

    public List<T> toList() {
        return null;
    }

}
