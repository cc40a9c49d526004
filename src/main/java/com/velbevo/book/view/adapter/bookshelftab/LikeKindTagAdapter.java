/*
 * Shows kind tags in a grid where each tag has a Base64-decoded name and a background image taken
 * in turn from a set of six. Each tag's width comes from the screen width, the spacing and the
 * span count. The screen width is the stored "p5" preference when it is positive, otherwise the
 * device width. In delete mode a tap removes the tag from the list. Otherwise a tap opens a list
 * screen, records the kind at the end of the "sex_kind" preference list and posts a LikeKindEvent.
 * Deleting, saving and toggling delete mode all reset both image counters, so the next full rebind
 * starts again from the first image.
 */
package com.velbevo.book.view.adapter.bookshelftab;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.velbevo.book.R;
import com.velbevo.book.bean.KindBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ScreenUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.event.LikeKindEvent;
import com.velbevo.book.view.activity.CommonListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LikeKindTagAdapter extends BaseQuickAdapter<KindBean, BaseViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private List<KindBean> kindBeanList;
    /**
     * Cursors from 1 to 6 over the six girl and boy background images. Every bound item shares
     * them, so a tag's image depends on the order it was bound in, not on its position.
     */
    int grilCount = 1;
    int boyCount = 1;
    boolean isDelete = false;
    LikeKindEvent likeKindEvent;
    /**
     * Picks the background style: 1 uses each item's own sex, 2 uses boy images and any other
     * value uses girl images. saveKindTag also uses 2 and 3 to set the sex it stores.
     */
    private final int itemPosition;
    private final int spanCount;
    private final int leftRight;
    private final int topBottom;
    private final int screenWidth;

    public LikeKindTagAdapter(int layoutResId, List<KindBean> data, int itemPosition, int spanCount, int leftRight, int topBottom) {
        super(layoutResId, data);
        this.kindBeanList = data;
        this.itemPosition = itemPosition;
        this.spanCount = spanCount;
        this.leftRight = leftRight;
        this.topBottom = topBottom;

        // Reads the "p5" preference as an int, with 0 passed as the fallback. The device width is
        // used below when the result is zero or negative.
        int sp5 = StringUtils.string2int(SPUtils.getInstance().getString("p5", null), 0);
        screenWidth = sp5 <= 0 ? ScreenUtils.getScreenWidth() : sp5;
        // Logs only for widths above 2000, together with the spacing values and the raw
        // preference.
        if (screenWidth > 2000) {
            LogUtils.e("书架adapter LikeKindTagAdapter screenWidth = " + screenWidth + " , leftRight = " + leftRight + " , topBottom = " + topBottom + " , P5 =  " + SPUtils.getInstance().getString("p5"));
        }
        boyCount = 1;
        grilCount = 1;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Resets the counters but does not notify, so the caller must refresh the list before the
     * delete icons appear or disappear.
     */
    public void setDelete(boolean delete) {
        boyCount = 1;
        grilCount = 1;
        isDelete = delete;
    }

    @Override
    protected void convert(BaseViewHolder helper, KindBean item) {
        final KindBean kindBean = item;
        LinearLayout tag_layout = (LinearLayout) helper.itemView.findViewById(R.id.ll_tag);
        // Splits what is left after spanCount + 1 gaps evenly between the columns. For example, a
        // width of 1080, leftRight 30 and spanCount 3 gives (1080 - 120) / 3 = 320. Integer
        // division drops any remainder.
        int itemWidth = (screenWidth - leftRight * (spanCount + 1)) / spanCount;
        ViewGroup.LayoutParams layoutParams = tag_layout.getLayoutParams();
        layoutParams.width = itemWidth;
        tag_layout.setLayoutParams(layoutParams);

        ImageView img_shanchu = helper.getView(R.id.img_shanchu);
        if (isDelete) {
            img_shanchu.setVisibility(View.VISIBLE);
        } else {
            img_shanchu.setVisibility(View.GONE);
        }

        String namestr = item.getName();
        namestr = Base64Utils.getFromBASE64(namestr);
        // Captured at bind time, and both click handlers below use this value rather than reading
        // the position again on click.
        final int adapterPosition = helper.getAdapterPosition();
        TextView tagView = helper.getView(R.id.iv_tag);
        tagView.setText(namestr);
        if (itemPosition == 1) {
            String sex = item.getSex();
            // Matches either the localized boy_choice string or the fixed literal; any other sex
            // value, including null, gets a girl image.
            if (AppUtils.getContext().getString(R.string.boy_choice).equals(sex) || "男生".equals(sex)) {
                getBoyImageResource(tagView);
            } else {
                getGrilImageResource(tagView);
            }
        } else if (itemPosition == 2) {
            getBoyImageResource(tagView);
        } else {
            getGrilImageResource(tagView);
        }

        String finalNamestr = namestr;
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap when ViewUtils.isDoubleTimeClickLone reports a repeat within 1000
                // ms.
                if (ViewUtils.isDoubleTimeClickLone(1000)) {
                    return;
                }
                if (isDelete) {
                    deleteView(adapterPosition);
                } else {
                    // The decoded name serves as the screen title and is also appended to the
                    // fixed tracking labels.
                    CommonListActivity.startCommonListActivity(mContext, kindBean.getUrl(), Base64Utils.getFromBASE64(kindBean.getName()), "书架_喜好/" + finalNamestr, "书架_喜好", finalNamestr);
                    saveKindTag(item, itemPosition);
                }
            }
        });
        img_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteView(adapterPosition);
            }
        });
    }

    public List<KindBean> getKindBeanList() {
        return kindBeanList;
    }

    /**
     * Removes the item from the list given to the constructor, which the adapter also received,
     * then rebinds every row with the counters reset.
     */
    private void deleteView(int adapterPosition) {
        kindBeanList.remove(adapterPosition);
        boyCount = 1;
        grilCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Sets the sex only for styles 2 and 3, then loads the stored list, or starts a new one when
     * none exists. Any earlier entry with the same name and url is dropped before this kind is
     * appended, so the most recently opened kind is always last. Any exception is printed and
     * skipped, in which case nothing is saved or posted.
     */
    public void saveKindTag(KindBean kindBean, int itemPosition) {
        boyCount = 1;
        grilCount = 1;
        try {
            if (itemPosition == 2) {
                kindBean.setSex(AppUtils.getContext().getString(R.string.boy_choice));
            } else if (itemPosition == 3) {
                kindBean.setSex(AppUtils.getContext().getString(R.string.girl_choice));
            }
            List<KindBean> workKindBeans = SPUtils.getInstance().getList("sex_kind", KindBean.class);
            int repeat = -1;
            if (workKindBeans == null) {
                workKindBeans = new ArrayList<>();
                workKindBeans.add(kindBean);
            } else if (!workKindBeans.isEmpty()) {
                for (int i = 0; i < workKindBeans.size(); i++) {
                    String name = workKindBeans.get(i).getName();
                    String url = workKindBeans.get(i).getUrl();
                    // Compares the stored names as they are, still encoded. An entry whose name or
                    // url is empty never counts as a match.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && name.equals(kindBean.getName()) && url.equals(kindBean.getUrl())) {
                        repeat = i;
                        break;
                    }
                }

                if (repeat > -1 && repeat < workKindBeans.size()) {
                    workKindBeans.remove(repeat);
                }
                workKindBeans.add(kindBean);
            } else {
                workKindBeans.add(kindBean);
            }
            SPUtils.getInstance().put("sex_kind", workKindBeans);
            // The event object is created once and the same instance is posted on every save.
            if (likeKindEvent == null) {
                likeKindEvent = new LikeKindEvent();
            }
            EventBus.getDefault().post(likeKindEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(KindBean view, int position);
    }

    /**
     * Sets one of six backgrounds and then advances the counter. Values 1 to 5 pick images 1 to 5.
     * Any other value picks image 6 and sets the counter to 0, and the increment below makes that
     * 1, so a 7th call shows image 1 again.
     */
    public void getBoyImageResource(TextView tagView) {
        if (boyCount == 1) {
            tagView.setBackgroundResource(R.mipmap.boy1);
        } else if (boyCount == 2) {
            tagView.setBackgroundResource(R.mipmap.boy2);
        } else if (boyCount == 3) {
            tagView.setBackgroundResource(R.mipmap.boy3);
        } else if (boyCount == 4) {
            tagView.setBackgroundResource(R.mipmap.boy4);
        } else if (boyCount == 5) {
            tagView.setBackgroundResource(R.mipmap.boy5);
        } else {
            tagView.setBackgroundResource(R.mipmap.boy6);
            boyCount = 0;
        }
        boyCount++;
    }

    /**
     * Works the same way as getBoyImageResource, but uses grilCount and the girl images.
     */
    public void getGrilImageResource(TextView tagView) {
        if (grilCount == 1) {
            tagView.setBackgroundResource(R.mipmap.gril1);
        } else if (grilCount == 2) {
            tagView.setBackgroundResource(R.mipmap.gril2);
        } else if (grilCount == 3) {
            tagView.setBackgroundResource(R.mipmap.gril3);
        } else if (grilCount == 4) {
            tagView.setBackgroundResource(R.mipmap.gril4);
        } else if (grilCount == 5) {
            tagView.setBackgroundResource(R.mipmap.gril5);
        } else {
            tagView.setBackgroundResource(R.mipmap.gril6);
            grilCount = 0;
        }
        grilCount++;
    }

}
