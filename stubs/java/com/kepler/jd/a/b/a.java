// Stand-in for the shop SDK's module (com.kepler.jd.a.b.a), which is not served: written from the
// calls of com.kepler.jd.a.a.a. a(): its info; b(): its file entries by url; a(List): drops entries.
package com.kepler.jd.a.b;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class a {

    private c info;
    private Map<String, b> items = new Hashtable<String, b>();

    public c a() {
        return info;
    }

    public void a(c info) {
        this.info = info;
    }

    public Map<String, b> b() {
        return items;
    }

    public void a(Map<String, b> items) {
        this.items = items;
    }

    public void a(List<String> keys) {
        for (String key : keys) {
            items.remove(key);
        }
    }
}
