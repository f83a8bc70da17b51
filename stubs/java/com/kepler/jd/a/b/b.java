// Stand-in for the shop SDK's module file entry (com.kepler.jd.a.b.b), which is not served: written
// from the calls of com.kepler.jd.a.a.a, which reads a file as a()/g()/e() (module/version/uri)
// under the SDK's folder and keys entries by b() (the url).
package com.kepler.jd.a.b;

public class b {

    private String url;
    private String moduleName;
    private String version;
    private String module;
    private String mime;
    private String encoding;
    private String uri;
    private long updateTime;
    private String md5;

    public void c(String url) {
        this.url = url;
    }

    public String b() {
        return url;
    }

    public void b(String moduleName) {
        this.moduleName = moduleName;
    }

    public String a() {
        return moduleName;
    }

    public void h(String version) {
        this.version = version;
    }

    public String g() {
        return version;
    }

    public void a(String module) {
        this.module = module;
    }

    public void d(String mime) {
        this.mime = mime;
    }

    public void e(String encoding) {
        this.encoding = encoding;
    }

    public void f(String uri) {
        this.uri = uri;
    }

    public String e() {
        return uri;
    }

    public void a(long updateTime) {
        this.updateTime = updateTime;
    }

    public void g(String md5) {
        this.md5 = md5;
    }

    public String f() {
        return md5;
    }
}
