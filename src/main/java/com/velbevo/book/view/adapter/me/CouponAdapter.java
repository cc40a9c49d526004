/*
 * RecyclerView adapter for a list of coupons. setCouponBeanList sets the list and its type, reads
 * the user_newpayform preference, and refreshes the list. Each bind then shows the expiry date,
 * the amount, the give amount and the button state. When the type is "1", a click on a valid
 * coupon is forwarded to the registered OnItemCouponClickListener. Night mode is read once, when
 * the adapter is created.
 */
package com.velbevo.book.view.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.TimeUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CouponBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.util.NightModeResource;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    List<CouponBean> couponBeanList;
    Context mContext;
    private OnItemCouponClickListener mOnItemCouponClickListener;
    /**
     * Gives today's date in the same yyyy年MM月dd日 pattern used to parse each coupon's decoded date,
     * so both sides of the comparison in onBindViewHolder match.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * "1" selects one button text and enables the buy click; any other value, including the
     * default "0", shows the other text and adds no click handler.
     */
    String mType = "0";

    public CouponAdapter(Context context) {
        mContext = context;
        // Read only here, so switching night mode while the adapter exists does not recolor rows
        // until a new adapter is made.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void setCouponBeanList(List<CouponBean> couponBeanList, String mType) {
        this.mType = mType;
        this.couponBeanList = couponBeanList;
        // Read again on each list update; onBindViewHolder uses it to decide whether whole amounts
        // are shown one lower.
        newpagefrom = SPUtils.getInstance().getInt("user_newpayform");
        notifyDataSetChanged();
    }

    private int newpagefrom;

    // 创建ViewHolder
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new BaseViewHolder(view);
    }

    // 数据的绑定
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_coupon_right);
        TextView tv_user_expire = (TextView) holder.getView(R.id.tv_user_expire);
        TextView tv_notice = (TextView) holder.getView(R.id.tv_notice);
        holder.setText(R.id.tv_user_expire, Base64Utils.getFromBASE64(couponBeanList.get(position).getDate()) + AppUtils.getContext().getString(R.string.text10002));
        // The money string is parsed as a double and rounded to the nearest whole number. For
        // example, "99.6" gives 100 and "100.4" gives 100. A string that does not parse throws
        // NumberFormatException during the bind.
        long count = Math.round(Double.parseDouble(couponBeanList.get(position).getMoney()));
        // When the preference is 1, only the exact amounts 100, 200, 500, 2000, 5000 and 10000
        // drop by one (100 becomes 99). 1000 drops by two, to 998. Every other amount is shown
        // unchanged.
        if (newpagefrom == 1) {
            if (count == 100L) {
                count = 99;

            } else if (count == 200) {
                count = 199;

            } else if (count == 500) {
                count = 499;

            } else if (count == 1000) {
                count = 998;

            } else if (count == 2000) {
                count = 1999;

            } else if (count == 5000) {
                count = 4999;

            } else if (count == 10000) {
                count = 9999;

            }

        }
        holder.setText(R.id.tv_give, AppUtils.getContext().getString(R.string.text70) + count + AppUtils.getContext().getString(R.string.text10003));

        holder.setText(R.id.tv_vip_number, Math.round(Double.parseDouble(couponBeanList.get(position).getGive())) + AppUtils.getContext().getString(R.string.text397));
        // True or false, this selects one of two sets of button text, button background and
        // picture. It is captured final so the click handler below sees this row's result.
        final boolean date2Bigger = TimeUtils.isDate2Bigger(TimeUtils.getNowString(format), Base64Utils.getFromBASE64(couponBeanList.get(position).getDate()), format);
        if (date2Bigger) {

            if ("1".equals(mType)) {
                holder.setText(R.id.btn_buy, AppUtils.getContext().getString(R.string.text10241));
            } else {
                holder.setText(R.id.btn_buy, AppUtils.getContext().getString(R.string.text10243));

            }
            holder.setBackgroundRes(R.id.btn_buy, R.drawable.button_shape_f515151);
            holder.setImageResource(R.id.iv_buy_pic, R.mipmap.me_coupon_normal);
        } else {
            holder.setText(R.id.btn_buy, AppUtils.getContext().getString(R.string.text10242));
            holder.setBackgroundRes(R.id.btn_buy, R.drawable.shape_corner_solid_e5e5e5_nostore);
            holder.setImageResource(R.id.iv_buy_pic, R.mipmap.me_coupon_expire);
        }

        // The listener is attached only for type "1", and it forwards a click only when
        // date2Bigger is true. A listener must be registered through setmOnItemCouponClickListener
        // before such a click happens.
        if ("1".equals(mType)) {
            Button btnBuy = (Button) holder.getView(R.id.btn_buy);
            btnBuy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                // View v是控件View本身
                @Override
                public void onClick(View v) {
                    if (date2Bigger) {
                        mOnItemCouponClickListener.onItemClick(date2Bigger, position);

                    }
                }
            }));
        }

        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_rightcorner_solid_white_nostroke, R.drawable.shape_2d2d2d_0_5_0_5, linearLayout);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, tv_user_expire);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_notice);
    }

    private boolean nightMode;


    // 决定元素的总数
    @Override
    public int getItemCount() {
        // A null list, before setCouponBeanList is called, counts as empty.
        return couponBeanList == null ? 0 : couponBeanList.size();
    }

    public interface OnItemCouponClickListener {
        void onItemClick(boolean isvalid, int position);
    }

    public void setmOnItemCouponClickListener(OnItemCouponClickListener onItemBookshelfClickListener) {
        this.mOnItemCouponClickListener = onItemBookshelfClickListener;
    }
}
