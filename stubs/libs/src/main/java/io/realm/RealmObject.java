// Stand-in for Realm Java (io.realm), which no registry here serves in a form that runs on the JVM (its
// native library cannot load there): an in-memory store shared by every Realm of one configuration
// name in the process.
// Objects are managed by identity: the object handed to copyToRealm is the stored one (with a
// @PrimaryKey, copyToRealmOrUpdate writes into the stored object with that key instead).
package io.realm;

public abstract class RealmObject {
    transient RealmStore realmStore;
    transient boolean realmDeleted;

    public final boolean isManaged() {
        return realmStore != null || realmDeleted;
    }

    public final boolean isValid() {
        return !realmDeleted;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException(realmDeleted ? "Object is no longer valid to operate on."
                    : "Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.checkInTransaction();
        realmStore.remove(this);
    }
}
