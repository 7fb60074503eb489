/*
 * Plain data holder for one audio entry's path, id, size, time and title. toString also prints
 * mimeType and thumbPath as the literal null.
 */
package app.model.audio;

public class AudioViewInfo {
    /**
     * SelectedAudioAdapter shows this as the row's second line, and the click listener parses it
     * as a Uri for playback.
     */
    public String filePath;
    public int id;
    public String size;
    public String time;
    public String title;

    @Override
    public String toString() {
        return "AudioViewInfo{id=" + this.id + ", filePath='" + this.filePath + '\'' + ", mimeType='" + null + '\'' + ", size='" + this.size + '\'' + ", thumbPath='" + null + '\'' + ", time='" + this.time + '\'' + ", title='" + this.title + '\'' + '}';
    }
}
