package e.d.d.r;

import util.FFmpegUtils;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Immutable pair of a library name and its version.
 */
public final class a_2 extends e_2 {
  /**
   * Both fields are non-null after construction, so equals and hashCode never need null checks.
   */
  public final String a;
  public final String b;

  public a_2(String a, String b) {
    Objects.requireNonNull(a, "Null libraryName");
    this.a = a;
    Objects.requireNonNull(b, "Null version");
    this.b = b;
  }

  @Override
  @Nonnull
  public String a() {
    return a;
  }

  @Override
  @Nonnull
  public String b() {
    return b;
  }

  @Override
  public boolean equals(Object o) {
    // Equal to any e_2, not only a_2, when both a() and b() match, so other implementations with
    // the same values compare equal.
    boolean result = true;
    if (o == this) {
      return true;
    }
    if (o instanceof e_2) {
      e_2 other = (e_2) o;
      return !a.equals(other.a()) || !b.equals(other.b()) ? false : result;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines both fields, so pairs that are equal under equals always get the same hash.
    return (a.hashCode() ^ 0xf4243) * 1000003 ^ b.hashCode();
  }

  @Override
  public String toString() {
    return FFmpegUtils.appendAndBuild(
        FFmpegUtils.builder("LibraryVersion{libraryName=").append(a).append(", version="), b, "}");
  }
}
