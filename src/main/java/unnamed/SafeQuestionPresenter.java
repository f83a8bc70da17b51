/*
 * Runs each security-question call of the mall service on the io scheduler and delivers its
 * outcome to the Screen on the main thread. loadQuestions passes a non-null question list to
 * showQuestions. Setting, verifying and changing all go through send, which shows loading first
 * and hides it on result or error. On success, send calls onAnswerVerified after verification and
 * onSubmitSuccess after the other two. Errors are shown with messageOf's text.
 */
package unnamed;

import android.content.Context;

import com.youdao.huihui.deals.common.model.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the question list and sends the answers. A set or changed question closes the screen; a
 * verified answer lets the user pick a new question. Failures show the server's message.
 */
public class SafeQuestionPresenter implements SafeQuestionContract.Presenter {
    private final SafeQuestionContract.Screen view;

    /**
     * The context is not kept; only the screen is stored.
     */
    public SafeQuestionPresenter(Context context, SafeQuestionContract.Screen view) {
        this.view = view;
    }

    @Override
    public void loadQuestions() {
        Api.get().mallService().safeQuestions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onResult(List<String> value) {
                        // A null list is ignored, leaving whatever the screen showed before.
                        if (value != null) {
                            view.showQuestions(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(messageOf(e));
                    }
                });
    }

    @Override
    public void setQuestion(int questionIndex, String answer) {
        send(Api.get().mallService().setSafeQuestion(questionIndex, answer), false);
    }

    @Override
    public void verifyAnswer(String answer) {
        // true routes success to onAnswerVerified instead of onSubmitSuccess.
        send(Api.get().mallService().verifySafeAnswer(answer), true);
    }

    @Override
    public void changeQuestion(String oldAnswer, int questionIndex, String answer) {
        send(Api.get().mallService().changeSafeQuestion(oldAnswer, questionIndex, answer), false);
    }

    /**
     * verifying only decides which callback ends a successful call; the returned value itself is
     * ignored.
     */
    private void send(Observable<BaseResponse<Object>> call, final boolean verifying) {
        view.showLoading();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onResult(Object value) {
                        // hideLoading runs before the success or error callback on both paths, so
                        // loading is hidden before the screen reacts.
                        view.hideLoading();
                        if (verifying) {
                            view.onAnswerVerified();
                        } else {
                            view.onSubmitSuccess();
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
