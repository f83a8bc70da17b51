package unnamed;

/**
 * The bind-phone screen and its presenter: verify the old number, then bind a new one.
 */
public interface BindPhoneContract {
    interface View {
        void showMessage(String message);

        void showEmptyView();

        void showContentView();

        void onPhoneBound();

        void switchToBindNewPhone();
    }

    interface Presenter {
        void requestOldPhoneCode();

        void requestCode(String phone);

        void verifyOldPhone(String code);

        void bindPhone(String phone, String code);
    }
}
