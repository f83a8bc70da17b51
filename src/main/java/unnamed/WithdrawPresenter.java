/*
 * Sends the withdraw verification-code request and both withdraw requests through one helper,
 * send. send shows the loading view, runs the call on the io scheduler and handles the answer on
 * the main thread. The withdrawing flag picks the success reaction: a withdrawal opens the success
 * dialog, while the code request shows a code-sent message. On any failure, loading is hidden and
 * the text messageOf gives for the error is shown.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.common.model.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the withdraw verification code and the withdraw requests; an accepted withdrawal shows
 * the success dialog. Failures show the server's message.
 */
public class WithdrawPresenter implements WithdrawContract.Presenter {
    private final WithdrawContract.Screen view;

    public WithdrawPresenter(Context context, WithdrawContract.Screen view) {
        this.view = view;
    }

    @Override
    public void sendVerificationCode() {
        send(Api.get().mallService().withdrawCode(), false);
    }

    @Override
    public void withdrawToAlipay(String code, String money, String account, String name) {
        send(Api.get().mallService().withdrawToAlipay(code, money, account, name), true);
    }

    @Override
    public void withdrawToEpay(String code, String money, String account) {
        send(Api.get().mallService().withdrawToEpay(code, money, account), true);
    }

    /**
     * withdrawing is final so the observer can read it later, when the answer arrives on the main
     * thread; the answer's value itself is not used.
     */
    private void send(Observable<BaseResponse<Object>> call, final boolean withdrawing) {
        view.showLoading();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onResult(Object value) {
                        view.hideLoading();
                        // Only the two withdraw calls pass true; the verification-code request
                        // passes false.
                        if (withdrawing) {
                            view.showSuccessDialog();
                        } else {
                            view.showMessage("验证码已发送");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showMessage(messageOf(e));
                    }
                });
    }
}
