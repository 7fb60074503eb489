package com.google.firebase.platforminfo;

/**
 * Gives the user-agent text.
 */
public interface UserAgentPublisher {
    String getUserAgent();
}
