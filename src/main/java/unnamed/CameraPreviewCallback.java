/*
 * Forwards every preview frame to the CameraController's handler as a message with what 200 and
 * the raw bytes in obj.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Message;

final class CameraPreviewCallback implements Camera.PreviewCallback{
	final CameraController cameraController;
	
	CameraPreviewCallback(CameraController cameraController){
		this.cameraController = cameraController;
	}
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Message msg =  cameraController.handler.obtainMessage();
		msg.what = 200;
		msg.obj = data;
		cameraController.handler.sendMessage(msg);
	}
}
