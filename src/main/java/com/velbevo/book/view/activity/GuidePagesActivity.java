/*
 * Shows a guide screen that pages through image resources in a ViewPager. A row of gray dots is
 * drawn under the pages, with a red dot that slides across them as the pager scrolls. After the
 * first layout pass, the gap between two dots is measured once and then scaled by the scroll
 * position to move the red dot. On the last page a button replaces the skip text. Both controls
 * store the same preference flag, open MainActivity and finish this screen.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.base.widget.HookDoubleClick;
import com.gyf.immersionbar.ImmersionBar;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesActivity extends SolvovexBaseFragmentActivity {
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

    /**
     * Drawable ids, one per page; its length sets the page count, the number of dots and which
     * index counts as the last page.
     */
    private int[] images = {};

    /**
     * Entry i is the page view for position i; the adapter hands out these same instances, so its
     * identity check in isViewFromObject matches.
     */
    private List<ImageView> imageViews;

    private ImageView red_Iv;

    /**
     * Pixel distance between the first and second gray dots. It stays 0 until the layout listener
     * measures it, and stays 0 when there are fewer than two dots.
     */
    private int left; //红点需要移动的偏移量

    @BindView(R.id.btn)
    AppCompatButton btn;

    //添加跳过按钮
    @BindView(R.id.skip_view)
    TextView skipView;

    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    public void initView() {
        skipView.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the flag, opens MainActivity, and finishes so this screen is not returned
                // to with Back.
                SPUtils.getInstance().put("yindaoye_526", true);
                startNewActivity(MainActivity.class);
                finish();
            }
        }));

        btn.setOnClickListener(new HookDoubleClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the skip text, so either control leaves the same stored state.
                SPUtils.getInstance().put("yindaoye_526", true);
                startNewActivity(MainActivity.class);
                finish();
            }
        }));

        // Set as soon as the view is built, whichever exit the user later takes.
        SPUtils.getInstance().put("recommendedBooks", true);


        viewPager.setAdapter(new MyAdapter());
        imageViews = new ArrayList<>();

        //生成灰点
        for (int i = 0; i < images.length; i++) {
            //添加图片
            ImageView iv = new ImageView(this);
            iv.setImageResource(images[i]);
            imageViews.add(iv);
            //添加指示器灰点
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.gray_circle);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a 20 px left margin, so the spacing sits between dots
            // and the measured gap includes it.
            if (i > 0)
                ll.leftMargin = 20;
            point.setLayoutParams(ll);
            li.addView(point);
        }

        //生成红点
        red_Iv = new ImageView(this);
        red_Iv.setImageResource(R.drawable.red_circle);
        // Adding the red dot to a RelativeLayout gives it RelativeLayout.LayoutParams, which the
        // scroll handler casts to and moves by leftMargin.
        rl.addView(red_Iv);

        //获取到红点和灰点的距离
        //layout绘制完成之后，要获取的是灰点第一个点和第二个点的距离
        //监听视图树变化
        red_Iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //视图绘制完成，这段代码只会执行一次
                if (li.getChildCount() > 1) {
                    // Example: with dot 0 at left 0 and dot 1 at left 50, left becomes 50, the
                    // step the red dot moves per page.
                    left = li.getChildAt(1).getLeft() - li.getChildAt(0).getLeft();
                }
                // Removing the listener keeps the measurement to a single pass instead of
                // repeating it on every later layout.
                red_Iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //不断调用此方法，就有position变量
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) red_Iv.getLayoutParams();

                // Example: left 50, position 1, offset 0.5 gives 50 + 25 = 75, halfway between the
                // second and third dots; the int cast truncates fractions.
                params.leftMargin = (int) (position * left + left * positionOffset);

                red_Iv.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // On the last index the button is shown and the skip text hidden; every other page
                // reverses both.
                if (position == images.length - 1) {
                    //当ViewPager最后一页显示的时候
                    //显示按钮
                    btn.setVisibility(View.VISIBLE);
                    skipView.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.GONE);
                    skipView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so destroyItem must remove it before the same
            // instance can be added again here.
            container.addView(imageViews.get(position));

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_guide_pages;
    }

    @Override
    public void getExtrasData(Bundle savedInstanceState) {

    }

}
