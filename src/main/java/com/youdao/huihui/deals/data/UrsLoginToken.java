/*
 * Mutable record of an id, a user name and a token, with a getter and setter for each.
 */
package com.youdao.huihui.deals.data;

public class UrsLoginToken {
    private String id;
    private String username;
    private String token;

    /**
     * The token is printed in full, next to the id and user name.
     */
    @Override
    public String toString() {
        return "LoginToken{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                '}';
    }


    /**
     * Starts every field as an empty string, so the getters return non-null text until a setter
     * stores null.
     */
    public UrsLoginToken() {
        id = "";
        username = "";
        token = "";
    }

    public UrsLoginToken(String id, String username, String token) {
        this.id = id;
        this.username = username;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
