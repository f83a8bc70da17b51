/*
 * Runs each bind-phone request through send, which subscribes on the io scheduler and delivers the
 * answer on the main thread. send shows an optional success text and then runs an optional
 * follow-up step. Verifying the old number switches the screen to binding a new one, and binding
 * calls onPhoneBound. Every failure shows messageOf's text.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.common.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the verification codes and the bind requests; a verified old number lets the screen bind
 * a new one, a bound number closes it. Failures show the server's message.
 */
public class BindPhonePresenter implements BindPhoneContract.Presenter {
    private final BindPhoneContract.View view;

    /**
     * The context is not kept; only the view is used.
     */
    public BindPhonePresenter(Context context, BindPhoneContract.View view) {
        this.view = view;
    }

    @Override
    public void requestOldPhoneCode() {
        send(Api.get().mallService().requestOldPhoneCode(), "验证码已发送", null);
    }

    @Override
    public void requestCode(String phone) {
        send(Api.get().mallService().requestPhoneCode(phone), "验证码已发送", null);
    }

    @Override
    public void verifyOldPhone(String code) {
        // A null done text means a verified code shows no message and only switches the screen.
        send(Api.get().mallService().verifyOldPhone(code), null, new Runnable() {
            @Override
            public void run() {
                view.switchToBindNewPhone();
            }
        });
    }

    @Override
    public void bindPhone(String phone, String code) {
        send(Api.get().mallService().bindPhone(phone, code), "绑定成功", new Runnable() {
            @Override
            public void run() {
                view.onPhoneBound();
            }
        });
    }

    /**
     * On success the message is shown before then runs, so the text appears before the screen
     * switches or closes. A non-"succ" status reaches onError through BaseObserver carrying the
     * server's msg.
     */
    private void send(Observable<BaseResponse<Object>> call, final String done, final Runnable then) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onResult(Object value) {
                        if (done != null) {
                            view.showMessage(done);
                        }
                        if (then != null) {
                            then.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // messageOf returns the generic network text for an IOException, an
                        // HttpException or an empty message, and the server's msg otherwise.
                        view.showMessage(messageOf(e));
                    }
                });
    }
}
