/*
 * Lets the user pick a new avatar from the camera or from a gallery or document picker, crop it
 * square, preview it and upload it. Request codes link the steps: 1 is a camera capture and 3 is a
 * picker choice, and both lead to cropImage. cropImage launches a crop activity with request 2,
 * whose result starts the upload and shows the cropped file. The camera and crop output URIs are
 * fields that onSaveInstanceState saves and onCreate restores, so they survive the activity being
 * recreated while another app is in front. onPause cancels the upload, and uploadCallback reports
 * the outcome as a toast.
 */
package com.youdao.huihui.deals.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.common.UpActivity;
import com.youdao.huihui.deals.data.ResponseStatus;

import java.io.File;
import java.io.IOException;

import unnamed.AndroidUtils;
import unnamed.MediaFileUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.NetworkTask;
import unnamed.Logger;
import unnamed.UploadUriImageTask;

public class ModifyAvatarActivity extends UpActivity implements View.OnClickListener {
    private ImageView avatarPreview;
    private AsyncTask<Void, Integer, ResponseStatus> uploadTask;

    /**
     * The camera writes to this file. The request 1 result reads this field rather than the
     * returned intent.
     */
    private Uri cameraImageUri;
    /**
     * Where the crop app writes its output. The request 2 result uploads from this URI.
     */
    private Uri croppedImageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores both URIs after recreation, so a pending camera or crop result can still find
        // its file.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
            croppedImageUri = savedInstanceState.getParcelable("cropped_image_uri");
        }
        setContentView(R.layout.activity_modify_avatar);
        avatarPreview = (ImageView) findViewById(R.id.avatar_preview);
        findViewById(R.id.avatar_take_photo).setOnClickListener(this);
        findViewById(R.id.avatar_choose_from_gallery).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_image_uri", cameraImageUri);
        outState.putParcelable("cropped_image_uri", croppedImageUri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_take_photo:
                takePhoto();
                break;
            case R.id.avatar_choose_from_gallery:
                Intent intent;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
                intent.setType("image/*");
                // Starts the picker only if some app can handle it, otherwise it shows a toast.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, 3);
                } else {
                    ToastUtils.showMessage("未找到图像库应用！");
                }
                break;
            default:
        }
    }

    private void takePhoto() {
        // A device without a camera gets a toast and nothing starts.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            ToastUtils.showMessage("此设备没有相机！");
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is created only after a camera app is found, and EXTRA_OUTPUT tells that
        // app to write into it.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile;
            try {
                imageFile = MediaFileUtils.createImageFile();
            } catch (IOException e) {
                ToastUtils.showMessage("初始化拍照文件失败！");
                return;
            }
            if (imageFile != null) {
                cameraImageUri = Uri.fromFile(imageFile);
                Logger.info("shoot image uri", cameraImageUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(takePictureIntent, 1);
            } else {
                ToastUtils.showMessage("创建拍摄图像失败！");
            }
        } else {
            ToastUtils.showMessage("未找到拍照应用！");
        }
    }

    private void cropImage(Uri originalImageUri) {
        try {
            // Content URIs (document URIs among them) are turned into file URIs before cropping. Any
            // failure stops here with a toast.
            if (MediaFileUtils.isContentUri(originalImageUri)) {
                originalImageUri = MediaFileUtils.getFilePath(this, originalImageUri);
            }
        } catch (Exception e) {
            ToastUtils.showMessage("初始化选择文件失败！");
            return;
        }

        // Asks the crop app for a 1:1, 600×600 JPEG written to a file instead of returned as
        // bitmap data. The launch is wrapped in a try block because no app may handle this action.
        Intent cropImageIntent = new Intent("com.android.camera.action.CROP");
        cropImageIntent.setDataAndType(originalImageUri, "image/*");
        cropImageIntent.putExtra("crop", "true");
        cropImageIntent.putExtra("aspectX", 1);
        cropImageIntent.putExtra("aspectY", 1);
        cropImageIntent.putExtra("outputX", 600);
        cropImageIntent.putExtra("outputY", 600);
        cropImageIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropImageIntent.putExtra("return-data", false);

        // A new file for the cropped output, stored in croppedImageUri so request 2 can find it.
        File imageFile;
        try {
            imageFile = MediaFileUtils.createImageFile();
        } catch (IOException e) {
            ToastUtils.showMessage("初始化剪裁文件失败！");
            return;
        }
        if (imageFile != null) {
            croppedImageUri = Uri.fromFile(imageFile);

            Logger.debug("original image uri", originalImageUri);
            Logger.debug("cropped image uri", croppedImageUri);
            cropImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, croppedImageUri);
            try {
                startActivityForResult(cropImageIntent, 2);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showMessage("未找到图像剪裁应用！");
            }
        } else {
            ToastUtils.showMessage("创建剪裁图像失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Switches on the result code first. A cancel at any step shows the same toast, and other
        // result codes are ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        cropImage(cameraImageUri);
                        break;
                    case 3:
                        Logger.debug("choose image result", intent);
                        // The picker returns the chosen image's URI in the intent data.
                        cropImage(intent.getData());
                        break;
                    case 2:
                        // Request 2 uploads the cropped file and, at the same time, shows the same
                        // URI in the preview through ImageLoader.
                        final String croppedImagePath = croppedImageUri.toString();
                        uploadTask = new UploadUriImageTask(croppedImageUri, uploadCallback).execute();
                        ImageLoader.getInstance().displayImage(croppedImagePath, avatarPreview);
                        break;
                }
                break;
            case RESULT_CANCELED:
                ToastUtils.showMessage("取消修改头像！");
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The upload task is cancelled whenever the activity pauses.
        AndroidUtils.cancelTask(uploadTask);
    }

    private NetworkTask.TaskCallback<ResponseStatus> uploadCallback = new NetworkTask.TaskCallback<ResponseStatus>() {
        @Override
        public void onResult(ResponseStatus status) {
            // Success shows a fixed message. On failure it shows the server's message, or a
            // generic one when that is empty.
            if (status.isSucceed()) {
                ToastUtils.showMessage("修改头像成功！");
            } else {
                String errorMsg = status.getMessage();
                if (StringUtils.isEmpty(errorMsg)) {
                    ToastUtils.showMessage("上传头像失败！");
                } else {
                    ToastUtils.showMessage(errorMsg);
                }
            }
        }
    };
}
