package unnamed;

/**
 * The "seen so far" line of the feed; it carries only its label.
 */
public class HistoryEntry {
    public String text;

    public HistoryEntry(String text) {
        this.text = text;
    }
}
