// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav), which no registry here serves.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
