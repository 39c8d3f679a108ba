/*
 * Startup screen that shows a full-screen splash layout and then, on the first launch only, a
 * consent dialog before anything else runs. DataUtil's first-tip flag selects the path. When the
 * flag is set, the dialog links to the service and privacy pages in BaseWebViewActivity and must
 * be accepted with its checkbox ticked. Otherwise the app is initialized at once. Both paths call
 * MyApp init and then show the splash ad, whose finish callback opens BaseMainActivity and closes
 * this screen.
 */
package com.telvalix.xzmtimevoice.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xzmtimevoice.Activity.BaseMainActivity;
import com.telvalix.xzmtimevoice.Activity.BaseWebViewActivity;
import com.telvalix.xzmtimevoice.R;
import com.telvalix.xzmtimevoice.Util.DataUtil;
import com.telvalix.xzmtimevoice.Util.LayoutDialogUtil;

public class BaseFirstActivity extends Activity {

    private final static String TAG = "SplashActivity00";
    private Intent mIntent;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Requested before setContentView, since window features must be set before content is
        // added; the flags hide the status bar during the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cartv_splash);

        showTip();
    }

    private void showTip() {
        if (DataUtil.getFisrtTip(this)) {
            // Dismisses any earlier dialog so that a second call does not leave two dialogs
            // stacked.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.cardg_xy_agreement);
            // Not cancelable, so the dialog closes only through its cancel or agree button.
            mDialog.setCancelable(false);
            TextView id_content = (TextView) mDialog.findViewById(R.id.id_content);
            TextView tv_server = (TextView) mDialog.findViewById(R.id.tv_server);
            TextView tv_private = (TextView) mDialog.findViewById(R.id.tv_private);
            TextView tv_cancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = (TextView) mDialog.findViewById(R.id.tv_sure);
            CheckBox id_checkbox = (CheckBox) mDialog.findViewById(R.id.id_checkbox);

            String content_string = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";

            id_content.setText(content_string);

            tv_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(BaseFirstActivity.this, BaseWebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    // Both policy pages are loaded from ADSDK.HOST plus a fixed path, with the
                    // page title passed along for the web screen.
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });
            tv_private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(BaseFirstActivity.this, BaseWebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves without saving the flag or initializing, so the dialog appears again
                    // on the next launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing needs the checkbox ticked; otherwise an error toast is shown and
                    // the dialog stays open.
                    if (!id_checkbox.isChecked()) {
                        YYSDK.toast(YYSDK.YToastEnum.err, "请先勾选同意按钮才可继续！");
                    } else {
                        // Clearing the flag first makes later launches take the else branch; on
                        // this first launch, init runs only after consent.
                        DataUtil.setFisrtTip(BaseFirstActivity.this, false);
                        //初始化
                        MyApp.getInstance().init();
                        mDialog.dismiss();
                        showSplashAD();
                    }
                }
            });
        } else {
            //初始化
            MyApp.getInstance().init();
            // On later launches the app is initialized straight away, with no dialog.
            showSplashAD();
        }
    }

    private void showSplashAD() {
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean flag) {
                // The flag is ignored, so the main screen opens whether or not an ad was shown.
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(this, BaseMainActivity.class));
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys keeps the user from leaving the splash with them while the consent
        // or ad step is pending.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
