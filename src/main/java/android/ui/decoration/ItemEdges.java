/*
 * Immutable record of which of the four sides an item lies on; decorations use it to choose edge
 * spacing or to skip a trailing divider.
 */
package android.ui.decoration;

public class ItemEdges {

    public final boolean isTop;

    public final boolean isLeft;

    public final boolean isBottom;

    public final boolean isRight;

    public ItemEdges(boolean isTop,
                     boolean isLeft,
                     boolean isBottom,
                     boolean isRight) {
        this.isTop = isTop;
        this.isLeft = isLeft;
        this.isBottom = isBottom;
        this.isRight = isRight;
    }
}
