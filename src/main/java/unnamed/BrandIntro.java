package unnamed;

/**
 * The brand block of a goods detail.
 */
public class BrandIntro {
    public String logoUrl;
    public String name;
    public String intro;
    public String url;

    public BrandIntro(String logoUrl, String name, String intro, String url) {
        this.logoUrl = logoUrl;
        this.name = name;
        this.intro = intro;
        this.url = url;
    }
}
