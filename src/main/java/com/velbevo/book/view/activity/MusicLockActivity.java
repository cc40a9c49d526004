/*
 * Builds, entirely in code, a panel that can show over the lock screen. It shows the book cover,
 * book name and chapter name, with close, previous, play and next controls. Its state comes only
 * from launch extras: the from-type marks the read-aloud caller, and the playing flag picks the
 * first play icon. Each control sends a button-id broadcast limited to this app's package. The
 * play button also flips its own icon without waiting for any reply.
 */
package com.velbevo.book.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velbevo.book.R;
import com.velbevo.book.common.ExtraString;

/**
 * 锁屏播放页：亮屏时由听书 / 朗读的通知栏服务打开，盖在锁屏上显示封面、书名、章节名，
 * 上一章、播放/暂停、下一章按钮发出与通知栏按钮相同的广播，关闭按钮退出本页。
 */
public class MusicLockActivity extends AppCompatActivity {

    /** 通知栏按钮的广播（PlayingNotification / ReadPlayerNotification.ACTION_BUTTON 及其按钮 id） */
    private static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    private static final String INTENT_BUTTONID_TAG = "ButtonId";
    private static final int BUTTON_PREV_ID = 1;
    private static final int BUTTON_PALY_ID = 2;
    private static final int BUTTON_NEXT_ID = 3;
    private static final int BUTTON_PAUSE_ID = 7;
    /** 朗读通知的 NOTIFICATION_ID，朗读服务打开本页时作为 fromType 传来 */
    private static final String FROM_READ = "3001";

    private ImageView ivPlay;
    private boolean isPlaying;
    private boolean fromRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked exists from API 27 (O_MR1), and older versions use the window flag for
        // the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        Intent intent = getIntent();
        fromRead = FROM_READ.equals(intent.getStringExtra(ExtraString.Listen_FromType));
        // Defaults to playing when the extra is absent, so the first icon shown is pause.
        isPlaying = intent.getBooleanExtra(ExtraString.Listen_isPlaying, true);

        // size is the 48 dp edge shared by the close button and the three controls.
        int size = dp(48);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.parseColor("#E6000000"));
        root.setPadding(dp(24), dp(48), dp(24), dp(48));

        ImageView ivClose = new ImageView(this);
        ivClose.setImageResource(R.mipmap.ic_white_close);
        ivClose.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams closeLp = new LinearLayout.LayoutParams(size, size);
        closeLp.gravity = Gravity.END;
        root.addView(ivClose, closeLp);

        ImageView ivCover = new ImageView(this);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String cover = intent.getStringExtra(ExtraString.Listen_Cover);
        if (!TextUtils.isEmpty(cover)) {
            // With no cover URL the image view stays empty but still takes its 180x240 dp space.
            Glide.with(this).load(cover).into(ivCover);
        }
        LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(dp(180), dp(240));
        coverLp.topMargin = dp(24);
        root.addView(ivCover, coverLp);

        root.addView(text(intent.getStringExtra(ExtraString.Listen_BookName), 20));
        root.addView(text(intent.getStringExtra(ExtraString.Listen_ChapterName), 15));

        LinearLayout controls = new LinearLayout(this);
        controls.setGravity(Gravity.CENTER);
        ImageView ivPrev = button(R.mipmap.lastone, size);
        ivPrev.setOnClickListener(v -> send(BUTTON_PREV_ID));
        ivPlay = button(isPlaying ? R.mipmap.btn_pause : R.mipmap.btn_play, size);
        // Example while listening and playing: id 7 goes out, isPlaying becomes false and the icon
        // turns to play, and the next tap sends 2. For read-aloud every tap sends 2.
        ivPlay.setOnClickListener(v -> {
            // 朗读的播放键自己切换播放/暂停，听书分播放和暂停两个键
            send(fromRead || !isPlaying ? BUTTON_PALY_ID : BUTTON_PAUSE_ID);
            isPlaying = !isPlaying;
            ivPlay.setImageResource(isPlaying ? R.mipmap.btn_pause : R.mipmap.btn_play);
        });
        ImageView ivNext = button(R.mipmap.nextone, size);
        ivNext.setOnClickListener(v -> send(BUTTON_NEXT_ID));
        controls.addView(ivPrev);
        controls.addView(ivPlay);
        controls.addView(ivNext);
        LinearLayout.LayoutParams controlsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controlsLp.topMargin = dp(32);
        root.addView(controls, controlsLp);

        setContentView(root);
    }

    private void send(int buttonId) {
        Intent intent = new Intent(ACTION_BUTTON);
        // setPackage keeps the broadcast inside this app, so only this package's receivers get the
        // button id.
        intent.setPackage(getPackageName());
        intent.putExtra(INTENT_BUTTONID_TAG, buttonId);
        sendBroadcast(intent);
    }

    private TextView text(String value, int sp) {
        TextView textView = new TextView(this);
        textView.setText(value);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(12), 0, 0);
        return textView;
    }

    /**
     * The margins are set on the view's own LayoutParams, which is why controls.addView is called
     * without params.
     */
    private ImageView button(int resId, int size) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.leftMargin = lp.rightMargin = dp(16);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density and truncates, so at density 2.75, dp(48) gives
        // 132.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
