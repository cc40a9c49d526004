/*
 * Builds a horizontal section header row from a merge layout with a title, an optional "more"
 * label and a subtitle that can also show a discount countdown. setDiscountCountDown stores a
 * start second and a seconds-left count in mPairSec; updateCountDown then recomputes the remaining
 * time from SystemClock.elapsedRealtime, writes a coloured day and h:m:s text, and reposts itself
 * every second. When time runs out it calls the finish listener once and stops. Attaching reads
 * night mode, registers on EventBus and resumes the countdown; detaching unregisters and drops the
 * pending tick.
 */
package com.velbevo.book.app.read.weyue.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.view.adapter.impl.TypeNewbieHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书城首频道，标题
 */
public class NewbieSectionTitleView extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvMore;
    public TextView tvSubTitle;
    // 书籍打折结束回调接口
    public TypeNewbieHandler.OnDiscountBookOperateListener onDiscountFinishListener;
    // 倒计时起点（秒）与剩余秒数
    private PairBean mPairSec;
    private int mColorTvCountDown;
    /**
     * Colour of the discount label before the digits; the digits use mColorTvCountDown, which is
     * read from resources in init.
     */
    private final int mColorTvDiscount = Color.parseColor("#ffb28a61");
    /**
     * Last applied night state, compared in onNightChangeEvent so the title is recoloured only on
     * a real change.
     */
    private boolean isNight = false;

    public NewbieSectionTitleView(Context context) {
        this(context, null);
    }

    public NewbieSectionTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewbieSectionTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this view itself, then sets padding: the bottom is a third of the top, so 45px
     * on top gives 15px below.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.merge_newbie_section_title, this);
        final int top = getResources().getDimensionPixelSize(R.dimen.dp_15);
        setPadding(0, top, 0, top / 3);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // View.setForeground on a LinearLayout is only available from API 23, so older devices get
        // no ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 背景水波纹
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int[] attribute = new int[]{android.R.attr.selectableItemBackground};
            // The theme attribute is first resolved to a style resource id, then read back as a
            // drawable, and the TypedArray is recycled after use.
            TypedArray array = context.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
            Drawable backgroundDrawable = array.getDrawable(0);
            setForeground(backgroundDrawable);
            array.recycle();
        }

        mTvTitle = (TextView) findViewById(R.id.merge_newbie_section_title_tv_title);
        mTvMore = (TextView) findViewById(R.id.merge_newbie_section_title_tv_more);
        tvSubTitle = (TextView) findViewById(R.id.merge_newbie_section_title_tv_subtitle);

        mColorTvCountDown = ContextCompat.getColor(context, R.color.color_ff5252);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 设置子题
     *
     * @param subTitle
     */
    public void setSubTitle(String subTitle) {
        // INVISIBLE rather than GONE keeps the subtitle's space, so the row height does not jump
        // when the text is empty.
        tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.INVISIBLE : View.VISIBLE);
        tvSubTitle.setText(subTitle);
    }

    /**
     * 设置倒计时子题
     *
     * @param sysElapsedMillis 倒计时起点毫秒数
     * @param sec              剩余秒数
     * @return 是否显示倒计时；参数为0或负数时隐藏子题，回调接口和mPairSec置为null
     */
    public boolean setDiscountCountDown(long sysElapsedMillis, int sec) {
        // Both values must be positive; otherwise the countdown, its subtitle and the listener are
        // all cleared.
        if (sysElapsedMillis > 0 && sec > 0) {
            tvSubTitle.setVisibility(View.VISIBLE);
            // The start point is kept in whole seconds, so 123456789 ms becomes 123456 s and
            // matches the elapsedRealtime()/1000 used in updateCountDown.
            mPairSec = new PairBean(sysElapsedMillis / 1000, sec);
            updateCountDown();
            return true;
        } else {
            mPairSec = null;
            tvSubTitle.setVisibility(View.INVISIBLE);
            onDiscountFinishListener = null;
            return false;
        }
    }

    public void setMoreText(@StringRes int moreText) {
        final String moreTxt = getResources().getString(moreText);
        // Unlike the subtitle, an empty "more" text removes the label from the layout.
        mTvMore.setVisibility(TextUtils.isEmpty(moreTxt) ? View.GONE : View.VISIBLE);
        mTvMore.setText(moreTxt);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightChangeEvent(final NightModeEvent event) {
        // The event payload is not read; the current preference is compared with isNight, and a
        // match means nothing changes.
        if (isNight != ReadSettingManager.getInstance().isNightMode()) {
            isNight = !isNight;
            updateSkin(isNight);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Night mode is re-read on attach because events sent while detached were not received.
        isNight = ReadSettingManager.getInstance().isNightMode();
        updateSkin(isNight);
        // The guard is needed because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Remaining time comes from the clock and not from a tick counter, so resuming after
        // reattach shows the correct value.
        if (mPairSec != null) {
            updateCountDown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Without this, a pending tick could keep reposting itself after the view leaves the
        // window.
        removeCallbacks(runnableCountDown);
    }

    private final Runnable runnableCountDown = new Runnable() {
        @Override
        public void run() {
            updateCountDown();
        }
    };

    private void updateCountDown() {
        if (mPairSec == null) return;
        long delta = mPairSec.getSysElapsedMillis();
        // Remaining = secLeft minus seconds passed since the start; with start 1000 s, secLeft
        // 90000 and now 1030 s this gives 89970.
        long elapsed = mPairSec.getSecLeft() - ((SystemClock.elapsedRealtime() / 1000) - delta);
        // At zero or below the listener is called and then nulled, so it fires only once; no tick
        // is posted, so the last text stays.
        if (elapsed <= 0) {
            if (onDiscountFinishListener != null) {
                onDiscountFinishListener.onCountDownFinish();
            }
            onDiscountFinishListener = null;
            return;
        }
        // 天时分秒
        long elapsedHour = elapsed / 60 / 60;
        long elapsedDay = elapsedHour / 24;
        long elapsedHour2 = elapsedHour - (elapsedDay * 24);
        long elapsedMinute = (elapsed - (elapsedHour * 60 * 60)) / 60;
        long elapsedSecond = elapsed % 60;
        // 倒计时文本构建
        SpannableStringBuilder countDownSSBuilder = new SpannableStringBuilder();
        final String txtTitleDiscount = getResources().getString(R.string.text10544);
        // setSpan acts on the builder, so the label and its trailing space get the discount
        // colour.
        countDownSSBuilder.append(txtTitleDiscount).append(" ").setSpan(new ForegroundColorSpan(mColorTvDiscount), 0, countDownSSBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hour, minute and second are each padded to two digits, so the last 8 characters are
        // exactly "HH:MM:SS" and get the countdown colour while the day part does not.
        countDownSSBuilder.append(elapsedDay + "天")
                .append((elapsedHour2 < 10 ? "0" + elapsedHour2 : elapsedHour2) + ":")
                .append((elapsedMinute < 10 ? "0" + elapsedMinute : elapsedMinute) + ":")
                .append(elapsedSecond < 10 ? "0" + elapsedSecond : String.valueOf(elapsedSecond))
                .setSpan(new ForegroundColorSpan(mColorTvCountDown), (countDownSSBuilder.length() - 8), countDownSSBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 赋值
        tvSubTitle.setText(countDownSSBuilder);

        // Removing first keeps at most one pending tick, even when updateCountDown is reached from
        // setDiscountCountDown and from onAttachedToWindow.
        removeCallbacks(runnableCountDown);
        postDelayed(runnableCountDown, 1000);
    }

    /**
     * 更新皮肤
     *
     * @param isNight
     */
    private void updateSkin(boolean isNight) {
        // Only the title colour follows night mode; the subtitle and the "more" label are not
        // changed.
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), isNight ? R.color.night_coloe_1 : R.color.color_666666));
    }

    public TypeNewbieHandler.OnDiscountBookOperateListener getOnDiscountFinishListener() {
        return onDiscountFinishListener;
    }

    /**
     * The listener is cleared when the countdown ends or when setDiscountCountDown gets
     * non-positive input, so it has to be set again for a new countdown.
     */
    public void setOnDiscountFinishListener(TypeNewbieHandler.OnDiscountBookOperateListener onDiscountFinishListener) {
        this.onDiscountFinishListener = onDiscountFinishListener;
    }

    public TextView getTvSubTitle() {
        return tvSubTitle;
    }

    /**
     * Replacing this reference sends later setSubTitle and countdown text to the new view; the
     * inflated subtitle stays in the layout.
     */
    public void setTvSubTitle(TextView tvSubTitle) {
        this.tvSubTitle = tvSubTitle;
    }
}
