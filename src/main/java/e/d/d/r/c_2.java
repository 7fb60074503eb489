package e.d.d.r;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Joins library versions into a "name/version name/version" string.
 */
public class c_2 implements f_2 {
  public final String a;
  public final d_2 b;

  /**
   * The prefix built at construction never changes; the registry set is read under its own monitor
   * on every call, so entries added later still appear.
   */
  @Override
  public String a() {
    d_2 registry = this.b;
    Set versions;
    synchronized (registry.a) {
      versions = Collections.unmodifiableSet(registry.a);
    }
    // With no registry entries the result is the prefix alone, with no trailing space.
    if (versions.isEmpty()) {
      return a;
    }
    StringBuilder builder = new StringBuilder().append(a).append(' ');
    d_2 sameRegistry = this.b;
    Set currentVersions;
    synchronized (sameRegistry.a) {
      currentVersions = Collections.unmodifiableSet(sameRegistry.a);
    }
    return builder.append(b(currentVersions)).toString();
  }

  public c_2(Set<e_2> versions, d_2 registry) {
    a = b(versions);
    this.b = registry;
  }

  /**
   * Example: {lib/1.0, x/2} gives "lib/1.0 x/2"; the order follows the set's iterator, and an
   * empty set gives "".
   */
  public static String b(Set<e_2> versions) {
    StringBuilder builder = new StringBuilder();
    Iterator<e_2> iterator = versions.iterator();
    while (iterator.hasNext()) {
      e_2 version = iterator.next();
      builder.append(version.a());
      builder.append('/');
      builder.append(version.b());
      // The space goes only between entries, never after the last one.
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
