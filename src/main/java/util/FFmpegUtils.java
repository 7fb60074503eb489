/*
 * Static helpers for building ffmpeg argument lists and strings: addArgs appends each given
 * argument to a CommandBuilder in order, and the others join or extend text with no separator.
 */
package util;

import java.util.Collections;

import listener.CommandBuilder;

/**
 * String and argument helpers for building ffmpeg commands and texts.
 */
public final class FFmpegUtils {
    public static void addArgs(CommandBuilder command, String... args) {
        Collections.addAll(command, args);
    }

    public static String concat(String... parts) {
        return String.join("", parts);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
