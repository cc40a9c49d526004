/*
 * Shows recharge amounts as selectable cards and tracks which one is the default. Each TableBean
 * title, such as "199元", is matched against defaultMoney to highlight the card and record it in
 * selectTableBean. It is also checked against the stored VIP class to show an upgrade badge and,
 * after a 99/98 adjustment, against coupon amounts to show a return line. The titles are copied
 * into moneyLiat, which setDefaultMoney and isComprise use to accept or reject an amount.
 * showCaption, zsclose and the coupon list feed convert, so their setters rebind.
 */
package com.velbevo.book.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.bean.TableBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.util.NightModeResource;

import java.util.ArrayList;
import java.util.List;

public class RechargeMainAdapter extends BaseQuickAdapter<TableBean, BaseViewHolder> {
    /**
     * Final and read once at construction, so a later theme change is not reflected by this
     * adapter instance.
     */
    private final boolean nightMode;
    private List<TableBean> list;
    /**
     * Set during convert to the row whose title equals defaultMoney, so it is filled only once
     * that row has been bound.
     */
    public TableBean selectTableBean;
    public String defaultMoney = "365元";
    public boolean showCaption = false;
    /**
     * Titles of all options, used as the lookup set for setDefaultMoney and isComprise.
     */
    public List<String> moneyLiat = new ArrayList<>();
    /**
     * While zsclose is true, its starting value, convert never takes the caption-with-duosong
     * branch.
     */
    private boolean zsclose = true;
    /**
     * VIP class read from preferences, with 0 passed as the default to both the preference read
     * and the parse.
     */
    private int vipClass = 0;
    /**
     * Coupons matched against option amounts in giveCash4pLogic; null or empty means no
     * coupon-based return line.
     */
    List<CouponBean> couponBeanList;

    public RechargeMainAdapter(int layoutResId, List<TableBean> tableBeans) {
        super(layoutResId, tableBeans);
        this.list = tableBeans;
        // vip等级
        String vipclassStr = SPUtils.getInstance().getString("vipclass.json", "0");
        vipClass = StringUtils.string2int(vipclassStr, 0);

        for (int i = 0; i < tableBeans.size(); i++) {
            moneyLiat.add(tableBeans.get(i).getTitle());
        }
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    /**
     * Appends the new titles to moneyLiat before replacing the data; the titles added earlier stay
     * in the list.
     */
    public void setTableList(List<TableBean> tableBeans) {
        this.list = tableBeans;
        for (int i = 0; i < list.size(); i++) {
            moneyLiat.add(list.get(i).getTitle());
        }
        setNewData(list);
    }

    public String getDefaultMoney() {
        return defaultMoney;
    }

    /**
     * Normalises the amount in three steps: empty becomes "365", a missing 元 suffix is added, and
     * an amount that is not an option title falls back to "365元". Example: "199" becomes "199元"
     * and is kept when some option has that title. A rebind then moves the highlight.
     */
    public void setDefaultMoney(String defaultMoney) {
        if (TextUtils.isEmpty(defaultMoney)) {
            defaultMoney = "365";
        }
        if (!defaultMoney.contains("元")) {
            defaultMoney = defaultMoney + "元";
        }
        // 处理模板中无365元的情况
        if (moneyLiat != null && !moneyLiat.contains(defaultMoney)) {
            defaultMoney = "365元";
        }
        this.defaultMoney = defaultMoney;
        notifyDataSetChanged();
    }

    // 处理后台是否有个 默认的 金额
    public boolean isComprise(String defaultMoney) {
        // Uses the same normalisation as setDefaultMoney but without the fallback: empty returns
        // false, and "199" is checked as "199元".
        if (TextUtils.isEmpty(defaultMoney)) {
            return false;
        }
        if (!defaultMoney.contains("元")) {
            defaultMoney = defaultMoney + "元";
        }
        if (moneyLiat != null && moneyLiat.contains(defaultMoney)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowCaption() {
        return showCaption;
    }

    public void setShowCaption(boolean showCaption) {
        this.showCaption = showCaption;
        notifyDataSetChanged();
    }

    public TableBean getSelectTableBean() {
        return selectTableBean;
    }

    public void setSelectTableBean(TableBean selectTableBean) {
        this.selectTableBean = selectTableBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, TableBean item) {
        RelativeLayout rl_viewPager = helper.getView(R.id.ll_viewPager);
        AppCompatTextView tv_up_word = helper.getView(R.id.tv_up_word);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_b7b7b7, tv_up_word);
        AppCompatTextView tv_up_vip_number = helper.getView(R.id.tv_up_vip_number);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b7b7b7, tv_up_vip_number);
        AppCompatTextView tv_up_vip_cash4p = helper.getView(R.id.tv_up_vip_cash4p);
        AppCompatTextView tv_duo_song_money = helper.getView(R.id.tv_duo_song_money);//多送
        ImageView imf_gou = helper.getView(R.id.imf_gou);
        helper.addOnClickListener(R.id.ll_viewPager);
        AppCompatImageView img_vip_up = helper.getView(R.id.img_vip_up);
        String moneyStr = item.getTitle();
        item.getMoney();
        tv_up_word.setText(moneyStr);
        String ratioText = item.getChongzhibili();
        // Without ratio text, the ratio view and the VIP badge are both hidden; the badge rules
        // run only when a ratio is present.
        if (TextUtils.isEmpty(ratioText)) {
            tv_up_vip_number.setText("");
            tv_up_vip_number.setVisibility(View.GONE);
            img_vip_up.setVisibility(View.GONE);
        } else {
            tv_up_vip_number.setVisibility(View.VISIBLE);
            tv_up_vip_number.setText("" + ratioText);
            // 显示vip升级标签
            if (("199元".equals(moneyStr) || "365元".equals(moneyStr))
                    && vipClass < 3) {
                // Badge rules by title and stored class: "199元" with class 0 or 1 gets cz_gjvip,
                // and "365元" with class 0, 1 or 2 gets cz_xjvip. Other titles, or class 3 and
                // above, hide the badge.
                if ("199元".equals(moneyStr) && (vipClass == 1 || vipClass == 0)) {
                    img_vip_up.setVisibility(View.VISIBLE);
                    img_vip_up.setBackgroundResource(R.mipmap.cz_gjvip);
                }
                if ("365元".equals(moneyStr) && (vipClass == 1 || vipClass == 2 || vipClass == 0)) {
                    img_vip_up.setVisibility(View.VISIBLE);
                    img_vip_up.setBackgroundResource(R.mipmap.cz_xjvip);
                }
            } else {
                img_vip_up.setVisibility(View.GONE);
            }
        }
        String zhushi = item.getZhushi();
        String duosong1 = item.getDuosong();
        String noGiftsMsg = item.getNoGiftsMsg();
        // The caption branch needs showCaption on, non-empty zhushi and zsclose off; it then
        // passes duosong. Otherwise noGiftsMsg is passed with the flag false.
        if (showCaption && !TextUtils.isEmpty(zhushi) && !zsclose) {
            giveCash4pLogic(tv_up_vip_cash4p, tv_duo_song_money, moneyStr, true, zhushi, duosong1);
        } else {
            giveCash4pLogic(tv_up_vip_cash4p, tv_duo_song_money, moneyStr, false, zhushi, noGiftsMsg);
        }

        if (moneyStr.equals(defaultMoney)) {//高亮显示
            // Selection is recomputed on every bind, and the matching row also becomes
            // selectTableBean. Both branches set the colours and the tick explicitly because card
            // views are recycled.
            item.setSelect(true);
            setSelectTableBean(item);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_stroke_ff6600_nosolid_corner,
                    R.drawable.shape_ff6600_2d2d2d_1, rl_viewPager);
            tv_up_word.setTextColor(AppUtils.getContext().getResources().getColor(R.color.color_ff6600));
            imf_gou.setVisibility(View.VISIBLE);
        } else {
            item.setSelect(false);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_stroke_d9d9d9_nosolid_corner,
                    R.drawable.shape_666666_2d2d2d_3, rl_viewPager);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.color_b7b7b7,
                    tv_up_word);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_b7b7b7,
                    tv_up_vip_number);
            imf_gou.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the return line for one card. The title without 元 is adjusted for the 99/98 offers:
     * a title containing "99" gets 1 added, otherwise one containing "98" gets 2 added, and any
     * other title stays unchanged. Example: "199元" gives 200, so matchMoney is "200元", and "98元"
     * gives "100元". The result is compared with each coupon's rounded money.
     */
    private void giveCash4pLogic(AppCompatTextView tv_up_vip_cash4p, AppCompatTextView tv_duo_song_money, String moneyStr,
                                 boolean zhushiisNotNUll, String zhushi, String duoSong) {
        try {
            int gift;
            String matchMoney = moneyStr;//用于匹配的金额
            String money = moneyStr.replace("元", "");//充值
            String backVal = "";//返还金额
            //通过math四舍五入匹配
            if (!TextUtils.isEmpty(money) && money.contains("99")) {
                gift = StringUtils.string2int(money) + 1;//储值活动99送1
            } else if (!TextUtils.isEmpty(money) && money.contains("98")) {
                gift = StringUtils.string2int(money) + 2;//储值活动98送2
            } else {
                gift = 0;//其它情况
            }
            if (gift > 0) {
                matchMoney = gift + "元";
            }

            boolean isShow = false;
            if (couponBeanList != null && !couponBeanList.isEmpty()) {
                int couponBeanLength = couponBeanList.size();
                for (int i = 0; i < couponBeanLength; i++) {
                    CouponBean couponBean = couponBeanList.get(i);
                    // Example: coupon money "200.0" rounds to "200元" and give "300" becomes "300".
                    // A null or malformed value throws, and the catch below logs it, leaving the
                    // card's return views as they were.
                    String money_lujin = Math.round(Double.parseDouble(couponBean.getMoney())) + "元";
                    // backVal is taken from each coupon before the comparison, so after the break
                    // it holds the matching coupon's give.
                    backVal = Math.round(Double.parseDouble(couponBean.getGive())) + "";
                    if (!TextUtils.isEmpty(money_lujin) && money_lujin.equals(matchMoney)) {
                        isShow = true;
                        break;//判断到后立马退出，只要知道有就可以了
                    }
                }
            }

            if (isShow) {//路径有则显示
                tv_up_vip_cash4p.setText(String.format(AppUtils.getContext().getString(R.string.text10366), backVal));
                tv_up_vip_cash4p.setVisibility(View.VISIBLE);

                // Integer division by 100: a give of 300 shows "多送3元", while any give under 100
                // hides the line.
                int i = StringUtils.string2int(backVal) / 100;
                if (i == 0) {
                    tv_duo_song_money.setText("");
                    tv_duo_song_money.setVisibility(View.GONE);
                } else {
                    tv_duo_song_money.setText("多送" + i + "元");
                    tv_duo_song_money.setVisibility(View.VISIBLE);
                }
            } else {

                // With no coupon match and the flag set, zhushi and duoSong are shown
                // independently, with a duoSong of "0" counting as empty. Without the flag,
                // duoSong is shown when present, and both views are hidden when it is empty or
                // "0".
                if (zhushiisNotNUll) {
                    //高亮文字显示
                    if (TextUtils.isEmpty(zhushi)) {
                        tv_up_vip_cash4p.setText("");
                        tv_up_vip_cash4p.setVisibility(View.GONE);
                    } else {
                        tv_up_vip_cash4p.setText(zhushi);
                        tv_up_vip_cash4p.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(duoSong) || "0".equals(duoSong)) {
                        tv_duo_song_money.setText("");
                        tv_duo_song_money.setVisibility(View.GONE);
                    } else {
                        tv_duo_song_money.setText(duoSong);
                        tv_duo_song_money.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(duoSong) && !"0".equals(duoSong)) {
                        tv_duo_song_money.setText(duoSong);
                        tv_duo_song_money.setVisibility(View.VISIBLE);
                    } else {
                        tv_up_vip_cash4p.setText("");
                        tv_duo_song_money.setText("");
                        tv_up_vip_cash4p.setVisibility(View.GONE);
                        tv_duo_song_money.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds so that every card re-evaluates its caption branch.
     */
    public void setZsClose(boolean bool) {
        this.zsclose = bool;
        notifyDataSetChanged();
    }

    /**
     * Sets showCaption and zsclose together with a single rebind.
     */
    public void setBooleans(boolean bool1, boolean bool2) {
        this.showCaption = bool1;
        this.zsclose = bool2;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only when the new list has entries. A null or empty list is stored but leaves the
     * cards as last drawn until another refresh.
     */
    public void setCouponList(List<CouponBean> couponBeanList) {
        this.couponBeanList = couponBeanList;
        if (couponBeanList != null && !couponBeanList.isEmpty()) {
            notifyDataSetChanged();
        }
    }
}
