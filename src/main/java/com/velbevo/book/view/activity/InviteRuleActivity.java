/*
 * Fades the status-bar strip behind the title from clear to solid blue as the user scrolls down a
 * page of rule images. initView sets the title and back button and installs a scroll listener.
 * That listener reads the precomputed imageHeight to map scroll offset to alpha. The two bitmap
 * helpers can decode a drawable resource and size an ImageView to the full screen width at the
 * bitmap's aspect ratio.
 */
package com.velbevo.book.view.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.R;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.widget.scrollview.ListenterScrollView;
import com.velbevo.book.widget.scrollview.ScrollViewListener;

@Deprecated
public class InviteRuleActivity extends SolvovexBaseActivity {
    /**
     * Read once when the class loads, from the system display metrics rather than this activity's,
     * so every instance shares the same scale.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    @BindView(R.id.app_titlebar)
    RelativeLayout appTitlebar;
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.state_bar)
    LinearLayout stateBar;
    @BindView(R.id.scroll_view)
    ListenterScrollView scrollView;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    /**
     * Scroll distance in pixels over which the bar fades; 39 dp converted with DENSITY, so at
     * density 2.0 it is 78 px.
     */
    private int imageHeight;

    {
        imageHeight = Math.round(DENSITY * 39);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_invite_rule;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void getExtrasData(Bundle bundle) {

    }

    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.text1557));

        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ListenterScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Any offset at or above the top, including overscroll negatives, keeps the bar
                // fully transparent.
                if (y <= 0) {  //设置标题的背景颜色
                    stateBar.setBackgroundColor(Color.argb(0, 17, 112, 210));
                } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
                    // Linear fade: with imageHeight 78 and y 39, scale is 0.5, alpha 127.5, cast
                    // down to 127.
                    float scale = (float) y / imageHeight;
                    float alpha = (255 * scale);
                    stateBar.setBackgroundColor(Color.argb((int) alpha, 17, 112, 210));
                } else {    //滑动到banner下面设置普通颜色
                    // Past imageHeight the alpha is pinned at 255, so fast flings that skip the
                    // fade band still end fully opaque.
                    stateBar.setBackgroundColor(Color.argb(255, 17, 112, 210));
                }
            }
        });
    }

    @Override
    protected void nightModeChange() {

    }

    /**
     * Decodes with default options, so the bitmap is full resolution with no downsampling.
     */
    private Bitmap getImageBitmap(int imgId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        return BitmapFactory.decodeResource(this.getResources(), imgId, opts);
    }

    /**
     * The bitmap must be non-null, since its size is read before anything else.
     */
    public void setImageViewWideHigh(ImageView imageView, Bitmap bitmap) {
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        float wide = bitmap.getWidth();
        float high = bitmap.getHeight();
        // Height-to-width ratio; a 750x300 bitmap gives 0.4.
        float mHigh = high / wide;

        //获取屏幕的宽和高
        WindowManager wm = getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int     displayWidth             = metric.widthPixels;  // 屏幕宽度（像素）
        int     displayHeight             =metric.heightPixels;  // 屏幕高度（像素）
        para.width = displayWidth;
        // Height follows the ratio at screen width, so a 1080 px screen and ratio 0.4 give 432 px.
        para.height = (int) (displayWidth * mHigh);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(para);
        imageView.setImageBitmap(bitmap);
    }
}
