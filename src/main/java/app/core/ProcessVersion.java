package app.core;

/**
 * Cookie kept with a registered installer callback: the user whose session events it hears.
 */
public class ProcessVersion {

    /**
     * Compared with the user of each session event.
     */
    public final int uid;

    public ProcessVersion(int uid) {
        this.uid = uid;
    }
}
