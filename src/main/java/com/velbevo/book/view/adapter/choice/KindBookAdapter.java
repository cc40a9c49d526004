/*
 * Shows category entries as cards in a RecyclerView, each with a name decoded from Base64, a
 * rounded cover, an optional second image and, for info type 1, a count line. Tapping a card opens
 * CommonListActivity for info type 1 or BookCityActivity otherwise, passing the entry's URL. The
 * tap is reported through fluxSolvovex with the source title and index given to the constructor.
 * setnewDate swaps the list. Night mode is read once at construction, so a theme change needs a
 * new adapter.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookCityActivity;
import com.velbevo.book.view.activity.CommonListActivity;

import java.util.List;

public class KindBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<KindBean> kindBeanList;
    private Context mContext;
    private final int spanCount;
    private final int leftRight;
    private final int topBottom;
    private boolean isFragMent;
    private String preTitle;
    private int sourceSubIndex;
    private final int screenWidth;
    private final boolean nightMode;

    public KindBookAdapter(Context context, List<KindBean> kindBeanList, int spanCount, int leftRight, int topBottom, boolean isFragMent, String preTitle , int sourceSubIndex) {
        this.kindBeanList = kindBeanList;
        this.mContext = context;
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.isFragMent = isFragMent;
        this.preTitle = preTitle;
        this.sourceSubIndex = sourceSubIndex;
        // Width comes from the stored "p5" preference when it converts to a positive int,
        // otherwise from the device screen width. For example, a stored "1080" gives 1080, while a
        // missing or non-positive value falls back to ScreenUtils. Widths above 2000 are only
        // logged.
        screenWidth = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0) <= 0 ? ScreenUtils.getScreenWidth() : StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter KindBookAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight +" , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }
        // Read once here and kept final, so every bind uses the mode in force when the adapter was
        // built.
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item the parent's layout
        // params while RecyclerView attaches it itself.
        return new BaseViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.item_kind_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardView card_kind_book = holder.itemView.findViewById(R.id.linear_kind_book);
        // Colors are applied on every bind because views are recycled and would otherwise keep an
        // earlier row's styling.
        NightModeResource.getInstance().setCardBackgroundColor(nightMode, R.color.color_80f5f5f5, R.color.color_1c1c1c, card_kind_book);

        ImageView ivBookPic = holder.itemView.findViewById(R.id.iv_bookpic_shu);
        ImageView ivBookPicCheng = holder.itemView.findViewById(R.id.iv_bookpicheng);
        TextView bookNameTxt = holder.itemView.findViewById(R.id.tv_bookname);
        TextView tv_count = holder.itemView.findViewById(R.id.tv_count);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_444444, R.color.night_coloe_1, bookNameTxt);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, tv_count);
        KindBean kindBean = kindBeanList.get(position);
        if (kindBean == null)
            return;
        // Names arrive Base64-encoded; the decoded text is shown, used as the next screen's title
        // and used as the report label.
        String bookName = Base64Utils.getFromBASE64(kindBean.getName());
        bookNameTxt.setText(bookName);
        GlideUtil.loadRoundImage2(kindBean.getImg(),ivBookPic);
        // An empty img2 hides the second image, so a recycled row does not keep a previous entry's
        // picture.
        if (!TextUtils.isEmpty(kindBean.getImg2())) {
            ivBookPicCheng.setVisibility(View.VISIBLE);
            GlideUtil.loadCacheImage(kindBean.getImg2(),ivBookPicCheng);

        } else {
            ivBookPicCheng.setVisibility(View.GONE);
        }
        int infoType = kindBean.getInfoType();
        int count = kindBean.getCount();
        // Only info type 1 shows the count; for example, count 12 displays 12 followed by the
        // text585 string.
        if (infoType == 1) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(count + AppUtils.getContext().getString(R.string.text585));
        } else
            tv_count.setVisibility(View.GONE);

        final String paramUrls = kindBean.getUrl();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without navigating when the 1000 ms repeat-click check reports true, so
                // quick double taps do not open two screens.
                if (ViewUtils.isDoubleTimeClickLone(1000L))
                    return;
                // A blank URL makes the card inert: nothing is launched or reported.
                if (!StringUtils.isTrimEmpty(paramUrls)) {
                    try {
                        Intent intent = new Intent();
                        // NEW_TASK is needed because mContext may be a non-Activity context, from
                        // which startActivity otherwise fails.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (infoType == 1) {
                            intent.setClass(mContext, CommonListActivity.class);
                            intent.putExtra("infoType", infoType);
                            intent.putExtra("sortTabShow", true);
                            // Appends &o=0, so the URL is expected to already carry a query
                            // string; for example, list?id=5 becomes list?id=5&o=0.
                            intent.putExtra("url", paramUrls + "&o=0");
                            intent.putExtra("Source", preTitle);
                            intent.putExtra("SourceSub", bookName);
                            // Reports the tap with the one-based row position.
                            SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, bookName, bookName,sourceSubIndex, (position + 1), "", "", 0, 0, 0);
                        } else {
                            intent.setClass(mContext, BookCityActivity.class);
                            intent.putExtra("url", paramUrls);
                            SolvovexBookApplication.getInstance().fluxSolvovex(preTitle, bookName,  "书库2_周点击" , sourceSubIndex, (position + 9), "", "", 0, 0, 0);
                        }
                        // These two extras are set for both target screens.
                        intent.putExtra("preTitle", AppUtils.getContext().getString(R.string.assortment_page));
                        intent.putExtra("title", bookName);
                        mContext.startActivity(intent);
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

    public void setnewDate(List<KindBean> nodeBeans) {
        this.kindBeanList = nodeBeans;
        notifyDataSetChanged();
    }
}
