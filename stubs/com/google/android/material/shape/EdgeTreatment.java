// Stand-in for Material's EdgeTreatment (served, but Material would clash with the BottomAppBar and
// FloatingActionButton stand-ins beside it): the base of CutoutBounds, whose members it never calls.
package com.google.android.material.shape;

/**
 * Empty here; Material's EdgeTreatment defines edge path methods such as getEdgePath.
 */
public class EdgeTreatment {
}
