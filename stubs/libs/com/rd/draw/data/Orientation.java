/* Small working replacement for PageIndicatorView (com.rd), which no registry serves. */
package com.rd.draw.data;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
