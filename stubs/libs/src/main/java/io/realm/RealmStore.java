// Stand-in for Realm Java (io.realm), which no registry here serves in a form that runs on the JVM (its
// native library cannot load there): an in-memory store shared by every Realm of one configuration
// name in the process.
// The tables of one configuration; a write transaction holds its lock (one writer at a time, as in
// Realm). Cancelling a transaction restores which objects the tables hold, not their field values.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Class<?>, List<RealmObject>> snapshot;

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void beginTransaction() {
        if (isInTransaction()) throw new IllegalStateException("The Realm is already in a write transaction.");
        writeLock.lock();
        synchronized (this) {
            snapshot = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        writeLock.unlock();
    }

    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) row.realmStore = null;
            }
            tables.clear();
            tables.putAll(snapshot);
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject row : table) {
                    row.realmStore = this;
                    row.realmDeleted = false;
                }
            }
        }
        snapshot = null;
        writeLock.unlock();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    /** Stores the object and the objects it links to; returns the stored object. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E add(E object, boolean update) {
        if (object.realmStore == this) return object;
        if (object.realmDeleted) throw new IllegalArgumentException("Object is no longer valid to operate on.");
        List<RealmObject> table = tables.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey != null) {
            Object key = read(primaryKey, object);
            for (RealmObject row : table) {
                if (!Objects.equals(read(primaryKey, row), key)) continue;
                if (!update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key);
                }
                for (Field field : fields(object.getClass())) write(field, row, read(field, object));
                manageLinks(row, update);
                return (E) row;
            }
        }
        table.add(object);
        object.realmStore = this;
        manageLinks(object, update);
        return object;
    }

    @SuppressWarnings("unchecked")
    private void manageLinks(RealmObject object, boolean update) {
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                write(field, object, add((RealmObject) value, update));
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                list.realmStore = this;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmObject) list.set(i, add((RealmObject) list.get(i), update));
                }
            }
        }
    }

    /** Removes the object from its table and from every link to it, as Realm does. */
    synchronized void remove(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) table.removeIf(row -> row == object);
        object.realmStore = null;
        object.realmDeleted = true;
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = read(field, row);
                    if (value == object) write(field, row, null);
                    if (value instanceof RealmList) ((RealmList<?>) value).removeIf(item -> item == object);
                }
            }
        }
    }

    synchronized void clear(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) return;
        for (RealmObject row : new ArrayList<>(table)) remove(row);
    }

    synchronized void clearAll() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) clear(clazz);
    }

    <E extends RealmObject> E create(Class<E> clazz, Object primaryKeyValue) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            Field primaryKey = primaryKey(clazz);
            // With no key given, a class that has a @PrimaryKey is still created here, keeping the
            // field's default value; Realm instead throws and asks for the key.
            if (primaryKeyValue != null) {
                if (primaryKey == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey.");
                write(primaryKey, object, primaryKeyValue);
            }
            return add(object, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getName(), e);
        }
    }

    /** The stored fields of a model class, from the class up to RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        return null;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
