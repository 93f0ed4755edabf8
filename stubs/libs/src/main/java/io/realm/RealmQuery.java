// Stand-in for Realm Java (io.realm), which no registry here serves in a form that runs on the JVM (its
// native library cannot load there): an in-memory store shared by every Realm of one configuration
// name in the process.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Object[]> equalities = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEquality(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEquality(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEquality(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEquality(fieldName, value);
    }

    /**
     * This still runs after its Realm is closed, since the query holds only the store; Realm
     * throws once the Realm has been closed.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            if (matches(row)) matches.add(row);
        }
        return new RealmResults<>(store, matches);
    }

    public E findFirst() {
        for (E row : store.rows(clazz)) {
            if (matches(row)) return row;
        }
        return null;
    }

    private RealmQuery<E> addEquality(String fieldName, Object value) {
        // Only the field's existence is checked here; Realm also throws when the value's type does
        // not fit the field, where this just finds no match.
        fieldPath(fieldName);
        equalities.add(new Object[]{fieldName, value});
        return this;
    }

    private boolean matches(Object row) {
        for (Object[] equality : equalities) {
            Object actual = row;
            for (Field field : fieldPath((String) equality[0])) {
                actual = actual == null ? null : RealmStore.read(field, actual);
            }
            Object expected = equality[1];
            boolean same = actual instanceof Number && expected instanceof Number
                    ? ((Number) actual).longValue() == ((Number) expected).longValue()
                    : Objects.equals(actual, expected);
            if (!same) return false;
        }
        return true;
    }

    /** The fields along a name such as "owner.id", checked against the class. */
    private List<Field> fieldPath(String fieldName) {
        List<Field> path = new ArrayList<>();
        Class<?> type = clazz;
        for (String name : fieldName.split("\\.")) {
            Field field = RealmStore.field(type, name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
            }
            path.add(field);
            type = field.getType();
        }
        return path;
    }
}
