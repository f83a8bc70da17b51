package unnamed;

import java.util.List;

/**
 * The security-question screen and its presenter: set a question, or verify the old answer and
 * change it.
 */
public interface SafeQuestionContract {
    interface Screen {
        void showMessage(String msg);

        void showLoading();

        void hideLoading();

        void showQuestions(List<String> data);

        void onSubmitSuccess();

        void onAnswerVerified();
    }

    interface Presenter {
        void loadQuestions();

        void setQuestion(int questionIndex, String answer);

        void verifyAnswer(String answer);

        void changeQuestion(String oldAnswer, int questionIndex, String answer);
    }
}
