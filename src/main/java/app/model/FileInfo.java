/*
 * Holds a single file path string with no behaviour or validation.
 */
package app.model;

public class FileInfo {
    public String path;
}
