// Stand-in for Material's edge treatment of a shape (its members are not the ones called here):
// the base of CutoutBounds, with no members of its own.
package shape;

public class EdgeShape {
}
