/*
 * Shows a two-column grid of four fixed amount options and sends the chosen one for a book through
 * HandselBookPresenter after the user confirms a dialog. initView builds the options and the
 * adapter. It then either shows the count from a supplied BookPingJiaBean or asks the presenter
 * for it, and setBookPingJiaBean displays the result. The selection lives in the chboxFlag of the
 * items in handseList, which the adapter and the confirm button both read through getItemDatas.
 * setPreTitle must be called before the presenter is created, and setBookId before initView.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.HandselBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.HandselBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.iview.IHandselBookView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the IHandselBookView the presenter reports back to, through setBookPingJiaBean,
 * setResult, setOnError and setOnCodeError.
 */
public class CuiGengFragment extends SolvovexBaseFragment<IHandselBookView, HandselBookPresenter> implements IHandselBookView {

    private static final int HANDSE_DASHUANG = 0x0b;   // 0000 1011 赠送
    private static final int TYPE_DASHANG = 0x10;  // 0001 0000
    public static final int WITH_OUT_DASHANG = 0x0c;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_chongzhi)
    Button btnChongzhi;
    @BindView(R.id.btn_ok)
    public Button btnOk;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_cuigeng)
    TextView tv_cuigeng;

    private GridLayoutManager gridLayoutManager;

    @BindView(R.id.bscroll)
    NestedScrollView scrollview;

    @BindView(R.id.tv_line)
    TextView tv_line;

    BaseQuickAdapter<HandselBean, BaseViewHolder> mAdapter;
    /**
     * Backs the adapter directly, so changing an item's chboxFlag here changes what the grid draws
     * on its next rebind.
     */
    private List<HandselBean> handseList = new ArrayList<>();
    private String bookId;
    private String vipNum;
    /**
     * Scratch reference reused while initView builds the options, so afterwards it points at the
     * last option; the confirm listener declares its own local of the same name.
     */
    HandselBean handselBean;
    private HandselBookActivity handselBookActivity;
    private String preTitle;
    /**
     * Resolved once, when the fragment is constructed, and passed as the last argument of every
     * presenter call.
     */
    private String title = AppUtils.getContext().getString(R.string.bt_update);
    /**
     * When this is non-null at initView, the network fetch is skipped and this bean's count is
     * shown instead.
     */
    private BookPingJiaBean bookPingJiaBean;

    public CuiGengFragment() {

    }

    /**
     * The framework recreates fragments through the no-argument constructor, so after recreation
     * this bean is null and initView falls back to fetching.
     */
    public CuiGengFragment(BookPingJiaBean bookPingJiaBean) {
        this.bookPingJiaBean = bookPingJiaBean;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public static CuiGengFragment newInstance(BookPingJiaBean bookPingJiaBean) {
        return new CuiGengFragment(bookPingJiaBean);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    protected HandselBookPresenter initPresenter() {

        // preTitle is read only here, so calling setPreTitle after the presenter exists has no
        // effect on it.
        return new HandselBookPresenter(preTitle);
    }

    @Override
    protected void initView() {
        // Adds four options worth 3000, 6000, 9000 and 12000, each with a separate second label;
        // the third constructor argument is true only for the first option.
        handselBean = new HandselBean(getString(R.string.text66), 3000, true);
        handselBean.setNameVip(getString(R.string.text10173));
        handseList.add(handselBean);
        handselBean = new HandselBean(getString(R.string.text67), 6000, false);
        handselBean.setNameVip(getString(R.string.text10174));
        handseList.add(handselBean);
        handselBean = new HandselBean(getString(R.string.text68), 9000, false);
        handselBean.setNameVip(getString(R.string.text10175));
        handseList.add(handselBean);
        handselBean = new HandselBean(getString(R.string.text69), 12000, false);
        handselBean.setNameVip(getString(R.string.text10176));
        handseList.add(handselBean);

        tvName.setText(R.string.text64);
        tvMessage.setText(R.string.text65);
        btnChongzhi.setText(R.string.text70);
        btnOk.setText(R.string.bt_update);

        tv_cuigeng.setVisibility(View.VISIBLE);

        // With two spans, the four options form a 2 by 2 grid.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Turns off the grid's own nested scrolling so it scrolls together with the enclosing
        // NestedScrollView.
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter = new BaseQuickAdapter<HandselBean, BaseViewHolder>(R.layout.item_chexkbox_cuigeng, getItemDatas()) {
            @Override
            protected void convert(BaseViewHolder mHolder, HandselBean model) {
                TextView mTvTitle = mHolder.itemView.findViewById(R.id.tv_up_word);
                TextView mTvContent = mHolder.itemView.findViewById(R.id.tv_up_vip_number);
                LinearLayout ll_viewPager = mHolder.itemView.findViewById(R.id.ll_viewPager);
                mTvTitle.setText(model.getName());
                mTvContent.setText(model.getNameVip());
                // The selected tile gets white text on the red rounded drawable; the others take
                // day or night colours from the current nightMode.
                if (model.chboxFlag) {
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                    mTvContent.setTextColor(getResources().getColor(R.color.white));
                    ll_viewPager.setBackground(getResources().getDrawable(R.drawable.bg_btn_ff5151_radius_5));
                } else {
                    NightModeResource.getInstance().setBackgroundResource(nightMode,  R.drawable.bg_btn_f9f9f9f9_radius_5, R.drawable.shape_2d2d2d_4,ll_viewPager);
                    NightModeResource.getInstance().setTextColor(nightMode,R.color.color_222222, R.color.color_cfcfcf, mTvTitle);
                    mTvContent.setTextColor(getResources().getColor(R.color.color_ff5252));

                }
                // Captured when the tile is bound and passed on as position + 1, so the first tile
                // sends 1 and the fourth sends 4.
                int position = mHolder.getLayoutPosition();

                ll_viewPager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bonus = "催更";
                        String btnText = model.name;
                        String award_icon = model.name;
                        SolvovexBookApplication.getInstance().fluxSolvovex(bonus, btnText, award_icon, 300, position+1, "", "", 0, 0, 0);
                        // Clearing every flag before setting this one keeps at most one option
                        // selected, and notifyDataSetChanged rebinds all tiles so the old
                        // highlight disappears.
                        for (HandselBean cb : getItemDatas()) {
                            cb.setChboxFlag(false);
                        }
                        model.chboxFlag = true;
                        notifyDataSetChanged();
                    }
                });

            }
        };
        mRecyclerView.setAdapter(mAdapter);

        if (bookPingJiaBean == null) {
            startLodingDialog();
            // The loading dialog started here is stopped in setBookPingJiaBean, setOnError or
            // setOnCodeError.
            presenter.getHandselBook(false, bookId, "17", "", "", title);
        } else {
            setBookPingJiaBean(bookPingJiaBean);
        }


        initListener();
    }

    private void initListener() {
        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String bonus = "催更";
                    String btnText = "催更";
                    String award_icon = "催更";
                    SolvovexBookApplication.getInstance().fluxSolvovex(bonus, btnText, award_icon, 200, 2, "", "", 0, 0, 0);
                    // If the message text contains the text10332 string, a toast is shown and
                    // nothing is sent. An exception here is only printed, and the send continues.
                    String tvMessageText = tvMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(tvMessageText) && tvMessageText.contains(AppUtils.getContext().getString(R.string.text10332))) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10333));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                HandselBean handselBean = null;
                // Takes the first option whose flag is set; it stays null if none is set.
                for (Iterator<HandselBean> it = handseList.iterator(); it.hasNext(); ) {
                    HandselBean cb = it.next();
                    if (cb.chboxFlag) {
                        handselBean = cb;
                        break;
                    }
                }
                // The network is checked before the selection, so an offline user sees the network
                // toast even when no option is chosen.
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (handselBean == null) {
                    ToastUtils.showShort(getString(R.string.text10051));
                    return;
                }

                // Empty defaults keep the dialog text from containing "null" when a label is
                // missing.
                String name = "";
                String nameVip = "";
                if (!StringUtils.isEmpty(handselBean.getName())) {
                    name = handselBean.getName();
                }
                if (!StringUtils.isEmpty(handselBean.getNameVip())) {
                    nameVip = handselBean.getNameVip();
                }
                final HandselBean selectM = handselBean;
                // Both labels are joined into one argument of the format, for example the first
                // option's two labels side by side.
                String formatS = String.format(getString(R.string.text1455), name + nameVip);
                showMessageDialog().setTitle("")
                        .setMessage(formatS)
                        .setConfirmWeight(getString(R.string.bt_yes), 2)
                        .setCancel(getString(R.string.text1414))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                startLodingDialog();
                                // The chosen value goes as a string, so the 6000 option sends
                                // "6000"; this call passes true and "10", where the count fetch
                                // passes false and "17".
                                presenter.getHandselBook(true, bookId, "10", "", "" + selectM.getValue(), title);
                            }
                        }).show();
            }
        }));

        // Opens the recharge screen; nothing is refreshed here when the user returns.
        btnChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bonus = "催更";
                String btnText = "充值";
                String award_icon = "充值";
                SolvovexBookApplication.getInstance().fluxSolvovex(bonus, btnText, award_icon, 200, 1, "", "", 0, 0, 0);

                RechargeMainActivity_new.start(getActivity(), true);
            }
        }));
    }

    /**
     * Returns the live list, not a copy, so callers that change flags change the grid's state.
     */
    public List<HandselBean> getItemDatas() {
        return handseList;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handsel_book;
    }

    @Override
    public void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean) {
        // The parameter hides the field of the same name. A null vip becomes the text "null"
        // through the string concatenation.
        vipNum = bookPingJiaBean.getVip();
        tvMessage.setText(getString(R.string.surpls_vip, vipNum + ""));
        stopLodingDialog();
    }

    @Override
    public void setResult(BaseResponse response) {
        // The server message is Base64-decoded before it is shown.
        startLodingDialog();
        if (response != null) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
        } else {
            ToastUtils.showShort(getString(R.string.send_ticket_error));
        }
        // Only a code of 200 triggers a new fetch of the count, with the same arguments initView
        // uses.
        if (response != null && response.getCode() == 200) {
            presenter.getHandselBook(false, bookId, "17", "", "", title);//刷新催更
        }
    }

    @Override
    public void setOnError(int errorCode, String err) {
        ToastUtils.showShort(err);
        // Closes the loading dialog opened before the failed request.
        stopLodingDialog();
    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        stopLodingDialog();
        // The dialog from showMessageDialog is handed to SolvovexErrorDialog together with the
        // response to display.
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
    }

    @Override
    protected void nightModeChange() {
        // Updates the shared nightMode field first, because the adapter's convert reads it when
        // the tiles are redrawn below.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, scrollview, tv_line);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, btnChongzhi);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_222222, R.color.color_cfcfcf, tvName);
        // Skips the rebind when the adapter has not been created yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
