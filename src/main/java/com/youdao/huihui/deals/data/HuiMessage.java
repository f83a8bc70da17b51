/*
 * Models one inbox message with its id, receive time, read state, sender, title, detail and css.
 * The constants hold key names and the two status values NEW and READ. The object keeps its read
 * state as the boolean unread, and no method here maps a status string to that flag.
 */
package com.youdao.huihui.deals.data;

public class HuiMessage {
    //消息ID
    public static final String ID = "id";
    //消息标题
    public static final String TITLE = "title";
    //消息内容
    public static final String DETAIL = "detail";
    //发送者
    public static final String SENDER = "sender";
    //收到时间
    public static final String RECV_TIME = "recv_time";
    //消息状态
    public static final String STATUS = "status";
    //css文件
    public static final String CSS = "css";

    //未读
    public static final String STATUS_NEW = "NEW";
    //已读
    public static final String STATUS_READ = "READ";

    //消息ID
    long id;
    //收到时间
    long receiveTime;
    //消息未读：true，消息已读：false
    boolean unread;
    //发送者
    String sender;
    //消息标题
    String title;
    //详情页
    String detail;
    //css文件
    String css;

    /**
     * Marks the message read. No method sets unread back to true, so after construction the flag
     * can only go from true to false.
     */
    public void setRead() {
        unread = false;
    }

    /**
     * unread is taken directly as a boolean, so any status text has to be turned into true or
     * false before this call.
     */
    public HuiMessage(long id, long receiveTime, boolean unread, String sender, String title, String detail, String css) {
        this.id = id;
        this.receiveTime = receiveTime;
        this.unread = unread;
        this.sender = sender;
        this.title = title;
        this.detail = detail;
        this.css = css;
    }

    public long getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUnread() {
        return unread;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getCss() {
        return css;
    }
}
