/*
 * Requests rewards from the presenter in a background loop and logs each result on screen. btn1
 * clears the log and starts a worker thread that sleeps timing milliseconds, then calls
 * presenter.getRewards(0), repeating while pushthread stays true; btn2, the back button and
 * onDestroy clear the flag. Each result arrives in setRewardsSuccess, which appends a line and
 * scrolls to the bottom.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevo.book.R;
import com.velbevo.book.presenter.GetFlowersPresenter;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.IGetFlowersView;

public class GetFlowersActivity extends SolvovexBaseActivity<IGetFlowersView, GetFlowersPresenter> implements IGetFlowersView {
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.aa_text_tv)
    TextView aa_text_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Accumulated log shown in aa_text_tv; it is emptied on each start.
     */
    StringBuffer stringBuffer = new StringBuffer();
    private long timing = 1000;
    /**
     * Volatile, so the worker sees a stop set on the UI thread at its next loop check.
     */
    private volatile boolean pushthread = true;
    /**
     * Current worker; an older worker leaves its loop once this points elsewhere, so pressing
     * start twice leaves one running loop.
     */
    private volatile Thread pushWorker;

    @Override
    public GetFlowersPresenter initPresenter() {
        return new GetFlowersPresenter();
    }

    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.text1862));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushthread = false;
                finish();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int length = stringBuffer.length();
                stringBuffer.delete(0, length);
                pushthread = true;
                startShare();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushthread = false;
            }
        });

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_get_flowers;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    public void startShare() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked only after each sleep and request, so a stop can still let
                // one more request go out.
                while (pushthread && pushWorker == Thread.currentThread()) {
                    try {
                        Thread.sleep(timing);
                        presenter.getRewards(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Assigned before start, so the new thread passes its own identity check on the first
        // iteration.
        pushWorker = worker;
        worker.start();
    }

    @Override
    protected void onDestroy() {
        pushthread = false;
        super.onDestroy();
    }

    @Override
    public void setRewardsSuccess(String sharingState) {
        stringBuffer.append(getString(R.string.text1863) + sharingState + "\n");
        aa_text_tv.setText(stringBuffer.toString());
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected void nightModeChange() {
    }
}
