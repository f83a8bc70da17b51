/*
 * Edits a free-text order remark and returns it to the caller as the RemarkInfo extra with
 * RESULT_OK. A toggle button records consent, which is saved by appending a fixed 17-character
 * bracketed suffix to the remark and is detected and stripped again when an existing remark is
 * loaded.
 */
package com.youdao.huihui.deals.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.widget.CustomActionBar;

public class RemarkActivity extends Activity {
    private CustomActionBar actionBar;
    EditText remarkEdit;
    private Button agreeButton;

    /**
     * Consent toggle state, set by the button and by loadRemark and read when saving.
     */
    boolean agreed = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        actionBar = (CustomActionBar) findViewById(R.id.title);
        actionBar.setTitle("备注信息");
        actionBar.setRightTxt("保存");
        actionBar.setRightTxtClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Reuses the launching intent as the result, so its other extras are returned as
                // well.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                String remark = remarkEdit.getText().toString().trim();
                // The suffix goes after trimming, so a blank remark with consent becomes just the
                // suffix.
                if (agreed) {
                    remark = remark + "[如优惠码不可使用，接受原价下单]";
                }
                bundle.putString("RemarkInfo", remark);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        remarkEdit = (EditText) findViewById(R.id.remark_info_edit);
        agreeButton = (Button) findViewById(R.id.customer_agree_btn);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                if (agreed) {
                    agreed = false;
                    agreeButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_order_wxz));
                } else {
                    agreed = true;
                    agreeButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_order_xz));
                }
            }
        });

        // Must run after agreeButton is found above, since loadRemark changes its background when
        // the suffix is present.
        String temp = loadRemark();
        if (temp != null) {
            remarkEdit.setText(temp);
        }
    }

    private String loadRemark() {
        Bundle bundle = getIntent().getExtras();
        // Returns empty text when there are no extras and null when the extras lack RemarkInfo;
        // onCreate skips setText only for null.
        String temp = "";
        if (bundle != null) {
            temp = bundle.getString("RemarkInfo");
            // Example: a saved remark abc plus the suffix is 20 characters; the last 17 match,
            // consent is restored and abc is returned.
            if (temp != null && temp.length() >= 17) {
                if ("[如优惠码不可使用，接受原价下单]".equals(temp.substring(temp
                        .length() - 17))) {
                    agreed = true;
                    agreeButton.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.ic_order_xz));
                    temp = temp.substring(0, temp.length() - 17);
                }
            }
        }
        return temp;
    }

    View.OnClickListener insertTextListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Appends the clicked view's text after one space to the trimmed remark, then puts the
            // cursor at the end.
            String newext = remarkEdit.getText().toString().trim() + " "
                    + ((TextView) v).getText();
            remarkEdit.setText(newext);
            Selection.setSelection(remarkEdit.getText(), newext.length());
        }
    };

}
