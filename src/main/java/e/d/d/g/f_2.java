package e.d.d.g;

/**
 * Builds a component from the container.
 */
public interface f_2 {
    Object a(e_2 container);
}
