/*
 * Test screen that gathers several unrelated checks. initView shows the IMEI and OAID strings
 * stored in SPUtils and wires a start button that drives a circular progress bar from 0 to 100
 * through a main-thread Handler ticking every 500 ms. A phone button opens PickActivity and shows
 * the chosen country's flag, name and dialing code. Two more buttons start an OpenAuthTask account
 * authorization whose fields are logged for result code 9000, and fire a VIEW intent for a dcep
 * URI. The counter num is shared between the start button and the Handler, and onDestroy cancels
 * pending ticks.
 */
package com.selbebex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Constants;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.widget.progressbar.CircleBarView;
import com.sahooz.countrypicker.Country;
import com.sahooz.countrypicker.Language;
import com.sahooz.countrypicker.PickActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AA_CeShiActivity extends SolvovexBaseActivity {
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    private ImageView ivFlag;
    private TextView tvName;
    private TextView tvCode;

    private CircleBarView circleBarView;
    private TextView tvProgress;

    private EditText editPhone;
    private Button btnPhone;
    /**
     * Progress counter, touched only on the main thread: reset by the start button and raised by
     * one per tick.
     */
    int num = 0;
    /**
     * Each message advances the bar one step and posts the next tick before checking the limit; at
     * 100 the removal also cancels that freshly posted tick, so the chain stops after about 100 ×
     * 500 ms = 50 s.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            num++;
            circleBarView.setProgressNum(num, 0);
            tvProgress.setText(num + " %");
            handler.sendEmptyMessageDelayed(1, 500);

            if (num >= 100) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    };


    @Override
    public void initView() {

        ivFlag = findViewById(R.id.iv_flag);
        tvName = findViewById(R.id.tv_name);
        tvCode = findViewById(R.id.tv_code);
        tvName.setText("本机IMEI ： \n" + SPUtils.getInstance().getString(Constants.SP_IMEI));
        tvCode.setText("本机OAID ： \n" + SPUtils.getInstance().getString(Constants.SP_OAID));

        circleBarView = findViewById(R.id.circle_view);
        circleBarView.setMaxNum(100);
        tvProgress = findViewById(R.id.tv_progress);

        Button btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting num and clearing queued messages first keeps a single tick chain
                // running; without it a second click would add another chain and double the rate.
                num = 0;
                handler.removeCallbacksAndMessages(null);
                initListener();
            }
        }));

        editPhone = findViewById(R.id.edit_phone);
        btnPhone = findViewById(R.id.btn_phone);
        btnPhone.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number only gates this click: an empty or blank field does nothing,
                // and the text is not used further.
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    return;
                }

                // A failed load is only printed, and the picker still opens.
                try {
                    Country.load(AA_CeShiActivity.this, Language.SIMPLIFIED_CHINESE);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent1 = new Intent(AA_CeShiActivity.this, PickActivity.class);
                AA_CeShiActivity.this.startActivityForResult(intent1, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // Any other result code, such as a cancelled picker, leaves the views
                        // unchanged.
                        if (resultCode == Activity.RESULT_OK) {
                            // The picker returns the chosen country as JSON in the country extra.
                            Country country = Country.fromJson(data.getStringExtra("country"));

                            // A flag of 0 means no drawable, so the previous image stays.
                            if (country.flag != 0)
                                ivFlag.setImageResource(country.flag);

                            tvName.setText(country.name);
                            tvCode.setText("+" + country.code);
                        }
                    }
                });
            }
        }));


        Button btnAlipay = findViewById(R.id.btn_alipay);
        btnAlipay.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth();
            }
        }));

        Button btnDCEP = findViewById(R.id.btn_e_cny);
        btnDCEP.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed dcep URI with the generic VIEW action, leaving it to whichever
                // installed app handles that scheme.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("dcep://uniwallet/unipay?Biz=pushSubWallet" +
                        "&AppId=YOUR_DCEP_APP_ID&returnUrl=&mblPhNo=13000000000&" +
                        "mrchntAccount=13000000000&verifyCode=YOUR_VERIFY_CODE");
                intent.setData(content_url);
                startActivity(intent);
            }
        }));
    }

    public void auth() {
        // The authorization page URL carries APPID and a fixed state string, and reaches
        // OpenAuthTask under the key url.
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + APPID
                + "&scope=auth_user&state=" +
                "VENNTFNYQnh5d3ZGZVUyTXdqaXJxNk1rVHEwQyt5OWxZSlEzbnFaRmNkS04zZmN3NklvRHhDeDFBbDVkRGltYUZxNVk";

        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", url);
        new OpenAuthTask(AA_CeShiActivity.this).execute(
                "SolvovexBook 4.0", OpenAuthTask.BizType.AccountAuth,
                bizParams, new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String memo, Bundle data) {
                        // Only result code 9000 reads auth_code, result_code and user_id from the
                        // returned Bundle; any other code is dropped without logging.
                        if (resultCode == 9000) {
                            String authCode = data.getString("auth_code");
                            String result_code = data.getString("result_code");
                            String user_id = data.getString("user_id");
                            LogUtils.e("authCode = " + authCode + " , result_code = " + result_code + " , user_id = " + user_id);
                        }
                    }
                }, false);
    }

    private OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle data) {
            if (resultCode == 9000) {
                String authCode = data.getString("auth_code");
                String result_code = data.getString("result_code");
                String user_id = data.getString("user_id");
                LogUtils.e("authCode = " + authCode + " , result_code = " + result_code + " , user_id = " + user_id);
            }
        }
    };

    public void initListener() {
        // Starts the tick chain: the first step arrives after 500 ms, and handleMessage posts each
        // one after it.
        handler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onDestroy() {
        // Pairs with Country.load in the phone button handler.
        Country.destroy();
        // Cancelling queued ticks keeps the Handler from updating views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.aa__ce_shi_activity;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    protected void nightModeChange() {

    }
}
