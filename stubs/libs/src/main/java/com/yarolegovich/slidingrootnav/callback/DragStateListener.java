// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav), which no registry here serves.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
