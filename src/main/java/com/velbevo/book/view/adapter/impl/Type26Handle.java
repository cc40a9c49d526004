/*
 * Binds one recommendation row that shows a short list of chosen topics, and acts as the view for
 * the topic presenter that loads them. handlerData sets up titles, dividers, colours and click
 * handlers, then asks the presenter for topics using the bean's url. The presenter answers through
 * getTopicSuccess, which fills the list and shows the row, or through the two error callbacks.
 * deleteTopicSuccess answers follow or unfollow taps by flipping the item's follow flag. There is
 * one shared instance, so its fields carry over between bindings, and each callback works on the
 * views saved by the latest handlerData call.
 */
package com.velbevo.book.view.adapter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.base.bean.BaseResponse;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.RecommendBean;
import com.velbevo.book.bean.TopicPersonHomeBean;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.presenter.CommonChoiceTopicPresenter;
import com.velbevo.book.util.FlavorHelper;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.activity.LoginActivity;
import com.velbevo.book.view.activity.MainActivity;
import com.velbevo.book.view.activity.MainActivity_fold_phone;
import com.velbevo.book.view.activity.TopicDetailsActivity;
import com.velbevo.book.view.activity.TopicSquareActivity;
import com.velbevo.book.view.adapter.ChoiceTopicAdapter;
import com.velbevo.book.view.adapter.IDataHandle;
import com.velbevo.book.view.iview.ICommonChoiceTopicView;
import com.velbevo.book.widget.recycle.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The class implements both the row-binding interface and the presenter's view interface, so the
 * presenter's results come back into this same object.
 */
public class Type26Handle implements IDataHandle<RecommendBean>, ICommonChoiceTopicView {
    /**
     * This is the single shared instance, so every field below outlives one row binding and is
     * reused by the next.
     */
    private static Type26Handle type2_6Handle;
    private ChoiceTopicAdapter choiceTopicAdapter;
    /**
     * comments keeps the whole topic list from the last successful load. comments1 is rebuilt from
     * it and holds at most its first two items, which are what the adapter shows.
     */
    private List<CommentBean> comments,comments1,comments2,comments3;
    private boolean nightMode;

    private LinearLayout linearType25;
    private LinearLayout linearChange;
    BaseViewHolder mHolder;
    Context mContext;
    RecommendBean mRecommendBean;
    /**
     * These remember the last non-empty text and url seen. A later bean that lacks either one gets
     * the remembered value written back into it.
     */
    String defText,defUrl;
    int loadState;

    /**
     * The click handlers read this when they fire, and add it to the first tracking argument. If
     * it was never set, that argument becomes "精选_null".
     */
    private String title;

    /**
     * Returns this so the call can be chained, as in getInstance().setTitle(t).handlerData(...).
     */
    public Type26Handle setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Double-checked locking: the field is checked again inside the lock, so two threads racing
     * past the first check still create only one instance.
     */
    public static Type26Handle getInstance() {
        if (type2_6Handle == null) {
            synchronized(Type26Handle.class) {
                if (type2_6Handle == null) {
                    type2_6Handle = new Type26Handle();
                }
            }
        }
        return type2_6Handle;
    }

    @Override
    public void handlerData(BaseViewHolder mHolder, final Context context, final RecommendBean recommendBean) {
        this.mContext = context;
        this.mHolder=mHolder;
        this.mRecommendBean=recommendBean;
        String channel = FlavorHelper.getFlavor();
        String  packsUname = SolvovexBookApplication.getInstance().getUsername("");
        linearType25 = mHolder.getView(R.id.linear_type25);
        // In the GOOGLE flavor, the row is hidden when the user name is empty or "googleplay". No
        // listener, adapter or request is set up in that case.
        if ("GOOGLE".equals(channel)) {
            if(TextUtils.isEmpty(packsUname) || "googleplay".equals(packsUname)){
                ViewUtils.recyclerViewitemVisibility(false,linearType25);
                return;
            }
        }
        String text=mRecommendBean.getText();
        String url=mRecommendBean.getUrl();
        // Example: a first bean with text T stores T. A second bean with empty text then gets
        // setText(T), so the title decoded below still shows T.
        if(!TextUtils.isEmpty(text)){
            defText=text;
        }else {
            if(!TextUtils.isEmpty(defText)){
                mRecommendBean.setText(defText);
            }
        }

        if(!TextUtils.isEmpty(url)){
            defUrl=url;
        }else {
            if(!TextUtils.isEmpty(defUrl)){
                mRecommendBean.setUrl(defUrl);
            }
        }
        View view_divider0 = mHolder.getView(R.id.tv_line_7);
        // When a skin theme is stored, a flag from the skin decides the divider. Otherwise only
        // the JINGDIANHONG flavor hides it. Night mode further down can still set it to gone.
        if(!StringUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))){
            if(StringUtils.stringToBoolean(SkinThemeHelp.getInstance().getSkinStringByName("isShowChoiceDividingLine"))){
                ViewUtils.visible(view_divider0);
            } else {
                ViewUtils.invisible(view_divider0);
            }
        } else {
            if("JINGDIANHONG".equals(channel)){
                ViewUtils.invisible(view_divider0);
            } else {
                ViewUtils.visible(view_divider0);
            }
        }

        // The title is decoded from the bean text after the fallback above. It is also passed as
        // the second argument of every tracking call in this method.
        String type_title = Base64Utils.getFromBASE64(recommendBean.getText());
        TextView type_teiw = mHolder.getView(R.id.name_type_teiw);
        type_teiw.setText(type_title);
        linearChange = mHolder.getView(R.id.linear_change);
        // This tap target and the one below both open the topic square with the same label. They
        // differ only in the tracking action string and the number passed, 3 here and 1 below.
        linearChange.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(AppUtils.getContext().getString(R.string.confirm_net_link));
                    return;
                }
                TopicSquareActivity.start(context,"精选");
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,type_title,"进入话题广场",recommendBean.getIndex(),3,"","",0,0,0);
            }
        }));

        mHolder.getView(R.id.rl_twotitle).setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                TopicSquareActivity.start(context,"精选");
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,type_title,"更多",recommendBean.getIndex(),1,"","",0,0,0);
            }
        }));
        // The row is hidden while no topics from an earlier load are cached. On the first bind it
        // stays hidden until getTopicSuccess shows it again.
        linearType25 = mHolder.getView(R.id.linear_type25);
        int visibility = linearType25.getVisibility();
        if((comments==null || comments.isEmpty()) && visibility==View.VISIBLE){
            ViewUtils.recyclerViewitemVisibility(false,linearType25);
        }
        RecyclerView recyclerView = mHolder.getView(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        // A new layout manager is set on every bind. The adapter is created once and reused, and
        // its item count of 2 matches the two items kept in comments1.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        if (choiceTopicAdapter == null) {
            choiceTopicAdapter = new ChoiceTopicAdapter(R.layout.item_topic_choice,null);
            choiceTopicAdapter.showItemCount(2);
        }
        recyclerView.setAdapter(choiceTopicAdapter);
        loadState=1;
        // The presenter is shared as well. This handler attaches itself as the view before the
        // request, so the result is delivered back here. The url may be the remembered defUrl.
        final CommonChoiceTopicPresenter commonChoiceTopicPresenter= CommonChoiceTopicPresenter.getInstance();
        commonChoiceTopicPresenter.attachView(this,null);
        commonChoiceTopicPresenter.getTopic(recommendBean.getUrl());
        // Tapping a child view toggles following. It needs a logged-in user and a network
        // connection. A followed item (isfollow 1) sends type 2 and any other item sends type 1.
        // The position is passed on so deleteTopicSuccess can update that row. The tracking call
        // logs position 0 as 2.
        choiceTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                    LoginActivity.startLoginActivity(context);
                    return;
                }
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CommentBean commentBean = (CommentBean) adapter.getItem(position);
                int isfollow = commentBean.getIsfollow();
                String objectType = commentBean.getObjectType();
                String objectSN = commentBean.getObjectSN();
                String commentid = commentBean.getCommentid();
                if(isfollow==1) {
                    commonChoiceTopicPresenter.deleteMyTopic(2, objectType, objectSN, commentid, position);
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,type_title,"已关注",recommendBean.getIndex(),position+2,commentid,"",6,0,0);
                } else{
                    commonChoiceTopicPresenter.deleteMyTopic(1, objectType, objectSN, commentid, position);
                    SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,type_title,"加关注",recommendBean.getIndex(),position+2,commentid,"",6,0,0);
                }
            }
        });
        // Tapping an item opens its topic details. It checks only the network, not login, unlike
        // the follow toggle above.
        choiceTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtil.isConnect(AppUtils.getContext())) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                CommentBean commentBean = (CommentBean)adapter.getItem(position);
                String commentid = commentBean.getCommentid();
                String objectType = commentBean.getObjectType();
                String objectSN = commentBean.getObjectSN();
                TopicDetailsActivity.start(context,commentid, objectType,objectSN,"精选/话题详情");
                SolvovexBookApplication.getInstance().fluxSolvovex("精选_" + title,type_title,"话题详情",recommendBean.getIndex(),position+2,commentid,"",6,0,0);
            }
        });
        //重新设置一些控件的background 和字体颜色
        LinearLayout linearLayout = mHolder.getView(R.id.linearLayout);
        // Night mode is read again on each bind. When it is on, the divider becomes gone, whatever
        // the skin or flavor logic chose earlier.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        if (nightMode) {
            ViewUtils.gone(view_divider0);
        }
        NightModeResource.getInstance().setTextColor(nightMode, R.color.common_text_color_2, R.color.night_coloe_1, type_teiw);
        NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.two_skin_shape_corner_solid_ffffff_5, R.drawable.shape_1c1c1c_5, linearLayout);
    }

    @Override
    public void getTopicSuccess(TopicPersonHomeBean topicPersonHomeBean) {
        if(topicPersonHomeBean==null){
            return;
        }
        comments = topicPersonHomeBean.getComments();
        if(comments==null || comments.isEmpty()){
            return;
        }

        if(comments!=null){
            // The condition works out to size less than 4. Example: 3 topics hide the change link
            // and 4 or more show it.
            if(comments.size()==2 || comments.size() < 4 ){
                linearChange.setVisibility(View.GONE);
            } else {
                linearChange.setVisibility(View.VISIBLE);
            }
            int size =  comments.size();
            // comments1 is cleared and then refilled with items 0 and 1 only. With 5 topics the
            // adapter gets the first two; with 1 topic it gets just that one.
            if(size>=1){
                if(comments1==null){
                    comments1=new ArrayList<>();
                }
                comments1.clear();
                CommentBean commentBean1 = comments.get(0);
                comments1.add(commentBean1);
            }
            if(size>=2){
                CommentBean commentBean2 = comments.get(1);
                comments1.add(commentBean2);

            }

            int visibility = linearType25.getVisibility();
            // The row is revealed only when it is gone, undoing the hiding done in handlerData.
            if(visibility==View.GONE){
                ViewUtils.recyclerViewitemVisibility(true,linearType25);
            }
            setViewDate(comments1);
        }
    }
    private void setViewDate(List<CommentBean> comments){
        if(choiceTopicAdapter!=null) {
            choiceTopicAdapter.setNewData(comments);
        }
    }
    @Override
    public void setOnError(int errcode, String msg) {
        try{
            MainActivity mainActivity = SolvovexBookApplication.getInstance().getMainActivity();
            if(mainActivity!=null){
                mainActivity.setOnError(errcode,msg);
                return;
            }

            MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
            if(mainActivity_fold_phone!=null){
                mainActivity_fold_phone.setOnError(errcode,msg);
                return;
            }
            ToastUtils.showShort(msg);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void setOnCodeError(BaseResponse baseResponse) {
        try{
            // The message is decoded before routing, but it is only used by the toast fallback.
            // Both activities receive the raw response instead.
            String bastMmsg = Base64Utils.getFromBASE64(baseResponse.getMsg());
            MainActivity mainActivity = SolvovexBookApplication.getInstance().getMainActivity();
            if(mainActivity!=null){
                mainActivity.setOnCodeError(baseResponse);
                return;
            }
            MainActivity_fold_phone mainActivity_fold_phone = SolvovexBookApplication.getInstance().getMainActivity_fold_phone();
            if(mainActivity_fold_phone!=null){
                mainActivity_fold_phone.setOnCodeError(baseResponse);
                return;
            }
            ToastUtils.showShort(bastMmsg);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTopicSuccess(BaseResponse baseResponse,int type,int position) {
        CommentBean item = choiceTopicAdapter.getItem(position);
        if(type==1){
            item.setIsfollow(1);
        }else{
            item.setIsfollow(0);
        }
        choiceTopicAdapter.notifyItemChanged(position);
    }

}
