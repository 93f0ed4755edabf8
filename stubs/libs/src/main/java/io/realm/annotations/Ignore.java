// Stand-in for Realm Java (io.realm), which no registry here serves in a form that runs on the JVM (its
// native library cannot load there): an in-memory store shared by every Realm of one configuration
// name in the process.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field that is not stored: an update by primary key leaves it as it was. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
