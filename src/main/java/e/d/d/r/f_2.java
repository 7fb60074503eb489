package e.d.d.r;

/**
 * Gives the user-agent text.
 */
public interface f_2 {
    String a();
}
