package listener;

import java.util.ArrayList;

/**
 * The argument list of an ffmpeg command line, built in order.
 */
public class CommandBuilder extends ArrayList<String> {
    public void addInt(int value) {
        add(String.valueOf(value));
    }
}
