/*
 * Edge treatment holding four public float edge coordinates and no shaping logic.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class CutoutBounds extends EdgeTreatment implements Cloneable {

    public float left;

    public float top;

    public float right;

    public float bottom;
}
