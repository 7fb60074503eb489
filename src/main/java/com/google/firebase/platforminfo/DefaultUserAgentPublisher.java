/*
 * Builds a user-agent text from library versions. The versions given at construction are joined
 * once into userAgent. Each getUserAgent call then appends the versions currently held by the
 * shared registrar, locking its set while taking a view of it.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Joins library versions into a "name/version name/version" string.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
  public final String userAgent;
  public final GlobalLibraryVersionRegistrar registrar;

  @Override
  public String getUserAgent() {
    Set versions;
    synchronized (registrar.versions) {
      versions = Collections.unmodifiableSet(registrar.versions);
    }
    // With no runtime versions, the fixed text comes back with no trailing space.
    if (versions.isEmpty()) {
      return userAgent;
    }
    StringBuilder builder = new StringBuilder().append(userAgent).append(' ');
    Set currentVersions;
    synchronized (registrar.versions) {
      currentVersions = Collections.unmodifiableSet(registrar.versions);
    }
    return builder.append(toUserAgent(currentVersions)).toString();
  }

  public DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registry) {
    userAgent = toUserAgent(versions);
    this.registrar = registry;
  }

  /**
   * Joins name/version pairs with single spaces, in the set's iteration order, e.g. a/1 and b/2
   * give "a/1 b/2"; an empty set gives an empty string.
   */
  public static String toUserAgent(Set<LibraryVersion> versions) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = versions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      builder.append(version.getLibraryName());
      builder.append('/');
      builder.append(version.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
