/*
 * Holds a merchant's domain, name and logo as public fields set by the constructor.
 */
package unnamed;

public class Merchant {
    public String domain;
    public String name;
    public String logo;

    public Merchant(String domain, String name, String logo) {
        this.domain = domain;
        this.name = name;
        this.logo = logo;
    }
}
