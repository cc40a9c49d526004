/*
 * Lists the user's subscribed books with cover, decoded name, author, category label, update
 * recency, subscription time and auto-subscribe state. Text fields arrive Base64-encoded and are
 * decoded with Base64Utils at bind time. The constructor fixes the grid span count, read from
 * SPUtils, and the caller's flags. onBindViewHolder uses these to pick which views are visible.
 * Every click handler is wrapped in HookDoubleClick and first sends a tracking event through
 * fluxSolvovex, carrying source and the 1-based row position. It then opens a screen or passes the
 * bean to the registered listener.
 */
package com.velbevo.book.view.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.TimeDifferenceUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.SubRecordActivity;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    List<BookBean> bookBeanList;
    Context mContext;
    private OnItemSubscriptionClickListener mOnItemSubscriptionClickListener;
    private boolean nightMode;
    /**
     * When true, each row hides the auto-subscribe switch area.
     */
    boolean chboxGone;
    /**
     * Read once in the constructor, so a later change to the stored value needs a new adapter;
     * values above 3 switch rows to the compact time label.
     */
    private final int intSpanCount; //表格 span 的个数
    /**
     * Passed as the first argument of every tracking event sent from this adapter.
     */
    private String source;
    private String sourceSub;
    public SubscriptionAdapter(Context mContext, boolean chboxGone, String source, String sourceSub) {
        super();
        this.mContext = mContext;
        this.chboxGone= chboxGone;
        this.source=source;
        this.sourceSub=sourceSub;
        // Falls back to 3 when nothing has been stored, which keeps the wider layout with the
        // category label and the first time view.
        intSpanCount = SPUtils.getInstance().getInt("grid_span_count", 3);
        this.nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    public void setBookBeanList(List<BookBean> bookBeanList) {
        this.bookBeanList = bookBeanList;
        notifyDataSetChanged();
    }


    /**
     * Unlike the reading-duration adapter, the value comes from the caller instead of being
     * re-read from ReadSettingManager.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setmOnItemSubscriptionClickListener(OnItemSubscriptionClickListener mOnItemSubscriptionClickListener) {
        this.mOnItemSubscriptionClickListener = mOnItemSubscriptionClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_book_subscription, parent, false));

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Rows with a negative view type are left untouched.
        if (holder.getItemViewType() < 0) return;
        // With a null or empty list nothing is bound; getItemCount also reports zero in that case.
        if (bookBeanList == null || bookBeanList.isEmpty()) {
            return;
        }
        holder.itemView.findViewById(R.id.tv_line_7);
        BookBean bookBean = bookBeanList.get(position);
        LinearLayout itemContent = holder.itemView.findViewById(R.id.item);
        ImageView ivbookPic = holder.itemView.findViewById(R.id.iv_bookpic);
        TextView tvbookName = holder.itemView.findViewById(R.id.tv_bookname);
        TextView tvbookfinish = holder.itemView.findViewById(R.id.tv_book_finish);
        TextView tvWirterName = holder.itemView.findViewById(R.id.tv_wirtername);
        TextView tvupdate = holder.itemView.findViewById(R.id.tv_update); //更新时间
        TextView tvStime = holder.itemView.findViewById(R.id.tv_s_time);  //订阅时间
        TextView tvStime2 = holder.itemView.findViewById(R.id.tv_s_time2);
        ImageView ivManagerSub = holder.itemView.findViewById(R.id.iv_manager_sub);  //自动订阅
        TextView tvManagerSub = holder.itemView.findViewById(R.id.tv_manager_sub);
        LinearLayout linear_switch =holder.itemView.findViewById(R.id.linear_switch);
        TextView tv_pc_name=holder.itemView.findViewById(R.id.tv_pc_name);
        tv_pc_name.setText(Base64Utils.getFromBASE64(bookBean.getPc_name()));
        // Visibility is set in both branches because recycled rows keep whatever state an earlier
        // bind left.
        if (chboxGone){
            linear_switch.setVisibility(View.GONE);
        }else {
            linear_switch.setVisibility(View.VISIBLE);
        }
        TextView tv_sub_record=holder.itemView.findViewById(R.id.tv_sub_record);
        // Opening the record screen needs a network connection, which shows a toast when missing.
        // It also needs a non-empty book id other than "0"; without one the tap is silently
        // ignored.
        tv_sub_record.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没网时提示检查网络
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if (TextUtils.isEmpty(bookBean.getId()) || "0".equals(bookBean.getId())) {
                    return;
                }
                // position + 1 turns the adapter index into a 1-based rank, so the first row
                // reports 1.
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "章节订阅记录" , "章节订阅详情" ,200, position + 1, bookBean.getId(), "",0,0,0);
                SubRecordActivity.startSubRecordAcivity(AppUtils.getContext(),bookBean.getId(), Base64Utils.getFromBASE64(bookBean.getName()), "章节订阅详情");
            }
        }));
        GlideUtil.loadRoundImage(bookBean.getCover(), ivbookPic);
        tvbookName.setText(Base64Utils.getFromBASE64(bookBean.getName()));
        // Hidden by default on every bind, so a recycled row never keeps an earlier book's label.
        // INVISIBLE still keeps its space in the layout.
        tvbookfinish.setVisibility(View.INVISIBLE);
        String scName = Base64Utils.getFromBASE64(bookBean.getSc_name());
        if (!TextUtils.isEmpty(scName)) {
            tvbookfinish.setVisibility(View.VISIBLE);
            tvbookfinish.setText(scName);
            tvbookfinish.setBackgroundResource(R.drawable.shape_ffb1b1_text);
            tvbookfinish.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }));
        }
        // With, for example, a span count of 4, the category label is removed and the second time
        // view replaces the first; at 3 or below the first time view is used.
        if (intSpanCount > 3) {
            tvbookfinish.setVisibility(View.GONE);
            tvStime.setVisibility(View.GONE);
            tvStime2.setVisibility(View.VISIBLE);
        } else {
            tvStime2.setVisibility(View.GONE);
            tvStime.setVisibility(View.VISIBLE);
        }
        tvWirterName.setText(Base64Utils.getFromBASE64(bookBean.getAuthor()));

        String update = bookBean.getUpdate();
        String text = null;
        // The update string must be non-empty and contain "-". The text after the last "-" becomes
        // day, so a value ending in "-17" gives "17". k is the day difference that
        // TimeDifferenceUtil returns for the whole string.
        if (!TextUtils.isEmpty(update) && update.contains("-")) {
            int index = bookBean.getUpdate().lastIndexOf("-");
            String day = bookBean.getUpdate().substring(index + 1, bookBean.getUpdate().length());
            int k = TimeDifferenceUtil.timeDifference_day(bookBean.getUpdate());
            // Differences of 0, 1 and 2 each get their own string and the highlight colour. Values
            // 3 to 6 share one string with the normal or night grey. Any other value leaves text
            // null.
            if (k == 0) {
                text = AppUtils.getContext().getString(R.string.text10754);
                tvupdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (k == 1) {
                text = AppUtils.getContext().getString(R.string.text10755);
                tvupdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (k == 2) {
                text = AppUtils.getContext().getString(R.string.text10756);
                tvupdate.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffa7a7));
            } else if (k >= 3 && k <= 6) {
                text = AppUtils.getContext().getString(R.string.text10757);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tvupdate);
            } else {
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_888888, R.color.night_coloe_3, tvupdate);
            }
            tvupdate.setVisibility(View.VISIBLE);
            // The fallback applies only when no recency string was chosen. A finished book (finish
            // == 1) shows the end label; otherwise, for k = 10 and day "17", the row shows "17"
            // followed by the day suffix.
            if (TextUtils.isEmpty(text) && bookBean.getFinish() == 1) {
                text = mContext.getResources().getString(R.string.end);
            } else if (TextUtils.isEmpty(text)) {
                text = day + AppUtils.getContext().getString(R.string.day);
            }
            tvupdate.setText(text);
        } else {
            // A missing update value, or one without "-", hides the update label entirely.
            tvupdate.setVisibility(View.GONE);
        }

        // A null subscription time becomes empty, and any "/" separators are turned into "-"
        // before display.
        String stime = bookBean.getS_time() == null ? "" : bookBean.getS_time();
        if (!TextUtils.isEmpty(stime)) {
            stime= stime.replaceAll("/", "-");
        }
        // Both time views get the same text; only one is visible, depending on the span count
        // branch above.
        tvStime.setText(AppUtils.getContext().getString(R.string.text10227) +  stime );
        tvStime2.setText(AppUtils.getContext().getString(R.string.text10227) + stime );
        // Only an auto value of exactly 1 shows the enabled text and checked icon; every other
        // value shows the disabled state.
        if (bookBean.getAuto() == 1) {
            tvManagerSub.setText(mContext.getString(R.string.text10228));
            ivManagerSub.setImageResource(R.mipmap.checkon_new);
        } else {
            tvManagerSub.setText(mContext.getString(R.string.text10229));
            ivManagerSub.setImageResource(R.mipmap.checkoff_new);
        }
        itemContent.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "书籍详情", "书籍详情", 200, position + 1, bookBean.getId(), "",1,0,0);
                // Opens the detail screen with the book id and its home_page value.
                BookDetailActivity.startBookDetailActivity(mContext, bookBean.getId(), bookBean.getHome_page(), "全部订阅");
            }


        }));


        ivManagerSub.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex(source, "关闭自动订阅", "关闭自动订阅" , 200, position + 1, bookBean.getId(), "",0,0,0);
                // The listener must be set through the setter before the icon is tapped, since it
                // is called without a null check; the host decides what toggling does.
                mOnItemSubscriptionClickListener.onItemClick(bookBean, position);
            }


        }));

        // Runs last so that, in an English locale, the category label is removed regardless of the
        // visibility chosen earlier.
        if (AppUtils.isEnglish()) {
            ViewUtils.gone(tvbookfinish);
        }
    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give zero.
        return bookBeanList == null || bookBeanList.size() == 0 ? 0 : bookBeanList.size();
    }

    public interface OnItemSubscriptionClickListener {
        void onItemClick(BookBean bookBean, int pos);
    }

    /**
     * Builds a query string from the book's pc_id and sc_id followed by fixed parameters. It opens
     * BookCityActivity with that string as "url" and the decoded pc_name as "title". Any exception
     * while building or starting is caught and dropped.
     */
    private void turnActivityUsePcid(Context context, BookBean bookBean) {
        try {
            Bundle bundle = new Bundle();
            StringBuffer sbfuser = new StringBuffer();
            String user = "";
            sbfuser.append("c=");
            sbfuser.append(bookBean.getPc_id());
            sbfuser.append("&");
            sbfuser.append("s=");
            sbfuser.append(bookBean.getSc_id());
            sbfuser.append("&");
            sbfuser.append("o=1&ws=0&a=0&t=0&w=0&ku=y&k=");
            user = sbfuser.toString();
            Intent intent = new Intent(context, BookCityActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the given context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putString("title", Base64Utils.getFromBASE64(bookBean.getPc_name()));
            bundle.putString("url", user);
            bundle.putString("preTitle", "全部订阅");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
