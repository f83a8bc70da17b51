/*
 * Mutable id and key pair with getters and setters. toString prints both values, the key included,
 * in the form InitMessage{id='…', key='…'}.
 */
package com.youdao.huihui.deals.data;

public class UrsInitMessage {
    private String id;
    private String key;

    public UrsInitMessage(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "InitMessage{" +
                "id='" + id + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
