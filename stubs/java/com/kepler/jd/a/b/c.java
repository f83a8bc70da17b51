// Stand-in for the shop SDK's module info (com.kepler.jd.a.b.c), which is not served: written from
// the calls of com.kepler.jd.a.a.a. a(): module name; g(): version; f(): whether the module is in use.
package com.kepler.jd.a.b;

public class c {

    private String name;
    private String version;
    private boolean enabled = true;

    public String a() {
        return name;
    }

    public void a(String name) {
        this.name = name;
    }

    public String g() {
        return version;
    }

    public void g(String version) {
        this.version = version;
    }

    public boolean f() {
        return enabled;
    }
}
