/*
 * Fills up to two tag blocks in a row from a KindBean's categoryTags. Each block shows an image, a
 * name, a link label and a flow of tags from that entry's own categorys. handlerData hides both
 * blocks, reveals one per available entry and passes its views to setholderView, which binds them
 * and installs the click listeners. Each click starts a list or tag screen and reports through
 * fluxSolvovex with the source label chosen by setFragMent. destory clears the held list and drops
 * the shared instance.
 */
package com.velbevo.book.view.adapter.choice.kind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.CommonListActivity;
import com.velbevo.book.view.activity.KindTagActivity;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.widget.flowlayout.FlowLayout;
import com.velbevo.book.widget.flowlayout.TagAdapter;
import com.velbevo.book.widget.flowlayout.TagFlowLayout;

import java.util.List;

/**   
 *
 *
 * 查询分类下标签
 * */
public class KindType3Handle implements IDataHandle<KindBean> {
    private static KindType3Handle kindType3Handle = null;
    /**
     * Read from ReadSettingManager on each bind, and read again from the field by the tag adapter
     * whenever it builds tag views.
     */
    private boolean nightMode;

    public static KindType3Handle getInstance() {
        if (kindType3Handle == null) {
            synchronized (KindType3Handle.class) {
                if (kindType3Handle == null) {
                    kindType3Handle = new KindType3Handle();
                }
            }
        }
        return kindType3Handle;
    }

    private List<KindBean> categoryTags;
    /**
     * First argument of every fluxSolvovex report from this handler. setFragMent switches it
     * between the two labels.
     */
    String source = "分类";

    public void setFragMent(boolean isFragMent) {
        if (isFragMent) {
            source = "精选_分类";
        } else {
            source = "分类";
        }
    }

    @Override
    public void handlerData(BaseViewHolder holder, Context context, KindBean kindBean) {
        this.categoryTags = kindBean.getCategoryTags();
        LinearLayout linear_1 = holder.getView(R.id.linear_1);
        LinearLayout linear_2 = holder.getView(R.id.linear_2);
        // Both blocks start hidden, so a recycled row shows neither when the list is null or
        // empty.
        ViewUtils.gone(linear_1, linear_2);
        if (categoryTags == null || categoryTags.isEmpty())
            return;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        //第一个
        try {
            // The block is made visible only after get succeeds, so an index that is out of range
            // leaves it hidden.
            KindBean kindBean_1 = categoryTags.get(0);
            ViewUtils.visible(linear_1);
            setholderView(kindBean_1, holder.getView(R.id.img_1), holder.getView(R.id.tv_name_1), holder.getView(R.id.tv_url_name_1), holder.getView(R.id.tag_fll_1), context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //第二个
        try {
            // With one entry, get(1) throws IndexOutOfBoundsException before visible runs. The
            // catch hides the block again and prints the trace.
            KindBean kindBean_2 = categoryTags.get(1);
            ViewUtils.visible(linear_2);
            setholderView(kindBean_2, holder.getView(R.id.img_2), holder.getView(R.id.tv_name_2), holder.getView(R.id.tv_url_name_2), holder.getView(R.id.tag_fll_2), context);
        } catch (Exception e) {
            ViewUtils.gone(linear_2);
            e.printStackTrace();
        }
    }

    /**
     * Binds one entry. The tag listener and the link listener capture name, urlName and categorys
     * from this entry, so each block's clicks report their own values.
     */
    private void setholderView(KindBean kindBean, ImageView imageView, final TextView tv_name, final TextView tv_url_name, TagFlowLayout tag_fll, final Context context) {
        final String img = kindBean.getImg();
        final String name = Base64Utils.getFromBASE64(kindBean.getName());
        final String urlName = Base64Utils.getFromBASE64(kindBean.getUrlName());
        final List<KindBean> categorys = kindBean.getCategorys();

        // Unlike the row icons elsewhere, the image key is resolved by Constants.getImageUrl(img)
        // before loading.
        GlideUtil.loadRoundImage(Constants.getImageUrl(img), imageView);
        tv_name.setText(name + "");
        tv_url_name.setText(urlName + "");
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tv_name);
        //Flux 标签点击
        tag_fll.setAdapter(new TagAdapter<KindBean>(categorys) {
            @Override
            public View getView(FlowLayout parent, int position, KindBean bean) {
                // Inflated with attachToRoot false, so the inflater returns the view without
                // adding it to tag_fll.
                AppCompatTextView view = (AppCompatTextView) LayoutInflater.from(context).inflate(R.layout.search_textview2, tag_fll, false);
                view.setText(Base64Utils.getFromBASE64(bean.getName()));
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_4, view);
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_f4f5fc_15, R.drawable.shape_2d2d2d_15, view);
                return view;
            }
        });
        tag_fll.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // position indexes the same categorys list that was handed to the adapter. The
                    // guard returns early when that list is null or empty.
                    if (categorys == null || categorys.isEmpty()) return false;
                    KindBean bean = categorys.get(position);
                    String name2 = Base64Utils.getFromBASE64(bean.getName());
                    String url = bean.getUrl();
                    // Opens the tag's list with its url and decoded name, passing the entry name
                    // last. The report uses position + 1, so the first tag reports 1.
                    CommonListActivity.startCommonListActivity(context, url, name2, "分类", "分类", name);
                    SolvovexBookApplication.getInstance().fluxSolvovex(source, name, name2, 400, position + 1, "", "", 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        tv_url_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = kindBean.getUrl();
                KindTagActivity.startKindTagActivity(context, url, "标签");
                // The link label opens KindTagActivity with the entry's own url and reports the
                // fixed position 2 along with the decoded link text.
                SolvovexBookApplication.getInstance().fluxSolvovex(source, name, urlName, 400, 2, "", "", 0, 0, 0);
            }
        }));
    }

    /**
     * Clears the held tag list and drops the shared instance. The handler from the next
     * getInstance starts with source back at its default label.
     */
    public void destory() {
        if (categoryTags != null) {
            categoryTags.clear();
            categoryTags = null;
        }
        kindType3Handle = null;
    }
}
