/*
 * Shows bookshelf groups as a grid of folder cards plus an add-group card. The item type comes
 * from GroupBean.getType(): 5 uses the add layout, and 2 and 3 use the folder layout. Each folder
 * card holds a nested two-column RecyclerView of the group's books. A tap on the card or on a book
 * sets moveStatus and passes the group to the AddmergeLinstener, while the add card posts a
 * NewHolderEvent on EventBus. Card sizes use the same width formula as BShelfGridItemAdapter.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.event.NewHolderEvent;
import com.velbevo.book.util.NightModeResource;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookFolderListAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public static final int BSHELF_NONElONGCHECK = 0; // 不能编辑，不能显示多选框
    public static final int BSHILF_HOLDER = 2;   // 接收的消息，控制是否合并的消息
    /**
     * Must equal the item type registered for newholder_addlayout in the constructor, since
     * convert compares the view type against it.
     */
    public static final int BSHILF_ADDHAO = 5; //在分组页面新增的holder的值

    public static final int CHOICE_MODE_NONE = 0; //正常模式
    public static final int CHOICE_MODE_SINGLE = 1; //合并模式
    public static final int CHOICE_MODE_MULTIPLE = 2; //独立多选
    public static final int INVALID_POSITION = -1;
    /**
     * Public and read by the click handlers; setMoveStatus also rebinds every item. The shown code
     * sets 1 for the bag_page group, 3 for other groups and 2 from the add card.
     */
    public int moveStatus = 0; // 0 正常  1是合并 2 新增分组
    /**
     * Compared with BSHELF_NONElONGCHECK when a book inside a folder is tapped, to decide whether
     * the count badge hides or shows the index.
     */
    int mEditMode = BSHELF_NONElONGCHECK; // 0 不能编辑，不能显示多选框

    private int screenWidth;
    private final int spanCount;
    private final int leftRight;
    private final int topBottom;
    private int itemImgWidth; // 书籍普通状态item的宽高

    private boolean nightMode;
    private AddmergeLinstener addmergeLinstener;
    Context context;

    /**
     * Also re-reads night mode, so a theme change shows up in this rebind.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    /**
     * Recomputes screen width, cell width and night mode, then rebinds; call it after a
     * configuration reset so card sizes follow the new screen.
     */
    public void refreshAdapter() { // 系统重置后更新
        String p5Value = SPUtils.getInstance().getString("p5", null);// P5= P7  屏幕分辨率的px
        int p5 = StringUtils.string2int(p5Value, 0);
        screenWidth = p5 > 0 ? p5 : ScreenUtils.getScreenWidth();
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter BShelfsubAdapter_new screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }
        itemImgWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    public BookFolderListAdapter(Context context, int spanCount, int leftRight, int topBottom) {
        // Starts with null data; content has to be supplied later through the base adapter.
        super(null);
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.context = context;
        String p5Value = SPUtils.getInstance().getString("p5", null);// P5= P7  屏幕分辨率的px
        int p5 = StringUtils.string2int(p5Value, 0);
        screenWidth = p5 > 0 ? p5 : ScreenUtils.getScreenWidth();
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter BookFolderListAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }
        // Example: width 1080, leftRight 24, spanCount 3 gives (1080 - 96) / 3 = 328 px, and a
        // card height of 465 px.
        itemImgWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
        // The type lookup is installed first; the chained calls below register layouts on this
        // same delegate.
        setMultiTypeDelegate(new MultiTypeDelegate<GroupBean>() {
            @Override
            protected int getItemType(GroupBean o) {
                return o.getType();
            }
        });

        getMultiTypeDelegate()
                .registerItemType(5, R.layout.newholder_addlayout) //新增
                .registerItemType(3, R.layout.bookshelf_folderlist) //书架
                .registerItemType(2, R.layout.bookshelf_folderlist);// 书架
        nightMode = ReadSettingManager.getInstance().isNightMode();

    }


    @Override
    protected void convert(BaseViewHolder helper, final GroupBean item) {
        GroupBean groupBean = item;
        // The view type was assigned by the delegate from GroupBean.getType(), so this branch runs
        // for type 5 groups.
        if (helper.getItemViewType() == BSHILF_ADDHAO) {//如果是新增分组
            CardView mcardview = helper.getView(R.id.newfolder_cardview);
            // Recomputed with the same formula as itemImgWidth, so the add card and folder cards
            // match in size.
            int itemWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
            ViewGroup.LayoutParams layoutParams = mcardview.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = (int) (itemWidth * 1.42);
            mcardview.setLayoutParams(layoutParams);
            NightModeResource.getInstance().setCardBackgroundColor(nightMode,
                    R.color.white,
                    R.color.color_80f5f5f5,
                    mcardview);
            LinearLayout newfolder_Ly = helper.getView(R.id.newfolder_Ly);
            // The status is set to BSHILF_HOLDER before posting, so the event always carries 2;
            // setMoveStatus also rebinds the whole list.
            newfolder_Ly.setOnClickListener(new HookDoubleClick(new View.OnClickListener() { //新建分组 1是合并 2 新增分组
                @Override
                public void onClick(View v) {
                    setMoveStatus(BSHILF_HOLDER);
                    EventBus.getDefault().post(new NewHolderEvent(moveStatus));
                }
            }));
        } else {
            //分组的样式
            CardView folder_cardVIEW = helper.getView(R.id.foldergrid_CardView);
            ViewGroup.LayoutParams layoutParams1 = folder_cardVIEW.getLayoutParams();
            layoutParams1.width = itemImgWidth;
            layoutParams1.height = (int) (itemImgWidth * 1.42);
            folder_cardVIEW.setLayoutParams(layoutParams1);
            NightModeResource.getInstance().setCardBackgroundColor(nightMode,
                    R.color.white,
                    R.color.color_80f5f5f5,
                    folder_cardVIEW);

            RecyclerView recycle = helper.getView(R.id.foldergrid_Rv);//recycle的内容是fbookmark
            TextView set_groupTitle = helper.getView(R.id.folder_name);
            TextView tv_checkButton = helper.getView(R.id.foldertv);
            // The inner grid stays out of nested scrolling, leaving scrolling to the outer list.
            recycle.setNestedScrollingEnabled(false);
            recycle.setHasFixedSize(true);
            //配置
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);// 解决显示不全
            recycle.setLayoutManager(layoutManager);

            if (groupBean != null) {
                folder_cardVIEW.setVisibility(View.VISIBLE);
                List<BookMarkModel> bookMarkModels = groupBean.getBookMarkModels();//真正数据
                GridItemAdapter mgridItemAdapter = new GridItemAdapter(bookMarkModels);
                recycle.setAdapter(mgridItemAdapter);
                set_groupTitle.setText((StringUtils.isTrimEmpty(groupBean.getClassName()) ? "" : groupBean.getClassName()));
                tv_checkButton.setVisibility(View.VISIBLE);
                tv_checkButton.setSelected(groupBean.isChecked());
                tv_checkButton.setVisibility(View.VISIBLE);
                // The badge starts as the group's book count.
                tv_checkButton.setText(String.valueOf(groupBean.getBookMarkModels().size()));
                mgridItemAdapter.setOnItemClickListener(new OnItemClickListener() {//recycle内部的点击
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int pisition) {

                        // Only groups with a non-empty id and name report. The bag_page name maps
                        // to status 1 and any other name to 3; the listener then gets the status
                        // just stored.
                        if (!"".equals(groupBean.getGroupId()) && !"".equals(groupBean.getClassName())) { //真正存在的
                            if (AppUtils.getContext().getString(R.string.bag_page).equals(groupBean.getClassName())) {
                                setMoveStatus(1);
                            } else {
                                setMoveStatus(3);
                            }
                            if (null != addmergeLinstener) {//传值
                                addmergeLinstener.addmerge(groupBean, getMoveStatus());
                            }
                        }
                        // Outside edit mode the badge is hidden; in edit mode it shows the tapped
                        // book's index, e.g. 0 for the first book.
                        if (mEditMode == BSHELF_NONElONGCHECK) {
                            tv_checkButton.setVisibility(View.GONE);
                        } else {
                            tv_checkButton.setText(String.valueOf(pisition));
                        }


                    }
                });


                // Same reporting rule as a tap on a book inside, but the count badge is left
                // alone.
                folder_cardVIEW.setOnClickListener(new View.OnClickListener() { //分组的点击事件
                    @Override
                    public void onClick(View v) {
                        if (!"".equals(groupBean.getGroupId()) && !"".equals(groupBean.getClassName())) { //真正存在的
                            if (AppUtils.getContext().getString(R.string.bag_page).equals(groupBean.getClassName())) {
                                setMoveStatus(1);
                            } else {
                                setMoveStatus(3);
                            }
                            if (null != addmergeLinstener) {//传值
                                addmergeLinstener.addmerge(groupBean, getMoveStatus());
                            }
                        }
                    }
                });

                //          解决CarView 与Recycle的点击冲突
                recycle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touches on the inner grid are passed to the card, so taps there also
                        // reach the card's click listener; the card's return value tells the grid
                        // whether the event was consumed.
                        return folder_cardVIEW.onTouchEvent(event);
                    }
                });


            }

        }
    }

    //设置接口回调
    public void setAddmergeLinstener(AddmergeLinstener addmergeLinstener) {
        // Holds a single listener; a later call replaces it, and null stops reporting.
        this.addmergeLinstener = addmergeLinstener;
    }

    public interface AddmergeLinstener {

        /**
         * Receives the tapped group and the moveStatus value stored just before the call.
         */
        void addmerge(GroupBean groupBean, int isAddMerge);//isAddMerge 1是合并 2 新增分组

    }

    /**
     * Every change triggers notifyDataSetChanged, so all cards rebind even when the value is the
     * same.
     */
    public void setMoveStatus(int moveStatus) {
        this.moveStatus = moveStatus;
        notifyDataSetChanged();
    }


    public int getMoveStatus() {
        return moveStatus;
    }
}
