/*
 * Sends a nickname change request on a background thread and rewrites the server's status message
 * into user-facing text. The status keeps the success flag that ResponseParser.parseStatus gave
 * it, and only its message is replaced before the NetworkTask callback receives it.
 */
package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

public final class ChangeNickTask extends NetworkTask<Void, ResponseStatus> {
    private final String nick;

    public ChangeNickTask(String nick, TaskCallback<ResponseStatus> callback) {
        super(callback);
        this.nick = nick;
    }

    @Override
    protected ResponseStatus doInBackground(Void... argObjects) {
        String res = HttpClientUtils.getRequestText(AppConstants.baseUrl
                + "/account/info/mod_nick.json?nick=" + UrlBuilder.urlEncode(nick));
        ResponseStatus status = ResponseParser.parseStatus(res);
        String message;
        // Any message other than "repeat" or "formatError" falls through to the generic failure
        // text, and that includes the message of a successful response.
        switch (status.getMessage()) {
        case "repeat":
            message = "昵称重复，换个不一样的昵称吧～";
            break;
        case "formatError":
            message = "昵称格式错误，请输入4～16个字符\n输入仅支持中英文、数字和下划线";
            break;
        default:
            message = "网络故障，修改昵称失败！";
        }
        status.setMessage(message);
        return status;
    }
}
