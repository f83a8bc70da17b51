package unnamed;

import com.youdao.huihui.deals.data.ResponseStatus;

import java.io.File;

public final class UploadImageTask extends NetworkTask<Object, Integer> {

    private String url;
    private File imageFile;

    public UploadImageTask(String url, File image, TaskCallback<Integer> taskCallback) {
        super(taskCallback);
        this.url = url;
        this.imageFile = image;
    }

    @Override
    protected final Integer doInBackground(Void... params) {

        Logger.debug("UploadImageTask doInBackground: image = " + imageFile);
        Logger.debug("UploadImageTask doInBackground: url = " + url);
        String result = MultipartUploader.uploadFile(imageFile, url);
        Logger.debug("UploadImageTask doInBackground: result = " + result);
        ResponseStatus status = ResponseParser.parseStatus(result);
        if (!status.isSucceed()) {
            return null;
        }
        // On success the result is the integer in the status message; a failed upload yields null. A null
        // or non-numeric message throws NumberFormatException.
        return Integer.parseInt(status.getMessage());
    }
}
