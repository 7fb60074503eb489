package e.d.d.r;

import java.util.HashSet;
import java.util.Set;

/**
 * The shared registry of library versions added at run time; reads and writes lock the set.
 */
public class d_2 {
    public static volatile d_2 b;
    public final Set<e_2> a = new HashSet<>();
}
