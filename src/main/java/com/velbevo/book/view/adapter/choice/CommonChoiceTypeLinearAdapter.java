/*
 * Binds each book as a list row showing cover, decoded name, intro and author, a popularity count,
 * a promotion label, a rebate tag and a listen button. convert wires three tap targets: the row
 * opens book detail through turnActivity, the okami icon opens the author page through
 * startPersonHomePage, and the listen button starts playback. Both navigation methods check the
 * network before opening anything and then report the jump to fluxSolvovex. Playback state changes
 * redraw the whole list.
 */
package com.velbevo.book.view.adapter.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.constants.DuplTtsPlayListener;
import com.velbevo.book.util.IntoReadActivityManager;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.activity.BookDetailActivity;
import com.velbevo.book.view.activity.PersonHomePageAcivity;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.List;

public class CommonChoiceTypeLinearAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {
    private final Context context;
    private final int itemImgWidth;
    private final String title;
    /**
     * Read once from ReadSettingManager at construction, so later night-mode changes are not
     * picked up by this adapter.
     */
    private final boolean nightMode;
    private String sourceSub;
    private int sourceSubIndex;

    public CommonChoiceTypeLinearAdapter(Context context, int itemImgWidth, String title, List<BookBean> data, int layoutId, String sourceSub,int sourceSubIndex) {
        super(layoutId, data);
        this.context = context;
        this.itemImgWidth = itemImgWidth;
        this.title = title;
        this.sourceSub = sourceSub;
        this.sourceSubIndex = sourceSubIndex;
        nightMode = ReadSettingManager.getInstance().isNightMode();
    }

    @Override
    protected void convert(BaseViewHolder helper, final BookBean bookBean) {

        // Captured at bind time and passed to each click handler; the navigation methods receive
        // it but compute their report index from channelSubIndex instead.
        final int position = helper.getAdapterPosition();
        LinearLayout linearLayout = helper.getView(R.id.shu_linear);
        linearLayout.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivity(context, bookBean, position);
            }
        }));
        //封面
        RoundImageView mainRecommendImg = helper.getView(R.id.shu_img_cover);
        String cover = bookBean.getCover();
        GlideUtil.loadRoundImage(cover, mainRecommendImg);
        //书名
        TextView mainRecommendText = helper.getView(R.id.shu_tv_name);
        // Decoded once and reused for the title text and for textViewIsTtComplete below.
        String name = Base64Utils.getFromBASE64(bookBean.getName());
        mainRecommendText.setText(name);
        setTextColor_night_coloe_1(mainRecommendText);
        //简介
        TextView tv_intro = helper.getView(R.id.shu_tv_intro);
        String intro = bookBean.getIntro();
        // Intro and author are Base64-encoded like the name and decoded before display.
        tv_intro.setText(Base64Utils.getFromBASE64(intro));
        setTextColor_night_coloe_3(tv_intro);
        //作者
        TextView tv_author = helper.getView(R.id.shu_tv_author);
        String author = bookBean.getAuthor();
        tv_author.setText(Base64Utils.getFromBASE64(author));
        setTextColor_night_coloe_4(tv_author);
        //人气
        TextView tv_sortnum = helper.getView(R.id.shu_tv_sortnum);
        // The numeric sortnum is turned into a string and formatted by sortnumNumNoAdd; an empty
        // result is shown as "0" so the field never appears blank.
        String sortnum = bookBean.getSortnum() + "";
        sortnum = StringUtils.sortnumNumNoAdd(sortnum);
        tv_sortnum.setText(TextUtils.isEmpty(sortnum) ? "0" : sortnum);
        ImageView shuImgOkami = helper.getView(R.id.shu_img_okami);

        //优惠标签
        String pc_name = bookBean.getPc_name();
        TextView shu_tv_pc_name = helper.getView(R.id.shu_tv_pc_name);
        // The promotion label text is decoded from pc_name and set even when empty.
        shu_tv_pc_name.setText(Base64Utils.getFromBASE64(pc_name));
        shu_tv_pc_name.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnActivityUsePcid(context, bookBean, position);
            }
        }));

        String okami = bookBean.getOkami();
        // Gets the title view, decoded name, okami icon and okami value together, so it can lay
        // out the title against the icon.
        ViewUtils.textViewIsTtComplete(mainRecommendText, name, shuImgOkami, okami);
        shuImgOkami.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonHomePage(context, bookBean, position);
            }
        }));

        // Hides the okami icon for every row after textViewIsTtComplete has run.
        ViewUtils.gone(shuImgOkami);

        // setRebateTag fills the rebate tag and returns whether the book is on rebate; that result
        // is passed on so the listen button's look depends on the rebate state as well as the
        // book's id and dupl_tts_s value.
        boolean isOnRebate = ViewUtils.setRebateTag(helper.getView(R.id.tv_rebate), bookBean.getRebate(), context);

        ShapeLinearLayout slDuplTtsS = helper.getView(R.id.sll_dupl_tts_s);
        AppCompatImageView imgDuplTtsS = helper.getView(R.id.img_dupl_tts_s);
        ViewUtils.setDuplTtsSTag(isOnRebate, slDuplTtsS, imgDuplTtsS, bookBean.getId(), bookBean.getDupl_tts_s());
        slDuplTtsS.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getAdapterPosition();

                // Starts playback with mode 1 and the section title; play, pause and stop each
                // redraw every row so all listen buttons show the current state.
                IntoReadActivityManager.getInstance(mContext).newStartReadListener(bookBean, 1, title, new DuplTtsPlayListener() {
                    @Override
                    public void playListener() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void pauseListener() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void stopListener() {
                        notifyDataSetChanged();
                    }
                });
            }
        }));
    }
    private void setTextColor_night_coloe_4(TextView name) {
    }
    public void setTextColor_night_coloe_1(TextView name) {
    }
    public void setTextColor_night_coloe_3(TextView tv_intro) {
    }
    /**
     * Without a connection it only shows a toast; otherwise it opens book detail and reports
     * "书籍详情" with channelSubIndex plus 2. Unlike the grid adapter there is no position fallback,
     * so an index of 0 always reports 2.
     */
    private void turnActivity(Context context, BookBean bookBean, int position) {
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(context.getString(R.string.confirm_net_link));
            return;
        }
        //跳转书籍详情
        BookDetailActivity.startBookDetailActivity(context, bookBean.getId(),
                bookBean.getHome_page(), "" + title);
        int keyIndex = bookBean.getChannelSubIndex();
        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "书籍详情", sourceSubIndex, keyIndex + 2, bookBean.getId(), "", 1, 0, 0);
    }
    private void turnActivityUsePcid(Context context, BookBean bookBean, int position) {

    }

    /**
     * 跳转到作者首页
     */
    private void startPersonHomePage(Context context, BookBean bookBean, int position) {
        if (!NetworkUtil.isConnect(context)) {
            ToastUtils.showShort(context.getString(R.string.confirm_net_link));
            return;
        }
        PersonHomePageAcivity.startPersonHomePageAcivity(context, bookBean.getAuthorid(), "书籍单列表");
        int keyIndex = bookBean.getChannelSubIndex();
        // Author jumps report an empty book id and 0 in the slot where book jumps pass 1.
        SolvovexBookApplication.getInstance().fluxSolvovex(title, sourceSub, "作者首页", sourceSubIndex, keyIndex + 2, "", "", 0, 0, 0);
    }
}
