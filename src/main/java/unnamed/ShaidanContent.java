/*
 * A plain holder for an editor's profile: the constructor fills every public field in one call,
 * and the fields stay public and mutable with no checks on their values.
 */
package unnamed;

/**
 * The editor of a Shaidan entry.
 */
public class ShaidanContent {
    public String avatar;
    public String email;
    public int level;
    public String nickname;
    public int uid;

    public ShaidanContent(String avatar, String email, int level, String nickname, int uid) {
        this.avatar = avatar;
        this.email = email;
        this.level = level;
        this.nickname = nickname;
        this.uid = uid;
    }
}
