/*
 * Uploads the image behind a Uri and returns the parsed status; a null Uri fails at once without a
 * request.
 */
package unnamed;

import android.net.Uri;

import com.youdao.huihui.deals.data.ResponseStatus;

/**
 * 上传图片
 *
 */
public final class UploadUriImageTask extends NetworkTask<Integer, ResponseStatus> {
    public UploadUriImageTask(Uri imageUri, TaskCallback<ResponseStatus> taskCallback) {
        super(taskCallback);
        this.imageUri = imageUri;
    }

    private final Uri imageUri;

    @Override
    protected final ResponseStatus doInBackground(Void... params) {
        if (imageUri == null) {
            return ResponseStatus.RESPONSE_STATUS_FAIL;
        } else {
            // Picks host number 1 to 4: Math.random gives a value in [0,1), which maps to [1,5),
            // and floor keeps the integer part, so 0.6 gives 3.4 and then 3.
            int random = (int) Math.floor(Math.random() * 4 + 1);
            String url = "http://oimagea" + random + ".upload.example/upload?method=uploadImage&product=cube&tourl=http://www.deals.example/imageUpload";
            String response = HttpClientUtils.uploadImage(url, imageUri);
            return ResponseParser.parseStatus(response);
        }
    }
}
