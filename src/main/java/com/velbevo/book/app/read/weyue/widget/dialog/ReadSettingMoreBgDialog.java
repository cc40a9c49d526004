/*
 * Shows a bottom sheet of reading backgrounds in a three-column grid, and a second bottom dialog
 * for picking custom background and text colors. showMoreBg stores the activity, settings, page
 * loader and source list in fields and builds the views. setUpAdapter and setReadBg then fill
 * mReadBgBeans, the list the adapter renders, and set selection flags on the source beans.
 * Choosing a grid item or a color first leaves night mode if it is on, then pushes the chosen bean
 * to the PageLoader, while updateTheme recolors the sheet itself. A long press on the custom
 * button opens createBgDialog, which writes the chosen colors to SPUtils and into the entry named
 * BG_ZIDINGYI.
 */
package com.velbevo.book.app.read.weyue.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovex.base.view.BaseDialog;
import com.solvovex.util.AppUtils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.app.read.weyue.utils.AsyncUtil;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.app.read.weyue.utils.rxhelper.RxUtils;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.view.adapter.ReadBgAdapter;
import com.velbevo.book.app.read.weyue.widget.color.ColorPicker;
import com.velbevo.book.app.read.weyue.widget.color.OnColorChangeListener;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.app.read.weyue.widget.page.ThemeManager;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.NightModeEvent;
import com.velbevo.book.util.SkinManagerUtils;
import com.velbevo.book.widget.HookDoubleItemClick;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * <pre>
 *    desc   :更多背景
 * </pre>
 */
public class ReadSettingMoreBgDialog {
    /**
     * Builder of the open sheet. Its dismiss listener resets it to null, so the close button does
     * nothing once the sheet is gone.
     */
    private BaseDialog.Builder moreBgDialog;
    private ReadActivity mReadActivity;
    /**
     * The list the adapter renders. setReadBg clears and refills this same instance, so the
     * adapter sees new selection flags after notifyDataSetChanged without being rebuilt.
     */
    private List<ReadBgBean> mReadBgBeans;
    private RecyclerView recyclerView;
    private ReadBgAdapter mReadBgAdapter;
    private TextView tv_title;
    private ShapeTextView stv_custom;
    private ImageView iv_close;
    private LinearLayout ll_bg;
    /**
     * Source of background beans; when it is null, setReadBg loads it from ThemeManager. Its beans
     * are added to mReadBgBeans by reference, so selection flags are written onto the caller's
     * beans.
     */
    private List<ReadBgBean> newListBg;
    private ReadSettingManager mSettingManager;
    /**
     * Name of the selected background. It is passed to setReadBg when the adapter is first filled
     * and replaced on each grid click.
     */
    private String mReadBgTheme;
    /**
     * Built lazily by createBgDialog and set back to null on dismiss, so each reopening inflates
     * fresh picker views.
     */
    public AlertDialog countBgDialog;
    private ColorPicker mColorPicker;
    TextView mTvPickerText;
    TextView mBtnPicker;
    LinearLayout mLiearPicker;
    LinearLayout mLinearBottom;
    TextView tvYes;
    private PageLoader mPageLoader;
    /**
     * Colors shown in the picker dialog. They are seeded from the PageLoader when it opens and
     * updated by each picker change, and the confirm button applies and saves them.
     */
    int nowBgColor;
    int nowTextColor;

    /**
     * Entry point: every other method relies on the fields set here and on the views found below.
     */
    public void showMoreBg(ReadActivity readActivity, ReadSettingManager settingManager, PageLoader pageLoader, ReadBgBean nowReadBgBean, String readBgTheme, List<ReadBgBean> listBg) {
        mReadActivity = readActivity;
        mSettingManager = settingManager;
        mPageLoader = pageLoader;
        newListBg = listBg;
        mReadBgTheme = readBgTheme;
        // Inflated against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params are resolved without attaching the view anywhere.
        View mSettingDialog = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.xpop_bottom_read_setting_more_bg, new FrameLayout(AppUtils.getContext()), false);
        ll_bg = mSettingDialog.findViewById(R.id.ll_bg);
        iv_close = mSettingDialog.findViewById(R.id.iv_close);
        RelativeLayout rl_close = mSettingDialog.findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreBgDialog != null) {
                    moreBgDialog.dismiss();
                }
            }
        });
        tv_title = mSettingDialog.findViewById(R.id.tv_title);
        stv_custom = mSettingDialog.findViewById(R.id.stv_custom);
        // Only a long press opens the custom color dialog; a plain tap has no listener here.
        stv_custom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //自定义
                createBgDialog();
                return true;
            }
        });
        recyclerView = mSettingDialog.findViewById(R.id.recyclerView);
        // Needs ll_bg, tv_title, stv_custom and iv_close to be found first. The sheet opens in the
        // colors of the bean that is current when it is shown.
        updateTheme(nowReadBgBean);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(AppUtils.getContext(), 3, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Runs after recyclerView has its layout manager, and fills mReadBgBeans using the
        // mReadBgTheme stored above.
        setUpAdapter();
        moreBgDialog = new BaseDialog.Builder<>(readActivity)
                .setContentView(mSettingDialog)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_BOTTOM);
        // Dropping the list and adapter on dismiss means a later showMoreBg builds them again from
        // scratch.
        moreBgDialog.addOnDismissListener(new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss(BaseDialog dialog) {
                moreBgDialog = null;
                mReadBgBeans = null;
                mReadBgAdapter = null;
            }
        });
        moreBgDialog.show();
    }

    /**
     * 背景
     */
    private void setUpAdapter() {
        // After a dismiss the list is null, so a new one is made here before setReadBg fills it.
        if (mReadBgBeans == null) {
            mReadBgBeans = new ArrayList<>();
        }
        setReadBg(mReadBgTheme);
        mReadBgAdapter = new ReadBgAdapter(R.layout.wy_item_read_bg_new, mReadBgBeans);
        recyclerView.setAdapter(mReadBgAdapter);
        // The click handler is wrapped in HookDoubleItemClick with a value of 300 and an onAgain
        // callback that does nothing.
        mReadBgAdapter.setOnItemClickListener(new HookDoubleItemClick(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compares with the theme stored in the ReadSettingManager singleton, not with
                // mReadBgTheme. Tapping the background already stored there returns before any
                // change.
                String readBgTheme = ReadSettingManager.getInstance().getReadBgTheme();
                ReadBgBean readBgBean = mReadBgBeans.get(position);
                String bgName = readBgBean.getBgName();

                if (readBgTheme != null && readBgTheme.equals(bgName)) {
                    return;
                }
                mReadBgTheme = bgName;
                // Leaving night mode turns the setting off, tells the activity and skin, posts a
                // NightModeEvent after a 50 ms delay and hides the night overlay. Any exception is
                // only printed, so the background change below still runs.
                if (mSettingManager.isNightMode()) {//如果是夜间模式就切换为日间模式
                    try {
                        mSettingManager.setNightMode(false);
                        mReadActivity.settingHuYanNight(false);
                        SkinManagerUtils.getInstance().useOldSkinTheme(true);
                        AsyncUtil.getInstance().asyncWithDelay(50, () -> {
                            return "1";
                        }, result -> EventBus.getDefault().post(new NightModeEvent()), throwable -> {

                        });
                        ViewUtils.gone(mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rebuilds the selection flags in the list the adapter holds, so the
                // notifyDataSetChanged at the end moves the mark to the tapped item.
                setReadBg(bgName);
                mPageLoader.setBgColor(readBgBean);
                mReadActivity.setReadBgTheme(readBgBean);
                // Recolors the sheet itself to the chosen bean; for example, an entry whose imgKey
                // is not listed gets the default close arrow.
                updateTheme(readBgBean);
                adapter.notifyDataSetChanged();
            }
        }, 300, new HookDoubleItemClick.IAgain() {
            @Override
            public void onAgain(BaseQuickAdapter adapter, View view, int position) {
            }
        }));
    }


    /**
     * Copies the bean's settings colors onto the sheet background, the title and the custom
     * button, and rebuilds the button's shape drawable with a stroke in the text color.
     */
    private void updateTheme(ReadBgBean readBgBean) {
        String imgKey = readBgBean.getImgKey();
        int settTvColor = readBgBean.getSettTvColor();
        int settBgColor = readBgBean.getSettBgColor();
        ll_bg.setBackgroundColor(settBgColor);
        tv_title.setTextColor(settTvColor);
        stv_custom.setBackground(stv_custom.getShapeDrawableBuilder()
                .setStrokeColor(settTvColor)
                .buildBackgroundDrawable());
        stv_custom.setTextColor(settTvColor);
        // imgKey must not be null, since switching on a null String throws NullPointerException.
        // Each of the five listed keys picks its own arrow drawable, and any other key gets the
        // same drawable as the first case.
        switch (imgKey) {
            case "灰":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_hui);
                break;
            case "白":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_bai);
                break;
            case "绿":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_lv);
                break;
            case "黄":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_huang);
                break;
            case "黑":
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_hei);
                break;
            default:
                iv_close.setBackgroundResource(R.mipmap.bottom_menu_arrow_down_hui);
        }

    }


    /**
     * 点击背景背景渲染
     */
    private void setReadBg(String mReadBgTheme) {
        // The parameter shadows the field of the same name, so the caller chooses which name to
        // select. Clearing first means each call rebuilds the whole list in source order.
        mReadBgBeans.clear();
        try {
            //获得背景列表
            if (newListBg == null) {
                newListBg = ThemeManager.getInstance().getReadBgList();
            }
            if (newListBg == null) {
                return;
            }

            // Each bean whose name matches is selected. position keeps the last match and is used
            // only by the empty-name check below. Example: names A, B, C with theme B give flags
            // false, true, false and position 1.
            int position = -1;
            for (int i = 0; i < newListBg.size(); i++) {
                ReadBgBean bean = newListBg.get(i);
                if (!TextUtils.isEmpty(mReadBgTheme) && mReadBgTheme.equals(bean.getBgName())) {
                    bean.setSelect(true);
                    position = i;
                } else {
                    bean.setSelect(false);
                }
                mReadBgBeans.add(bean);
            }
            // With no theme name, every flag was set false above, so the first entry is selected
            // instead. A non-empty name that matches nothing leaves no entry selected.
            if (TextUtils.isEmpty(mReadBgTheme) && position == -1){
                if (!mReadBgBeans.isEmpty()) {
                    mReadBgBeans.get(0).setSelect(true);
                }
            }
        } catch (Exception e) {
            // An exception while reading the list is only printed, and the list keeps whatever
            // entries were added before it.
            e.printStackTrace();
        }
    }

    /**
     * 自定义背景
     */
    private void createBgDialog() {
        // Views are inflated only when no dialog exists. Because dismiss nulls countBgDialog, a
        // reopened picker always gets new views, while a dialog that is still held just re-runs
        // the setup below.
        if (countBgDialog == null) {
            if(mReadActivity==null){
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(mReadActivity, R.style.ReadSettingDialog);
            View view;
            // A stored LANDSCAPE_PORTRAIT of 0 picks the landscape layout; a missing value reads
            // as 1 and picks the portrait one.
            if (SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1) == 0) {
                view = View.inflate(AppUtils.getContext(), R.layout.wy_setting_bg_item_land, null);
            } else {
                view = View.inflate(AppUtils.getContext(), R.layout.wy_setting_bg_item, null);
            }
            builder.setView(view);
            mColorPicker = view.findViewById(R.id.picker_bg);
            mTvPickerText = view.findViewById(R.id.tv_picker_text);
            mLiearPicker = view.findViewById(R.id.liear_picker);
            mLinearBottom = view.findViewById(R.id.linear_bottom);
            tvYes = view.findViewById(R.id.btn_yes);
            mBtnPicker = view.findViewById(R.id.btn_picker);
            countBgDialog = builder.create();
        }
        if(mReadActivity==null){
            return ;
        }
        countBgDialog.show();
        // Clearing the reference on dismiss makes the next long press rebuild the dialog.
        countBgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countBgDialog = null;
            }
        });
        // Set after show(), the window is stretched to full width, wraps its content height and
        // sits at the bottom.
        Window window = countBgDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The picker starts from the colors the PageLoader is drawing now. These are also the
        // values the confirm button applies if nothing is changed.
        int textColor = mPageLoader.getTextColor();
        int bgColor = mPageLoader.getPageBgColor();
        nowTextColor = textColor;
        nowBgColor = bgColor;
        mTvPickerText.setTextColor(textColor);
        mBtnPicker.setTextColor(textColor);
        mTvPickerText.setTypeface(mSettingManager.getFontTypeface());
        mLinearBottom.setBackgroundColor(bgColor);
        // The picker gets its starting colors only after its first layout pass. The listener then
        // removes itself, so later layouts do not reset a color the user picked.
        mColorPicker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mColorPicker.setBgColor(bgColor);
                mColorPicker.setFontColor(textColor);
                mColorPicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Each picker callback leaves night mode the way a grid click does, saves its color to
        // SPUtils at once and applies it to the page, so changes show live before confirmation.
        mColorPicker.setOnSeekColorListener(new OnColorChangeListener() {
            // Cached per listener: it is found once by scanning mReadBgBeans for the entry named
            // BG_ZIDINGYI and then reused by both callbacks.
            ReadBgBean readBgBean;

            @Override
            public void onBgColorListener(int bgColor) {
                if (mSettingManager.isNightMode()) {//如果是夜间模式就切换为日间模式
                    mSettingManager.setNightMode(false);
                    mReadActivity.settingHuYanNight(false);
                    SkinManagerUtils.getInstance().useOldSkinTheme(true);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(50, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Integer result) {
                                    EventBus.getDefault().post(new NightModeEvent());
                                }

                                @Override
                                public void onError(Throwable e) {


                                }
                            });
                    try {
                        ViewUtils.gone(mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mLinearBottom.setBackgroundColor(bgColor);
                nowBgColor = bgColor;
                SPUtils.getInstance().put("shared_read_bg_color", nowBgColor);
                // The scan does not stop at a match, so with duplicate names the last one wins.
                // The cached bean is a list entry, so its new color is also what the grid holds
                // for it.
                if (readBgBean == null) {
                    for (int i = 0; i < mReadBgBeans.size(); i++) {
                        ReadBgBean bean = mReadBgBeans.get(i);
                        if (bean.getBgName().equals(ThemeManager.getInstance().BG_ZIDINGYI)) {
                            readBgBean = bean;
                        }
                    }
                }
                readBgBean.setBgColor(nowBgColor);
                mPageLoader.setBgColor(readBgBean);
                // Marks the custom entry selected in the list, but nothing here calls
                // notifyDataSetChanged; the grid is refreshed when the confirm button does so.
                setReadBg(ThemeManager.getInstance().BG_ZIDINGYI);
            }

            @Override
            public void onFontColorListener(int fontColor) {
                if (mSettingManager.isNightMode()) {//如果是夜间模式就切换为日间模式
                    mSettingManager.setNightMode(false);
                    mReadActivity.settingHuYanNight(false);
                    SkinManagerUtils.getInstance().useOldSkinTheme(true);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(50, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Integer result) {
                                    EventBus.getDefault().post(new NightModeEvent());
                                }

                                @Override
                                public void onError(Throwable e) {


                                }
                            });
                    try {
                        ViewUtils.gone(mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The text color updates the picker's own labels and is stored under its own
                // SPUtils key, mirroring the background callback above.
                mTvPickerText.setTextColor(fontColor);
                mBtnPicker.setTextColor(fontColor);
                nowTextColor = fontColor;
                SPUtils.getInstance().put("shared_read_text_color", nowTextColor);
                if (readBgBean == null) {
                    for (int i = 0; i < mReadBgBeans.size(); i++) {
                        ReadBgBean bean = mReadBgBeans.get(i);
                        if (bean.getBgName().equals(ThemeManager.getInstance().BG_ZIDINGYI)) {
                            readBgBean = bean;
                        }
                    }
                }
                readBgBean.setTextColor(nowTextColor);
                mPageLoader.setBgColor(readBgBean);
                setReadBg(ThemeManager.getInstance().BG_ZIDINGYI);
            }
        });

        tvYes.setOnClickListener(new View.OnClickListener() {
            // Separate from the picker listener's cache. On the first press it is a new bean, not
            // one taken from mReadBgBeans.
            ReadBgBean readBgBean;

            @Override
            public void onClick(View v) {
                if (mSettingManager.isNightMode()) {//如果是夜间模式就切换为日间模式
                    mSettingManager.setNightMode(false);
                    mReadActivity.settingHuYanNight(false);
                    SkinManagerUtils.getInstance().useOldSkinTheme(true);
                    Single.create(new SingleOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                            emitter.onSuccess(0);
                        }
                    }).delay(50, TimeUnit.MILLISECONDS)
                            .compose(RxUtils::toSimpleSingle)
                            .subscribe(new SingleObserver<Integer>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(Integer result) {
                                    EventBus.getDefault().post(new NightModeEvent());
                                }

                                @Override
                                public void onError(Throwable e) {


                                }
                            });
                    try {
                        ViewUtils.gone(mReadActivity.nightView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The stored or resource colors given here are overwritten just below by
                // nowBgColor and nowTextColor, so the bean always ends up with the picker's
                // current colors.
                if (readBgBean == null) {
                    readBgBean = new ReadBgBean();
                    readBgBean.setBgName(ThemeManager.getInstance().BG_ZIDINGYI);
                    readBgBean.setBgColor(SPUtils.getInstance().getInt("shared_read_bg_color", ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_0_EAD0AD)));
                    readBgBean.setTextColor(SPUtils.getInstance().getInt("shared_read_text_color", ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_0_66421E)));
                }

                // Saves both colors again, so an unchanged picker still stores the colors it
                // started from.
                SPUtils.getInstance().put("shared_read_bg_color", nowBgColor);
                SPUtils.getInstance().put("shared_read_text_color", nowTextColor);
                readBgBean.setBgColor(nowBgColor);
                readBgBean.setTextColor(nowTextColor);
                mPageLoader.setBgColor(readBgBean);
                setReadBg(ThemeManager.getInstance().BG_ZIDINGYI);

                // The adapter may already be null if the sheet was dismissed while this dialog
                // stayed open.
                if (mReadBgAdapter != null) {
                    mReadBgAdapter.notifyDataSetChanged();
                }
                // Dismissing triggers the listener that clears countBgDialog.
                if (countBgDialog != null && countBgDialog.isShowing())
                    countBgDialog.dismiss();

            }
        });
    }
}
