/*
 * Binds recharge amount tiles and highlights the tile whose title equals defaultMoney, storing
 * that item as selectTableBean. Tiles with leftTxt show a badge, which can run a countdown when
 * end, server and gone times are given. moneyLiat mirrors the titles, so setDefaultMoney and
 * isComprise can check membership. Each running timer is stored both in countDownTimers and in the
 * tag of its badge view. The next bind of that view cancels and removes it, and onFinish also
 * removes it.
 */
package com.velbevo.book.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.MoneyBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.common.utils.countdown.CountDownTimer;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RechargeMainAdapter2 extends BaseQuickAdapter<MoneyBean, BaseViewHolder> {
    /**
     * Title compared in convert to choose the selected tile. setDefaultMoney replaces any value
     * missing from moneyLiat with "99元", even when that title is absent too, in which case no tile
     * is selected.
     */
    public String defaultMoney = "99元";
    /**
     * Set during convert to each bound item whose title matches defaultMoney. It is not cleared
     * when no item matches.
     */
    public MoneyBean selectTableBean;
    /**
     * Titles of the list, in list order. Rebuilt by the constructor and setTableList, and read by
     * setDefaultMoney and isComprise.
     */
    public List<String> moneyLiat = new ArrayList<>();
    private List<MoneyBean> list;
    private CountDownTimer countdownTimer;
    /**
     * Timers that are currently started. An entry is added when a countdown starts, and removed
     * when its badge view is rebound or when the timer reaches onFinish.
     */
    private List<CountDownTimer> countDownTimers;
    /**
     * Read once at construction, so a later theme change is not reflected by this adapter
     * instance.
     */
    private final boolean nightMode;
    private boolean zsclose = true;
    private int vipClass = 0;

    public List<CountDownTimer> getCountDownTimers() {
        return countDownTimers;
    }

    public RechargeMainAdapter2(int layoutResId, List<MoneyBean> list) {
        super(layoutResId, list);
        this.list = list;
        countDownTimers = new ArrayList<>();
        // Read from the preferences key "vipclass.json", with "0" used when the key is absent.
        vipClass = StringUtils.string2int(SPUtils.getInstance().getString("vipclass.json","0"), 0);
        for (int i = 0; i < list.size(); i++) {
             moneyLiat.add(list.get(i).getTitle());

        }
        nightMode = ReadSettingManager.getInstance().isNightMode();

    }

    /**
     * Only updates this class's list reference and the title list. It neither replaces the data
     * the base adapter binds nor refreshes views, so callers must do that separately.
     */
    public void setTableList(List<MoneyBean> list) {
        this.list = list;

        // Clearing first prevents titles from the previous list from lingering and passing the
        // membership checks.
        if (null != moneyLiat) {
            moneyLiat.clear();
        }
        for (int i = 0; i < list.size(); i++) {
             moneyLiat.add(list.get(i).getTitle());
        }

    }

    public String getDefaultMoney() {
        return defaultMoney;
    }

    /**
     * Normalises to a "元"-suffixed title before storing. For example, "50" becomes "50元"; if
     * moneyLiat lacks "50元" the value falls back to "99元". An empty input becomes "99元". The full
     * rebind then re-evaluates selection on every tile.
     */
    public void setDefaultMoney(String defaultMoney) {
        if (TextUtils.isEmpty(defaultMoney)) {
            defaultMoney = "99";
        }
        if (!defaultMoney.contains("元")) {
            defaultMoney= defaultMoney + "元";
        }

        if (null != moneyLiat && !moneyLiat.contains(defaultMoney)) {
            this.defaultMoney = "99元";
        } else {
            this.defaultMoney = defaultMoney;
        }

        notifyDataSetChanged();
    }

    /**
     * Uses the same "元" normalisation as setDefaultMoney, so "30" and "30元" both match a "30元"
     * title. Empty input returns false.
     */
    public boolean isComprise(String defaultMoney) {
        if (TextUtils.isEmpty(defaultMoney)) {
            return false;
        }
        if (!defaultMoney.contains("元")) {
            defaultMoney= defaultMoney + "元";
        }
        if (null != moneyLiat && moneyLiat.contains(defaultMoney)) {
            return true;
        }
        return false;
    }


    public MoneyBean getSelectTableBean() {
        return selectTableBean;
    }

    public void setSelectTableBean(MoneyBean selectTableBean) {
        this.selectTableBean = selectTableBean;
    }

    /**
     * Shared pattern for parsing the end, server and gone time strings in convert, and for
     * formatting the fallback server time.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    @Override
    protected void convert(BaseViewHolder helper, MoneyBean item) {
        // Cancelling the timer this badge view ran for its previous item keeps old timers from
        // writing into recycled badge views.
        ShapeTextView oldBadge = helper.getView(R.id.tv_left_txt);
        Object oldTimer = oldBadge.getTag(R.id.tv_left_txt);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            countDownTimers.remove(oldTimer);
            oldBadge.setTag(R.id.tv_left_txt, null);
        }
        // The selection, badge, colours and visibility are all recomputed on each bind, because
        // the holder views are reused across items.
        RelativeLayout llViewPager = helper.getView(R.id.ll_viewPager);//预销售
        AppCompatTextView tvDp = helper.getView(R.id.tv_10_dp);//10dp
        ShapeTextView tvLfitTxT = helper.getView(R.id.tv_left_txt);//剩几天

        AppCompatTextView tvUpWord = helper.getView(R.id.tv_up_word);//代金卷
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tvUpWord);
        AppCompatTextView tvVipNumber = helper.getView(R.id.tv_up_vip_number);//VIP特权
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_6e6e6e, R.color.color_999999, tvVipNumber);
        AppCompatTextView tvVipMoeny = helper.getView(R.id.tv_up_vip_cash4p);//VIP代金卷
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.color_999999, tvVipMoeny);

        AppCompatTextView tvVip_top_2 = helper.getView(R.id.tv_duo_song_money);//+2代金券
        helper.addOnClickListener(R.id.ll_viewPager);
        AppCompatImageView imageView = helper.getView(R.id.img_vip_up);//升级充值赠送

        String money = item.getTitle();

        // setText hides the view for an empty value, so missing fields collapse instead of showing
        // stale text.
        setText(tvUpWord, money);


        // Server-supplied colours fall back to white text on a light yellow fill when empty.
        setShapeTextColor(tvLfitTxT, item.getLeftTxtColor(), "#ffffff");
        setShapeSolidColor(tvLfitTxT, item.getLeftBgColor(), "#ffdc8c");

        item.getMoney();

        String moneyCash = item.getMoneyCash();
        setText(tvVipNumber, moneyCash);

        String moneyRolls = item.getMoneyRolls();
        setText(tvVipMoeny, moneyRolls);

        String moneyBonus = item.getMoneyBonus();
        setText(tvVip_top_2, moneyBonus);
        setTextColor(tvVip_top_2, item.getMoneyBonusColor(), "#ff5151");

        String vipPic = item.getVipPic();
        if (!TextUtils.isEmpty(vipPic)) {
            ViewUtils.visible(imageView);
            GlideUtil.loadCacheImage(Constants.getImageUrl() + vipPic, imageView);
        } else {
            ViewUtils.gone(imageView);
        }

        // Selection is derived only from defaultMoney on every bind, so any earlier select flag on
        // the item is overwritten.
        if (!TextUtils.isEmpty(money) && money.equals(defaultMoney)) {
            item.setSelect(1);
        } else {
            item.setSelect(0);
        }
        if (item.getSelect() == 1) {
            //填充背景
            item.setSelect(1);
            setSelectTableBean(item);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_ff5151_fff8f8_4, R.drawable.shape_ff6600_2d2d2d_1, llViewPager);


        } else {
            item.setSelect(0);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_d8d8d8_ffffff_4, R.drawable.shape_666666_2d2d2d_3, llViewPager);
        }

        String leftTxt = item.getLeftTxt();
        String endTimeStr = item.getEndTime();
        String serverTimeStr = item.getServerTime();
        String goneTime = item.getGoneTime();
        // Without leftTxt the badge and spacer are hidden. With leftTxt but no end or gone time,
        // the badge shows the static text and no countdown starts.
        if (!TextUtils.isEmpty(leftTxt)) {

            setText(tvLfitTxT, leftTxt);
            ViewUtils.visible(tvDp);
            if (TextUtils.isEmpty(endTimeStr)) {
                return;
            } else if (TextUtils.isEmpty(goneTime)) {
                return;
            }

            // Without a server time, the device's current time is formatted in the same pattern so
            // that the parse below succeeds.
            if (TextUtils.isEmpty(serverTimeStr)) {
                serverTimeStr = TimeUtils.getNowString(dateFormat);
            }
            Date endTime;
            Date serverTime = null;
            Date goneTime1 = null;
            try {
                endTime = dateFormat.parse(endTimeStr);
                serverTime = dateFormat.parse(serverTimeStr);
                goneTime1 = dateFormat.parse(goneTime);
            } catch (Exception e) {
                e.printStackTrace();
                setText(tvLfitTxT, leftTxt);
                return;
            }
            // A countdown starts only if the gone time is after the server time. For example, gone
            // 10:00:00 and server 09:00:00 gives 3,600,000 ms, so it proceeds.
            long mTime = goneTime1.getTime() - serverTime.getTime();
            if (mTime <= 0) {
                return;
            }
            // The countdown length comes from the end time, not the gone time. For example, end 2
            // hours after server gives 7,200,000 ms.
            long diffTime = endTime.getTime() - serverTime.getTime();
            // This field holds only the most recently created timer; the list and the view tag
            // track every timer.
            countdownTimer = createCountDownTimer(tvLfitTxT, diffTime, leftTxt);
            countdownTimer.start();
            // Kept so that the next bind of this badge view, or a caller of getCountDownTimers, can
            // cancel it.
            countDownTimers.add(countdownTimer);
            tvLfitTxT.setTag(R.id.tv_left_txt, countdownTimer);

        } else {
            ViewUtils.gone(tvDp);
            ViewUtils.gone(tvLfitTxT);
        }
    }


    /**
     * The timer is built with diffTime and a 1000 ms interval. Each tick splits the remaining ms
     * into days and hh:mm:ss. For example, 90,061,000 ms gives "leftTxt 1天 01:01:01". onFinish
     * drops the timer from countDownTimers and hides the badge; the next bind with leftTxt makes
     * it visible again through setText.
     */
    private CountDownTimer createCountDownTimer(ShapeTextView tvLeftTxt, long diffTime, String leftTxt) {
        return new CountDownTimer(diffTime, 1000) { // 每1000毫秒更新一次
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                    // 格式化时间显示
                    String timeLeftFormatted = String.format(Locale.getDefault(), "%s %d天 %02d:%02d:%02d", leftTxt, days, hours, minutes, seconds);
                    tvLeftTxt.setText(timeLeftFormatted); // 更新TextView显示
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // 倒计时结束
                try {
                    countDownTimers.remove(this);
                    tvLeftTxt.setText(leftTxt);
                    tvLeftTxt.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }


    /**
     * Shows the view with msg, or hides it when msg is null or empty, so visibility always follows
     * the current item.
     */
    public void setText(TextView textView, String
            msg) {
        if (TextUtils.isEmpty(msg)) {
            ViewUtils.gone(textView);
        } else {
            textView.setText(msg);
            ViewUtils.visible(textView);
        }
    }

    /**
     * Falls back to moren when msg is empty. An unparseable colour string throws, the exception is
     * caught, and the view keeps whatever colour it had before.
     */
    public void setTextColor(TextView textView, String
            msg, String moren) {
        try {

            String color;//十六进制的颜色字符串。
            if (TextUtils.isEmpty(msg)) {
                color = moren;
            } else {
                color = msg;
            }
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback and error handling as setTextColor, applied to a ShapeTextView.
     */
    public void setShapeTextColor(ShapeTextView textView, String
            msg, String moren) {
        try {

            String color;//十六进制的颜色字符串。
            if (TextUtils.isEmpty(msg)) {
                color = moren;
            } else {
                color = msg;
            }
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the badge background from its ShapeDrawableBuilder with the chosen solid colour. A
     * colour parse failure leaves the previous background in place.
     */
    private void setShapeSolidColor(ShapeTextView shapeTextView, String
            msg, String moren) {
        try {

            String color;//十六进制的颜色字符串。
            if (TextUtils.isEmpty(msg)) {
                color = moren;
            } else {
                color = msg;
            }
            shapeTextView.setBackground(
                    shapeTextView.getShapeDrawableBuilder()
                            .setSolidColor(Color.parseColor(color))
                            .buildBackgroundDrawable()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
