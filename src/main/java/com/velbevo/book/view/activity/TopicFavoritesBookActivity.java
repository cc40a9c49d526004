/*
 * Shows a list of books handed in through the launching intent, lets the user tick some or all of
 * them, and submits the ticked ones as favorites through the presenter. The `checked` flag on each
 * `BookBean` is the shared state. Row taps, the select-all header and the confirm button all read
 * and write it, and the adapter wraps the same list instance, so it re-renders those flags.
 * `initView` relies on `bookBeanList` already having been restored by `getExtrasData`. A
 * successful submit comes back through `setAddFavoriateSuccess`, which closes the screen.
 * `nightModeChange` recolors the chrome and redraws the rows.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.BookBean;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.TopicAddBookPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.iview.ITopicAddBookView;
import com.velbevo.book.widget.HookDoubleItemClick;
import com.velbevo.book.widget.img.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicFavoritesBookActivity
    extends SolvovexBaseActivity<ITopicAddBookView, TopicAddBookPresenter>
    implements ITopicAddBookView {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sll_check_parent)
    ShapeLinearLayout sllCheckParent;
    @BindView(R.id.tv_sjzzd)
    TextView tvSjzzd;
    @BindView(R.id.tv_qrsc)
    TextView tvQrsc;
    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    /**
     * Adapter built in `initView` over `bookBeanList` itself, not a copy, so any change to a
     * bean's checked flag shows after a notify call.
     */
    private BaseQuickAdapter<BookBean, BaseViewHolder> mAdapter;
    /**
     * Books restored from the intent extras; each bean's `isChecked` value drives the row
     * checkboxes, the header label and the confirm button color.
     */
    private ArrayList<BookBean> bookBeanList;
    /**
     * Ids of the ticked books, rebuilt from scratch on every confirm tap.
     */
    private List<String> checkBookList;
    private String preTitle;
    /**
     * Created lazily in `initView` and used only while binding rows to render word counts of ten
     * thousand or more.
     */
    private DecimalFormat df = null;// 保留一位小数
    /**
     * 打开收藏书籍页面
     */
    public static void start(Context activity, ArrayList<BookBean> bookBeanList,String preTitle) {
        // Launch failures are printed and swallowed, so the caller gets no signal when the screen
        // does not open.
        try {
            Intent intent = new Intent(activity, TopicFavoritesBookActivity.class);
            // `NEW_TASK` lets this be started from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The keys "bookBeanList" and "preTitle" must match the ones read back in
            // `getExtrasData`.
            intent.putExtra("bookBeanList", bookBeanList);
            intent.putExtra("preTitle",preTitle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_topic_favorites_book;
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // Unchecked cast of the serialized extra; the list is used later without a null check.
        bookBeanList = (ArrayList<BookBean>) bundle.getSerializable("bookBeanList");
        preTitle = bundle.getString("preTitle");
    }

    @Override
    public TopicAddBookPresenter initPresenter() {
        return new TopicAddBookPresenter("话题_收藏书籍");
    }

    @Override
    protected void initImmersionBar() {
        // The status bar font is dark only in day mode, where the navigation bar is white; night
        // mode uses a black navigation bar with light status text.
        boolean b=false;
        int id;
        if(nightMode){
            b=false;
            id=R.color.black;
        }else{
            id= R.color.white;
            b=true;
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(b)
                .titleBar(R.id.state_bar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(id)
                .navigationBarDarkIcon(true)
                .autoDarkModeEnable(true)
                .navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode())
                .init();
    }

    @Override
    public void initView() {
        checkBookList = new ArrayList<>();
        // Keeps an existing formatter if `initView` runs again. Pattern "0.0" always prints
        // exactly one decimal.
        if(df==null) {
            df = new DecimalFormat("0.0");
        }

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏书单,返回,关闭
                SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","返回","关闭",100,1,"","",0,0,0);
                // Reports the close action before finishing; no selection is submitted.
                finish();
            }
        });

        headerTitleTv.setText(getString(R.string.text20083));
        tvRightText.setText(getString(R.string.text20084));
        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list makes the header a no-op.
                if (bookBeanList.size() > 0) {
                    // The header's current label is the toggle state. While it reads text20084, a
                    // tap checks every book and switches the label to `cancelall`; otherwise it
                    // unchecks all and restores text20084.
                    if (getString(R.string.text20084).equals(tvRightText.getText())) {
                        for (BookBean bookBean : bookBeanList) {
                            bookBean.setChecked(true);
                        }
                        tvRightText.setText(getString(R.string.cancelall));
                        // Strong red on the confirm button means at least one book is ticked; the
                        // pale color is used for none, matching the row handler and
                        // `nightModeChange`.
                        Drawable background = sllCheckParent.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_ff5252))
                                .buildBackgroundDrawable();
                        sllCheckParent.setBackground(background);
                        //收藏书单,全选,全选
                        SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","全选","全选",100,2,"","",0,0,0);

                    } else {
                        for (BookBean bookBean : bookBeanList) {
                            bookBean.setChecked(false);
                        }
                        tvRightText.setText(getString(R.string.text20084));
                        Drawable background = sllCheckParent.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_FF9C9C))
                                .buildBackgroundDrawable();
                        sllCheckParent.setBackground(background);
                        //收藏书单,取消全选,取消全选
                        SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","取消全选","取消全选",100,2,"","",0,0,0);

                    }
                    // A full refresh is needed because every bean's flag may have changed.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        sllCheckParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps repeated taps from adding the same id twice.
                checkBookList.clear();
                for (BookBean bookBean : bookBeanList) {
                    if (bookBean.isChecked()){
                        checkBookList.add(bookBean.getId());
                    }
                }
                // With nothing ticked, the tap sends nothing and reports nothing.
                if (checkBookList.size() > 0) {
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (String a : checkBookList) {
                            JSONObject jsonObject = new JSONObject();
                            // For ticked ids "a" and "b", the payload is
                            // `[{"NovelID":"a","NovelNodeID":0},{"NovelID":"b","NovelNodeID":0}]`.
                            jsonObject.put("NovelID", a);
                            jsonObject.put("NovelNodeID", 0);
                            jsonArray.put(jsonObject);
                        }
                        if (jsonArray.length() > 0) {
                            // On success the presenter's callback arrives at
                            // `setAddFavoriateSuccess`, which finishes the activity.
                            presenter.collectBookAsyncTask(7, jsonArray.toString());
                        }
                        //收藏书单,确定收藏,确定收藏
                        SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","确定收藏","确定收藏",300,1,"","",0,0,0);

                    } catch (JSONException e) {
                    }

                }
            }
        });
        // Fixed size is declared because items are only redrawn, never added or removed, on this
        // screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(AppUtils.getContext()));
        recyclerView.setHasFixedSize(true);
        mAdapter = new BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_topic_add_book,
                bookBeanList) {
            @Override
            protected void convert(BaseViewHolder holder, BookBean bookBean) {
                // Null entries render as an untouched recycled row.
                if (bookBean == null)
                    return;
                RoundImageView ivBookpic = holder.getView(R.id.iv_bookpic);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvDes = holder.getView(R.id.tv_des);
                CheckBox checkBox = holder.getView(R.id.checkbox);

                // Colors are reapplied on every bind because rows are recycled, and
                // `nightModeChange` relies on this when it calls `notifyDataSetChanged`.
                NightModeResource.getInstance().setCheckBoxButton(nightMode,
                        R.drawable.check_oval_bg, R.drawable.check_oval_bg_night, checkBox);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvName);
                LinearLayout ll = holder.getView(R.id.night_linear_layout);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, ll);
                View view = holder.getView(R.id.night_view_line);
                NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_545454, view);

                // Registers the check area so taps on it reach `onItemChildClick` below instead of
                // the row click.
                holder.addOnClickListener(R.id.ll_check_parent);

                // The name and category name are stored Base64-encoded and are decoded for
                // display.
                String bookName = Base64Utils.getFromBASE64(bookBean.getName());
                GlideUtil.loadRoundImage(bookBean.getCover(),ivBookpic);
                tvName.setText(bookName);
                String wordNum;
                // For counts above 9999, 123456 becomes 12.3456 and is formatted as "12.3" plus
                // the `myriad_word` text. A count of 9999 prints as "9999" plus the `word` text.
                if (bookBean.getCount() > 9999) {
                    double w = (double) bookBean.getCount() / 10000;
                    wordNum = df.format(w) + mContext.getString(R.string.myriad_word);
                } else {
                    wordNum = bookBean.getCount() + mContext.getString(R.string.word);
                }
                String wanjie;
                // Only a value of 1 selects text10302; any other value falls to text10303.
                if (bookBean.getFinish() == 1) {
                    wanjie = "·"+getString(R.string.text10302);
                } else {
                    wanjie = "·"+getString(R.string.text10303);
                }
                // Joins category, word count, `all_click` with the formatted sort number, and the
                // finish status with "·". The status string already carries its own leading dot.
                tvDes.setText(Base64Utils.getFromBASE64(bookBean.getSc_name()) +"·"+ wordNum +"·"+ AppUtils.getContext().getString(R.string.all_click) + StringUtils.sortnumNum2(bookBean.getSortnum()) + wanjie);
                // Both states are set explicitly so a recycled checkbox never keeps a previous
                // row's tick.
                if (bookBean.isChecked()){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
            }
        };
        mAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped book and reports a 1-based position.
                String novelID = bookBeanList.get(position).getId();
                BookDetailActivity.startBookDetailActivity(TopicFavoritesBookActivity.this, novelID, 0,"收藏书单");
                //收藏书单,书友正在读,书籍详情
                SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","书友正在读","书籍详情",200,position+1,novelID,"",1,0,0);

            }
        }));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_check_parent:
                            // Flips only this book's flag, then redraws only its row.
                            BookBean bookBean = bookBeanList.get(position);
                            if( bookBean.isChecked()){
                                bookBean.setChecked(false);
                            }else{
                                bookBean.setChecked(true);
                            }

                            adapter.notifyItemChanged(position);
                            // The any-ticked scan sets the confirm button color and picks which
                            // event label is reported.
                            boolean hasChecked = false;
                            for (BookBean bookBean1 : bookBeanList){
                                if (bookBean1.isChecked()){
                                    hasChecked = true;
                                }
                            }
                            if (hasChecked){
                                Drawable background = sllCheckParent.getShapeDrawableBuilder()
                                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_ff5252))
                                        .buildBackgroundDrawable();
                                sllCheckParent.setBackground(background);
                                //收藏书单,书友正在读,选中
                                SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","书友正在读","选中",200,position+1,bookBean.getId(),"",1,0,0);

                            }else{
                                Drawable background = sllCheckParent.getShapeDrawableBuilder()
                                        .setSolidColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_FF9C9C))
                                        .buildBackgroundDrawable();
                                sllCheckParent.setBackground(background);
                                //收藏书单,书友正在读,取消选中
                                SolvovexBookApplication.getInstance().fluxSolvovex("收藏书单","书友正在读","取消选中",200,position+1,bookBean.getId(),"",1,0,0);

                            }
                            // The all-ticked scan breaks on the first unticked book. When every
                            // book is ticked the header shows `cancelall`, so its next tap clears
                            // all, keeping it in step with the header handler.
                            boolean isAllCheck1 = true;
                            for (BookBean bookBean1 : bookBeanList){
                                if (bookBean1.isChecked()){
                                    isAllCheck1 = true;
                                }else{
                                    isAllCheck1   = false ;
                                    break;
                                }
                            }
                            if (isAllCheck1){
                                tvRightText.setText(getString(R.string.cancelall));
                            }else{
                                tvRightText.setText(getString(R.string.text20084));
                            }


                            break;

                    }

            }
        });
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Both error callbacks defer entirely to the base activity's handling.
     */
    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        super.setOnCodeError(baseResponse);
    }

    @Override
    public void setOnError(int requestCode, String msg) {
        super.setOnError(requestCode, msg);
    }

    @Override
    public void setAddFavoriateSuccess() {
        // Closing after the toast returns the user to the previous screen once the favorites
        // request succeeds.
        ToastUtils.showShort("收藏成功");
        finish();

    }

    @Override
    protected void nightModeChange() {
        try {
            // Re-reads the setting so the row binder, which reads `nightMode`, picks up the new
            // value on the refresh below.
            nightMode = ReadSettingManager.getInstance().isNightMode();
            NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout, stateBar);
            NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.icon_close, R.mipmap.ic_white_close, imgClose);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_1, headerTitleTv);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvRightText);
            boolean anyChecked = false;
            // Recomputes the confirm color from the flags so a theme switch does not lose the
            // ticked or unticked appearance.
            if (bookBeanList != null) {
                for (BookBean bookBean : bookBeanList) {
                    if (bookBean != null && bookBean.isChecked()) {
                        anyChecked = true;
                    }
                }
            }
            NightModeResource.getInstance().setShapeSolidColor_ShapeLinearLayout(nightMode, anyChecked ? R.color.color_ff5252 : R.color.color_FF9C9C, R.color.color_666666,sllCheckParent);
            NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, tvSjzzd);
            // Guards against a call before `initView` has created the adapter; the refresh rebinds
            // rows in the new colors.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure while recoloring is printed and ignored, leaving the previous colors in
            // place.
            e.printStackTrace();
        }
    }
}
