/*
 * Callback with one no-argument, no-result method for implementers to react to.
 */
package com.ralvevex.app12931.recycler;

public interface OnUpdateListener {

    void update();
}
