package unnamed;

/**
 * The country of a goods detail: its display name and flag.
 */
public class CountryInfo {
    public String name;
    public String iconUrl;

    public CountryInfo(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
