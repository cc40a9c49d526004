/*
 * Shows the second cancellation step, where the user picks one reason from a two-column list, and
 * sends the request or hands it to UploadTelActivity. initView builds the views and adapter, then
 * initDate asks the presenter for reasons. getLogoutReasonSuccess fills the shared tagsBeanList
 * from the reply and always adds a final "others" entry, which reveals a free-text field when
 * picked. setBtnEnabled keeps the submit button's enabled state and look in step with the
 * selection. On submit, an empty mobile leads to a confirm dialog and presenter.getLogoutUser;
 * otherwise the data goes to UploadTelActivity. A successful reply logs the user out locally and
 * closes the earlier cancellation screens.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.utilities.ActivityManager;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.LogoutUserPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ILogoutUserView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号原因填写
 */
public class LogoutUserActicity2 extends SolvovexBaseActivity<ILogoutUserView, LogoutUserPresenter> implements ILogoutUserView {

    private LinearLayout nightLinearLayout;
    private TextView headerTitleTv;
    private ImageView headerLeftTv;
    private RecyclerView recyclerView;
    private EditText editTel;
    private EditText etContent;
    private Button btnLogoutUser;
    private TextView tvZxxy;

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.round_shape, R.drawable.shape_545454_1c1c1c_5, etContent);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_1, etContent);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvZxxy);
        // mAdapter is null until initView creates it; notifyDataSetChanged rebinds the visible
        // rows so they pick up the new colours.
        if (null != mAdapter) mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_logout_user_acticity2;
    }

    @Override
    public LogoutUserPresenter initPresenter() {
        return new LogoutUserPresenter();
    }

    @Override
    public void getExtrasData(Bundle bundle) {
    }

    @Override
    public void initView() {
        // Read before any styling, since the setBtnEnabled(false, null) call below uses it to pick
        // the disabled look.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        nightLinearLayout = (LinearLayout) findViewById(R.id.night_linear_layout);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerLeftTv = (ImageView) findViewById(R.id.header_left_tv);
        tvZxxy = (TextView) findViewById(R.id.tv_zxxy);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        etContent = (EditText) findViewById(R.id.content);
        btnLogoutUser = (Button) findViewById(R.id.btn_logout_user);


        headerTitleTv.setText(getString(R.string.text10277));
        editTel = (EditText) findViewById(R.id.edit_tel);
        // The phone field is shown only in debug builds; in that case the submit handler also
        // takes mobile from it.
        if (AppUtils.isApkInDebug()) {
            visible(editTel);
        }
        // enCount starts at -1, so this first call always applies the disabled look and sets
        // enCount to 0; the null item name means no fluxSolvovex call.
        setBtnEnabled(false, null);
        headerLeftTv.setOnClickListener(new HookDoubleClick(v -> {
            SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销原因", "返回", 100, 1, "", "", 0, 0, 0);
            finish();
        }));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Bound to tagsBeanList, which stays empty until getLogoutReasonSuccess fills it.
        mAdapter = new BaseQuickAdapter<TagsBean, BaseViewHolder>(R.layout.item_logout_text, tagsBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, TagsBean item) {
                helper.getLayoutPosition();
                AppCompatCheckBox chboxReport = helper.getView(R.id.chbox_report);
                String name = item.getName();
                chboxReport.setText(item.getName());
                // Each row's checkbox is set from the model's itemSelect, so a reused row never
                // shows another item's state.
                chboxReport.setChecked(item.itemSelect);
                chboxReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeps at most one item selected: the first selected item is cleared and
                        // its row redrawn, then this item takes the checkbox's new state. Example:
                        // with A selected, tapping B clears A and selects B; tapping A again while
                        // A is selected clears A and leaves A unchecked, so nothing is selected
                        // and the button is disabled.
                        List<TagsBean> data = LogoutUserActicity2.this.mAdapter.getData();
                        //最多1个选项被选取
                        for (int i = 0; i < data.size(); i++) {
                            TagsBean tagsBean = data.get(i);
                            if (tagsBean.itemSelect) {
                                //取消改选项
                                tagsBean.setItemSelect(false);
                                notifyItemChanged(i);
                                break;
                            }
                        }
                        // The checkbox has already toggled itself before the click listener runs,
                        // so this value is the new state after the tap.
                        boolean isChecked = chboxReport.isChecked();
                        item.setItemSelect(isChecked);
                        setBtnEnabled(isChecked, name);
                        // The text field is shown only while the "others" entry is checked;
                        // picking or unchecking any row hides it again.
                        if (getString(R.string.others).equals(name) && isChecked) {
                            visible(etContent);
                        } else {
                            gone(etContent);
                        }

                    }
                });

            }
        };

        recyclerView.setAdapter(mAdapter);

        // Returns silently when there is no adapter, no data or no selected item; otherwise the
        // selected name is the reason.
        btnLogoutUser.setOnClickListener(new HookDoubleClick(v -> {
            if (AppUtils.isApkInDebug()) {
                mobile = editTel.getText().toString().trim();
            }
            if (mAdapter == null) return;
            List<TagsBean> data = mAdapter.getData();
            if (data == null || data.isEmpty()) return;
            TagsBean selectedTagsBean = null;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isItemSelect()) {
                    selectedTagsBean = data.get(i);
                    break;
                }
            }
            if (selectedTagsBean == null) return;
            String msg = selectedTagsBean.getName();
            // For "others", the typed text replaces the entry name and must be at least 5
            // characters after trimming, so "abcd" shows text10721 and stops.
            if (getString(R.string.others).equals(msg)) {
                msg = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(msg) || msg.length() < 5) {
                    ToastUtils.showShort(R.string.text10721);
                    return;
                }
            }
            if (TextUtils.isEmpty(mobile)) {
                // Copied into a final local so the anonymous dialog listener can use it.
                String finalMsg = msg;
                showMessageDialog().setMessage(getString(R.string.text1682))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startLodingDialog();
                                SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销原因", "确认", 300, 3, "", "", 0, 0, 0);

                                // The loading dialog started just above is stopped in
                                // setLogoutUserSucess.
                                presenter.getLogoutUser(64, finalMsg);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销原因", "取消", 300, 2, "", "", 0, 0, 0);
                            }
                        }).show();
            } else {
                // With a mobile number, this screen sends no request; UploadTelActivity receives
                // rollsType 3, the number, ctc and the reason.
                Bundle bundle = new Bundle();
                bundle.putInt("rollsType", 3);
                bundle.putString("mobile", mobile);
                bundle.putString("ctc", ctc);
                bundle.putString("msg", msg);

                startNewActivity(UploadTelActivity.class, bundle);

            }
        }));
        // Runs after the adapter exists, since the success callback calls mAdapter.setNewData.
        initDate();

        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv);

    }

    /**
     * Shows the loading dialog and requests the reasons with 65; getLogoutReasonSuccess stops the
     * dialog.
     */
    private void initDate() {
        startLodingDialog();

        presenter.getLogoutReason(65);
    }


    /**
     * Shared with the adapter and rebuilt in place on each reasons reply.
     */
    final List<TagsBean> tagsBeanList = new ArrayList<>();
    /**
     * mobile and ctc come from the reasons reply; in debug builds the submit handler overwrites
     * mobile with the phone field text.
     */
    private String mobile;
    private String ctc;
    BaseQuickAdapter<TagsBean, BaseViewHolder> mAdapter;

    /**
     * Stores mobile and ctc, puts mobile in the phone field, then rebuilds the list with one entry
     * per returned string plus an "others" entry at the end. Example: a reply list ["a","b"] gives
     * three rows a, b, others; a null list gives only the others row.
     */
    @Override
    public void getLogoutReasonSuccess(TagsBean tagsBean) {

        mobile = tagsBean.getMobile();
        ctc = tagsBean.getCtc();
        editTel.setText(mobile);
        List<String> list = tagsBean.getList();
        tagsBeanList.clear();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                String trim = list.get(i);
                TagsBean tb = new TagsBean();
                tb.setName(trim);
                tagsBeanList.add(tb);
            }
        }
        TagsBean tb = new TagsBean();
        tb.setName(getString(R.string.others));
        tagsBeanList.add(tb);
        mAdapter.setNewData(tagsBeanList);

        stopLodingDialog();
    }

    /**
     * Same handling as the first cancellation screen: code 200 decodes and shows the message and
     * logs out locally, any other code goes to setOnCodeError, and the loading dialog is stopped
     * either way.
     */
    @Override
    public void setLogoutUserSucess(BaseResponse<String> response) {
        int errCode = response.getCode();
        String msg = response.getMsg();
        if (errCode == 200) {
            msg = Base64Utils.getFromBASE64(msg);
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? getString(R.string.text10718) : msg);
            exitUser();
        } else {
            setOnCodeError(response);
        }
        stopLodingDialog();
    }

    /**
     * Same local logout as the first screen, except that it also closes LogoutUserActicity so the
     * agreement screen does not remain behind.
     */
    private void exitUser() {
        //注销成功 执行与退出登录一致的操作
        SPUtils.getInstance().put("isLogin", false);
        UserInfoWrapper.getInstance().clearUserBean();
        if (tabHostDoubleClickEvent == null) {
            tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
        }
        tabHostDoubleClickEvent.setIndex(9);
        EventBus.getDefault().post(tabHostDoubleClickEvent);
        ActivityManager.getInstance().finishActivity(PersonInfoActivity.class);
        ActivityManager.getInstance().finishActivity(UserSecurityActivity.class);
        ActivityManager.getInstance().finishActivity(LogoutUserActicity.class);
        finish();
    }

    /**
     * enCount records the last applied look: -1 none yet, 1 enabled, 0 disabled. str holds the
     * suffix from the last change and keeps it when nothing changes.
     */
    int enCount = -1;
    String str = "";

    /**
     * Sets the enabled state on every call but restyles only when the state changes. The item name
     * plus str goes to fluxSolvovex only when a name is given. Example: selecting A enables the
     * button and sends "A_选中". Then selecting B finds enCount already 1, so B is sent with the
     * same "_选中" suffix.
     */
    public void setBtnEnabled(boolean isEnabled, String itemName) {
        btnLogoutUser.setEnabled(isEnabled);
        if (isEnabled) {
            if (enCount != 1) {
                btnLogoutUser.setBackgroundResource(R.drawable.shape_gradient_ff8469_ff5151_radius_20);
                btnLogoutUser.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                enCount = 1;
                str = "_选中";
            }
        } else {
            if (enCount != 0) {
                NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_e6e6e6_radio_20, R.drawable.shape_666666_20, btnLogoutUser);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.white, R.color.color_cfcfcf, btnLogoutUser);
                enCount = 0;
                str = "_取消选中";
            }
        }
        if (!TextUtils.isEmpty(itemName))
            SolvovexBookApplication.getInstance().fluxSolvovex("注销账号", "注销原因", itemName + str,
                    200, 1, "", "", 0, 0, 0);
    }

    /**
     * Created on first use in exitUser and reused after that.
     */
    TabHostDoubleClickEvent tabHostDoubleClickEvent;
}
