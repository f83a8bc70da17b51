/*
 * Shows and edits the signed-in user's profile: avatar, nickname, receive address and sign-out.
 * The avatar flow chains startActivityForResult request codes. Code 1 is a camera capture into the
 * file imageUri points to and code 3 is a gallery pick; both go to the system crop activity, code
 * 2, which writes to croppedImageUri. UploadUriImageTask then uploads that file and reports to
 * avatarUploadListener. Each onResume reloads user info with UserInfoTask, and the view is redrawn
 * from the config manager's cached UserInfo when the callback reports change type 2. onPause
 * cancels both tasks.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.ResponseStatus;
import com.youdao.huihui.deals.data.UserInfo;
import com.youdao.huihui.deals.widget.CustomActionBar;
import com.youdao.huihui.deals.widget.DealPreference;

import java.io.File;
import java.io.IOException;

import unnamed.AndroidUtils;
import unnamed.Analytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.Logger;
import unnamed.MediaFileUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UploadUriImageTask;
import unnamed.UserInfoTask;
import unnamed.NetworkTask;

public class UserInfoActivity extends Activity implements View.OnClickListener {

	/**
	 * Target file for the camera. It must still be set when onActivityResult receives code 1,
	 * because the photo is read from here rather than from the result Intent.
	 */
	private Uri imageUri;
	/**
	 * Target file for the crop output, which code 2 uploads.
	 */
	private Uri croppedImageUri;


	private DealPreference avatarPref;
	private DealPreference nicknamePref;
	private DealPreference addressPref;
	private PopupWindow avatarPopup;
	private View progressContainer;

	private AsyncTask<Void, Integer, Integer> userInfoTask;
	private AsyncTask<Void, Integer, ResponseStatus> uploadTask;


	/**
	 * Only a result of 2 redraws the profile; other values are ignored.
	 */
	private NetworkTask.TaskCallback<Integer> refreshListener = new NetworkTask.TaskCallback() {
		@Override
		public void onResult(Object arg) {
			int changeType = (Integer) arg;
			if (changeType == 2) {
				refreshUserInfo();
				return;
			}
		}
	};

	/**
	 * On success the popup closes. On failure the popup stays open with progress hidden, and the
	 * server message or a default message is shown.
	 */
	private NetworkTask.TaskCallback<ResponseStatus> avatarUploadListener = new NetworkTask.TaskCallback() {
		@Override
		public void onResult(Object arg) {
			ResponseStatus status = (ResponseStatus) arg;

			boolean succeed = status.isSucceed();
			if (succeed) {
				ToastUtils.showMessage("修改头像成功！");
				dismissPopup();
			} else {
				String msg = status.getMessage();
				if (StringUtils.isEmpty(msg)) {
					ToastUtils.showMessage("上传头像失败！");
					hideProgress();
				} else {
					ToastUtils.showMessage(msg);
					hideProgress();
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.onEventWithParam("my_info", "1", "pv");
		
		setContentView(R.layout.activity_user_info);

        CustomActionBar titleBar = (CustomActionBar) findViewById(R.id.title);
        titleBar.setTitle(getTitle().toString());

		// personal info
		avatarPref = (DealPreference) findViewById(R.id.user_avatar);
		nicknamePref = (DealPreference) findViewById(R.id.user_nickname);
		addressPref = (DealPreference) findViewById(R.id.person_receive_address);
		avatarPref.setOnClickListener(this);
		nicknamePref.setOnClickListener(this);
		addressPref.setOnClickListener(this);

		// sign out
		findViewById(R.id.user_log_out).setOnClickListener(this);

		// Draws the cached values at once; onResume then fetches fresh ones.
		refreshUserInfo();

		// popup view for upload user avatar.
		View view = getLayoutInflater().inflate(R.layout.popup_modify_avatar, null);
		if (view != null) {
			// The popup fills the screen in both directions. If inflation gave null, avatarPopup
			// and progressContainer stay null, and the null checks in onClick, dismissPopup and
			// hideProgress skip them.
			avatarPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			progressContainer = view.findViewById(R.id.progress_container);
			view.findViewById(R.id.popup_modify_avatar).setOnClickListener(this);
			view.findViewById(R.id.avatar_take_photo).setOnClickListener(this);
			view.findViewById(R.id.avatar_choose_from_gallery).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userInfoTask = new UserInfoTask(refreshListener).execute();
	}

	/**
	 * Reads the config manager's cached userInfo, which must be non-null here.
	 */
	private void refreshUserInfo() {
		UserInfo userInfo = DealsApplication.getConfigManager().userInfo;
		ImageLoader.getInstance().displayImage(userInfo.getSmallFaceUrl(), avatarPref.getmImageView());
		nicknamePref.setTextRight(userInfo.getName());
	}

	@Override
	public void onPause() {
		AndroidUtils.cancelTask(userInfoTask);
		AndroidUtils.cancelTask(uploadTask);

		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_avatar:
				Analytics.onEventWithParam("my_info", "1", "avatar");
				// The isShowing check keeps repeated taps from showing the popup again.
				if (avatarPopup != null && !avatarPopup.isShowing()) {
					avatarPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				break;
			case R.id.popup_modify_avatar:
				dismissPopup();
				break;
			case R.id.avatar_take_photo:
				takePhoto();
				break;
			case R.id.avatar_choose_from_gallery:
				Intent intent;
				// Below API 19 this uses ACTION_GET_CONTENT, and from 19 the document picker.
				// Either may return a content URI, which startCrop converts.
				if (Build.VERSION.SDK_INT < 19) {
					intent = new Intent(Intent.ACTION_GET_CONTENT);
				} else {
					intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
				}
				intent.setType("image/*");
				if (intent.resolveActivity(getPackageManager()) == null) {
					ToastUtils.showMessage("未找到图像库应用！");
					hideProgress();
				} else {
					startActivityForResult(intent, 3);
				}
				break;
			case R.id.user_nickname:
				Analytics.onEventWithParam("my_info", "1", "nick_name");
				startActivity(new Intent(this, ModifyNicknameActivity.class));
				break;
			case R.id.person_receive_address:
				Analytics.onEventWithParam("my_info", "1", "address");
				startActivity(new Intent(this, ReceiveAddressListActivity.class));
				break;
			case R.id.user_log_out:
                Analytics.onEvent("more_click_log_out");
				// Logs out through the config manager and closes this screen.
				DealsApplication.getConfigManager().logOut();
				ToastUtils.showMessage(this, "您已退出登录");
				finish();
				break;
		}
	}

	private void takePhoto() {
		// Checks for camera hardware, then a capture app, then creates the target file. Any
		// failure shows a toast and hides progress without starting an activity.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			ToastUtils.showMessage("此设备没有相机！");
			hideProgress();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		if (intent.resolveActivity(getPackageManager()) == null) {
			ToastUtils.showMessage("未找到拍照应用！");
			hideProgress();
			return;
		}

		File photoFile;
		try {
			photoFile = MediaFileUtils.createImageFile();
		} catch (IOException e) {
			ToastUtils.showMessage("初始化拍照文件失败！");
			hideProgress();
			return;
		}
		if (photoFile != null) {
			imageUri = Uri.fromFile(photoFile);
			Logger.info("shoot image uri", imageUri);
			// With EXTRA_OUTPUT the camera writes the full image to the file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);
		} else {
			ToastUtils.showMessage("创建拍摄图像失败！");
			hideProgress();
		}
	}

	private void startCrop(Uri imageUri) {
		try {
			// Content URIs are turned into file URIs by MediaFileUtils first. Any exception stops
			// the flow before cropping.
			if (MediaFileUtils.isContentUri(imageUri)) {
				imageUri = MediaFileUtils.getFilePath(UserInfoActivity.this, imageUri);
			}
		} catch (Exception e) {
			ToastUtils.showMessage("初始化选择文件失败！");
			hideProgress();
			return;
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		// Requests a 1:1 crop scaled to 600 by 600 px as JPEG. return-data false, together with
		// EXTRA_OUTPUT, has the result written to croppedImageUri instead of returned as a bitmap.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);

		File photoFile;
		try {
			photoFile = MediaFileUtils.createImageFile();
		} catch (IOException e) {
			ToastUtils.showMessage("初始化裁剪文件失败！");
			hideProgress();
			return;
		}
		if (photoFile != null) {
			croppedImageUri = Uri.fromFile(photoFile);
			Logger.error("original image uri", imageUri);
			Logger.error("cropped image uri", croppedImageUri);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedImageUri);
			try {
				// Catches the case where no app handles this crop action.
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {
				ToastUtils.showMessage("未找到图像裁剪应用！");
				hideProgress();
			}
		} else {
			ToastUtils.showMessage("创建裁剪图像失败！");
			hideProgress();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel at any step closes the popup. Result codes other than cancel and OK are
		// ignored.
		if (resultCode == RESULT_CANCELED) {
			ToastUtils.showMessage("取消修改头像！");
			dismissPopup();

		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1: {
					startCrop(imageUri);
					break;
				}
				case 2: {
					// Uploads the cropped file; the result reaches avatarUploadListener.
					uploadTask = new UploadUriImageTask(croppedImageUri, avatarUploadListener).execute();
					break;
				}
				case 3: {
					Logger.error("choose image result", data);
					// The picked image's URI, which may be a content URI.
					Uri uri = data.getData();
					startCrop(uri);
					break;
				}
			}
		}
	}

	private void dismissPopup() {
		if (avatarPopup != null && avatarPopup.isShowing()) {
			avatarPopup.dismiss();
		}
	}

	private void hideProgress() {
		if (progressContainer != null) {
			progressContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back still closes the screen; the event is only recorded after that.
		Analytics.onEventWithParam("my_info", "1", "back_press");
	}
}
