/*
 * Shows a confirmation dialog that puts the supplied message in its title view and passes clicks
 * on its two buttons to a ConfirmListener. The constructor only stores the listener and the
 * message. Views are looked up and wired in onCreate, so both values must be set before the dialog
 * is first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youdao.huihui.deals.R;

public final class ConfirmDialog extends Dialog {
	
	private Button confirmButton;  
	private Button cancelButton;  
	private TextView titleView;
	private ConfirmListener listener;
	private String message;
	
	public interface ConfirmListener {
		
		void onConfirm();
		
		void onCancel();
		
	}

	public ConfirmDialog(Context context, int theme, ConfirmListener listener, String message) {
		super(context, R.style.CustomDialog);
		this.listener = listener;
		this.message = message;
	}
	
	@Override  
	public final void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);
	 
	    this.setContentView(R.layout.dialog_custom_confirm);
	    
	    this.confirmButton = (Button) findViewById(R.id.dialog_btn_confirm);  
	    this.cancelButton = (Button) findViewById(R.id.dialog_btn_cancel);  
	    
	    this.titleView = (TextView) findViewById(R.id.dialog_tv_title);
	    // The message is the only text this code sets in the dialog.
	    titleView.setText(message);
	  
	    confirmButton.setOnClickListener(new android.view.View.OnClickListener() {  
	        @Override
	        public final void onClick(View v) {  
	        	// Clicks only call the listener and nothing here dismisses the dialog, so the
	        	// listener must do that. A null listener throws at click time.
	        	listener.onConfirm();
	        }  
	    });  
	  
	    cancelButton.setOnClickListener(new android.view.View.OnClickListener() {  
	        @Override
	        public final void onClick(View v) {  
	        	listener.onCancel(); 
	        }  
	    });  
	}  

}
