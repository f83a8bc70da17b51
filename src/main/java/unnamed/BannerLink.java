/*
 * Holds one banner's title, target URL and image URL in public mutable fields.
 */
package unnamed;

public class BannerLink {
    public String title;
    public String url;
    public String imageUrl;

    public BannerLink(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
