/*
 * formatDuration turns milliseconds into clock text, and listMediaFiles collects files named .mp4
 * or .mp3 from six fixed folders under external storage. The folders are scanned in a set order,
 * MP4 folders first and MP3 folders after. Each folder's matches are appended as one block, which
 * is then reversed in place, so folder order is kept while order within a folder is flipped.
 * Missing folders are skipped, and subfolders are only logged, never entered.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MediaFiles {
    /**
     * Whole units are taken off in turn: 3,725,000 ms gives 1 hour, the 125,000 ms left makes 2
     * minutes, and the 5,000 ms left makes 5 seconds, so the result is 1:02:05.
     */
    public static String formatDuration(long duration) {
        String format = "";
        int hr = (int) (duration / 3600000);
        int min = (int) (duration - (hr * 3600000L)) / 60000;
        int sec = (int) ((duration - (hr * 3600000L) - min * 60000)) / 1000;
        // Hours appear only when non-zero and are never zero-padded, so 65,000 ms gives 01:05 and
        // 12 hours gives 12:00:00.
        String hrStr = (hr > 0 ? ((hr < 10) ? "" + hr + ":" : "" + "" + hr + ":") : "");
        // Minutes and seconds are always padded to two digits.
        String minStr = min < 10 ? "0" + min : "" + min;
        String secStr = sec < 10 ? "0" + sec : "" + sec;
        format = hrStr + minStr + ":" + secStr;
        return format;
    }

    /**
     * Returns a new list that is empty, not null, when nothing matches.
     */
    public static ArrayList<String> listMediaFiles() {
        ArrayList<String> mediaFiles = new ArrayList<String>();
        mediaFiles.clear();

        // If the folder is missing, listFiles returns null, and the null check makes that folder
        // add nothing.
        File directory2 = new File(Environment.getExternalStorageDirectory(), "/VideoConverter");
        File[] fList2 = directory2.listFiles();
        if (fList2 != null) {
            for (int i2 = 0; i2 < fList2.length; i2++) {
                if (fList2[i2].isFile()) {
                    // Every entry is printed to standard output, including entries that are later
                    // rejected.
                    System.out.println("File " + fList2[i2].getName());
                    // The name only needs to contain .mp4 somewhere, and files of 1024 bytes or
                    // less are left out, so a 1,024-byte file is skipped.
                    if (fList2[i2].getName().contains(".mp4") && new File(fList2[i2].getPath().toString()).length() > 1024) {
                        mediaFiles.add(fList2[i2].getPath());
                    }
                } else if (fList2[i2].isDirectory()) {
                    System.out.println("Directory " + fList2[i2].getName());
                }
            }
            // Because this is the first block, reversing the whole list reverses just this
            // folder's entries.
            Collections.reverse(mediaFiles);
        }
        File directory3 = new File(Environment.getExternalStorageDirectory(), "/VideoConverter/TrimVid");
        File[] fList3 = directory3.listFiles();
        // Taken before the loop so that the subList below covers only this folder's additions.
        int first3 = mediaFiles.size();
        if (fList3 != null) {
            for (int i3 = 0; i3 < fList3.length; i3++) {
                if (fList3[i3].isFile()) {
                    System.out.println("File " + fList3[i3].getName());
                    if (fList3[i3].getName().contains(".mp4") && new File(fList3[i3].getPath().toString()).length() > 1024) {
                        mediaFiles.add(fList3[i3].getPath());
                    }
                } else if (fList3[i3].isDirectory()) {
                    System.out.println("Directory " + fList3[i3].getName());
                }
            }
            // subList is a view, so reversing it reorders the backing list in place; the order
            // listFiles returns is itself not guaranteed.
            Collections.reverse(mediaFiles.subList(first3, mediaFiles.size()));
        }
        File directory4 = new File(Environment.getExternalStorageDirectory(), "/VideoConverter/FatsForward");
        File[] fList4 = directory4.listFiles();
        int first4 = mediaFiles.size();
        if (fList4 != null) {
            for (int i4 = 0; i4 < fList4.length; i4++) {
                if (fList4[i4].isFile()) {
                    System.out.println("File " + fList4[i4].getName());
                    if (fList4[i4].getName().contains(".mp4") && new File(fList4[i4].getPath().toString()).length() > 1024) {
                        mediaFiles.add(fList4[i4].getPath());
                    }
                } else if (fList4[i4].isDirectory()) {
                    System.out.println("Directory " + fList4[i4].getName());
                }
            }
            Collections.reverse(mediaFiles.subList(first4, mediaFiles.size()));
        }


        File directory5 = new File(Environment.getExternalStorageDirectory(), "/VideoConverter/MP3");
        File[] fList5 = directory5.listFiles();
        int first5 = mediaFiles.size();
        if (fList5 != null) {
            for (int i5 = 0; i5 < fList5.length; i5++) {
                if (fList5[i5].isFile()) {
                    System.out.println("File " + fList5[i5].getName());
                    // From this folder on, only names containing .mp3 are kept.
                    if (fList5[i5].getName().contains(".mp3") && new File(fList5[i5].getPath().toString()).length() > 1024) {
                        mediaFiles.add(fList5[i5].getPath());
                    }
                } else if (fList5[i5].isDirectory()) {
                    System.out.println("Directory " + fList5[i5].getName());
                }
            }
            Collections.reverse(mediaFiles.subList(first5, mediaFiles.size()));
        }


        File directory6 = new File(Environment.getExternalStorageDirectory(), "/VideoConverter/AudioMerger");
        File[] fList6 = directory6.listFiles();
        int first6 = mediaFiles.size();
        if (fList6 != null) {
            for (int i6 = 0; i6 < fList6.length; i6++) {
                if (fList6[i6].isFile()) {
                    System.out.println("File " + fList6[i6].getName());
                    if (fList6[i6].getName().contains(".mp3") && new File(fList6[i6].getPath().toString()).length() > 1024) {
                        mediaFiles.add(fList6[i6].getPath());
                    }
                } else if (fList6[i6].isDirectory()) {
                    System.out.println("Directory " + fList6[i6].getName());
                }
            }
            Collections.reverse(mediaFiles.subList(first6, mediaFiles.size()));
        }


        File directory7 = new File(Environment.getExternalStorageDirectory(), "/VideoConverter/Ringtone");
        File[] fList7 = directory7.listFiles();
        int first7 = mediaFiles.size();
        if (fList7 != null) {
            for (int i7 = 0; i7 < fList7.length; i7++) {
                if (fList7[i7].isFile()) {
                    System.out.println("File " + fList7[i7].getName());
                    if (fList7[i7].getName().contains(".mp3") && new File(fList7[i7].getPath().toString()).length() > 1024) {
                        mediaFiles.add(fList7[i7].getPath());
                    }
                } else if (fList7[i7].isDirectory()) {
                    System.out.println("Directory " + fList7[i7].getName());
                }
            }
            Collections.reverse(mediaFiles.subList(first7, mediaFiles.size()));
        }


        // Order: VideoConverter, TrimVid, FatsForward, MP3, AudioMerger, Ringtone.
        return mediaFiles;
    }
}
