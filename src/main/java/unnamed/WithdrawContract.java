package unnamed;

/**
 * The withdraw screen (to Alipay or Epay) and its presenter.
 */
public interface WithdrawContract {
    interface Screen {
        void showMessage(String msg);

        void showLoading();

        void hideLoading();

        void showSuccessDialog();
    }

    interface Presenter {
        void sendVerificationCode();

        void withdrawToAlipay(String code, String money, String account, String name);

        void withdrawToEpay(String code, String money, String account);
    }
}
