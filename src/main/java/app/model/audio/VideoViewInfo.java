/*
 * Plain string fields for one video. VideoListAdapter needs duration to parse as a long to display
 * it.
 */
package app.model.audio;

public class VideoViewInfo {
    public String duration;
    public String filePath;
    public String size;
    public String title;
}
