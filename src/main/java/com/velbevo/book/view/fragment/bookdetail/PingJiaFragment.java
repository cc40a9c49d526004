/*
 * Lets the user give a book one to five stars and pick an amount from a fixed grid of options,
 * then submits both through HandselBookPresenter. initView fills the option list and binds it to a
 * single-choice grid adapter. It then shows the BookPingJiaBean passed to the constructor, or, if
 * that is null, asks the presenter to load one with type "14"; the presenter answers through
 * setBookPingJiaBean. Star changes set the caption, image and score that a submit sends. The OK
 * button checks the message text, network and selection, resolves the amount, and submits with
 * type "12"; a reply with code 200 reloads the remaining count.
 */
package com.velbevo.book.view.fragment.bookdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookPingJiaBean;
import com.velbevo.book.bean.HandselBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.HandselBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragment;
import com.velbevo.book.view.activity.RechargeMainActivity_new;
import com.velbevo.book.view.iview.IHandselBookView;
import com.velbevo.book.widget.rating.RatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class PingJiaFragment extends SolvovexBaseFragment<IHandselBookView, HandselBookPresenter> implements IHandselBookView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_chongzhi)
    Button btnChongzhi;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv_ratingBar)
    TextView tv_ratingBar;
    @BindView(R.id.tv_ratingBar_fen)
    TextView tv_ratingBarFen;
    @BindView(R.id.iv_pingjia_ten)
    ImageView iv_pingjia_ten;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.bscroll)
    NestedScrollView scrollview;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_gwzdf)
    TextView tv_gwzdf;
    /**
     * These defaults for caption, score text and image match the five-star case, so they stay in
     * place until the first rating change.
     */
    String message = AppUtils.getContext().getString(R.string.text10184);
    String messageFen = AppUtils.getContext().getString(R.string.text102);
    int imageRes = R.mipmap.bookdetail_pingjia_ten;
    private String bookId;
    private GridLayoutManager gridLayoutManager;
    BaseQuickAdapter<HandselBean, BaseViewHolder> mAdapter;
    private List<HandselBean> handseList = new ArrayList<>();
    /**
     * The spinner writes position + 1 here, but the OK handler always overwrites it from the
     * checked grid option before a submit.
     */
    private int ticket = 0;
    /**
     * Score sent with a submit: twice the star count, so 1 star gives 2 and 5 stars give 10. It
     * starts at 10 to match the five-star defaults above.
     */
    private int bifun_num = 10;

    private String preTitle;
    /**
     * Passed as the last argument of every presenter call in this class.
     */
    private String title = AppUtils.getContext().getString(R.string.bt_comment);
    BookPingJiaBean bookPingJiaBean;
    /**
     * Remaining count from the last BookPingJiaBean, shown in tvMessage.
     */
    private int leftNum;

    /**
     * The bean may be null; initView then loads it through the presenter instead of showing it
     * directly.
     */
    public  PingJiaFragment(BookPingJiaBean bookPingJiaBean){
        this.bookPingJiaBean=bookPingJiaBean;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public static PingJiaFragment newInstance(BookPingJiaBean bookPingJiaBean) {
        return new PingJiaFragment(bookPingJiaBean);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * preTitle is read once when the presenter is built, so setPreTitle must run before this for
     * the value to reach the presenter.
     */
    @Override
    protected HandselBookPresenter initPresenter() {
        return new HandselBookPresenter(preTitle);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        // Six fixed options, and only the first is created checked. The option built with 101 is
        // treated specially on submit, where that value is replaced by the remaining count.
        handseList.add(new HandselBean(getString(R.string.text600), 1, true));
        handseList.add(new HandselBean(getString(R.string.text601), 2, false));
        handseList.add(new HandselBean(getString(R.string.text602), 3, false));
        handseList.add(new HandselBean(getString(R.string.text603), 5, false));
        handseList.add(new HandselBean(getString(R.string.text604), 10, false));
        handseList.add(new HandselBean(getString(R.string.text171), 101, false));
        btnOk.setText(getString(R.string.bt_comment));
        // Three columns, so the six options form two rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid moves with the enclosing NestedScrollView instead of
        // scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter = new BaseQuickAdapter<HandselBean, BaseViewHolder>(R.layout.item_chexkbox, getItemDatas()) {
            @Override
            protected void convert(BaseViewHolder helper, HandselBean model) {
                TextView chbox = (TextView) helper.getView(R.id.item_chbox);
                chbox.setText(model.name);
                // A checked option gets white text on a red rounded background. Unchecked ones
                // take night-mode-aware colours, so a refresh after a mode change recolours them.
                if (model.isChboxFlag()) {
                    chbox.setTextColor(getResources().getColor(R.color.white));
                    chbox.setBackground(getResources().getDrawable(R.drawable.bg_btn_ff5151_radius_5));
                } else {
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f9f9f9, R.color.color_2d2d2d, chbox);
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.color_cfcfcf, chbox);
                }

                // The position is captured when the item is bound and is used only for the 1-based
                // position passed to the application on click.
                final int position = helper.getLayoutPosition();
                //设置复选框的点击响应事件
                chbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("评价", model.name,model.name,300,position+1,"","",0,0,0);
                        // Clears the first checked option, then checks the clicked one, so at most
                        // one option is ever checked. Clicking the option that is already checked
                        // clears it and sets it again. A full refresh redraws both the old and the
                        // new item.
                        for (HandselBean handselBean : getItemDatas()) {
                            if (handselBean.isChboxFlag()) {
                                handselBean.setChboxFlag(false);
                                break;
                            }
                        }
                        //刷新
                        model.setChboxFlag(true);
                        notifyDataSetChanged();
                    }
                });
            }

        });
        // With no bean, a loading dialog opens until setBookPingJiaBean or an error callback
        // closes it.
        if (bookPingJiaBean == null) {
            startLodingDialog();
            presenter.getHandselBook(false, bookId, "14", "", "", title);
        } else {
            setBookPingJiaBean(bookPingJiaBean);
        }
        initStarClick();
    }

    private void initStarClick() {
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingValue) {
                // The rating is truncated, so 3.5 becomes 3, which gives a score of 6. A value
                // below 1 matches no case and only rewrites the views with the current caption,
                // text and image.
                int newvalue=(int)ratingValue;
                switch (newvalue) {
                    case 1:
                        message = AppUtils.getContext().getString(R.string.text10180);
                        messageFen = AppUtils.getContext().getString(R.string.text98);
                        imageRes = R.mipmap.bookdetail_pingjia_four;
                        bifun_num = 2;
                        SolvovexBookApplication.getInstance().fluxSolvovex("评价", "2分","2分",400,1,"","",0,0,0);
                        break;
                    case 2:
                        message = AppUtils.getContext().getString(R.string.text10181);
                        messageFen = AppUtils.getContext().getString(R.string.text99);
                        imageRes = R.mipmap.bookdetail_pingjia_four;
                        bifun_num = 4;
                        SolvovexBookApplication.getInstance().fluxSolvovex("评价", "4分","4分",400,1,"","",0,0,0);
                        break;
                    case 3:
                        message = AppUtils.getContext().getString(R.string.text10182);
                        messageFen = AppUtils.getContext().getString(R.string.text100);
                        imageRes = R.mipmap.bookdetail_pingjia_ten;
                        bifun_num = 6;
                        SolvovexBookApplication.getInstance().fluxSolvovex("评价", "6分","6分",400,1,"","",0,0,0);
                        break;
                    case 4:
                        message = AppUtils.getContext().getString(R.string.text10183);
                        messageFen = AppUtils.getContext().getString(R.string.text101);
                        imageRes = R.mipmap.bookdetail_pingjia_ten;
                        bifun_num = 8;
                        SolvovexBookApplication.getInstance().fluxSolvovex("评价", "8分","8分",400,1,"","",0,0,0);
                        break;
                    case 5:
                        message = AppUtils.getContext().getString(R.string.text10184);
                        messageFen = AppUtils.getContext().getString(R.string.text102);
                        imageRes = R.mipmap.bookdetail_pingjia_ten;
                        bifun_num = 10;
                        SolvovexBookApplication.getInstance().fluxSolvovex("评价", "10分","10分",400,1,"","",0,0,0);
                        break;
                    default:
                        break;
                }
                tv_ratingBar.setText(message);
                tv_ratingBarFen.setText(messageFen);
                iv_pingjia_ten.setImageResource(imageRes);
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner pick changes ticket only until the next submit resolves the amount
                // from the grid.
                ticket = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Both the rating and spinner listeners and the button listeners get wired from the single
        // initStarClick call in initView.
        initListener();
    }

    private void initListener() {
        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the submit with a toast when the tvMessage text contains a given string
                // resource. Any exception in this check is printed and ignored, and the submit
                // goes on.
                try{
                    SolvovexBookApplication.getInstance().fluxSolvovex("评价", "评价", "评价",200,2,"","",0,0,0);
                    String tvmessage=tvMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(tvmessage)){
                        if (tvmessage.contains(AppUtils.getContext().getString(R.string.text10332))){
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text10333));
                            return;
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                HandselBean handselBeanCheck = null;
                for (HandselBean handselBean : handseList) {
                    if (handselBean.isChboxFlag()) {
                        handselBeanCheck = handselBean;
                        break;
                    }
                }

                // The network check runs before the selection check, so an offline user sees the
                // network toast even when no option is checked.
                boolean isNetConnect = NetworkUtil.isConnect(AppUtils.getContext());
                if (!isNetConnect) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }

                if (handselBeanCheck != null) {
                    ticket = handselBeanCheck.getValue();
                } else {
                    ToastUtils.showShort(getString(R.string.text10267));
                    return;
                }
                // Option 101 is replaced by the bean's remaining count, so it needs a loaded bean.
                // With 7 left the amount becomes 7; with 0 left it falls to the zero check below.
                if (ticket == 101) {
                    if (bookPingJiaBean == null) {
                        ToastUtils.showShort(getString(R.string.text608));
                        return;
                    } else {
                        ticket = bookPingJiaBean.getLeft();
                    }
                }
                if (ticket == 0) {
                    ToastUtils.showShort(getString(R.string.text10268));
                    return;
                }
                startLodingDialog();
                // The amount and score go as strings. For example, the option holding 3 with four
                // stars sends "3" and "8".
                presenter.getHandselBook(true, bookId, "12", ticket + "", bifun_num + "", title);
            }
        }));
        btnChongzhi.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("评价", "充值", "充值",200,1,"","",0,0,0);
                // The second argument is a boolean flag passed straight to the recharge activity's
                // start method.
                RechargeMainActivity_new.start(getActivity(), true);
            }
        }));
    }

    @Override
    public void setBookPingJiaBean(BookPingJiaBean bookPingJiaBean) {
        this.bookPingJiaBean = bookPingJiaBean;
        leftNum = bookPingJiaBean.getLeft();
        tvMessage.setText(getString(R.string.surpls_ticket, leftNum + ""));
        stopLodingDialog();
    }

    public List<HandselBean> getItemDatas() {
        return handseList;
    }

    //打赏回调结果
    @Override
    public void setResult(BaseResponse basicsResult) {
        // The server message is Base64-decoded before it is shown, and a null response shows the
        // failure text. Only code 200 triggers the type "14" reload, whose setBookPingJiaBean call
        // closes the dialog.
        startLodingDialog();
        if (basicsResult != null) {
            ToastUtils.showShort(Base64Utils.getFromBASE64(basicsResult.getMsg()));
        }else{
            ToastUtils.showShort(getString(R.string.comment_fails));
        }

        if (basicsResult != null && basicsResult.getCode() == 200) {
            presenter.getHandselBook(false, bookId, "14", "", "", title);
        }
    }


    @Override
    public void setOnError(int code, String message) {
        // Shows the message and closes any loading dialog opened by a load or submit.
        ToastUtils.showShort(message);
        stopLodingDialog();
    }

    @Override
    public void setOnCodeError(BaseResponse basicsResult) {
        // Closes the loading dialog before handing the response to the shared error dialog.
        stopLodingDialog();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), basicsResult);
    }

    @Override
    protected void nightModeChange() {
        // Re-reads the night flag first, because the colour calls here and the adapter's convert
        // both use nightMode.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, scrollview, tv_line);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_2d2d2d, btnChongzhi);
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_222222, R.color.color_cfcfcf, tvName, tv_gwzdf);
        // The null check covers a call made before initView has created the adapter. Refreshing
        // the adapter makes convert recolour the unchecked options.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pingjia_book;
    }


}
