/*
 * Shows a two-row vertical ticker of avatar-and-message entries from a JsonBean list, sliding one
 * row up and out while the other slides in every three seconds. setList must come before
 * startScroll, which fills the first row and posts the runnable. The runnable then reposts itself
 * until stopScroll removes it or the list drops below two entries. The rows swap roles on each
 * tick, tracked by isShow, while position walks the list and wraps using the copy of entry 0 that
 * setList appends.
 */
package com.velbevo.book.widget.text;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.book.R;
import com.velbevo.book.bean.JsonBean;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class ScrollTextView extends LinearLayout {

    /**
     * Flips on every tick: true means row 1 is leaving upward and row 2 is entering, false the
     * reverse.
     */
    private boolean isShow = false;
    /**
     * Index of the entry loaded into the leaving row on the next tick; it advances by one per
     * tick.
     */
    private int position = 0;
    private int offsetY = 100;
    private int startY1;
    private int startY2;
    private int endY1;
    private int endY2;
    private Handler handler;
    private Runnable runnable;
    /**
     * Keeps startScroll from posting a second runnable while one is already pending.
     */
    private boolean hasPostRunnable = false;
    private LinearLayout linearBanner1;
    private ImageView linearBanner1ImgHead;
    private TextView linearBanner1TvMessage;
    private LinearLayout linearBanner2;
    private ImageView linearBanner2ImgHead;
    private TextView linearBanner2TvMessage;
    private List<JsonBean> list;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        linearBanner1 = (LinearLayout) findViewById(R.id.linear_banner1);
        linearBanner1ImgHead = (ImageView) findViewById(R.id.linear_banner1_img_head);
        linearBanner1TvMessage = (TextView) findViewById(R.id.linear_banner1_tv_message);
        linearBanner2 = (LinearLayout) findViewById(R.id.linear_banner2);
        linearBanner2ImgHead = (ImageView) findViewById(R.id.linear_banner2_img_head);
        linearBanner2TvMessage = (TextView) findViewById(R.id.linear_banner2_tv_message);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // A list that has shrunk below two entries ends the loop here without reposting,
                // and clears the flag so startScroll can post again.
                if (list.size() < 2) {
                    hasPostRunnable = false;
                    return;
                }
                isShow = !isShow;
                // Wraps before the last index because that slot holds the appended copy of entry
                // 0. For [A, B, C], stored as [A, B, C, A], the entering row shows B, C, A; then
                // position 3 resets to 0, and the next tick loads A into the leaving row and B
                // into the entering one, so the cycle goes on without a jump.
                if (position >= list.size() - 1) {
                    position = 0;
                }
                // The leaving row is refilled with the entry already on screen before the entering
                // row gets the next one, so the slide starts from what was visible.
                if (isShow) {
                    JsonBean jsonBean = list.get(position++);
                    String audit_message = jsonBean.getBody();
                    String messageUrl = jsonBean.getToken();
                    if (TextUtils.isEmpty(messageUrl)) {
                        GlideUtil.loadRoundTxtBg(R.mipmap.default_head_boy, linearBanner1ImgHead);

                    } else {
                        GlideUtil.loadCirclePicListen(messageUrl, linearBanner1ImgHead);

                    }
                    linearBanner1TvMessage.setText(audit_message);

                    JsonBean jsonBean1 = list.get(position);
                    String audit_message1 = jsonBean1.getBody();
                    String messageUrl1 = jsonBean1.getToken();
                    if (TextUtils.isEmpty(messageUrl1)) {
                        GlideUtil.loadRoundTxtBg(R.mipmap.default_head_boy, linearBanner2ImgHead);

                    } else {
                        GlideUtil.loadCirclePicListen(messageUrl1, linearBanner2ImgHead);

                    }
                    linearBanner2TvMessage.setText(audit_message1);

                } else {
                    JsonBean jsonBean = list.get(position++);
                    String audit_message = jsonBean.getBody();
                    String messageUrl = jsonBean.getToken();
                    if (TextUtils.isEmpty(messageUrl)) {
                        GlideUtil.loadRoundTxtBg(R.mipmap.default_head_boy, linearBanner2ImgHead);

                    } else {
                        GlideUtil.loadCirclePicListen(messageUrl, linearBanner2ImgHead);

                    }
                    linearBanner2TvMessage.setText(audit_message);

                    JsonBean jsonBean1 = list.get(position);
                    String audit_message1 = jsonBean1.getBody();
                    String messageUrl1 = jsonBean1.getToken();
                    if (TextUtils.isEmpty(messageUrl1)) {
                        GlideUtil.loadRoundTxtBg(R.mipmap.default_head_boy, linearBanner1ImgHead);

                    } else {
                        GlideUtil.loadCirclePicListen(messageUrl1, linearBanner1ImgHead);

                    }
                    linearBanner1TvMessage.setText(audit_message1);
                }

                // With isShow true, row 1 moves from 0 to -100 px and row 2 from 100 to 0; with
                // false, row 1 rises from 100 to 0 and row 2 leaves from 0 to -100.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(linearBanner1, "translationY", startY1, endY1);
                animator1.setDuration(300).start();

                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(linearBanner2, "translationY", startY2, endY2);
                animator2.setDuration(300).start();

                // Reposts itself, so the loop continues until stopScroll removes it or the size
                // check above ends it.
                handler.postDelayed(runnable, 3000);
            }
        };
    }

    public List<JsonBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list and appends its first entry to it when it has more than one entry.
     * Each call appends again, so passing the same list twice leaves two extra copies; a null list
     * is not accepted.
     */
    public void setList(List<JsonBean> list) {
        this.list = list;

        if(list.size() > 1){
            list.add(list.get(0));
        }
    }


    /**
     * Needs a non-empty list from setList. Only row 1 is filled here; position and isShow are not
     * reset, so restarting after stopScroll resumes where the loop stopped.
     */
    public void startScroll() {
        JsonBean jsonBean = list.get(0);
        String audit_message = jsonBean.getBody();
        String messageUrl = jsonBean.getToken();
        if (TextUtils.isEmpty(messageUrl)) {
            GlideUtil.loadRoundTxtBg(R.mipmap.default_head_boy, linearBanner1ImgHead);

        } else {
            GlideUtil.loadCirclePicListen(messageUrl, linearBanner1ImgHead);

        }
        linearBanner1TvMessage.setText(audit_message);

        if(list.size() > 1){
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        }else{
            hasPostRunnable = false;
        }


    }

    /**
     * Removes any pending tick and clears the flag so a later startScroll can post again.
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    /**
     * Changes only the two rows' visibility; the scroll loop keeps running until stopScroll.
     */
    public void gone(){
        if (linearBanner1 != null) {
            linearBanner1.setVisibility(GONE);
        }
        if (linearBanner2 != null) {
            linearBanner2.setVisibility(GONE);
        }
    }

    public void visible(){
        if (linearBanner1 != null) {
            linearBanner1.setVisibility(VISIBLE);
        }
        if (linearBanner2 != null) {
            linearBanner2.setVisibility(VISIBLE);
        }
    }

    public void invisible(){
        if (linearBanner1 != null) {
            linearBanner1.setVisibility(INVISIBLE);
        }
        if (linearBanner2 != null) {
            linearBanner2.setVisibility(INVISIBLE);
        }
    }

}
