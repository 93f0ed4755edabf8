package com.ralvevex.app12931.db.repository;

import java.io.Closeable;
import java.util.List;

/**
 * Keeps a list of values under each key.
 */
public interface OneToManyRepository<K, V> extends Closeable {

    void add(K key, V value);

    List<V> toValuesList(K key);

    void update(V value);

    void remove(V value);
}
