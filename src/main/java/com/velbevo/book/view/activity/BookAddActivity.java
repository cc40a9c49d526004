/*
 * A dialog-like screen that adds a selection of books to one of three destinations: fatten,
 * competitive or collect. getExtrasData reads a mode (sortTag) and three id strings from the
 * launch bundle. initView uses them to decide which destination rows are shown, wires the row
 * clicks and applies the night colours. A click records an event, and swicthBtnListener then sends
 * one or two requests through the presenter, setting finishId to the number of results it waits
 * for. The presenter reports back through getshelfAdd, which counts results down, notifies other
 * screens or drops a cached page, and closes the screen. Errors only stop the loading dialog.
 */
package com.velbevo.book.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.LogErrorUtils;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.event.TabHostDoubleClickEvent;
import com.velbevo.book.presenter.BookAddPresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseFragmentActivity;
import com.velbevo.book.view.iview.IBookAddView;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加书籍弹窗
 */
public class BookAddActivity extends SolvovexBaseFragmentActivity<IBookAddView, BookAddPresenter> implements IBookAddView {

    /**
     * 0   -- 添加到单本书架，兼容以前
     *
     * 1    -- 添加到多本书架，单本已经添加，
     * 2   --- 添加到多本书架，单本不存在
     *
     * 3    -- 添加到收藏夹，听小说 以及免费利用
     *
     * -1 界面未刷新
     */
    private int sortTag = -1;


    @BindView(R.id.header_left_tv)
    ImageView headerlefttv;
    @BindView(R.id.header_title_tv)
    TextView headertitle_tv;

    //多本  收藏夹   精品区     单本
    @BindView(R.id.fatten_tv)
    TextView fattenTv;//加到肥章节
    @BindView(R.id.competitive_tv)
    TextView competitiveTv; //精品区
    @BindView(R.id.collect_tv)
    TextView collectTv;//加到收藏夹


    @BindView(R.id.night_linear_layout)
    LinearLayout nightLinearLayout;

    @BindView(R.id.fatten_Ly)
    LinearLayout fattenLy;
    @BindView(R.id.competitive_Ly)
    LinearLayout competitiveLy; //精品区
    @BindView(R.id.collect_Ly)
    LinearLayout collectLy;//加到收藏夹

    @BindView(R.id.tv_line1)
    TextView   tv_line1;
    @BindView(R.id.tv_line2)
    TextView   tv_line2;
    @BindView(R.id.tv_line3)
    TextView   tv_line3;

    private String selectIds;
    private String selectJsonIds_0;
    private String selectJsonIds_1;

    TabHostDoubleClickEvent tabHostDoubleClickEvent;

    /**
     * A null context falls back to the application context. NEW_TASK is needed when starting from
     * a context that is not an activity. Any exception is logged rather than thrown, so a failed
     * launch simply opens nothing.
     */
    public static void startBookAddActivity(Context context, Bundle bundle) {
        try {
            if (context == null) {
                context = AppUtils.getContext();
            }
            Intent intent = new Intent(context, BookAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            LogErrorUtils.e("startBookAddActivity异常 ：" + e);
        }
    }

    @Override
    public void getExtrasData(Bundle bundle) {
        // A bundle without sortTag yields 0, the single-shelf mode, so -1 remains only if this
        // method never runs.
        sortTag = bundle.getInt("sortTag", 0);
        selectIds = bundle.getString("selectIds");
        selectJsonIds_0 = bundle.getString("selectJsonIds_0");
        selectJsonIds_1 = bundle.getString("selectJsonIds_1");
    }


    @Override
    public BookAddPresenter initPresenter() {
        return new BookAddPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.bookshlef_addlayout;
    }


    @Override
    public void initView() {
        // The title is set before the early return, so it appears even when nothing else is
        // initialised.
        headertitle_tv.setText(getString(R.string.add));

        // With sortTag -1, no row listeners are attached and night colours are not applied.
        if ( sortTag ==-1) return;

        // Mode 1 hides collect, 2 hides fatten, 3 hides competitive, and 0 shows all three. Any
        // other value keeps the layout's own visibility.
        switch (sortTag){
            case 0:   //添加到单本书架，兼容以前
                fattenLy.setVisibility(View.VISIBLE);
                competitiveLy.setVisibility(View.VISIBLE);
                collectLy.setVisibility(View.VISIBLE);
                break;
            case 1:   //添加到多本书架，单本已经添加，
                fattenLy.setVisibility(View.VISIBLE);
                competitiveLy.setVisibility(View.VISIBLE);
                collectLy.setVisibility(View.GONE);
                break;

            case 2: //添加到多本书架，单本不存在
                fattenLy.setVisibility(View.GONE);
                competitiveLy.setVisibility(View.VISIBLE);
                collectLy.setVisibility(View.VISIBLE);
                break;
            case 3:  //添加到收藏夹，听小说 以及免费利用
                fattenLy.setVisibility(View.VISIBLE);
                competitiveLy.setVisibility(View.GONE);
                collectLy.setVisibility(View.VISIBLE);
                break;
        }

        // The three separator lines appear only when there are ids to collect into the listen
        // favourites.
        if (TextUtils.isEmpty(selectJsonIds_1)) {
            tv_line1.setVisibility(View.GONE);
            tv_line2.setVisibility(View.GONE);
            tv_line3.setVisibility(View.GONE);
        } else {
            tv_line1.setVisibility(View.VISIBLE);
            tv_line2.setVisibility(View.VISIBLE);
            tv_line3.setVisibility(View.VISIBLE);
        }
        // This overrides the switch above. For example, with sortTag 1, selectJsonIds_0 empty and
        // selectJsonIds_1 set, collect is already hidden and this hides the other two, so no row
        // remains.
        if (TextUtils.isEmpty(selectJsonIds_0) && !TextUtils.isEmpty(selectJsonIds_1)) {
            fattenLy.setVisibility(View.GONE);
            competitiveLy.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden rows, but hidden rows cannot be tapped.
        initLinstner();

        nightModeChange();
    }


    private void initLinstner(){
        headerlefttv.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
        fattenLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row reports its own event code (100, 200, 300) before sending its request.
                // Only collect passes 1 in the fifth argument.
                SolvovexBookApplication.getInstance().fluxSolvovex("添加到", "添加到养肥区", "添加到养肥区", 100, 0, "", "", 0, 0, 0);
                swicthBtnListener(1);
            }
        }));

        competitiveLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("添加到", "添加到精品区", "添加到精品区", 200, 0, "", "", 0, 0, 0);
                swicthBtnListener(2);
            }
        }));

        collectLy.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SolvovexBookApplication.getInstance().fluxSolvovex("添加到", "添加到收藏夹", "添加到收藏夹", 300, 1, "", "", 0, 0, 0);
                swicthBtnListener(3);
            }
        }));


    }


     /**
      * finishId is recomputed on every click. It starts at 1 when selectJsonIds_0 has content,
      * because that request answers with type 0. If the id string used by a branch is blank,
      * nothing is sent and the screen stays open.
      */
     public void swicthBtnListener(int tab) {
        finishId = 0;
        if (!TextUtils.isEmpty(selectJsonIds_0)) {
            finishId++;
        }


           switch (tab){
               case 1:
                   try {
                       // Mode 0 sends request 9 with the JSON ids, while other modes send request
                       // 8 with selectIds. The third argument is 2 for fatten and 1 for
                       // competitive.
                       if (sortTag==0){//添加到单本书架
                           if (!StringUtils.isTrimEmpty(selectJsonIds_0))
                               funcRequDatas("9", 1, "2", "", selectJsonIds_0,"添加到/养肥");
                       }else{//添加到多本书架，单本已经添加
                           if (!StringUtils.isTrimEmpty(selectIds)){
                               funcRequDatas("8", 1, "2", selectIds, "","添加到/养肥");
                           }
                       }
                   } catch (Exception e) {
                       LogErrorUtils.e("获取数据异常 ：" + e);
                       stopLodingDialog();
                   }
                   break;
               case 2:
                   try {
                       if (sortTag==0){
                           if (!StringUtils.isTrimEmpty(selectJsonIds_0))
                               funcRequDatas("9", 1, "1", "", selectJsonIds_0,"添加到/精品");
                       }else{  //添加到多本书架，单本已经添加
                           if (!StringUtils.isTrimEmpty(selectIds)) {
                               funcRequDatas("8", 1, "1", selectIds, "","添加到/精品");
                           }
                       }
                   } catch (Exception e) {
                       LogErrorUtils.e("获取数据异常 ：" + e);
                       stopLodingDialog();
                   }
                   break;
               case 3:
                    // Collecting is offered only in mode 0. With both id strings set, finishId
                    // becomes 2, and the screen closes only after both the type 0 and type 1
                    // results arrive.
                    if(sortTag ==0){  //添加到单本书籍
                        //加入收藏
                        if (!TextUtils.isEmpty(selectJsonIds_1)) {
                            finishId++;
                        }
                        if (!TextUtils.isEmpty(selectJsonIds_0)) {
                            funcRequDatas("7", 1, "", "", selectJsonIds_0,"添加到/收藏夹");
                        }
                        if (!TextUtils.isEmpty(selectJsonIds_1)) {
                            presenter.collectBookAsyncTask(2, selectJsonIds_1,"添加到/"+getString(R.string.text621));
                        }
                    } else {
                        // In modes other than 0, collect sends no request; it just shows a message
                        // and closes.
                        stopLodingDialog();
                        ToastUtils.showShort(getString(R.string.text1794));
                        finish();
                    }
                   break;
           }

    }

    /**
     * Counts the results still expected from the requests sent by the last click; getshelfAdd
     * decrements it.
     */
    int finishId = 0;

    /**
     * Shows the loading dialog before delegating. The dialog is stopped later in getshelfAdd,
     * setOnError or setOnCodeError.
     */
    public void funcRequDatas(String relativeId, int selectid, String ids, String ids12, String innerId, String innerIds12) {
        startLodingDialog();
        presenter.collectNovel(relativeId, selectid, ids, ids12, innerId, innerIds12);
    }




    @Override
    public void getshelfAdd(String data, int type) {
        if (!StringUtils.isTrimEmpty(data)) {
            // The server message arrives Base64 encoded and is decoded before it is shown.
            ToastUtils.showShort(Base64Utils.getFromBASE64(data));
        }
        // Only types 0 and 1 lower the count, so any other type cannot close the screen in mode 0.
        if (type == 0) {
            finishId--;
        }
        if (type == 1) {
            finishId--;
        }
        if (!TextUtils.isEmpty(selectJsonIds_0) && type == 0) {
            if (tabHostDoubleClickEvent == null) {
                tabHostDoubleClickEvent = new TabHostDoubleClickEvent();
            }
            // Index 10 together with the current sortTag is posted so that listeners elsewhere can
            // react to the shelf addition. The event object is created once and reused.
            tabHostDoubleClickEvent.setIndex(10);
            tabHostDoubleClickEvent.setSortTag(sortTag);
            EventBus.getDefault().post(tabHostDoubleClickEvent);
        }
        if (!TextUtils.isEmpty(selectJsonIds_1) && type == 1) {
            try {
                // Removing the cached first favourites page for the current user forces that list
                // to reload with the new entries.
                String url = "Xml4Listen_favoriatePage.aspx?userid=" + UserInfoWrapper.getInstance().getUserName() + "&page=1";
                presenter.mCache.remove(url);
            } catch (Exception e) {
                LogUtils.e("删除听台缓存异常！", e);
            }
        }
        // In modes 1 to 3 the first result closes the screen. Mode 0 waits for the count: with
        // finishId 2, the first result leaves 1 and the second leaves 0, which closes it.
        if (finishId == 0||sortTag==1||sortTag==2||sortTag==3) {
            stopLodingDialog();
            finish();
        }
    }

    @Override
    public void setOnError(int id, String errorMsg) {
        // The screen stays open after an error, and the next click recomputes finishId.
        stopLodingDialog();
        ToastUtils.showShort( "" + errorMsg);
    }

    @Override
    public void setOnCodeError(BaseResponse<String> baseResponse) {
        stopLodingDialog();
        SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), baseResponse);
    }
    @Override
    protected void nightModeChange() {
        // The current night setting picks between the day and night colours or images for the
        // root, the three row backgrounds and their labels.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.fatten_bg, R.mipmap.fatten_bg_night, fattenLy);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.competitive_bg, R.mipmap.competitive_bg_night, competitiveLy);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.mipmap.collect_bg, R.mipmap.collect_bg_night, collectLy);
        NightModeResource.getInstance().setTextColor(nightMode,R.color.color_444444,R.color.color_cfcfcf,fattenTv,competitiveTv,collectTv);
    }

}
