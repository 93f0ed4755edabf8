package com.ralvevex.app12931;

/**
 * Keeps the id of the app whose content is shown. A Java interface, so Kotlin callers may read
 * it as the appId property while implementers override getAppId().
 */
public interface AppIdStorage {

    int getAppId();

    boolean isStored();

    void store(int appId);
}
