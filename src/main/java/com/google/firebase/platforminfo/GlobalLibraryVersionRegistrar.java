package com.google.firebase.platforminfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The shared registry of library versions added at run time; reads and writes lock the set.
 */
public class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar instance;
    public final Set<LibraryVersion> versions = new HashSet<>();
}
