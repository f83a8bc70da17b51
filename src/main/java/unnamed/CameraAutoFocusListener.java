/*
 * Autofocus callback that only logs whether focusing succeeded; it keeps the CameraController it
 * was built with.
 */
package unnamed;

import android.hardware.Camera;
import android.util.Log;

final class CameraAutoFocusListener implements Camera.AutoFocusCallback{
	final CameraController cameraController;
	
	CameraAutoFocusListener(CameraController cameraController){
		this.cameraController = cameraController;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) { 
		Log.d("cc_camera", "---autoFoucs-------------->>"+success);
	} 
}
