/*
 * Shows a grid of tag images whose width is computed from the screen width, the horizontal spacing
 * and the column count. The screen width is fixed at construction from a saved "p5" value, or from
 * ScreenUtils when that is missing. Each tap is throttled, then opens either the tag screen when
 * the type is "3" or the book city screen built from the tag's url, and reports the jump to
 * fluxSolvovex. A null list shows no items.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.KindTagActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * 标签adapter
 */
public class KindAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private String childType;
    private String ku;
    private String parentType;
    private String sortType;
    private String status;
    private String words;
    private List<KindBean> kindBeanList;
    private Context mContext;
    private final int spanCount;
    private final int leftRight;
    private final int topBottom;
    /**
     * Fixed for the adapter's lifetime, so column widths are not recomputed if the saved value
     * changes later.
     */
    private final int screenWidth;
    private String preTitle;
    private int sourceSubIndex;
    public KindAdapter(Context mContext, List<KindBean> kindBeanList, int spanCount, int leftRight, int topBottom, String preTitle, int sourceSubIndex) {
        this.kindBeanList = kindBeanList;
        this.mContext = mContext;
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.preTitle = preTitle;
        this.sourceSubIndex = sourceSubIndex;


        // The saved "p5" string is parsed with a default of 0; a missing, unparsable or
        // non-positive value falls back to the measured screen width.
        String string = SPUtils.getInstance().getString("p5", null);
        int i = StringUtils.string2int(string, 0);

        if (i <= 0) {
            i = ScreenUtils.getScreenWidth();
        }

        screenWidth = i;
        // Widths above 2000 are logged together with the spacing values and the raw saved string.
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter KindAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_kind_tag, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageView view = holder.itemView.findViewById(R.id.iv_tag);


        // Subtracts a gap on both sides of every column and splits the rest evenly, with integer
        // division. For example, width 1080, spacing 30 and 4 columns give (1080 - 150) / 4 = 232.
        // topBottom plays no part in this.
        int itemWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        // The width is applied before the null check, so a null entry still takes its grid slot
        // but gets no image or click handler.
        final KindBean kindBean = kindBeanList.get(position);
        if (kindBean == null) {
            return;
        }

        // The image path from the bean is appended to the base image URL.
        String imageUrl = Constants.getImageUrl() + kindBean.getImg();
        try {
            GlideUtil.loadCacheImage(imageUrl, view);
        } catch (Exception e) {
            // A loading error is reported to Bugly as a handled exception with a fixed message
            // instead of crashing the list.
            CrashReport.postCatchedException(new Exception("Glide加载图片失败 3"));
            e.printStackTrace();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isDoubleTimeClickLone reports within the 1000 ms window are ignored.
                if(ViewUtils.isDoubleTimeClickLone(1000L)){
                    return;
                }
                String name = Base64Utils.getFromBASE64(kindBean.getName());
                // Type is compared as the string "3" with the literal first, so a null type falls
                // to the other branch instead of throwing.
                if ("3".equals(kindBean.getType())) {//跳转标签页面
                    KindTagActivity.startKindTagActivity(mContext, kindBean.getUrl(), name);
                    // Tag jumps report a fixed 100 where book city jumps pass sourceSubIndex; both
                    // report position plus 1, so the first tag is 1.
                    SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, name, name,100, position+1, "", "", 0,0,0);

                } else {
                    String url = kindBean.getUrl();
                    // Without a url there is nothing to open, so the tap does nothing and nothing
                    // is reported.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    try {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, BookCityActivity.class);
                        // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putString("title", name);
                        bundle.putString("url", url);
                        // The book city screen is given the classification page's own title string
                        // as preTitle, not this adapter's preTitle.
                        bundle.putString("preTitle", AppUtils.getContext().getString(R.string.assortment_page));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        // Reported only after startActivity returns; if building or starting the
                        // intent throws, the exception is swallowed and no report is sent.
                        SolvovexBookApplication.getInstance().fluxSolvovex(preTitle,name,"书城2_周点击", sourceSubIndex, position + 1, "", "", 0,0,0);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return kindBeanList == null ? 0 : kindBeanList.size();
    }
}
