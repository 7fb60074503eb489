package com.google.firebase.platforminfo;

import util.FFmpegUtils;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Immutable pair of a library name and its version.
 */
public final class AutoValue_LibraryVersion extends LibraryVersion {
  /**
   * Both fields are non-null after construction, so equals and hashCode never need null checks.
   */
  public final String libraryName;
  public final String version;

  public AutoValue_LibraryVersion(String libraryName, String version) {
    Objects.requireNonNull(libraryName, "Null libraryName");
    this.libraryName = libraryName;
    Objects.requireNonNull(version, "Null version");
    this.version = version;
  }

  @Override
  @Nonnull
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    // Equal to any LibraryVersion, not only this class, when name and version match, so other
    // implementations with the same values compare equal.
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      return libraryName.equals(other.getLibraryName()) && version.equals(other.getVersion());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Combines both fields, so pairs that are equal under equals always get the same hash.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return FFmpegUtils.appendAndBuild(
        FFmpegUtils.builder("LibraryVersion{libraryName=").append(libraryName).append(", version="), version, "}");
  }
}
