/*
 * Mutable holder around a single String value.
 */
package unnamed;

public final class StringHolder {
    public String value;

    public StringHolder(String v) {
        value = v;
    }
}
