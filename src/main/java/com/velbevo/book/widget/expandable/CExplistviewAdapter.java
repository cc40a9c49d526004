/*
 * Backs an ExpandableListView with a book's chapter catalogue: each ChapterAllInf in the list is a
 * group, and its getChapters list supplies that group's child rows. Group and child rows are
 * inflated once and then reused through view holders stored as view tags, with colours picked by
 * the night-mode getters at the bottom. Child rows show a lock or unlock icon for paid chapters, a
 * share-to-unlock button, and a listening icon for the chapter that is playing. The adapter also
 * implements CustomExpandListview.HeaderAdapter: getHeaderState chooses how the floating header
 * behaves, and configureHeader writes the group title into it. setAdapterData swaps the whole list
 * and triggers a redraw.
 */
package com.velbevo.book.widget.expandable;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvovex.base.bean.BaseResponse;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.R;
import com.velbevo.book.bean.BookChapterDto;
import com.velbevo.book.bean.ChapterAllInf;
import com.velbevo.book.common.CommonUtils;
import com.velbevo.book.common.encry.UserInfoWrapper;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.ReadListenerManager;
import com.velbevo.book.view.activity.ChapterToShareForFreeActivity;
import com.velbevo.book.view.activity.SplashLoginActivity;
import com.velbevo.book.view.fragment.chapter.ChapterListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The list reference is kept so getHeaderState can ask whether a group is expanded, and the
 * fragment receives the error response built by the share button.
 */
public class CExplistviewAdapter extends BaseExpandableListAdapter implements CustomExpandListview.HeaderAdapter {
    /**
     * Holds the caller's list itself, not a copy, so it is shared with the caller; null is
     * tolerated by getGroupCount and getChildrenCount but not by getGroup or getChild.
     */
    private List<ChapterAllInf> chapterAll = new ArrayList<>();
    private Context mContext;
    private ChapterListFragment mActivity;
    private CustomExpandListview listview;

    /**
     * Compared with each chapter's getId in getChildView; a match paints that row's title in the
     * highlight colour.
     */
    private int markNodeId;   //当前阅读章节
    private String bookName;
    private String cover;
    private String shareUrl;
    private boolean isNightMode;
    int showSharePosition = 0;

    public CExplistviewAdapter(ChapterListFragment mActivity, List<ChapterAllInf> chapterAllInfs, CustomExpandListview listview,
                               int markNodeId, final String bookName, final String cover, final boolean isNightMode) {
        mContext = mActivity.getContext();
        this.mActivity = mActivity;
        this.chapterAll = chapterAllInfs;
        this.listview = listview;
        this.markNodeId = markNodeId;
        this.bookName = bookName;
        this.cover = cover;
        // Read only once here, so a value stored later takes effect only with a new adapter.
        this.shareUrl = SPUtils.getInstance().getString("Share_Unlock_Url", "");//为空时不显示分享解锁
        this.isNightMode = isNightMode;
        showSharePosition = 0;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list shows nothing instead of throwing.
        if (chapterAll != null) {
            return chapterAll.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (chapterAll == null || chapterAll.isEmpty()) {
            return 0;
        }
        // Any exception here, such as a negative index, gives 0 children instead of reaching
        // layout or the pinned-header logic.
        try {
            int p = groupPosition;
            // Only positions above size are clamped to the last group; a position equal to size
            // still throws in get and ends in the catch with 0.
            if (groupPosition > chapterAll.size()) {
                p = chapterAll.size() - 1;
            }
            List<BookChapterDto> childList = chapterAll.get(p).getChapters();
            if (childList == null || childList.isEmpty()) {
                return 0;
            }
            return childList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No bounds or null check; callers must pass a valid group index.
        return chapterAll.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterAll.get(groupPosition).getChapters().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within one group, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the holder kept in the recycled view's tag so the findViewById lookups run only
        // on first inflation.
        ItemHeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new ItemHeaderViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_header_bak, parent, false);
            holder.textViewGroupCount = (TextView) convertView.findViewById(R.id.text_item_header_count);
            holder.textViewGroupName = (TextView) convertView.findViewById(R.id.text_item_header_name);
            holder.imgArrow = (ImageView) convertView.findViewById(R.id.img_item_header);
            holder.text_item_header_layout = (LinearLayout) convertView.findViewById(R.id.text_item_header_layout);
            holder.gImage = (TextView) convertView.findViewById(R.id.gImage);
            holder.textLine = (TextView) convertView.findViewById(R.id.text_item_line);
            holder.textItemHeaderIcon = (ImageView) convertView.findViewById(R.id.text_item_header_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemHeaderViewHolder) convertView.getTag();
        }

        // Colours are set on every bind because getHeaderLayout and the other getters choose day
        // or night values from isNightMode.
        holder.text_item_header_layout.setBackgroundColor(getHeaderLayout());
        holder.textViewGroupCount.setTextColor(getTextViewGroupCount());
        holder.textLine.setBackgroundColor(getTextLine());
        // 显示vip
        if (StringUtils.string2int(chapterAll.get(groupPosition).getVip()) == 0) {
            holder.textViewGroupName.setVisibility(View.INVISIBLE);
        } else {
            holder.textViewGroupName.setVisibility(View.VISIBLE);
        }
        //设置标题内容
        holder.textViewGroupCount.setText(Base64Utils.getFromBASE64(chapterAll.get(groupPosition).getName()));
        //设置展开图标
        if (isExpanded) {
            holder.imgArrow.setImageResource(R.mipmap.arrow_up);
        } else {
            holder.imgArrow.setImageResource(R.mipmap.arrow_down);
        }
        //夜间模式
        if (isNightMode) {
            holder.textItemHeaderIcon.setBackgroundResource(R.mipmap.chapter_page_black);
        } else {
            holder.textItemHeaderIcon.setBackgroundResource(R.mipmap.chapter_page_white);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        ItemViewHolder holder = null;
        if (convertView == null) {
            holder = new ItemViewHolder();
            // Same holder pattern as getGroupView: views are looked up once and kept in the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_chapter_bak, null);
            holder.lineaChapterItem = (LinearLayout) convertView.findViewById(R.id.linear_chapter_item);
            holder.textViewInfo = (TextView) convertView.findViewById(R.id.text_item_content_info);
            holder.tvChapterLine = (TextView) convertView.findViewById(R.id.tv_chapter_line);
            holder.gImage = (ImageView) convertView.findViewById(R.id.gImage);
            holder.chapterShare = (ShapeTextView) convertView.findViewById(R.id.chapter_share);
            holder.iv_read_listener = (ImageView) convertView.findViewById(R.id.iv_read_listener);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.lineaChapterItem.setBackgroundColor(getHeaderLayout());
        holder.tvChapterLine.setBackgroundColor(getChapterTextLine());

        // The chapter for this row; it is captured by the click listener below.
        final BookChapterDto bookChapterDto = (BookChapterDto) chapterAll.get(groupPosition).getChapters().get(childPosition);


        String title = Base64Utils.getFromBASE64(bookChapterDto.getName());

        //标题显示是否图片章节
        if (bookChapterDto.getPic() != 0) {
            title += " [图]";
        }
        holder.textViewInfo.setText(" " + title);//标题内容

        //收听按钮状态显示逻辑
        if (ReadListenerManager.isFloatViewShow) {
            //关联当前正在收听的章节与悬浮按钮同时显示
            if (bookChapterDto.getId() == ReadListenerManager.mChapterId && bookChapterDto.getNid().equals(ReadListenerManager.mBookId)) {
                holder.iv_read_listener.setVisibility(View.VISIBLE);
            } else {
                // This branch runs only while the floating player is shown. Otherwise the icon is
                // hidden below.
                holder.iv_read_listener.setVisibility(View.GONE);
            }
        } else {
            holder.iv_read_listener.setVisibility(View.GONE);
        }


        //是否下载
        boolean contentInfo_is_local = bookChapterDto.isContentInfo_is_local();

        // 0 免费章节  1付费章节
        if (bookChapterDto.getVip() == 1) {
            //0未购买 1购买
            int buy = bookChapterDto.getBuy();
            //是否有免费试看
            boolean isShowShare = bookChapterDto.isShowShare();
            // The button is suppressed when the chapter is already bought or no share URL is
            // stored. Example: buy 0, isShowShare true, non-empty shareUrl keeps it true, so the
            // button shows; buy 1 sets it false.
            if ((isShowShare && buy != 0) || StringUtils.isEmpty(shareUrl)) {
                isShowShare = false;
            }
            // The lock icon is set first and replaced by the unlock icon below when the chapter is
            // bought.
            holder.gImage.setVisibility(View.VISIBLE);
            holder.gImage.setImageResource(R.mipmap.v5_icon_lock);

            //是否已购买
            if (buy != 0) {
                holder.chapterShare.setVisibility(View.GONE);
                holder.gImage.setImageResource(R.mipmap.v5_icon_unlock);
            } else {
                holder.gImage.setImageResource(R.mipmap.v5_icon_lock);
                //是否有免费试看
                if (isShowShare) {
                    holder.chapterShare.setVisibility(View.VISIBLE);
                } else {
                    holder.chapterShare.setVisibility(View.GONE);
                }
            }
            // The current chapter gets the highlight colour whether or not it is downloaded; see
            // getTextViewInfo.
            if (markNodeId == bookChapterDto.getId()) { //当前正在看的
                holder.textViewInfo.setTextColor(getTextViewInfo(true, contentInfo_is_local));
            } else {
                holder.textViewInfo.setTextColor(getTextViewInfo(false, contentInfo_is_local));
            }
        } else {
            // Free chapters hide both the lock icon and the share button, so recycled rows from
            // paid chapters leave neither behind.
            holder.chapterShare.setVisibility(View.GONE);
            holder.gImage.setVisibility(View.GONE);
            if (markNodeId == bookChapterDto.getId()) { //当前正在看的
                holder.textViewInfo.setTextColor(getTextViewInfo(true, contentInfo_is_local));
            } else {
                holder.textViewInfo.setTextColor(getTextViewInfo(false, contentInfo_is_local));
            }
        }

        //免费解锁按钮切换
        holder.chapterShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user name the login screen is opened, started from the
                // application context.
                if (TextUtils.isEmpty(UserInfoWrapper.getInstance().getUserName())) {
                    SplashLoginActivity.startSplashLoginActivity(AppUtils.getContext(), false);
                } else {
                    //未绑定邮箱的手机用户弹框
                    int ValidateMobile = SPUtils.getInstance().getInt("ValidateMobile", 0);
                    int Validateemail = SPUtils.getInstance().getInt("Validateemail", 0);
                    // When uTypeLogic accepts the stored user type, the account is treated as
                    // mobile-validated.
                    if (CommonUtils.uTypeLogic(SPUtils.getInstance().getInt("userType", 0))) {
                        ValidateMobile = 1;
                    }
                    // With neither mobile nor email validated, a BaseResponse with code 309 and a
                    // Base64-encoded message is handed to the fragment's setOnCodeError, and the
                    // share screen is not opened.
                    if (ValidateMobile == 0 && Validateemail == 0) {
                        if (Validateemail == 0) {
                            BaseResponse<Object> baseResponse = new BaseResponse<>();
                            baseResponse.setCode(309);
                            baseResponse.setMsg(Base64Utils.getBASE64(AppUtils.getContext().getString(R.string.text2095)));
                            mActivity.setOnCodeError(baseResponse);
                            return;
                        } else if (Validateemail == 0) {
                            ToastUtils.showShort(AppUtils.getContext().getString(R.string.text2096));
                            return;
                        }
                    }
                    // The book id is stored as a string and parsed to int for the share screen.
                    int nid = StringUtils.string2int(bookChapterDto.getNid());
                    int chapterId = bookChapterDto.getId();
                    String chapterName = Base64Utils.getFromBASE64(bookChapterDto.getName());
                    ChapterToShareForFreeActivity.startChapterToShareForFreeActivity(mContext, UserInfoWrapper.getInstance().getUserName(),
                            nid, chapterId, shareUrl, bookName, chapterName);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * childPosition -1 means the first visible row is the group row itself. Example: a group with
     * 5 children and child 4 at the top gives PUSHED_UP. A group with no children has childCount -
     * 1 equal to -1, so its group row gives PUSHED_UP even when collapsed, because that test comes
     * first.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return PINNED_HEADER_PUSHED_UP;
        } else if (childPosition == -1
                && !listview.isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition,
                                int childPosition, int alpha) {
        // A group position of -1 means the top row is neither a group nor a child; the header then
        // keeps its previous text.
        if (groupPosition > -1) {
            String groupData = Base64Utils.getFromBASE64(chapterAll.get(groupPosition).getName());
            TextView textView = (TextView) header.findViewById(R.id.text_item_header_count);
            //设置vip显示
            if (StringUtils.string2int(chapterAll.get(groupPosition).getVip()) != 0) {

                //设置标题
                try {
                    // The last five characters, two spaces and "vip", get a 14dp size span and a
                    // red foreground. Example: "Vol" becomes "Vol  vip" (length 8), so the spans
                    // cover indices 3 to 8.
                    String vipTitle = groupData + "  vip";
                    int col = ContextCompat.getColor(header.getContext(), R.color.color_d3281f);
                    SpannableString span = new SpannableString(vipTitle);
                    span.setSpan(new AbsoluteSizeSpan(14, true), vipTitle.length() - 5, vipTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(col), vipTitle.length() - 5, vipTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(new SpannedString(span));
                } catch (Exception e) {
                    textView.setText(groupData);
                }
            } else {
                textView.setText(groupData);
            }
        }
    }

    public void setAdapterData(List<ChapterAllInf> chapterAllInfs) {
        if (chapterAll == null) {
            chapterAll = new ArrayList<>();
        }
        // The new list replaces the old one by reference; notifyDataSetChanged makes the list ask
        // again for counts and views.
        chapterAll = chapterAllInfs;
        showSharePosition = 0;
        notifyDataSetChanged();
    }

    /**
     * The holders are filled in getGroupView and getChildView and stored as the row view's tag.
     */
    public class ItemHeaderViewHolder {
        TextView textViewGroupCount;  //名字
        TextView textViewGroupName;  //电子书vip标识
        ImageView imgArrow;
        LinearLayout text_item_header_layout;
        TextView gImage;
        TextView textLine;
        ImageView textItemHeaderIcon;
    }

    public class ItemViewHolder {
        LinearLayout lineaChapterItem;

        TextView textViewInfo;
        TextView tvChapterLine;
        ImageView gImage;    //锁
        ShapeTextView chapterShare;  //免费分享
        ImageView iv_read_listener; // 当前收听图标
    }

    /**
     * Each colour getter returns one of two resource colours, picked by isNightMode, which is
     * fixed for the adapter's lifetime.
     */
    public int getHeaderLayout() {
        return isNightMode ? ContextCompat.getColor(mContext, R.color.color_131313) : ContextCompat.getColor(mContext, R.color.white);
    }

    public int getTextViewGroupCount() {
        return isNightMode ? ContextCompat.getColor(mContext, R.color.color_808080) : ContextCompat.getColor(mContext, R.color.color_444444);
    }

    public int getTextViewGroupName() {
        return isNightMode ? ContextCompat.getColor(mContext, R.color.color_ff5252) : ContextCompat.getColor(mContext, R.color.color_d3281f);
    }

    public int getTextLine() {
        return isNightMode ? ContextCompat.getColor(mContext, R.color.color_1d1d1d) : ContextCompat.getColor(mContext, R.color.color_f6f6f6);
    }

    public int getChapterTextLine() {
        return isNightMode ? ContextCompat.getColor(mContext, R.color.color_323232) : ContextCompat.getColor(mContext, R.color.color_f6f6f6);
    }

    /**
     * @param markId          是否当前阅读章节
     * @param contentInfoName 是否已下载
     */
    public int getTextViewInfo(boolean markId, boolean contentInfoName) {
        // The current-chapter flag takes priority over the download flag. Otherwise downloaded and
        // not-downloaded chapters get different greys in each mode.
        return isNightMode ?
                (markId ?
                        ContextCompat.getColor(mContext, R.color.color_07ac46) :
                        (contentInfoName ? ContextCompat.getColor(mContext, R.color.color_666666) :
                                ContextCompat.getColor(mContext, R.color.color_808080))) :
                (markId ?
                        ContextCompat.getColor(mContext, R.color.color_07ac46) :
                        (contentInfoName ? ContextCompat.getColor(mContext, R.color.color_131733) :
                                ContextCompat.getColor(mContext, R.color.color_6c6d78)));
    }
}
