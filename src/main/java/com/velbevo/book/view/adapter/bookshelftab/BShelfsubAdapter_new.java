/*
 * Binds a bookshelf RecyclerView whose rows are GroupBean objects of three kinds, chosen by each
 * bean's getType: a single book, a folder that holds several books in a nested two-column grid,
 * and an ad row. convert draws each kind from the first bookmark or the whole bookmark list, and
 * sizes grid cells from a screen width kept in screenWidth. onBindViewHolder adds a click handler
 * that skips folders, forwards ad taps, and, for books, updates the single- or multi-choice state
 * held in mCheckStates, mCheckedItemCount and mSelectDatas. mEditMode decides whether taps open an
 * item or toggle its selection. selectAll, cancelAll and the counting helpers walk the same group
 * and bookmark checked flags that the rows display. setChoiceMode must set a mode other than none
 * before book taps use mCheckStates.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.ResourceUtils;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.GroupBean;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.anim.FrameAnimation;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.LitepaldbUtils;
import com.velbevo.book.event.BookShelfSubEvent;
import com.velbevo.book.event.UpdateEditMode;
import com.velbevo.book.service.SolvovexPlayerService;
import com.velbevo.book.util.ListSortUtil;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.TintUtils;
import com.velbevo.book.util.XClickUtil;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.widget.img.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row is one GroupBean, and the book, folder or ad layout registered below is picked by
 * matching getType against the BSHILF_* constants.
 */
public class BShelfsubAdapter_new extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    /**
     * Used for string lookups and as the context of each folder's nested GridLayoutManager.
     */
    Context context;
    /**
     * The click handler does nothing for a book row while the mode is CHOICE_MODE_NONE. Single and
     * multiple modes are handled in onBindViewHolder.
     */
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;
    public static final int INVALID_POSITION = -1;
    /**
     * spanCount and leftRight feed the grid cell width formula in convert. spanCount must not be
     * zero, because it is the divisor there.
     */
    private final int spanCount, leftRight, topBottom;
    /**
     * View type values are compared with GroupBean.getType. A book row is 0, a folder is 2 and an
     * ad is BSHILF_AD_GROUP.
     */
    public static final int BSHILF_BOOKGROUP = 2;
    public static final int BSHILF_BOOKS = 0;
    /**
     * Value of mEditMode meaning not editing. Any other value shows the row checkboxes, and folder
     * taps then toggle selection instead of opening.
     */
    public static final int BSHELF_NONElONGCHECK = 0;
    int mEditMode = 0;
    private int mChoiceMode = 0;
    /**
     * Maps a data index (header already subtracted) to its checked state. It is created by
     * setChoiceMode the first time a mode other than none is set.
     */
    private SparseBooleanArray mCheckStates;
    /**
     * Number of checked rows. Single mode keeps it at 0 or 1, and multiple mode raises and lowers
     * it with each tap.
     */
    private int mCheckedItemCount;
    private int itemImgWidth;
    private OnFolderlistener onFolderlistener;
    private OnItemSelectListener<GroupBean> onItemSelectListener;
    private OnItemClickListener<GroupBean> mItemClickListener;

    private boolean isGrid;
    private int intSpanCount;
    private int screenWidth;
    /**
     * Rows checked in multiple mode, passed whole to onItemSelectListener. It is emptied only
     * through clearSelectDatas.
     */
    private List<GroupBean> mSelectDatas = new ArrayList<>();
    public static final int BSHILF_AD_GROUP = 99999;
    /**
     * Night mode as read at construction or by refreshAdapter. Rows bound between those reads use
     * this snapshot.
     */
    private boolean nightMode;

    boolean tag = true;

    /**
     * super(null) starts the adapter with no data. Rows appear once data is set through the base
     * adapter.
     */
    public BShelfsubAdapter_new(Context context, int spanCount, int leftRight,
                                int topBottom, int intSpanCount, @LayoutRes int layoutId, @LayoutRes int layoutId1, @LayoutRes int layoutId2, boolean isGrid) {
        super(null);
        this.context = context;
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.intSpanCount = intSpanCount;
        // The preferred width comes from the string preference "p5" parsed as an int with default
        // 0. If it is missing, unparsable or not positive, the real screen width is used instead.
        int screenW = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
        if (screenW <= 0) {
            screenW = ScreenUtils.getScreenWidth();
        }
        // Takes dp_5 off both sides. With a width of 1080 and dp_5 of 10 px, screenWidth becomes
        // 1060.
        this.screenWidth = screenW - AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5) * 2;
        this.isGrid = isGrid;
        nightMode = ReadSettingManager.getInstance().isNightMode();

        //条目样式
        setMultiTypeDelegate(new MultiTypeDelegate<GroupBean>() {
            @Override
            protected int getItemType(GroupBean model) {
                //根据数据实体类判断类型
                return model.getType();
            }
        });

        getMultiTypeDelegate().registerItemType(BSHILF_BOOKS, layoutId)//书籍
                .registerItemType(BSHILF_BOOKGROUP, layoutId1)//书籍分组
                .registerItemType(BSHILF_AD_GROUP, layoutId2);//广告条
    }

    /**
     * Call this when the stored width preference or the reading night mode changes. It re-reads
     * both and rebinds every row.
     */
    public void refreshAdapter() {
        int screenW = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
        if (screenW <= 0) {
            screenW = ScreenUtils.getScreenWidth();
        }
        // This recomputes the same width as the constructor, with dp_5 taken off each side.
        // Grid cells bound after this call are sized from the new value.
        this.screenWidth = screenW - AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5) * 2;
        // Re-read so the day and night color choices in convert follow the current reading
        // setting.
        nightMode = ReadSettingManager.getInstance().isNightMode();
        notifyDataSetChanged();
    }

    /**
     * Switches between grid and list layouts. A new delegate with the given layout ids replaces
     * the old one, and isGrid also gates the cell sizing and the folder item layout choice in
     * convert.
     */
    public void setRecyclerViewGrid(@LayoutRes int layoutId, @LayoutRes int layoutId1, @LayoutRes int layoutId2, boolean isGrid) {
        this.isGrid = isGrid;
        setMultiTypeDelegate(new MultiTypeDelegate<GroupBean>() {
            @Override
            protected int getItemType(GroupBean model) {
                //根据数据实体类判断类型
                return model.getType();
            }
        });

        getMultiTypeDelegate().registerItemType(BSHILF_BOOKS, layoutId)//书籍
                .registerItemType(BSHILF_BOOKGROUP, layoutId1)//书籍分组
                .registerItemType(BSHILF_AD_GROUP, layoutId2);//广告条
        // Rebinds all rows so existing holders take the new layouts and sizing.
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so book and folder checkboxes show or hide to match the new mode.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;

        // The array is kept when switching back to none. Switching again later reuses the old
        // states unless clearChoices was called.
        if (mChoiceMode != CHOICE_MODE_NONE && mCheckStates == null) {
            mCheckStates = new SparseBooleanArray(0);
        }
    }

    public int getChoiceMode() {
        return mChoiceMode;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int layoutRes) {
        // The base adapter binds the row first, which runs convert. The click listener is then set
        // again on every bind, replacing the listener from the previous binding.
        super.onBindViewHolder(baseViewHolder, layoutRes);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position counts the header view, so the header is subtracted next to
                // get an index into mData.
                int position = baseViewHolder.getLayoutPosition();

                if (getHeaderLayout() != null) {
                    position--;
                }

                // An adjusted position of -1 is treated as the first data row.
                if (position == -1) {
                    position = 0;
                }

                // Positions past the end are pulled back to the last row. For example, with 5
                // items position 6 becomes 4. Position 5 is not pulled back and is rejected by the
                // bounds test below.
                if (position > mData.size()) {
                    position = mData.size() - 1;
                }
                if (position >= 0 && position < mData.size()) {//小于0 瞬退

                    GroupBean groupBean = mData.get(position);
                    // Folder taps are handled by the listener that convert puts on the folder's
                    // outer layout, so this handler ignores them.
                    if (groupBean != null && groupBean.getType() == BSHILF_BOOKGROUP) {
                        return;
                    }

                    // Ad taps are debounced to one per 1000 ms and go to mItemClickListener
                    // whatever the choice or edit mode.
                    if (groupBean != null && groupBean.getType() == BSHILF_AD_GROUP) {

                        if (XClickUtil.isFastDoubleClick(v, 1000)) {
                            return;
                        }
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position, groupBean, v);
                            return;
                        }
                        return;
                    }

                    if (mChoiceMode != CHOICE_MODE_NONE) {

                        Object o = mData.get(position);
                        // Rows are cast to Checkable below, so a row that is not Checkable is
                        // ignored here.
                        if (!(o instanceof Checkable)) {
                            return;
                        }
                        if (mChoiceMode == CHOICE_MODE_SINGLE) {
                            // The tapped row's state flips. An index never recorded counts as
                            // unchecked, so the new state is true.
                            boolean newState = !mCheckStates.get(position, false);

                            // When exactly one entry is recorded and it is checked, that row's
                            // object is unchecked and redrawn. If it is the tapped row, newState
                            // is false and the branch below leaves nothing checked.
                            if (mCheckedItemCount == 1 && mCheckStates.valueAt(0)) {
                                int checkedIndex = mCheckStates.keyAt(0);
                                Checkable checkedView = (Checkable) mData.get(checkedIndex);
                                checkedView.setChecked(false);
                                notifyItemChanged(checkedIndex);
                            }

                            // Clearing before the put keeps at most one entry in the array, which
                            // the keyAt(0) lookup above relies on.
                            if (newState) {
                                mCheckStates.clear();
                                mCheckStates.put(position, true);

                                mCheckedItemCount = 1;
                                Checkable checkedView = (Checkable) mData.get(position);
                                checkedView.setChecked(true);
                            } else {
                                mCheckStates.clear();
                                mCheckedItemCount = 0;
                            }
                            // Outside edit mode, a single-choice tap also opens the row through
                            // mItemClickListener, debounced to 1000 ms. In edit mode it only
                            // changes the selection.
                            if (mEditMode == BSHELF_NONElONGCHECK) {
                                if (XClickUtil.isFastDoubleClick(v, 1000)) {
                                    return;
                                }
                                if (mItemClickListener != null)
                                    mItemClickListener.onItemClick(position, groupBean, v);
                                return;
                            }
                        } else if (mChoiceMode == CHOICE_MODE_MULTIPLE) {
                            // The recorded state and the row object's own Checkable flag are both
                            // flipped, so each tap moves the count by one.
                            boolean newState = !mCheckStates.get(position, false);
                            mCheckStates.put(position, newState);
                            ((Checkable) mData.get(position)).toggle();

                            if (newState) {
                                ++mCheckedItemCount;
                                // The contains check keeps a bean from entering the selection list
                                // twice.
                                if (!mSelectDatas.contains(mData.get(position))) {
                                    mSelectDatas.add(mData.get(position));//条目被选中，保存起来
                                }
                            } else {
                                --mCheckedItemCount;

                                mSelectDatas.remove(mData.get(position));//条目被取消
                            }
                            // Outside edit mode the tap also opens the row. In edit mode the
                            // listener receives the selected list, all data, the tapped position
                            // and the new checked count, in that order.
                            if (mEditMode == BSHELF_NONElONGCHECK) {
                                if (XClickUtil.isFastDoubleClick(v, 1000)) {
                                    return;
                                }
                                if (mItemClickListener != null)
                                    mItemClickListener.onItemClick(position, groupBean, v);
                                return;
                            } else {
                                if (null != onItemSelectListener) {
                                    onItemSelectListener.onItemSelect(mSelectDatas, getData(), position, mCheckedItemCount);
                                }
                            }
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Each case finds its views by id, so the layout registered for a type must contain the ids
     * read in that case. The default case binds folders and any other type.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, GroupBean item) {
        int type = baseViewHolder.getItemViewType();
        switch (type) {
            case BSHILF_AD_GROUP://广告条目
                CardView cardViewAd = baseViewHolder.getView(R.id.book_item_cardView);
                RoundImageView roundImageView1 = baseViewHolder.getView(R.id.bookshelf_image1);
                RoundImageView roundImageView2 = baseViewHolder.getView(R.id.bookshelf_image_simll);
                if (isGrid) {
                    int gridwidth;
                    //网格宽度
                    gridwidth = (screenWidth - leftRight * 2 - leftRight * (spanCount + 1)) / spanCount - 50;
                    ViewGroup.LayoutParams layoutParamsAd = cardViewAd.getLayoutParams();
                    layoutParamsAd.width = gridwidth;
                    // The card height is 1.42 times its width. For 263 that is (int) 373.46 = 373.
                    layoutParamsAd.height = (int) (gridwidth * 1.42);
                    cardViewAd.setLayoutParams(layoutParamsAd);

                    ViewGroup.LayoutParams layoutParamsAd1 = roundImageView1.getLayoutParams();
                    // The large image is 0.88 of the cell width and the small one is 0.68, each
                    // 1.42 times as tall. For 263 that gives 231 by 328 and 178 by 252.
                    layoutParamsAd1.width = (int) (gridwidth * 0.88);
                    layoutParamsAd1.height = (int) (layoutParamsAd1.width * 1.42);
                    roundImageView1.setLayoutParams(layoutParamsAd1);

                    ViewGroup.LayoutParams layoutParamsAd2 = roundImageView2.getLayoutParams();
                    layoutParamsAd2.width = (int) (gridwidth * 0.68);
                    layoutParamsAd2.height = (int) (layoutParamsAd2.width * 1.42);
                    roundImageView2.setLayoutParams(layoutParamsAd2);
                } else {
                    // List rows have a divider whose background is switched between two colors by
                    // night mode.
                    TextView tvBookLine = baseViewHolder.getView(R.id.tv_night_line);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_2d2d2d, tvBookLine);
                }
                AppCompatTextView bookshelfText = baseViewHolder.getView(R.id.bookshelf_text);//书名
                setTextColor_e2e2e2(bookshelfText);

                AppCompatTextView bookshelfTextSc = baseViewHolder.getView(R.id.bookshelf_text_sc);
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, bookshelfTextSc);

                if (item != null) {
                    // Ad rows show only their first bookmark, so the list must hold at least one
                    // entry or get(0) throws.
                    BookMarkModel bookMarkModels = item.getBookMarkModels().get(0);
                    String bookMarkModelsBookName0 = bookMarkModels.getBookName();//书名，
                    String bookMarkModelsSub0 = bookMarkModels.getSubCategoryName();
                    bookshelfText.setText(bookMarkModelsBookName0);
                    bookshelfTextSc.setText(bookMarkModelsSub0);
                    bookshelfText.setVisibility(View.VISIBLE);
                    bookshelfTextSc.setVisibility(View.VISIBLE);
                    GlideUtil.loadRoundImage2NoPlaceholder(bookMarkModels.getBookImageUrl(), roundImageView1);
                    // The second image always shows the default cover with a radius argument of 5.
                    GlideUtil.loadRoundImage4(R.mipmap.cover_default, roundImageView2, 5);
                }
                break;
            case BSHILF_BOOKS://我的收藏条目
                CardView cardView = baseViewHolder.getView(R.id.book_item_cardView);
                AppCompatTextView bookshelfTextBooks = baseViewHolder.getView(R.id.bookshelf_text);//书名
                AppCompatTextView bookshelfTvName = baseViewHolder.getView(R.id.bookshelf_tv_name);
                if (isGrid) {
                    int gridwidth;
                    //网格宽度
                    gridwidth = (screenWidth - leftRight * 2 - leftRight * (spanCount + 1)) / spanCount;
                    ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                    layoutParams.width = gridwidth;
                    layoutParams.height = (int) (gridwidth * 1.42);
                    cardView.setLayoutParams(layoutParams);
                    // The title is set half a margin narrower than the card. The width is written
                    // straight into the existing LayoutParams and applies at the next layout pass.
                    bookshelfTextBooks.getLayoutParams().width = gridwidth - leftRight / 2;
                } else {
                    TextView tvBookLine = baseViewHolder.getView(R.id.tv_night_line);
                    NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_2d2d2d, tvBookLine);
                }

                RoundImageView roundImageView = baseViewHolder.getView(R.id.bookshelf_image);//书图
                setTextColor_e2e2e2(bookshelfTextBooks);

                AppCompatTextView bookshelfTextScBooks = baseViewHolder.getView(R.id.bookshelf_text_sc);//章节数
                NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, bookshelfTextScBooks);

                CheckBox checkBox = baseViewHolder.getView(R.id.selectBx);
                TextView textView_img_book_update = baseViewHolder.getView(R.id.relative0_img_book_update);//书籍更新
                TextView tv_shelf_tuijian = baseViewHolder.getView(R.id.relative0_shelf_tuijian);//书籍推荐
                TextView tv_rebate = baseViewHolder.getView(R.id.tv_rebate_top);//返利标识
                ImageView linsten_icon = baseViewHolder.getView(R.id.linsten_icon);//听书标识

                ImageView iv_top = baseViewHolder.getView(R.id.relative0_img_book_top);//置顶图标
                if (item != null) {
                    roundImageView.setVisibility(View.VISIBLE);
                    // A book row is drawn from its first bookmark only. A null first entry leaves
                    // the views as they were from the holder's last binding.
                    BookMarkModel bookMarkModels = item.getBookMarkModels().get(0);
                    if (bookMarkModels != null) {
                        //根据书籍来源设置图片
                        if (bookMarkModels.getStorageType() == 1) {
                            GlideUtil.loadRoundImage(bookMarkModels.getBookImageUrl(), roundImageView);
                        } else {
                            GlideUtil.loadRoundTxtBg(R.mipmap.txt_book_image, roundImageView);
                            bookshelfTextBooks.setText(bookMarkModels.getBookName());
                            bookshelfTextBooks.setText("--TXT--");
                            bookshelfTextScBooks.setVisibility(View.GONE);
                        }
                        String bookMarkModelsBookName = bookMarkModels.getBookName();
                        if (!TextUtils.isEmpty(bookMarkModelsBookName) && !"".equals(bookMarkModelsBookName)) {//书名
                            bookshelfTextBooks.setVisibility(View.VISIBLE);
                            bookshelfTextBooks.setText(bookMarkModels.getBookName());
                            // The secondary name is stored Base64-encoded. It is shown only in
                            // list mode when it decodes to non-empty text and the app language is
                            // not English.
                            String nwName = Base64Utils.getFromBASE64(bookMarkModels.getNn_name());
                            if (!TextUtils.isEmpty(nwName) && !isGrid) {
                                bookshelfTvName.setText(nwName);
                                if (AppUtils.isEnglish()) {
                                    ViewUtils.gone(bookshelfTvName);
                                } else {
                                    ViewUtils.visible(bookshelfTvName);
                                }
                            } else {
                                ViewUtils.gone(bookshelfTvName);
                            }
                        } else {
                            bookshelfTextBooks.setVisibility(View.GONE);
                            bookshelfTextScBooks.setVisibility(View.GONE);
                        }
                        //完结、下架、章节更新情况
                        if (bookMarkModels.getBookFinish() == 1) {
                            //完结
                            textView_img_book_update.setVisibility(View.VISIBLE);
                            textView_img_book_update.setText(R.string.complete_book_choice);//完结
                            textView_img_book_update.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
                        } else {
                            //下架--优先显示下架
                            if (bookMarkModels.getBookOffShelf() == 1) {
                                textView_img_book_update.setVisibility(View.VISIBLE);
                                textView_img_book_update.setText(R.string.text10749);
                                textView_img_book_update.setBackgroundResource(R.drawable.shape_616161_0_3_3_0);
                            } else {
                                if (bookMarkModels.isChapterRefreshFlag() && bookMarkModels.getStorageType() == 1) {
                                    textView_img_book_update.setVisibility(View.VISIBLE);
                                    textView_img_book_update.setText(R.string.text319);
                                    textView_img_book_update.setBackgroundResource(R.drawable.shape_3ba7ff_0_3_3_0);
                                } else {
                                    textView_img_book_update.setVisibility(View.GONE);
                                }
                            }
                        }

                        // The rebate tag is hidden when no username is stored. Otherwise ViewUtils
                        // decides it from the book's rebate value.
                        if (TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
                            //没有登陆,不显示返利
                            tv_rebate.setVisibility(View.GONE);
                        } else {
                            ViewUtils.setRebateTag(tv_rebate, bookMarkModels.getBookRebate(), AppUtils.getContext(), context.getString(R.string.readrebate_002_1));
                        }
                        //编辑模式选中、未选中
                        if (mEditMode == BSHELF_NONElONGCHECK) {//非编辑
                            checkBox.setVisibility(View.GONE);
                        } else {//编辑中
                            checkBox.setVisibility(View.VISIBLE);
                            checkBox.setChecked(item.isChecked());
                        }

                        //听书标记
                        if (bookMarkModels.getBookinfoType() == 0) {//正常书籍
                            linsten_icon.setVisibility(View.GONE);
                        } else {
                            FrameAnimation frameAnim = ResourceUtils.getInstance().createFrameAnim(AppUtils.getContext(), linsten_icon, R.array.shelfframeres, 10, true);

                            if (null != frameAnim) {
                                // The service's static book id is compared with equals, so it must
                                // not be null here. A match means this book is the one loaded in
                                // the player.
                                String serviceBookId = SolvovexPlayerService.bookId;
                                if (serviceBookId.equals(CommonUtils.gainListenBookId(bookMarkModels.getBookId()))) {
                                    // The loaded book sits bottom-left and animates while playing,
                                    // or shows a still frame when paused. Any other book gets a
                                    // centered still icon.
                                    if (SolvovexPlayerService.isPlayingState()) {
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linsten_icon.getLayoutParams();
                                        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                                        linsten_icon.setLayoutParams(layoutParams);
                                        frameAnim.start();
                                    } else {
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linsten_icon.getLayoutParams();
                                        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                                        linsten_icon.setLayoutParams(layoutParams);
                                        frameAnim.stop();
                                        linsten_icon.setImageResource(R.mipmap.bookshelf_linstenmark_0);
                                    }
                                } else {
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linsten_icon.getLayoutParams();
                                    layoutParams.gravity = Gravity.CENTER;
                                    linsten_icon.setLayoutParams(layoutParams);
                                    frameAnim.stop();
                                    linsten_icon.setImageResource(R.mipmap.bookshelf_linstenmark_new);
                                }
                            }
                            linsten_icon.setVisibility(View.VISIBLE);
                            tv_shelf_tuijian.setVisibility(View.GONE);
                        }
                        //判断是否有小编推荐或者更新章节
                        int type1 = bookMarkModels.getBookType();
                        int storageType = bookMarkModels.getStorageType();
                        // The recommendation case needs word "a", storage type 1 and book type 0.
                        // The tag is the first two characters of the subcategory name, so
                        // "Fantasy" gives "Fa". A null, empty or one-character name keeps the
                        // default string.
                        if ("a".equals(bookMarkModels.getWord()) && storageType == 1 && type1 == 0) {
                            //小编推荐
                            String sAbstract = bookMarkModels.getSubCategoryName();
                            String recommendTags = AppUtils.getContext().getString(R.string.text20073);
                            if (!StringUtils.isEmpty(sAbstract)) {
                                if (sAbstract.length() >= 2) {
                                    recommendTags = sAbstract.substring(0, 2);
                                }
                            }
                            tv_shelf_tuijian.setVisibility(View.VISIBLE);
                            tv_shelf_tuijian.setText(recommendTags);
                            tv_shelf_tuijian.setBackgroundResource(R.drawable.shape_ff5151_0_3_0_0);
                            String updateTimeRecommend = "<font color='#8C8D98'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>";//设置更新文字
                            bookshelfTextScBooks.setText(StringUtils.fromHtml(updateTimeRecommend));
                            bookshelfTextScBooks.setVisibility(View.VISIBLE);
                        } else {
                            // A current chapter of 0 shows the update text in place of progress.
                            int curChapter = bookMarkModels.getMCurChapterPos();//当前章节数
                            if (curChapter == 0) {
                                tv_shelf_tuijian.setVisibility(View.GONE);
                                tv_shelf_tuijian.setText("");
                                String updateTime = "<font color='#8C8D98'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>";//设置更新文字
                                bookshelfTextScBooks.setText(StringUtils.fromHtml(updateTime));
                                bookshelfTextScBooks.setVisibility(View.VISIBLE);
                            } else {
                                long countChapter = bookMarkModels.getNCount();//总章节数
                                String titleName = "";
                                // Unread chapters are the total minus the current chapter. With
                                // current 12 and total 20 the count is 8, and the line reads
                                // "12/20". With current 20 and total 18 the count is -2, and the
                                // line reads "18/18".
                                int count = (int) (countChapter - curChapter);//未读章节数
                                if (curChapter == 0) {
                                    String updateTime = "<font color='#666666'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>";//设置更新文字
                                    if (nightMode) {
                                        updateTime = "<font color='#878787'>" + AppUtils.getContext().getString(R.string.text10730) + "</font>";//设置更新文字
                                    }
                                    titleName = updateTime;
                                } else {
                                    if (count <= 0) {
                                        titleName = "<font color='#8C8D98'>" + countChapter + "</font><font color='#8C8D98'>/" + countChapter + "</font>";
                                    } else {
                                        //#ff6600
                                        String newChapterName = bookMarkModels.getChapterName();
                                        String bookName = Base64Utils.getFromBASE64(bookMarkModels.getNn_name());
                                        // Counts as an update when the latest chapter name is
                                        // non-empty and differs from the decoded secondary name.
                                        // Only then is the orange dot loaded.
                                        Boolean bookUpdate = !TextUtils.isEmpty(newChapterName) && !newChapterName.equals(bookName);//true:有更新
                                        Drawable drawable = null;
                                        if (bookUpdate && bookshelfTextScBooks != null) {
                                            //有更新
                                            drawable = ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.shape_oval_ff6600);
                                        }
                                        // This is called with a null drawable when there is no
                                        // update, so TintUtils handles the null case for those
                                        // rows.
                                        TintUtils.drawableLeft(drawable, bookshelfTextScBooks);
                                        titleName = "<font color='#8C8D98'>" + curChapter + "</font><font color='#8C8D98'>/" + countChapter + "</font>";
                                    }
                                }
                                tv_shelf_tuijian.setVisibility(View.GONE);
                                bookshelfTextScBooks.setText(StringUtils.fromHtml(titleName));
                                if (TextUtils.isEmpty(titleName)) {
                                    bookshelfTextScBooks.setVisibility(View.GONE);
                                } else {
                                    bookshelfTextScBooks.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Only values above 1 count as pinned, so 0 and 1 both hide the pin icon.
                        if (bookMarkModels.getIsTop() > 1) {
                            iv_top.setVisibility(View.VISIBLE);
                        } else {
                            iv_top.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                if (null != item) {
                    // Folder rows are skipped entirely when the item is null, leaving the recycled
                    // holder's previous content.
                    CardView mCardView = baseViewHolder.getView(R.id.foldergrid_CardView);
                    LinearLayout linearLayout = baseViewHolder.getView(R.id.linear_book_item);//最外层布局
                    AppCompatTextView itemTextView = baseViewHolder.getView(R.id.bookshelf_text);//文件夹名称
                    setTextColor_e2e2e2(itemTextView);

                    AppCompatTextView itemTVSC = baseViewHolder.getView(R.id.bookshelf_text_sc);//汇总数量
                    NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_4, itemTVSC);

                    if (isGrid) {
                        int gridwidth;
                        //网格宽度
                        gridwidth = (screenWidth - leftRight * 2 - leftRight * (spanCount + 1)) / spanCount;
                        ViewGroup.LayoutParams layoutParams = mCardView.getLayoutParams();
                        layoutParams.width = gridwidth;
                        layoutParams.height = (int) (gridwidth * 1.42);
                        mCardView.setLayoutParams(layoutParams);
                        itemTextView.getLayoutParams().width = gridwidth - leftRight / 2;
                    } else {
                        TextView tvBookLine = baseViewHolder.getView(R.id.tv_night_line);
                        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_f0f0f0, R.color.color_2d2d2d, tvBookLine);
                    }
                    CheckBox select = baseViewHolder.getView(R.id.selectBx);

                    ImageView ivFolderTop = baseViewHolder.getView(R.id.relative0_img_book_top);//置顶图标
                    RecyclerView recyclerView = baseViewHolder.getView(R.id.foldergrid_Rv);
                    // Scrolling stays with the outer list. Each bind gives the nested list a new
                    // pool that keeps up to 10 recycled views of view type 0.
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setHasFixedSize(true);
                    RecyclerView.RecycledViewPool rpv = new RecyclerView.RecycledViewPool();
                    rpv.setMaxRecycledViews(0, 10);

                    final int layId;
                    // List mode uses the horizontal item layout. Grid mode uses the standard
                    // layout when intSpanCount is 3 and the pad layout for any other span.
                    if (!isGrid) {
                        layId = R.layout.bookshelfgrid_itemlayout_horizontal;//书籍分类title样式

                    } else {
                        if (intSpanCount == 3) {
                            layId = R.layout.bookshelfgrid_itemlayout;//书籍分类title样式
                        } else {
                            layId = R.layout.bookshelfgrid_itemlayout_pad;//书籍分类title样式
                        }
                    }
                    // Folder contents always show in two columns, whatever the outer span count.
                    GridLayoutManager sgm = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
                    sgm.setRecycleChildrenOnDetach(true);
                    recyclerView.setLayoutManager(sgm);
                    recyclerView.setRecycledViewPool(rpv);
                    // A new adapter is built on each bind, handed the folder's own bookmark list
                    // rather than a copy.
                    final List<BookMarkModel> list = item.getBookMarkModels();//获取文件夹条目list

                    FolderItemAdapter folderItemAdapter = new FolderItemAdapter(list, layId);//添加文件夹item

                    if (!TextUtils.isEmpty(item.getClassName()) && !"".equals(item.getClassName())) {//文件夹名称
                        itemTextView.setVisibility(View.VISIBLE);
                        itemTextView.setText(item.getClassName());
                    } else {
                        itemTextView.setVisibility(View.GONE);
                    }

                    // The summary text is formatted with the folder's book count, so the list must
                    // not be null.
                    String itemsTimes = String.format(mContext.getString(R.string.text10750), list.size());
                    itemTVSC.setText(itemsTimes);//文件夹item数量

                    recyclerView.setAdapter(folderItemAdapter);//添加文件夹item

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Not editing: the tap is debounced and opens the folder with the
                            // whole data list. Editing: the tap flips the folder's check and
                            // applies it to every book inside.
                            if (mEditMode == BSHELF_NONElONGCHECK) {//非编辑模式
                                if (XClickUtil.isFastDoubleClick(v, 1000)) {
                                    return;
                                }

                                if (onFolderlistener != null) {
                                    onFolderlistener.onNewFolderItemClick(item, getData());
                                }
                            } else {//编辑模式
                                boolean check = !item.isChecked();
                                // Books are set first so the group flag and the event that follow
                                // match the books' state. isCheckItems then calls setChecked(true)
                                // on a named group and sets the box to the new value.
                                setBsCheck(check, item.getBookMarkModels());
                                isCheckItems(item, check, select);

                                // The event carries the group and the new state for EventBus
                                // subscribers.
                                BookShelfSubEvent bookShelfSubEvent = new BookShelfSubEvent(item, check);
                                EventBus.getDefault().post(bookShelfSubEvent);

                                if (onFolderlistener != null) {
                                    onFolderlistener.onNewFolderItemEditClick(item);
                                }
                            }
                        }
                    });
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Touches on the nested grid are passed to the outer layout's
                            // onTouchEvent. A tap on a cover inside a folder then reaches the
                            // folder click handler above instead of being taken by the inner list.
                            return linearLayout.onTouchEvent(event);
                        }
                    });

                    //编辑模式选中、未选中
                    if (mEditMode == BSHELF_NONElONGCHECK) {//非编辑
                        select.setVisibility(View.GONE);
                    } else {//编辑中
                        select.setVisibility(View.VISIBLE);
                        select.setChecked(item.isChecked());
                    }
                    if (item.getIsTop() > 1) {
                        ivFolderTop.setVisibility(View.VISIBLE);
                    } else {
                        ivFolderTop.setVisibility(View.GONE);
                    }
                }
        }
    }

    public void setOnFolderlistener(OnFolderlistener onFolderlistener) {
        this.onFolderlistener = onFolderlistener;
    }

    private UpdateEditMode updateEditMode;

    /**
     * Marks every group and every non-null bookmark as checked. Bookmarks whose storage type
     * equals the ad type value are set unchecked instead. An empty or null list returns without
     * posting.
     */
    public void selectAll() {

        if (getDataList() == null) {
            return;
        }
        for (int i = 0, count = getDataList().size(); i < count; i++) {
            GroupBean mGroup = getDataList().get(i);

            if (mGroup != null) {
                mGroup.setChecked(true);
                List<BookMarkModel> mDatas = mGroup.getBookMarkModels();
                if (mDatas != null && !mDatas.isEmpty()) {
                    for (BookMarkModel bean : mDatas) {
                        if (null != bean) {
                            if (bean.getStorageType() == BSHILF_AD_GROUP) {
                                bean.setChecked(false);
                            } else {
                                bean.setChecked(true);
                            }

                        }
                    }
                }

            }
        }
        // One UpdateEditMode instance is made once and reused for every later call. Its type is
        // set to 1 before each post.
        if (updateEditMode == null) {
            updateEditMode = new UpdateEditMode();
        }
        if (updateEditMode != null) {
            updateEditMode.setType(1);
            EventBus.getDefault().post(updateEditMode);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the group and bookmark flags and redraws. It posts no event and leaves mCheckStates
     * and mSelectDatas alone, which clearChoices and clearSelectDatas reset.
     */
    public void cancelAll() {

        if (getDataList() == null) {
            return;
        }
        for (int i = 0, count = getDataList().size(); i < count; i++) {
            GroupBean mGroup = getDataList().get(i);

            if (mGroup != null) {
                mGroup.setChecked(false);

                List<BookMarkModel> mDatas = mGroup.getBookMarkModels();
                if (mDatas != null && !mDatas.isEmpty()) {
                    for (BookMarkModel bean : mDatas) {
                        if (null != bean) {
                            bean.setChecked(false);
                        }
                    }
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty adapter. Null items from getItem are skipped, so only non-null
     * unchecked groups make it false.
     */
    public boolean isAllChecked() {
        for (int i = 0; i < getItemCount(); i++) {
            GroupBean mGroup = getItem(i);
            if (mGroup != null && !mGroup.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty list is a no-op. Null entries are skipped.
     */
    public void setBsCheck(boolean ischeck, List<BookMarkModel> mDatas) {

        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        for (BookMarkModel bean : mDatas) {
            if (null != bean) {//null指针
                bean.setChecked(ischeck);
            }
        }
    }


    /**
     * Counts the checked bookmarks of a checked group. An unchecked group, a null bean or a class
     * name of exactly "" returns 0. A null class name still passes the check. For a checked folder
     * with 3 books, 2 of them checked, the result is 2.
     */
    public int calculateNum(GroupBean bean) {
        if (bean != null) {
            List<Boolean> bookMarkModelLists = new ArrayList<>();

            if (bean.isChecked() && !"".equals(bean.getClassName())) {//不包含汇总数据
                List<BookMarkModel> bookMarkModels = bean.getBookMarkModels();

                if (bookMarkModels != null && !bookMarkModels.isEmpty()) {
                    for (BookMarkModel bookMarkModelList : bookMarkModels) {
                        if (null != bookMarkModelList && bookMarkModelList.isChecked()) {//书籍item加上0,数量加1
                            bookMarkModelLists.add(bookMarkModelList.isChecked());
                        }
                    }
                }
                return bookMarkModelLists.size();
            }
        }
        return 0;
    }

    /**
     * Checked groups with a blank group id add 1 each. Checked groups with an id add their checked
     * book count through calculateNum, unless the class name equals the bag_page string. Two
     * checked local books plus a checked folder with 2 of 3 books checked gives 4.
     */
    public int allSelectCount() {
        List<Boolean> marksLists = new ArrayList<>();
        if (getDataList() == null) {
            return marksLists.size();
        }
        for (int i = 0, count = getDataList().size(); i < count; i++) {
            GroupBean mGroup = getDataList().get(i);

            if (mGroup != null && mGroup.isChecked()) {
                if (StringUtils.isTrimEmpty(mGroup.getGroupId())) {
                    //添加本地书籍
                    marksLists.add(mGroup.isChecked());
                }
                if (!StringUtils.isTrimEmpty(mGroup.getGroupId()) && !AppUtils.getContext().getString(R.string.bag_page).equals(mGroup.getClassName())) {
                    //添加在线书籍&&排除阅读币章节包
                    int calculateNum = calculateNum(mGroup);
                    for (int j = 0; j < calculateNum; j++) {
                        marksLists.add(new Boolean(true));
                    }
                }
            }
        }
        return marksLists.size();
    }

    /**
     * Groups with a blank group id count 1. Any other group counts each non-null bookmark, checked
     * or not. Null groups and null or empty bookmark lists add nothing.
     */
    public int allCount() {
        List<Boolean> marksLists = new ArrayList<>();
        if (getDataList() == null) {

            return marksLists.size();
        }
        for (int i = 0, count = getDataList().size(); i < count; i++) {
            GroupBean mGroup = getDataList().get(i);

            if (mGroup != null) {
                //添加本地书籍
                if (StringUtils.isTrimEmpty(mGroup.getGroupId())) {
                    marksLists.add(mGroup.isChecked());
                } else {
                    //添加在线书籍&&排除阅读币章节包
                    List<BookMarkModel> mGroupBookMarkModels = mGroup.getBookMarkModels();
                    if (mGroupBookMarkModels != null && !mGroupBookMarkModels.isEmpty() && mGroupBookMarkModels.size() > 0) {//针对数据为空的书籍
                        for (BookMarkModel bookMarkModelLists : mGroupBookMarkModels) {
                            if (null != bookMarkModelLists) {//书籍item加上0,数量加1

                                marksLists.add(new Boolean(bookMarkModelLists.isChecked()));
                            }
                        }
                    }
                }
            }
        }

        return marksLists.size();
    }

    /**
     * Skips groups whose class name is exactly "". Otherwise it sets the group checked and shows
     * the checked-book count. When unchecking, a count of 0 shows as empty text.
     */
    public void isCheckItems(GroupBean mData, boolean isCheck, CheckedTextView itemTextView) {
        if (null == mData) {
            return;
        }
        if (!"".equals(mData.getClassName())) {//不包含汇总数据
            mData.setChecked(true);
            List<BookMarkModel> bookMarkModel = mData.getBookMarkModels();
            if (bookMarkModel == null || bookMarkModel.isEmpty()) {
                return;
            }
            int count = calculateNum(mData);

            if (isCheck) {
                itemTextView.setChecked(true);

                itemTextView.setText(String.valueOf(count));
            } else {
                itemTextView.setChecked(false);
                itemTextView.setText(count == 0 ? "" : String.valueOf(count));
            }
        }
    }

    /**
     * Same rules as the text view version, but it only sets the box state and shows no count.
     */
    public void isCheckItems(GroupBean mData, boolean isCheck, CheckBox itemTextView) {

        if (mData == null) {
            return;
        }
        if (!"".equals(mData.getClassName())) {//不包含汇总数据
            mData.setChecked(true);
            List<BookMarkModel> bookMarkModel = mData.getBookMarkModels();
            if (bookMarkModel == null || bookMarkModel.isEmpty()) {
                return;
            }
            calculateNum(mData);
            if (isCheck) {
                itemTextView.setChecked(true);


            } else {
                itemTextView.setChecked(false);

            }
        }
    }

    public boolean checkIsExitName(String className) {
        // True when the classify lookup by this name returns a record.
        return LitepaldbUtils.getInstance().searchClassifyInfoByName(className) != null;
    }

    public List<GroupBean> getDataList() {
        // Returns null rather than an empty list, so callers check for null, as selectAll and the
        // counters do.
        return getData() != null && !getData().isEmpty() ? getData() : null;
    }

    /**
     * Sorts the folder adapter's own list in place by the saved order preference, then redraws
     * that adapter. A null adapter or empty list does nothing.
     */
    private void refreshMarksSort(FolderItemAdapter folderItemAdapter) {
        if (folderItemAdapter == null) return;
        List<BookMarkModel> bookMarkModels = folderItemAdapter.getData();
        if (bookMarkModels == null || bookMarkModels.isEmpty()) {
            return;
        }

        getListSortBookMark(bookMarkModels);
        folderItemAdapter.notifyDataSetChanged();
    }

    /**
     * The type parameter is named GroupBean, so inside these interfaces it is a type variable, not
     * the bean class.
     */
    public interface OnItemSelectListener<GroupBean> {

        void onItemSelect(List<GroupBean> selectedDatas, List<GroupBean> allDatas, int selectedAll, int allSelectSize);
    }

    public interface OnItemClickListener<GroupBean> {

        void onItemClick(int position, GroupBean item, View v);
    }

    /**
     * This adapter itself calls onNewFolderItemClick for folder taps outside edit mode and
     * onNewFolderItemEditClick for taps in edit mode.
     */
    public interface OnFolderlistener {

        void onFolderItemClick(GroupBean item, CheckedTextView textView);

        void onNewFolderItemClick(GroupBean item, List<GroupBean> allDatas);

        //编辑模式下点击文件夹
        void onNewFolderItemEditClick(GroupBean item);

        void onFolderItemsClick(GroupBean item, CheckedTextView select);
    }

    /**
     * Resets the choice record and count but not the rows' own Checkable flags, and does not
     * redraw.
     */
    public void clearChoices() {
        if (mCheckStates != null) {
            mCheckStates.clear();
        }
        mCheckedItemCount = 0;
    }

    public void clearSelectDatas() {
        if (mSelectDatas != null && mSelectDatas.size() > 0) {
            mSelectDatas.clear();
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener<GroupBean> onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setOnItemClickListener(OnItemClickListener<GroupBean> onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    /**
     * Answers by data index. It is false when the mode is none, the array was never created, or
     * the index was never recorded.
     */
    public boolean isItemChecked(int position) {
        if (mChoiceMode != CHOICE_MODE_NONE && mCheckStates != null) {
            return (mCheckStates.get(position));
        }

        return false;
    }

    public void setTextColor_e2e2e2(TextView textView) {
        // Title color: color_333333 by day, night_coloe_1 at night.
        NightModeResource.getInstance().setTextColor(nightMode, R.color.color_333333, R.color.night_coloe_1, textView);
    }

    private void getListSortBookMark(List<BookMarkModel> list) {

        // Reads the int preference "orderType". Values -1 and 0 sort by lastRead with false, 1
        // sorts by initial with true, and 2 sorts by storageType with false. Any other value
        // leaves the order unchanged.
        switch (SPUtils.getInstance().getInt("orderType")) {
            case -1:
            case 0://最近阅读
                ListSortUtil.sort(list, "lastRead", false);
                break;
            case 1://字母顺序
                ListSortUtil.sort(list, "initial", true);

                break;
            case 2:
                ListSortUtil.sort(list, "storageType", false);
                break;
        }
    }
}
