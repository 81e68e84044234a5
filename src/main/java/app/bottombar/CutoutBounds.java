package app.bottombar;

import shape.EdgeShape;

/**
 * A plain mutable holder for four edge coordinates. Nothing here checks that left stays at or
 * below right.
 */
public final class CutoutBounds extends EdgeShape implements Cloneable {

    public float left;

    public float top;

    public float right;

    public float bottom;
}
