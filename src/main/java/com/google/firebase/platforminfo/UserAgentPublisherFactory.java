/*
 * Builds a DefaultUserAgentPublisher from every LibraryVersion the container holds and from the
 * process-wide registrar, creating that registrar on first use.
 */
package com.google.firebase.platforminfo;

import java.util.Set;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Creates the user agent string provider from the registered library versions.
 */
public final class UserAgentPublisherFactory implements ComponentFactory {
  public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  @Override
  public Object create(ComponentContainer container) {
    Set versions = container.setOf(LibraryVersion.class);
    // lazily created shared registry (double-checked locking)
    GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.instance;
    // The volatile field is read once unlocked and read again under the class lock, so concurrent
    // first calls end up sharing a single registrar.
    if (registry == null) {
      synchronized (GlobalLibraryVersionRegistrar.class) {
        registry = GlobalLibraryVersionRegistrar.instance;
        if (registry == null) {
          registry = new GlobalLibraryVersionRegistrar();
          GlobalLibraryVersionRegistrar.instance = registry;
        }
      }
    }
    return new DefaultUserAgentPublisher(versions, registry);
  }
}
