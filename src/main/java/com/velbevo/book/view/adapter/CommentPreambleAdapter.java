/*
 * Binds each CommentBean in a BaseQuickAdapter list to a row showing avatar, nickname, content,
 * like count, a badge and an identity label. The nickname and content arrive Base64-encoded and
 * are decoded here; the content is then rendered as HTML. The divider, nickname, content and like
 * count take day or night colors from NightModeResource according to nightMode, which setNightMode
 * changes before every row is rebound. The "encryptid" preference is read once in the constructor,
 * and each item's user id is compared with it and with authorId to choose the badge.
 */
package com.velbevo.book.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.List;

public class CommentPreambleAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private String authorId;
    /**
     * Read once when the adapter is built and never reassigned, so later changes to the stored
     * preference are not seen here; "default" is used when the key is absent.
     */
    private final String encryptId;
    private boolean nightMode;


    public CommentPreambleAdapter(int layoutResId, @Nullable List<CommentBean> data, String authorId, boolean nightMode) {
        super(layoutResId, data);
        this.authorId = authorId;
        this.nightMode = nightMode;
        encryptId = SPUtils.getInstance().getString("encryptid", "default");

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentBean item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        AppCompatTextView tvByd = helper.getView(R.id.tv_byd);
        TextView tvNname = helper.getView(R.id.tv_nname);
        ShapeTextView lable = helper.getView(R.id.stv_label);
        TextView tvComments = helper.getView(R.id.tv_comments);
        TextView tvApplynum = helper.getView(R.id.tv_applynum);
        TextView line = helper.getView(R.id.tv_line);
        // Each of these colour calls passes a day and a night colour resource and lets nightMode
        // pick one, so convert must run again after nightMode changes.
        NightModeResource.getInstance().setBackgroundColor(nightMode,R.color.color_f3f5f5,R.color.night_coloe_3,line);


        // Registering these ids sends taps to the listener set on the adapter with
        // setOnItemChildClickListener; nothing handles them inside this class.
        helper.addOnClickListener(R.id.tv_nname);
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.tv_applynum);
        //头像
        GlideUtil.loadCirclePic_2(item.getPhoto(), ivPhoto);
        // Decoding comes before fromHtml so that markup inside the Base64 content is rendered
        // rather than shown as text.
        tvNname.setText(Base64Utils.getFromBASE64(item.getN_name()));
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_666666,R.color.night_coloe_3,tvNname);
        tvComments.setText(StringUtils.fromHtml(Base64Utils.getFromBASE64(item.getContent())));
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_333333,R.color.night_coloe_1,tvComments);

        // True is passed only when hv_apply is exactly 1; 0 or any other value passes false.
        TintUtils.thumbsUp(item.getHv_apply() == 1, tvApplynum);

        // Appending an empty string turns the count into text; setText with a bare int would be
        // read as a string resource id instead.
        tvApplynum.setText(item.getApply_num() + "");

        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_999999,R.color.night_coloe_4,tvApplynum);


        //本人标记
        if (item.getUserid().equals(encryptId)) {
            // The own-comment badge takes precedence: a user id equal to the stored encryptid gets
            // this text even if it also equals authorId.
            tvByd.setText(AppUtils.getContext().getString(R.string.text10163));
            ViewUtils.visible(tvByd);
        } else if (item.getUserid().equals(authorId)) {
            tvByd.setText(AppUtils.getContext().getString(R.string.text10568));
            ViewUtils.visible(tvByd);
        } else {
            // The badge is hidden explicitly because rows are recycled and could otherwise keep
            // the badge of an earlier item.
            ViewUtils.gone(tvByd);
        }


        //身份
        int identity = item.getIdentity();
        // Identity 2, 3 and 1 each get their own text and solid background colour; any other
        // value, such as 0, hides the label. The background is rebuilt on every bind, so a
        // recycled row never keeps the previous item's colour.
        if (identity == 2) {
            lable.setText(R.string.text10743);
            int color = ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5252);
            lable.setBackground(lable.getShapeDrawableBuilder()
                    .setSolidColor(color)
                    .buildBackgroundDrawable());
            ViewUtils.visible(lable);
        } else if (identity == 3) {
            lable.setText(R.string.text10744);
            int color = ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff6600);
            lable.setBackground(lable.getShapeDrawableBuilder()
                    .setSolidColor(color)
                    .buildBackgroundDrawable());
            ViewUtils.visible(lable);
        } else if (identity == 1) {
            lable.setText(R.string.text10745);
            int color = ContextCompat.getColor(AppUtils.getContext(), R.color.color_ff5151);
            lable.setBackground(lable.getShapeDrawableBuilder()
                    .setSolidColor(color)
                    .buildBackgroundDrawable());
            ViewUtils.visible(lable);
        } else {
            ViewUtils.gone(lable);
        }
    }

    /**
     * Only the flag is stored here; notifyDataSetChanged rebinds the rows so convert applies the
     * day or night colours again.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }
}
