/*
 * Guide screen that hosts one GuideFragment3 in a ViewPager through FragmentAdapter and passes the
 * fragment two relative label paths. The skip text and the button both store the same preference
 * flag, open MainActivity and finish. Back is handled twice over: a first press shows a toast and
 * is consumed, and a second press within two seconds closes the screen.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.fragment.guide.GuideFragment3;
import com.velbevo.book.widget.FragmentAdapter;

import java.util.Arrays;

public class GuidePagesActivity_new extends SolvovexBaseFragmentActivity {
    @Override
    protected void nightModeChange() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .titleBar(R.id.state_bar)
                .statusBarColor(android.R.color.transparent)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.linear)
    LinearLayout li;

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.btn)
    AppCompatButton btn;

    //添加跳过按钮
    @BindView(R.id.skip_view)
    TextView skipView;

    @Override
    protected boolean enableSliding() {
        return false;
    }


    /**
     * Relative paths handed to the fragment through its setters; how they are resolved is left to
     * the fragment.
     */
    String boyUrl = "xml/GetBoyLabel.htm";
    String girlUrl = "xml/GetGirlLabel.htm";

    private Fragment[] fragments;
    private String[] titleArray;

    @Override
    public void initView() {
        skipView.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("yindaoye_526", true);
                startNewActivity(MainActivity.class);
                finish();
            }
        }));

        btn.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("yindaoye_526", true);
                startNewActivity(MainActivity.class);
                finish();
            }
        }));

        SPUtils.getInstance().put("recommendedBooks", true);

        initViewPage();

    }

    private void initViewPage() {
        GuideFragment3 guideFragment3 = new GuideFragment3();
        guideFragment3.setBoyUrl(boyUrl);
        guideFragment3.setGirlUrl(girlUrl);
        // fragments and titleArray are parallel and passed to the adapter in the same order, so
        // titleArray's length equals the page count, here 1.
        fragments = new Fragment[]{guideFragment3};
        titleArray = new String[]{"3"};
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments), Arrays.asList(titleArray));
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int position) {
                if (position == titleArray.length - 1) {
                    //当ViewPager最后一页显示的时候
                    //显示按钮
                    skipView.setVisibility(View.VISIBLE);
                } else {
                    skipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_guide_pages;
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

    /**
     * Time of the last Back press that showed the toast. Starting at 0 makes the first press
     * always older than the two-second window.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reacts only to the Back key's release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Example: presses at t and t + 1500 ms differ by 1500, not over 2000, so the screen
            // finishes; a press at t + 2500 shows the toast again and restarts the window.
            if (secondTime - firstTime > 2000) {
                ToastUtils.showShort(getString(R.string.text1864));
                firstTime = secondTime;
                // Returning true consumes the press so the base class does not also act on it.
                return true;
            } else {
                // After finishing, control falls through to the base class's onKeyUp.
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
