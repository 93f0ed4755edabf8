// Stand-in for Realm Java (io.realm), which no registry here serves in a form that runs on the JVM (its
// native library cannot load there): an in-memory store shared by every Realm of one configuration
// name in the process.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** A plain list until its owner is stored; then objects added to it are stored too. */
public class RealmList<E> extends ArrayList<E> {
    transient RealmStore realmStore;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public boolean isManaged() {
        return realmStore != null;
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public boolean add(E object) {
        return super.add(manage(object));
    }

    @Override
    public void add(int index, E object) {
        super.add(index, manage(object));
    }

    @SuppressWarnings("unchecked")
    private E manage(E object) {
        if (realmStore == null || !(object instanceof RealmObject)) return object;
        realmStore.checkInTransaction();
        return (E) realmStore.add((RealmObject) object, true);
    }
}
