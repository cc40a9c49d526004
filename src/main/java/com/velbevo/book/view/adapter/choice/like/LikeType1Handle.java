/*
 * Fills one "guess you like" row with a titled three-column grid of category tags, chosen by
 * itemPosition. Position 1 reads categories saved in SPUtils under "sex_kind". Position 2 uses the
 * boy label list and any other value uses the girl label list, each read from ACache, with a
 * bundled JSON fallback parsed by Gson. machiningListDate trims the list to what the grid shows,
 * and getList picks up to six random entries that meet a count threshold. The singleton keeps its
 * cache, Gson, random generator and last loaded list in fields shared by every bind.
 */
package com.velbevo.book.view.adapter.choice.like;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.utilities.ACache;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookCityDatas;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.view.activity.KindTagActivity;
import com.velbevo.book.view.activity.LikeKindActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.adapter.bookshelftab.LikeKindTagAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 猜你喜欢
 */
public class LikeType1Handle implements IDataHandle<Integer> {

    private static LikeType1Handle likeType1Handle;

    public LikeType1Handle() {

    }

    private int spanCount;// 网格的列数
    /**
     * Pixel spacing passed to LikeKindTagAdapter; both are set from the dp_wh_10 dimension on each
     * bind.
     */
    private int leftRight;
    private int topBottom;
    private GridLayoutManager gridLayoutManager;
    /**
     * Overwritten on every bind, so it only holds the list of the row bound most recently.
     */
    List<KindBean> list;

    private ACache mCache;
    private Gson gson;
    /**
     * Cache keys for the boy and girl label lists; the same strings are passed to KindTagActivity
     * when the row is tapped.
     */
    String boyUrl = "xml/GetBoyLabel.htm";
    String girlUrl = "xml/GetGirlLabel.htm";

    public static LikeType1Handle getInstance() {
        if (null == likeType1Handle) {
            synchronized (LikeType1Handle.class) {
                if (null == likeType1Handle) {
                    likeType1Handle = new LikeType1Handle();
                }
            }
        }
        return likeType1Handle;
    }

    /**
     * Shared by every getList call to draw random indexes.
     */
    Random rand = new Random();

    @Override
    public void handlerData(BaseViewHolder holder, Context context, Integer itemPosition) {
        // Created once, on the first bind, from the application context rather than the context
        // passed in.
        if (mCache == null) {
            mCache = ACache.get(AppUtils.getContext());
        }

        if (null == this.gson) {
            this.gson = new Gson();
        }

        LinearLayout likeImemView = (LinearLayout) holder.getView(R.id.like_imem_view);
        LinearLayout linear = (LinearLayout) holder.getView(R.id.linear);

        TextView nameTypeTeiw = (TextView) holder.getView(R.id.name_type_teiw);
        TextView describeView = (TextView) holder.getView(R.id.tv_describe);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        describeView.setVisibility(View.GONE);//猜你喜欢隐藏该标签
        View line = (View) holder.getView(R.id.tv_line_7);
        // When a skin theme APK is set, the skin's isShowChoiceDividingLine value decides whether
        // the divider shows. Otherwise the JINGDIANHONG flavor hides it and every other flavor
        // shows it.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
            if (StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))) {
                ViewUtils.visible(line);
            } else {
                ViewUtils.gone(line);
            }
        } else {


            if ("JINGDIANHONG".equals(FlavorHelper.getFlavor())) {
                ViewUtils.gone(line);

            } else {

                ViewUtils.visible(line);

            }
        }

        String title = "";
        if (itemPosition == 1) {
            title = AppUtils.getContext().getResources().getString(R.string.text1734);
            list = SPUtils.getInstance().getList("sex_kind", KindBean.class);
        } else if (itemPosition == 2) {
            title = AppUtils.getContext().getResources().getString(R.string.text1908);
            list = (List<KindBean>) mCache.getAsObject(boyUrl);

            // A missing or empty cache entry falls back to bundled JSON selected by the boy_choice
            // string resource.
            if (list == null || list.isEmpty()) {
                String fileName = BookCityDatas.getSexJson(AppUtils.getContext().getString(R.string.boy_choice));
                if (null == gson) {
                    gson = new Gson();
                }
                list = gson.fromJson(fileName, new TypeToken<List<KindBean>>() {
                }.getType());
            }

        } else {
            title = "女生爱看的小说分类";
            list = (List<KindBean>) mCache.getAsObject(girlUrl);


            // Same fallback as the boy branch, using the girl_choice resource.
            if (list == null || list.isEmpty()) {
                String fileName = BookCityDatas.getSexJson(AppUtils.getContext().getString(R.string.girl_choice));
                if (null == gson) {
                    gson = new Gson();
                }
                list = gson.fromJson(fileName, new TypeToken<List<KindBean>>() {
                }.getType());
            }
        }
        // With no categories at all, the whole item is hidden instead of showing an empty header.
        if (list != null && !list.isEmpty()) {
            ViewUtils.recyclerViewitemVisibility(true, likeImemView);
            nameTypeTeiw.setText(title);
            List<KindBean> showList = machiningListDate(list, itemPosition);
            // A new GridLayoutManager and adapter are set on each bind, so a recycled holder shows
            // this position's tags.
            spanCount = 3;
            leftRight = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
            topBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_wh_10);
            gridLayoutManager = new GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new LikeKindTagAdapter(R.layout.item_kind_tag_textview_bak,
                    showList, itemPosition, spanCount, leftRight, topBottom));
            // Copied into a local that is never reassigned so the anonymous listener can capture
            // it; title itself is reassigned above.
            String finalTitle = title;
            linear.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemPosition == 1) {
                        LikeKindActivity.startLikeKindActivity(context, finalTitle);
                    } else if (itemPosition == 2) {
                        KindTagActivity.startKindTagActivity(context, "xml/GetBoyLabel.htm", "男生爱看");
                    } else {
                        KindTagActivity.startKindTagActivity(context, "xml/GetGirlLabel.htm", "女生爱看");
                    }

                }

            }));
        } else {
            ViewUtils.recyclerViewitemVisibility(false, likeImemView);
        }
    }

    /**
     * For position 1, keeps at most the last 12 entries and reverses them, so the final entry
     * comes first. Other positions return lists of six or fewer unchanged and send longer ones to
     * getList with a threshold of 2000 for position 2 and 1000 otherwise. Null or empty input
     * gives a new empty list. Any exception prints its stack trace and returns list1.
     */
    private List<KindBean> machiningListDate(List<KindBean> list, Integer itemPosition) {
        List<KindBean> list1 = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return list1;
        }
        int length = list.size();

        try {
            if (itemPosition == 1) {
                if (length <= 12) {
                    list1.addAll(list);
                } else {
                    // Takes the last 12 entries; for example, length 15 takes indexes 3 to 14,
                    // which the reverse then orders 14 down to 3.
                    list1.addAll(list.subList(length - 12, length));
                }
                Collections.reverse(list1);
                return list1;
            }


            if (length <= 6) {
                return list;
            }
            // The initial 2 only serves the comparison: itemPosition 2 gives 2000, and 3 (or any
            // other value) gives 1000.
            int typeId = 2;
            if (itemPosition.intValue() == typeId) {
                typeId = 2000;

            } else {
                typeId = 1000;


            }

            return getList(list, typeId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list1;
    }

    /**
     * Keeps only entries whose count is at least typeId. If six or fewer qualify, they are
     * returned as they are, possibly as an empty list. Otherwise six distinct random ones are
     * returned.
     */
    private List<KindBean> getList(List<KindBean> list, int typeId) {
        List<KindBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            KindBean kindBean = list.get(i);
            if (kindBean.getCount() >= typeId) {
                list1.add(kindBean);
            }

        }
        List<KindBean> list2 = new ArrayList<>();
        int size = list1.size();
        if (size <= 6) {

            return list1;
        }
        int length1 = 6;
        List<Integer> arrayList = new ArrayList<>();
        int len = list1.size();
        // 随机取 6 个不重复的下标
        while (arrayList.size() < length1) {
            int aInt = rand.nextInt(len);
            if (!arrayList.contains(aInt)) {

                arrayList.add(aInt);
            }
        }

        // Entries are added in the order they were drawn, not in their original list order.
        for (int i = 0; i < length1; i++) {
            KindBean kindBean = list1.get(arrayList.get(i));

            String name = kindBean.getName();
            name = Base64Utils.getFromBASE64(name);

            int count = kindBean.getCount();
            list2.add(kindBean);

        }

        return list2;
    }
}
