package com.kepler.jd.a.a;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Xml;

import com.kepler.jd.a.b.c;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析各模块的 metadata.xml，验证 zip 包 MD5
 */
public class a {

    // 所有模块
    static ArrayList<com.kepler.jd.a.b.a> a = new ArrayList<com.kepler.jd.a.b.a>();

    /**
     * Guards list a during merge and lookups.
     */
    private static final Object b_3 = new Object();

    /**
     * Merges by module name. A match gets the new info, and its items are overlaid, with same keys
     * replaced. With no match the loop ends with index equal to size and dst is appended.
     */
    private static void a(com.kepler.jd.a.b.a dst) {
        synchronized (b_3) {
            int index;
            for (index = 0; index < a.size(); index++) {
                if (a.get(index).a().a().equals(dst.a().a())) {
                    com.kepler.jd.a.b.a entry = a.get(index);
                    entry.a(dst.a());
                    entry.b().putAll(dst.b());
                    a.set(index, entry);
                    break;
                }
            }

            if (index == a.size()) {
                a.add(dst);
                return;
            }
        }
    }

    /**
     * Returns the info of the module named dst, or null when none matches.
     */
    public static c a(String dst) {
        synchronized (b_3) {
            c info = null;

            for (com.kepler.jd.a.b.a entry : a) {
                if (entry.a().a().equals(dst)) {
                    info = entry.a();
                    break;
                }
            }
            return info;
        }
    }

    /**
     * Only modules whose info f() is true are searched, and the first holding bid wins. Its
     * relative path a/g/e is appended to buffer, the same path b() checks under e.c(). Returns
     * null with buffer untouched when none matches.
     */
    public static com.kepler.jd.a.b.b a(String bid, StringBuffer buffer) {
        com.kepler.jd.a.b.b entry = null;
        synchronized (b_3) {
            for (com.kepler.jd.a.b.a module : a) {
                c mi = module.a();
                if (mi.f()) {
                    Map<String, com.kepler.jd.a.b.b> items = module.b();
                    if (items.containsKey(bid)) {
                        entry = items.get(bid);
                        buffer.append(entry.a()).append("/").append(entry.g()).append("/").append(entry.e());
                        break;
                    }
                }
            }
            return entry;
        }
    }

    /**
     * 解析 XML 文件，恢复数据结构
     */
    public static synchronized void a() {
        try {
            // recovery modules from version dir
            List<File> files = new ArrayList<File>();
            // null makes the scan start from the e.c() root.
            a(files, null);

            // 第一步
            for (File file : files) {
                // All metadata files are parsed and merged first, so b() checks the merged item
                // maps.
                a(file);
            }
            // 第二步
            // 校验压缩包完整性
            b();
        } catch (Exception exception) {
            com.kepler.jd.sdk.a.b.a(exception, "2016_4_22_17_45");
        }
    }

    /**
     * 认真校验 文件(压缩包)是否完整
     */
    private static void b() {
        com.kepler.jd.sdk.c.a.c.b("kplog", "检查zip文件完整性 checkFileItemMd5");
        Map<String, com.kepler.jd.a.b.b> modulesItem;
        // Only modules whose info f() is true are checked.
        for (com.kepler.jd.a.b.a item : a) {
            if (item.a().f()) {
                modulesItem = item.b();
                if (modulesItem != null) {
                    Iterator<String> iterator = modulesItem.keySet().iterator();
                    // Keys are collected and removed after the loop. Removing through the map
                    // while iterating its key set would throw ConcurrentModificationException.
                    List<String> removeList = new ArrayList<String>();
                    while (iterator != null && iterator.hasNext()) {
                        String key = iterator.next();
                        if (!TextUtils.isEmpty(key)) {
                            com.kepler.jd.a.b.b entry = modulesItem.get(key);
                            if (entry != null) {
                                String srcMd5 = entry.f();
                                // Entries without an md5 are kept unchecked.
                                if (!TextUtils.isEmpty(srcMd5)) {
                                    StringBuffer buff = new StringBuffer();
                                    buff.append(entry.a()).append("/").append(entry.g()).append("/").append(entry.e());
                                    File resFile = new File(com.kepler.jd.sdk.c.e.c(), buff.toString());
                                    // Missing, non-regular or empty files are dropped without
                                    // hashing.
                                    if (!resFile.exists() || !resFile.isFile() || resFile.length() <= 0) {
                                        removeList.add(key);
                                        continue;
                                    }
                                    String md5 = com.kepler.jd.sdk.c.e.a(resFile);
                                    // Case is ignored, so upper- and lower-case hex digests match.
                                    if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(srcMd5)) {
                                        removeList.add(key);
                                    }
                                    continue;
                                }
                            }
                        }
                    }
                    if (removeList.size() > 0) {
                        com.kepler.jd.sdk.c.a.c.b("kplog", "zip解压删除 MD5不一致" + item.a().a() + " all:" + item.b().size() + " - " + removeList.size());
                        //移除校验 MD5不正确的
                        item.a(removeList);
                        com.kepler.jd.sdk.c.a.c.b("kplog", "zip解压删除之后" + item.b().size());
                    }
                }
            }
        }
    }

    /*------------------------------- private api -------------------------------------------------*/
    private static void a(File file) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "utf-8");

            c info = null;
            Map<String, com.kepler.jd.a.b.b> items = null;
            int event = parser.getEventType();
            // info and items are created at a module start tag and handed over at its end tag. A
            // url tag outside a module throws, and the catch abandons the rest of the file.
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("module")) {
                            info = new c();
                            info.a(parser.getAttributeValue(null, "name"));
                            info.g(parser.getAttributeValue(null, "version"));
                            items = new Hashtable<String, com.kepler.jd.a.b.b>();
                        }
                        if (parser.getName().equals("url")) {
                            String tag = parser.getAttributeValue(null, "value");
                            // The query string is cut off, e.g. "x/y.zip?t=1" becomes "x/y.zip".
                            int sp = tag.indexOf("?");
                            if (sp != -1) {
                                tag = tag.substring(0, sp);
                            }
                            com.kepler.jd.a.b.b entry = new com.kepler.jd.a.b.b();
                            entry.c(tag);
                            entry.b(info.a());
                            entry.h(info.g());
                            entry.a(parser.getAttributeValue(null, "module"));
                            entry.d(parser.getAttributeValue(null, "mime"));
                            entry.e(parser.getAttributeValue(null, "encoding"));
                            entry.f(parser.getAttributeValue(null, "uri"));
                            entry.a(com.kepler.jd.sdk.c.b.b(parser.getAttributeValue(null, "updtime")));
                            entry.g(parser.getAttributeValue(null, "md5"));
                            items.put(entry.b(), entry);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("module")) {
                            com.kepler.jd.a.b.a module = new com.kepler.jd.a.b.a();
                            module.a(info);
                            module.a(items);
                            // Reset so the next module starts with fresh state.
                            info = null;
                            items = null;
                            a(module);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception exception) {
            com.kepler.jd.sdk.a.b.a(exception, "2016_4_22_17_34");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static void a(List<File> files, File file) {
        if (file == null) {
            file = com.kepler.jd.sdk.c.e.c();
        }
        if (file != null) {
            try {
                File[] fileArray = file.listFiles();
                if (fileArray != null && fileArray.length != 0) {
                    for (File item : fileArray) {
                        // Each subdirectory of the root is treated as a module; plain files there
                        // are skipped.
                        if (item.isDirectory()) {
                            b(files, item);
                        }
                    }
                }
            } catch (Exception exception) {
                com.kepler.jd.sdk.a.b.a(exception, "2016_4_22_17_23");
            }
        }
    }

    @SuppressLint("NewApi")
    private static void b(List<File> files, File file) {
        if (file != null) {
            File[] fileArray = file.listFiles();
            if (fileArray != null && fileArray.length != 0) {
                // The comparator sorts higher versions first, so firstEntry is the newest. Names
                // it ranks equal share one key, and the later one listed replaces the earlier.
                TreeMap<String, File> maxFile = new TreeMap<String, File>(new a_2());
                for (File item : fileArray) {
                    maxFile.put(item.getName(), item);
                }
                if (maxFile.size() > 0) {
                    File version = maxFile.firstEntry().getValue();
                    // If the top-ranked name is a file, the whole module is skipped, even when
                    // older version directories exist.
                    if (!version.isDirectory()) {
                        return;
                    }
                    c(files, version);
                }
            }
        }
    }

    private static void c(List<File> files, File file) {
        if (file != null) {
            File[] fileArray = file.listFiles();
            if (fileArray != null) {
                for (File item : fileArray) {
                    // Only a metadata.xml directly inside the version directory is taken.
                    if (item.isFile() && item.getName().equals("metadata.xml")) {
                        files.add(item);
                    }
                }
            }
        }
    }

    // 版本号从高到低排序
    static class a_2 implements Comparator<String> {
        private a_2() {
        }

        @Override
        public int compare(String arg0, String arg1) {
            return a(arg0, arg1);
        }

        /**
         * Compares only the first two dot-separated parts through com.kepler.jd.sdk.c.b.a, with
         * the larger value first. When the first parts tie and either name has one part, the
         * result is 0.
         */
        public int a(String ver1, String ver2) {
            int value = 0;
            String[] verArray1 = ver1.split("\\.");
            String[] verArray2 = ver2.split("\\.");
            if (verArray1.length > 0 && verArray2.length > 0) {
                if (com.kepler.jd.sdk.c.b.a(verArray1[0]) < com.kepler.jd.sdk.c.b.a(verArray2[0])) {
                    value = 1;
                } else if (com.kepler.jd.sdk.c.b.a(verArray1[0]) > com.kepler.jd.sdk.c.b.a(verArray2[0])) {
                    value = -1;
                } else if (verArray1.length > 1 && verArray2.length > 1) {
                    if (com.kepler.jd.sdk.c.b.a(verArray1[1]) < com.kepler.jd.sdk.c.b.a(verArray2[1])) {
                        value = 1;
                    } else if (com.kepler.jd.sdk.c.b.a(verArray1[1]) > com.kepler.jd.sdk.c.b.a(verArray2[1])) {
                        value = -1;
                    }
                }
            }
            return value;
        }
    }
}
