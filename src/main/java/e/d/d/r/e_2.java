package e.d.d.r;

/**
 * A library's name (a) and version (b).
 */
public abstract class e_2 {
    public abstract String a();

    public abstract String b();
}
