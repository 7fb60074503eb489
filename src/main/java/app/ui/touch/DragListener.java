/*
 * Empty interface with no methods; TouchCallback keeps a field of this type.
 */
package app.ui.touch;

public interface DragListener {
}
