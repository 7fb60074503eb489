package com.google.firebase.components;

import java.util.Set;

/**
 * The component container: every registered component of a type.
 */
public interface ComponentContainer {
    <T> Set<T> setOf(Class<T> type);
}
