/*
 * An in-app network diagnostics screen. Tapping a host button or entering a host builds a shell
 * ping command and runs it on a background executor. Each output line is posted through
 * PingHandler to the main thread, which appends it to PingAdapter's list and scrolls to the newest
 * row. For the first three hosts, an OkGo GET to a test page on a base address held by the
 * application object reports its body or error into the same list. The `what` code of the latest
 * handled message is kept in handlerWhat, and switchPingCmd uses it to refuse a new run while a
 * ping is still streaming. stopPingCmd, called from onDestroy, drops queued messages, interrupts
 * the worker and cancels the tagged HTTP requests.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.encry.EncryptionUtil;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.UrlParamUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.widget.button.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The screen has no presenter, and getExtrasData reads nothing, so all state lives in the fields
 * below and the inner classes.
 */
public class PingIpActivity extends SolvovexBaseActivity {

    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private RecyclerView mRecylerView;
    private PingAdapter pingAdapter;
    private TextView tvPing1;
    private TextView tvPing2;
    private TextView tvPing3;
    private TextView tvPing4;
    private TextView tvPing5;
    private TextView tvPing6;
    private PingHandler pingHandler;
    private EditText mEtInputNewIp;
    private ExecutorService executorService;
    private Button btnWeb;
    private EditText edit_1;
    private Button btn_web2;
    /**
     * Holds the `what` of the last message PingHandler handled: 0 before any run, 9 when a ping
     * starts, 10 for an output line, 11 for an error line, and 12 when a ping ends or an HTTP
     * check replies.
     */
    private int handlerWhat = 0;

    @Override
    public int getLayoutID() {
        return R.layout.activity_ping_ip;
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {

        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);

        tvPing1 = (TextView) findViewById(R.id.tv_ping1);
        tvPing2 = (TextView) findViewById(R.id.tv_ping2);
        tvPing3 = (TextView) findViewById(R.id.tv_ping3);
        tvPing4 = (TextView) findViewById(R.id.tv_ping4);
        tvPing5 = (TextView) findViewById(R.id.tv_ping5);
        tvPing6 = (TextView) findViewById(R.id.tv_ping6);

        // The crash-capture switch starts from the stored flag, which defaults to false, and the
        // listener writes each toggle back under the same key, so both places must keep that key
        // identical.
        boolean setting_sbtn_crash = SPUtils.getInstance().getBoolean("Crash_Activity_tag_20230814", false);
        SwitchButton setting_sbtn_crash_ = findViewById(R.id.setting_sbtn_crash);
        setting_sbtn_crash_.setChecked(setting_sbtn_crash);
        setting_sbtn_crash_.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.getInstance().put("Crash_Activity_tag_20230814", isChecked);//添加是否开启崩溃捕获
            }
        });

        LinearLayout linear_ceshi = findViewById(R.id.linear_ceshi);
        btnWeb = findViewById(R.id.btn_web);
        btn_web2 = findViewById(R.id.btn_web2);
        edit_1 = findViewById(R.id.edit_1);
        btnWeb.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//查看网页
            @Override
            public void onClick(View v) {
                UrlParamUtil.startActionView("https://wap.novelsite.example");
            }
        }));
        btn_web2.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {//查看网页
            @Override
            public void onClick(View v) {
                UrlParamUtil.startActionView("https://client4ip3.novelsite.example");
            }
        }));


        TextView tv_1 = findViewById(R.id.tv_1);
        TextView tv_2 = findViewById(R.id.tv_2);
        String username = UserInfoWrapper.getInstance().getUserName();
        // The test panel and the two info texts appear only for three hard-coded account names or
        // a debug build; otherwise only tv_1 and tv_2 are hidden, and linear_ceshi keeps its
        // layout visibility.
        if ("tester_one".equals(username) || "tester_two".equals(username) || "tester_three".equals(username) || AppUtils.isApkInDebug()) {
            visible(tv_1, tv_2, linear_ceshi);
            // Shows the stored values p1 to p5 and the CPU info one per line, and prefills edit_1
            // with p1.
            tv_1.setText(SPUtils.getInstance().getString("p1") + "\n" + SPUtils.getInstance().getString("p2") + "\n" + SPUtils.getInstance().getString("p3") + "\n" + SPUtils.getInstance().getString("p4") + "\n" + SPUtils.getInstance().getString("p5") + "\n" + SPUtils.getInstance().getString(Constants.SP_CPUINFO));
            edit_1.setText(SPUtils.getInstance().getString("p1"));
        } else {
            gone(tv_1, tv_2);
        }
        headerLeftTv.setOnClickListener(new HookDoubleClick(v -> finish()));
        headerTitleTv.setText(getString(R.string.text1947));

        // Before opening the external page, queryIntentActivities checks that some activity can
        // handle the VIEW intent, so a device without a browser gets a toast instead of an
        // ActivityNotFoundException. Any other exception is only printed.
        tvPing6.setOnClickListener(new HookDoubleClick(v -> {
            try {

                SPUtils.getInstance().remove("ad_type_test");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://nstool.netease.com/"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> activities = AppUtils.getContext().getPackageManager().queryIntentActivities(intent, 0);
                boolean isIntentSafe = activities != null && activities.size() > 0;
                if (isIntentSafe) {
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10061));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }));

        tvPing1.setOnClickListener(new HookDoubleClick(v -> switchPingCmd(1)));
        tvPing2.setOnClickListener(new HookDoubleClick(v -> switchPingCmd(2)));
        tvPing3.setOnClickListener(new HookDoubleClick(v -> switchPingCmd(3)));
        tvPing4.setOnClickListener(new HookDoubleClick(v -> switchPingCmd(4)));
        tvPing5.setOnClickListener(new HookDoubleClick(v -> switchPingCmd(5)));
        mRecylerView = (RecyclerView) findViewById(R.id.rv_cycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecylerView.setLayoutManager(linearLayoutManager);
        pingAdapter = new PingAdapter();
        mRecylerView.setAdapter(pingAdapter);

        pingHandler = new PingHandler(this);

        mEtInputNewIp = findViewById(R.id.et_input_ip);
        // Unlike switchPingCmd, this path does not check connectivity or handlerWhat. It clears
        // the list before checking the input, so an empty field still empties the output.
        findViewById(R.id.btn_ping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingAdapter.clear();
                String inputIp = mEtInputNewIp.getText().toString().trim();
                if (TextUtils.isEmpty(inputIp)) {
                    return;
                }
                String newPingCmd = spellPing(inputIp);
                executePingCmd(newPingCmd, getString(R.string.text1948));

            }
        });

        // Placeholder line shown until the first run calls clear().
        pingAdapter.addString(getString(R.string.text1949));

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Maps button types 1 to 5 to a host and a channel label. Types 1 to 3 also start an HTTP
     * check against IP1, IP2 and IP4 respectively, while 4 and 5 only ping. The values set before
     * the switch mean that any other type pings the first host with no HTTP check.
     */
    private void switchPingCmd(int type) {

        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
            return;
        }

        // Codes 9 to 11 mean a PingTask is still streaming. Only a 12 (or the initial 0) lets a
        // new run start.
        if (handlerWhat == 9 || handlerWhat == 10 || handlerWhat == 11) {//ping中不处理

            ToastUtils.showShort(getString(R.string.text1950));
            return;
        }

        String ping = spellPing("client4ip.novelsite.example");
        String channel = getString(R.string.text1951);
        switch (type) {
            case 1:
                ping = spellPing("client4ip.novelsite.example");
                channel = getString(R.string.text1951);
                requestGet(channel, SolvovexBookApplication.getInstance().getIP1());
                break;
            case 2:
                ping = spellPing("client4ip3.novelsite.example");
                channel = getString(R.string.text1952);
                requestGet(channel, SolvovexBookApplication.getInstance().getIP2());
                break;
            case 3:
                ping = spellPing("client4ip4.novelsite.example");
                channel = getString(R.string.text1953);
                requestGet(channel, SolvovexBookApplication.getInstance().getIP4());
                break;
            case 4:
                ping = spellPing("img.novelsite.example");
                channel = getString(R.string.text1954);
                break;
            case 5:
                ping = spellPing("www.baidu.com");
                channel = getString(R.string.text1955);
                break;
        }
        // The list is cleared after requestGet is called, but its reply arrives asynchronously, so
        // that reply is appended to the new list and not lost.
        pingAdapter.clear();
        executePingCmd(ping, channel);


    }

    /**
     * Sends four echo requests one second apart with a 64-byte payload. The doubled spaces do no
     * harm, because Runtime.exec(String) splits the command on whitespace. For example, "h" gives
     * the arguments ping, -c, 4, -i, 1, -s, 64, h.
     */
    private String spellPing(String host) {
        return "ping -c 4 " + " -i 1 " + " -s 64 " + host;
    }

    private void executePingCmd(String ping, String channel) {

        // Each run gets a new single-thread executor stored in the field. The Thread wrapper is
        // never started itself; only its run() executes on the executor's worker thread.
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Thread(new PingTask(ping, pingHandler, 1, channel)));
    }

    /**
     * Removing queued messages first stops already-posted lines from reaching the adapter.
     * shutdownNow then interrupts the worker, and cancelTag cancels every requestGet call tagged
     * "ping".
     */
    public void stopPingCmd() {
        try {
            if (pingHandler != null) pingHandler.removeCallbacksAndMessages(null);
            if (executorService != null) executorService.shutdownNow();
            OkGo.getInstance().cancelTag("ping");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        stopPingCmd();
        super.onDestroy();
    }

    /**
     * Runs one ping process on the executor thread and reports its progress only through
     * pingHandler messages, because views may be touched only on the main thread.
     */
    private class PingTask implements Runnable {

        private String ping;
        private PingHandler pingHandler;
        private long delay;
        private String channel;

        public PingTask(String ping, PingHandler pingHandler, long delay, String channel) {
            this.ping = ping;
            this.pingHandler = pingHandler;
            this.delay = delay;
            this.channel = channel;
        }

        @Override
        public void run() {

            Process process = null;
            BufferedReader bufferedReader = null;
            BufferedReader bufferedErrorReader = null;

            try {
                // Any failure to start the process or read its output skips the remaining
                // messages. The catch only prints the exception, and the finally block still
                // releases the readers and the process.
                process = Runtime.getRuntime().exec(ping);
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                bufferedErrorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;

                // Message order per run: a single 9 with the channel and a start label, one 10 per
                // non-empty stdout line, one 11 per non-empty stderr line, and a closing 12.
                Message message = pingHandler.obtainMessage();
                message.obj = (channel + getString(R.string.text1956));
                message.what = 9;
                message.sendToTarget();

                // readLine blocks until the process writes or closes stdout, so this loop lasts as
                // long as the four pings, roughly a few seconds.
                while ((line = bufferedReader.readLine()) != null) {

                    if (TextUtils.isEmpty(line)) continue;

                    Message message1 = pingHandler.obtainMessage();
                    message1.obj = (getString(R.string.text1794) + " " + line + "\r\n");
                    message1.what = 10;
                    message1.sendToTarget();
                }

                // Stderr is drained only after stdout reaches end of stream. Its lines are posted
                // without the label prefix that stdout lines get.
                while ((line = bufferedErrorReader.readLine()) != null) {

                    if (TextUtils.isEmpty(line)) continue;

                    Message message1 = pingHandler.obtainMessage();
                    message1.obj = (line + "\r\n");
                    message1.what = 11;
                    message1.sendToTarget();
                }

                Message message2 = pingHandler.obtainMessage();
                message2.obj = (channel + getString(R.string.text1957));
                message2.what = 12;
                message2.sendToTarget();
            } catch (Exception e) {

                e.printStackTrace();
            } finally {

                // The readers are closed before destroy(), and a close failure is printed but does
                // not prevent the process from being destroyed.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (bufferedErrorReader != null) {
                        bufferedErrorReader.close();
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }

                if (process != null) {
                    process.destroy();
                }
            }
        }
    }

    /**
     * Built in initView on the main thread, so the no-argument Handler constructor binds it to the
     * main Looper, and handleMessage runs where adapter and RecyclerView calls are allowed. The
     * activity is held weakly; if it has been collected, get() returns null and the resulting
     * exception is caught and ignored.
     */
    private class PingHandler extends Handler {

        private WeakReference<PingIpActivity> weakReference;

        public PingHandler(PingIpActivity pingActivity) {

            weakReference = new WeakReference<>(pingActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            try {

                String result = (String) msg.obj;
                weakReference.get().pingAdapter.addString(result);
                weakReference.get().mRecylerView.scrollToPosition(weakReference.get().pingAdapter.getItemCount() - 1);

                // Written and read only on the main thread (here and in switchPingCmd), so it
                // needs no synchronization.
                handlerWhat = msg.what;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the output lines in order. Every mutation in this class happens on the main thread,
     * from click handlers or PingHandler.
     */
    public class PingAdapter extends RecyclerView.Adapter {

        private List<String> stringList = Collections.synchronizedList(new ArrayList<String>());

        public void addString(String temp) {

            // Appends at index size(), which is the end of the list. For example, with 3 lines the
            // new one is stored at index 3, and position 3 is the one notified.
            int itemCount = stringList.size();
            stringList.add(itemCount, temp);
            notifyItemChanged(itemCount);
        }

        public List<String> getStringList() {
            return stringList;
        }

        /**
         * notifyDataSetChanged makes the RecyclerView rebind with zero items after the list is
         * emptied.
         */
        public void clear() {

            stringList.clear();
            notifyDataSetChanged();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ping, parent, false);
            return new ItemView(layoutView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemView item = (ItemView) holder;
            // Positions map one-to-one to list indices, bounded by getItemCount, which returns
            // size().
            item.mTvText.setText(stringList.get(position));
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        public class ItemView extends RecyclerView.ViewHolder {
            public TextView mTvText;

            public ItemView(View itemView) {
                super(itemView);
                mTvText = (TextView) itemView.findViewById(R.id.tv_ping_text);
            }
        }
    }


    /**
     * Appends the test page name to the base address and tags the request "ping" so that
     * stopPingCmd can cancel it. Both outcomes are posted as code 12 with the channel label in
     * front.
     */
    private void requestGet(String channel, String url) {


        url = url + "testIP.htm ";

        GetRequest request = OkGo.get(url).tag("ping");

        request.execute(new StringCallback() {

            @Override

            public void onSuccess(Response<String> bean) {

                String tag = bean.body();

                Message message = pingHandler.obtainMessage();
                message.obj = (channel + tag + "\r\n");
                message.what = 12;
                message.sendToTarget();

            }

            @Override
            public void onError(Response<String> response) {

                super.onError(response);
                // The exception message is joined into the output text, and string concatenation
                // turns a null message into the text "null".
                String tag = response.getException().getMessage();

                Message message = pingHandler.obtainMessage();
                message.obj = (channel + "error " + tag + "\r\n");
                message.what = 12;
                message.sendToTarget();
            }
        });

    }


    /**
     * Appends user and device parameters only when a username is stored and the URL is non-empty;
     * otherwise the URL is returned unchanged. The separator is "&" if the URL already has a "?",
     * and "?" otherwise. If building the parameters throws, the separator has already been added,
     * so the result is the input plus "?" or "&".
     */
    public String getUrl(String url) {
        try {
            String username = SolvovexBookApplication.getInstance().getUsername("");
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url += "&";
                } else {
                    url += "?";
                }
                String device_user = "android";
                // Joins brand, model, release and SDK level with underscores, for example
                // Brand_Model_13_33.
                String model = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;

                String appversion = AppUtils.getAppversion();

                // Only nickname and time are URL-encoded, using the gb2312 charset; every other
                // value is appended as it is.
                url = url + "userId=" + username + "&Password="
                        + SolvovexBookApplication.getInstance().getPassword()
                        + "&userIdentity=" + SolvovexBookApplication.getInstance().getUseridentity()
                        + "&sign=" + EncryptionUtil.getInstance().getAeskey(UserInfoWrapper.getInstance().getUserInfoDto())
                        + "&nickname=" + URLEncoder.encode(SPUtils.getInstance().getString("nickname"), "gb2312")
                        + "&uuid=" + SPUtils.getInstance().getString("SP_UID")
                        + "&device=" + device_user
                        + "&model=" + model
                        + "&appversion=" + appversion + "&time=" + URLEncoder.encode(com.solvovex.util.TimeUtils.getNowString(), "gb2312");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppUtils.isApkInDebug()) {
            // credentials are masked before logging
            LogUtils.e("url = " + String.valueOf(url).replaceAll("(Password|sign)=[^&]*", "$1=***"));
        }
        return url;
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the night-mode setting and reapplies the title bar colours, the same call
        // initView makes on first display.
        nightMode = ReadSettingManager.getInstance().isNightMode();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
    }

}
