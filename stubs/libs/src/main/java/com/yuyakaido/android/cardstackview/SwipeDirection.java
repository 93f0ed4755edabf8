// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview), which no registry here serves.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
