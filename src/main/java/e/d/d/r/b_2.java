package e.d.d.r;

import java.util.Set;

/**
 * Creates the user agent string provider from the registered library versions.
 */
public final class b_2 implements e.d.d.g.f_2 {
  /**
   * Shared instance; the factory keeps no state of its own.
   */
  public static final b_2 a = new b_2();

  @Override
  public Object a(e.d.d.g.e_2 container) {
    Set versions = container.b(e_2.class);
    // lazily created shared registry (double-checked locking)
    d_2 registry = d_2.b;
    // Every provider built here shares one registry, created on first use and reused afterwards.
    if (registry == null) {
      synchronized (d_2.class) {
        registry = d_2.b;
        if (registry == null) {
          registry = new d_2();
          d_2.b = registry;
        }
      }
    }
    return new c_2(versions, registry);
  }
}
