package e.d.d.g;

import java.util.Set;

/**
 * The component container: every registered component of a type.
 */
public interface e_2 {
    <T> Set<T> b(Class<T> type);
}
