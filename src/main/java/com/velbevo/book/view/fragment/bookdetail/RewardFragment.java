/*
 * Shows a book-reward screen: a three-column grid of preset amounts, an optional custom-amount
 * field, the user's balance and an optional top-reward banner. At startup it either fetches the
 * balance through the presenter with request type "16" or uses the bean given to the constructor.
 * In both cases setBookPingJiaBean renders the balance and decides whether the custom-amount row
 * appears. Pressing OK resolves one amount, from the custom field or the single flagged tile,
 * confirms it in a dialog and sends it as type "11"; a 200 result triggers a fresh "16" fetch.
 * setPreTitle, setBookId and setDaShangTop must be called before the presenter and views are
 * created, because only initPresenter and initView read those values.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.view.action.HandlerAction;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.gson.factory.GsonFactory;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.HandselBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.KeyboardUtils;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.HandselBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.DaShangTopActivity;
import com.velbevo.book.view.activity.HandselBookActivity;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.iview.IHandselBookView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter reports back through the IHandselBookView methods implemented here:
 * setBookPingJiaBean, setResult, setOnError and setOnCodeError.
 */
public class RewardFragment extends SolvovexBaseFragment<IHandselBookView, HandselBookPresenter> implements IHandselBookView {
    private TextView tvName, tvMessage, tv_line, tv_qsrdsje1, tv_qsrdsje2;
    private TextView tvCuigeng;
    private LinearLayout linearCnSd;

    private EditText editCustomizeDs;
    private Button btnChongzhi;
    public Button btnOk;
    private RecyclerView mRecyclerView;
    private RelativeLayout bimainpop;
    /**
     * Filled once in initView. getItemDatas returns this same list, so the adapter, the click
     * handlers and the focus listener all read and flag the same HandselBean objects.
     */
    private List<HandselBean> handseList = new ArrayList<>();
    /**
     * Parsed from the balance string in setBookPingJiaBean. A value above 100000 makes the
     * custom-amount row visible.
     */
    private float userVip = 0f;
    /**
     * Resolved from the application context when the fragment is constructed, and passed as the
     * last argument of every presenter request.
     */
    private String title = AppUtils.getContext().getString(R.string.bt_reward);

    private KeyboardUtils keyboardPatchUti;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private NestedScrollView scrollview;
    private HandselBookActivity handselBookActivity;
    /**
     * Cleared at the start of every OK press, then set either to the flagged tile or to a new bean
     * built from the custom amount.
     */
    HandselBean selectModel = null;

    private String bookId;
    private GridLayoutManager gridLayoutManager;

    private BookPingJiaBean bookPingJiaBean;

    /**
     * Holds the value of the tile that was flagged when the custom field gained focus.
     */
    private int checkCalue;

    /**
     * A null bean makes initView fetch the balance from the server. A non-null bean is rendered
     * directly.
     */
    public RewardFragment(BookPingJiaBean bookPingJiaBean) {
        this.bookPingJiaBean = bookPingJiaBean;
    }

    private LinearLayout dsTopLinearBgUrl;
    private ConstraintLayout dsTopLinearLayout;
    private LinearLayoutCompat dsTopStartView;
    private AppCompatTextView dsTopTvName;

    private ImageView dsTopImgUrl;
    private TextView dsTopDsValue,dsTopTvKey;
    /**
     * Its getVip string is parsed as TagsBean JSON to fill the top-reward banner. It must be set
     * before initView runs.
     */
    private BookPingJiaBean dashangBean;

    public void setDaShangTop(BookPingJiaBean dashangBean) {
        this.dashangBean = dashangBean;
    }

    /**
     * Read only by initPresenter, so it has to be set before the presenter is created.
     */
    private String preTitle;

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public static RewardFragment newInstance(BookPingJiaBean bookPingJiaBean) {
        return new RewardFragment(bookPingJiaBean);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Used by every presenter request and by the ranking-screen bundle, so it must be set before
     * initView.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    protected HandselBookPresenter initPresenter() {
        return new HandselBookPresenter(preTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_handsel_book;
    }

    @Override
    protected void initView() {
        bimainpop = findViewById(R.id.bimainpop);
        mRecyclerView = findViewById(R.id.rv);
        tvName = findViewById(R.id.tv_name);
        tv_qsrdsje1 = findViewById(R.id.tv_qsrdsje1);
        tv_qsrdsje2 = findViewById(R.id.tv_qsrdsje2);
        tvMessage = findViewById(R.id.tv_message);
        btnChongzhi = findViewById(R.id.btn_chongzhi);
        btnOk = findViewById(R.id.btn_ok);
        tvCuigeng = findViewById(R.id.tv_cuigeng);
        scrollview = findViewById(R.id.bscroll);
        tv_line = findViewById(R.id.tv_line);
        editCustomizeDs = findViewById(R.id.edit_customize_ds);
        linearCnSd = findViewById(R.id.linear_cn_sd);

        dsTopLinearLayout = findViewById(R.id.ds_top_linear_layout);
        dsTopStartView = findViewById(R.id.ds_top_start_view);
        dsTopTvName = findViewById(R.id.ds_top_tv_name);
        dsTopLinearBgUrl = findViewById(R.id.ds_top_linear_bg_url);
        dsTopImgUrl = findViewById(R.id.ds_top_img_url);
        dsTopDsValue = findViewById(R.id.ds_top_ds_value);
        dsTopTvKey = findViewById(R.id.ds_top_tv_key);

        // Assumes the host is a HandselBookActivity; any other host makes this cast throw
        // ClassCastException.
        handselBookActivity = (HandselBookActivity) getActivity();

        // 监听
        keyboardPatchUti = new KeyboardUtils(handselBookActivity, scrollview);
        // Enabled here and disabled in onDestroy.
        keyboardPatchUti.enable();
        getKeyboardHeight();

        // The English list has 15 tiles from 1 to 10000 with none preselected. The other list has
        // 18 tiles with the 1000 tile preselected, and only its last three carry the extra
        // background, icon and label used by the badge row.
        if (AppUtils.isEnglish()){
            handseList.add(new HandselBean("1 Coin", 1, false));
            handseList.add(new HandselBean("5 Coins", 5, false));
            handseList.add(new HandselBean("10 Coins", 10, false));
            handseList.add(new HandselBean("20 Coins", 20, false));
            handseList.add(new HandselBean("50 Coins", 50, false));
            handseList.add(new HandselBean("100 Coins", 100, false));
            handseList.add(new HandselBean("200 Coins", 200, false));
            handseList.add(new HandselBean("300 Coins", 300, false));
            handseList.add(new HandselBean("400 Coins", 400, false));
            handseList.add(new HandselBean("500 Coins", 500, false));
            handseList.add(new HandselBean("800 Coins", 800, false));
            handseList.add(new HandselBean("1000 Coins", 1000, false));
            handseList.add(new HandselBean("2000 Coins", 2000, false));
            handseList.add(new HandselBean("5000 Coins", 5000, false));
            handseList.add(new HandselBean("10000 Coins", 10000, false));

        }else {
            handseList.add(new HandselBean(getString(R.string.text74), 100, false));
            handseList.add(new HandselBean(getString(R.string.text75), 588, false));
            handseList.add(new HandselBean(getString(R.string.text76), 1000, true));
            handseList.add(new HandselBean(getString(R.string.text77), 2000, false));
            handseList.add(new HandselBean(getString(R.string.text78), 5000, false));
            handseList.add(new HandselBean(getString(R.string.text79), 10000, false));
            handseList.add(new HandselBean(getString(R.string.text80), 20000, false));
            handseList.add(new HandselBean(getString(R.string.text81), 30000, false));
            handseList.add(new HandselBean(getString(R.string.text82), 40000, false));
            handseList.add(new HandselBean(getString(R.string.text83), 50000, false));
            handseList.add(new HandselBean(getString(R.string.text84), 80000, false));
            handseList.add(new HandselBean(getString(R.string.text85), 100000, false));
            handseList.add(new HandselBean(getString(R.string.text86), 200000, false));
            handseList.add(new HandselBean(getString(R.string.text87), 500000, false));
            handseList.add(new HandselBean(getString(R.string.text88), 1000000, false));
            handseList.add(new HandselBean(getString(R.string.text_ds_200), 2000000, false, getDrawable(R.drawable.shape_gradient_4203bb_9c128c_25), getDrawable(R.mipmap.ds_icon_3), getString(R.string.text10722)));
            handseList.add(new HandselBean(getString(R.string.text_ds_500), 5000000, false, getDrawable(R.drawable.shape_gradient_192adf_0598fa_25), getDrawable(R.mipmap.ds_icon_2), getString(R.string.text10723)));
            handseList.add(new HandselBean(getString(R.string.text_ds_1000), 10000000, false, getDrawable(R.drawable.shape_gradient_ff005f_ff7c1e_25), getDrawable(R.mipmap.ds_icon_1), getString(R.string.text10724)));
        }

        // With three columns, the 18-tile list lays out as 6 rows and the 15-tile list as 5 rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so that the surrounding NestedScrollView scrolls the grid
        // together with the rest of the page.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is stored in mAdapter inside this call because the focus listener and
        // nightModeChange refresh it later.
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<HandselBean, BaseViewHolder>(R.layout.item_da_shang_chexkbox, getItemDatas()) {
            @Override
            protected void convert(BaseViewHolder helper, final HandselBean model) {
                TextView itemChebox = helper.getView(R.id.item_chbox);
                LinearLayout itemLinearLayout = helper.getView(R.id.linear_layout);
                itemChebox.setText(model.name);
                // A flagged tile gets white text on the red rounded background. Other tiles use
                // day or night colours chosen by the nightMode field, which nightModeChange
                // updates.
                if (model.isChboxFlag()) {
                    itemChebox.setTextColor(getResources().getColor(R.color.white));
                    itemLinearLayout.setBackground(getResources().getDrawable(R.drawable.bg_btn_ff5151_radius_5));
                } else {
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f9f9f9, R.color.color_2d2d2d, itemLinearLayout);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, itemChebox);
                }
                // Captured when the tile is bound. The click handler reports it plus one, so the
                // first tile reports 1.
                int layoutPosition = helper.getLayoutPosition();
                itemLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("打赏", model.name, model.name, 300, layoutPosition + 1, "", "", 0, 0, 0);
                        // Unflags the first flagged tile and then flags this one, which keeps at
                        // most one tile selected. notifyDataSetChanged then rebinds every tile so
                        // the colours follow.
                        for (HandselBean item : getItemDatas()) {
                            if (item.isChboxFlag()) {
                                item.setChboxFlag(false);
                                break;
                            }
                        }
                        model.setChboxFlag(true);
                        notifyDataSetChanged();

                        // Empties the custom field and scrolls back to the top, so only the tile
                        // selection remains.
                        if (editCustomizeDs != null) {
                            editCustomizeDs.setText("");
                            if (scrollview != null) {
                                scrollview.scrollTo(0, 0);
                            }
                        }
                    }
                });
                LinearLayout linearDs = helper.getView(R.id.linear_ds);
                ImageView imgDsd = helper.getView(R.id.img_dsd);
                TextView dsName = helper.getView(R.id.tv_ds_name);
                String msDsName = model.getDsName();

                // The badge row appears only for items that have a dsName, which in the shown
                // lists are the last three non-English tiles.
                if (TextUtils.isEmpty(msDsName)) {
                    gone(linearDs);
                } else {
                    visible(linearDs);
                    Drawable bgImg = model.getBgImg();
                    Drawable dsImg = model.getDsImg();
                    linearDs.setBackground(bgImg);
                    imgDsd.setBackground(dsImg);
                    dsName.setText(msDsName);
                }
            }
        });
        //调用打赏接口
        if (bookPingJiaBean == null) {
            // The spinner started here is stopped by setBookPingJiaBean or by one of the error
            // callbacks.
            startLodingDialog();
            presenter.getHandselBook(false, bookId, "16", "", "", title);
        } else {
            setBookPingJiaBean(bookPingJiaBean);
        }
        TagsBean tagsBean = null;
        try {
            // Any parse exception is printed and leaves tagsBean null, which hides the whole
            // banner.
            String bookVip = dashangBean != null?dashangBean.getVip():null;
            if(!TextUtils.isEmpty(bookVip)) {
                tagsBean = GsonFactory.getSingletonGson().fromJson(bookVip, TagsBean.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(tagsBean == null){
            gone(dsTopLinearLayout);
        }else{
            visible(dsTopLinearLayout);
            // The name and value are Base64-decoded before they are displayed. The key is inserted
            // into the text10725 format.
            String bossName = Base64Utils.getFromBASE64(tagsBean.getName());
            dsTopTvName.setText(bossName);
            dsTopTvKey.setText(String.format(getString(R.string.text10725), tagsBean.getKey()));

            String bossLogo = tagsBean.getValue();
            String bossLogoImg = tagsBean.getUrl();

            // The url field acts as a style code. "1", "2" and "3" pick a gradient and icon pair;
            // an empty value, "0" or any other code hides the value box. For example, "1" gives
            // the ff005f_ff7c1e gradient with ds_icon_1, the same pair as the 10000000 tile, while
            // "3" matches the 2000000 tile.
            if (TextUtils.isEmpty(bossLogo) || "0".equals(bossLogoImg)) {
                gone(dsTopLinearBgUrl);
            } else {
                visible(dsTopLinearBgUrl);
                dsTopDsValue.setText(Base64Utils.getFromBASE64(bossLogo));
                if ("1".equals(bossLogoImg)) {
                    dsTopLinearBgUrl.setBackgroundResource(R.drawable.shape_gradient_ff005f_ff7c1e_25);
                    dsTopImgUrl.setBackgroundResource(R.mipmap.ds_icon_1);
                } else if ("2".equals(bossLogoImg)) {
                    dsTopLinearBgUrl.setBackgroundResource(R.drawable.shape_gradient_192adf_0598fa_25);
                    dsTopImgUrl.setBackgroundResource(R.mipmap.ds_icon_2);
                } else if ("3".equals(bossLogoImg)) {
                    dsTopLinearBgUrl.setBackgroundResource(R.drawable.shape_gradient_4203bb_9c128c_25);
                    dsTopImgUrl.setBackgroundResource(R.mipmap.ds_icon_3);
                } else {
                    gone(dsTopLinearBgUrl);
                }
            }
        }
        // Listeners are attached only after every view above has been looked up.
        this.initListener();
    }

    /**
     * Hides the keyboard and clears focus from the custom field. If the field is empty, clearing
     * focus fires the focus listener's lost-focus branch, which flags the 1000 tile again.
     */
    public void etNameLostFocus() {
        try {
            hideSoftInput();
            if (editCustomizeDs != null) {
                editCustomizeDs.clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SolvovexBookApplication.getInstance().fluxSolvovex("打赏", "打赏", "打赏", 200, 2, "", "", 0, 0, 0);
                    selectModel = null;
                    // Without a connection, it stops with a toast before any amount is resolved.
                    if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                        return;
                    }
                    // If the balance text contains text10332, it shows text10333 and sends
                    // nothing.
                    String showMsg = tvMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(showMsg) && showMsg.contains(AppUtils.getContext().getString(R.string.text10332))) {
                        ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10333));
                        return;
                    }

                    // The custom amount is entered in units of ten thousand. For example, an entry
                    // of 15 becomes a bean named "15万点" with value 150000. Entries from 1 to 10
                    // are rejected, and values of zero or below fall back to the flagged tile.
                    int defineError = StringUtils.string2int(editCustomizeDs.getText().toString().trim());
                    if (defineError <= 0) { //未输入自定义金额时，取选中项
                        for (HandselBean item : getItemDatas()) {
                            if (item.isChboxFlag()) {
                                selectModel = item;
                                break;
                            }
                        }
                        if (selectModel == null) {
                            ToastUtils.showShort(getString(R.string.text10056));
                            return;
                        }
                    } else { //输入了自定义金额时
                        if (defineError < 11) {
                            ToastUtils.showShort("自定义金额最少11万点");
                            return;
                        }
                        selectModel = new HandselBean(defineError + "万点", defineError * 10000, false);
                    }
                    // Copied to a final local so the dialog callback keeps this amount even if a
                    // later OK press resets selectModel.
                    HandselBean selectM = selectModel;
                    String content = String.format(getString(R.string.text1454), (StringUtils.isEmpty(selectM.getName()) ? "" : selectM.getName()));
                    showMessageDialog().setTitle("").setMessage(content).setCancel(getString(R.string.text1414)).setConfirmWeight(getString(R.string.bt_yes), 2).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                            startLodingDialog();
                            // Sends the chosen value as a string with request type "11". The
                            // presenter's reply arrives in setResult.
                            presenter.getHandselBook(true, bookId, "11", "", selectM.getValue() + "", title);

                            SolvovexBookApplication.getInstance().fluxSolvovex("打赏", "打赏弹窗", "确认", 400, 2, "", "", 0, 0, 0);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            SolvovexBookApplication.getInstance().fluxSolvovex("打赏", "打赏弹窗", "取消", 400, 1, "", "", 0, 0, 0);
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

        btnChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("打赏", "充值", "充值", 200, 1, "", "", 0, 0, 0);
                RechargeMainActivity_new.start(getActivity(), true);
            }
        }));

        //自定义金额
        editCustomizeDs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        for (HandselBean item : getItemDatas()) {
                            boolean chboxFlag = item.isChboxFlag();
                            if (chboxFlag) {
                                checkCalue = item.getValue();
                            }
                            if (chboxFlag) {
                                item.setChboxFlag(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String cuStomize = editCustomizeDs.getText().toString().trim();
                        if (TextUtils.isEmpty(cuStomize)) {
                            for (HandselBean item : getItemDatas()) {
                                if (item.getValue() == 1000) {
                                    item.setChboxFlag(true);
                                } else {
                                    item.setChboxFlag(false);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Scrolling back to the very top drops focus from the custom field and hides the keyboard.
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == 0) {
                    etNameLostFocus();
                }
            }
        });

        //跳转打赏排行榜
        dsTopStartView.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("bookId", bookId);
                startNewActivity(DaShangTopActivity.class, bundle);
            }
        }));
    }

    /**
     * Returns the backing list itself, so changes made by callers are seen by the adapter.
     */
    public List<HandselBean> getItemDatas() {
        return handseList;
    }

    BaseQuickAdapter<HandselBean, BaseViewHolder> mAdapter;

    /**
     * Stops the spinner and shows the presenter's message as a toast.
     */
    @Override
    public void setOnError(int errorCode, String message) {
        stopLodingDialog();
        ToastUtils.showShort(message);
    }

    @Override
    public void setOnCodeError(BaseResponse response) {
        stopLodingDialog();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), response);
    }

    @Override
    public void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean) {
        try {
            stopLodingDialog();
            String savecash = bookPingJiaBean.getVip();
            if (TextUtils.isEmpty(savecash)) {
                savecash = "0";
            }
            userVip = Float.parseFloat(savecash);
            tvMessage.setText(getString(R.string.surpls_vip, savecash));
            if (userVip > 100000) { //自定义金额
                visible(linearCnSd);
            } else {
                gone(linearCnSd);
            }

            if (AppUtils.isApkInDebug()) {  //自定义金额
                visible(linearCnSd);
            }

            if (AppUtils.isEnglish()) {
                gone(linearCnSd);  //自定义金额
            }
            // The balance string is saved as given, or as "0" when it was empty, under the "cash"
            // key.
            SPUtils.getInstance().put("cash", savecash);
        } catch (Exception e) {
            LogErrorUtils.e("get Vip Error : " + e);
        }
    }

    @Override
    public void setResult(BaseResponse response) {
        startLodingDialog();
        if (response != null) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(response.getMsg()));
        } else {
            ToastUtils.showShort(getString(R.string.reward_fail));
        }
        if (response != null && response.getCode() == 200) {
            //调用打赏接口
            presenter.getHandselBook(false, bookId, "16", "", "", title);
        }
    }

    /**
     * Registers a decor-view layout listener that treats the keyboard as open when more than a
     * third of the screen height is hidden. For example, on a 2400px screen with a 1400px visible
     * frame, 1000 > 800 counts as open, and the page scrolls down if the custom field has focus.
     * Otherwise the page scrolls back to the top.
     */
    private void getKeyboardHeight() {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = handselBookActivity.getWindow().getDecorView().getContext().getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                handselBookActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                boolean isOpen = screenHeight - (rect.bottom - rect.top) > screenHeight / 3 ? true : false;
                if (isOpen) {
                    try {
                        if (editCustomizeDs.isFocused()) {
                            changeScrollView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (scrollview != null) {
                        scrollview.scrollTo(0, 0);
                    }
                }
            }
        };
        handselBookActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 滚动到底部
     */
    private void changeScrollView() {
        try {
            HandlerAction.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        scrollview.scrollTo(0, 5000);
                    } catch (Exception e) {
                        LogUtils.e("scrollview.scrollTo error ", e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (keyboardPatchUti != null) {
            keyboardPatchUti.disable();
        }
        if (onGlobalLayoutListener != null && handselBookActivity != null) {
            handselBookActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        super.onDestroy();
    }

    @Override
    protected void nightModeChange() {
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, scrollview, tv_line);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, btnChongzhi);

        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.color_cfcfcf, tvName);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, editCustomizeDs);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.color_cfcfcf, tv_qsrdsje1, tv_qsrdsje2);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }
}
