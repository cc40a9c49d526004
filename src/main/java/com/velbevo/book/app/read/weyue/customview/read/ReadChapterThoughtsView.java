/*
 * Shows a dimmed overlay panel with the comments on one paragraph of the reading page, listed in a
 * RecyclerView inside a SmartRefreshLayout that supports load-more. The caller fills it with
 * setNewData or addMore. setDialogPosition then sizes the list from the comment count and screen
 * orientation, places the panel and its arrow near the tapped text, and fades the overlay in
 * through toggleVisible. Taps on the two labels, on a comment item or anywhere else on the overlay
 * go to an OnThoughtsViewClickListener. One listener serves both fades: it shows the views when
 * fade-in starts, and when fade-out ends it hides them and empties the adapter.
 */
package com.velbevo.book.app.read.weyue.customview.read;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.CommentBean;
import com.velbevo.book.bean.CommentTotalBean;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ViewUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.adapter.ReplyThreeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates its children into itself with a merge layout, so the found views are direct descendants
 * of this RelativeLayout, and it acts as its own click and comment-item listener.
 */
public class ReadChapterThoughtsView extends RelativeLayout implements View.OnClickListener, ReplyThreeAdapter.OnCommentItemClickListener {

	/**
	 * Duration in milliseconds shared by the fade-in, the fade-out and the arrow fade.
	 */
	private static final long DUR_ANIM = 200;
	private ReplyThreeAdapter mAdapter;
	private SmartRefreshLayout mRefreshLayout;
	private TextView mTvWriteThoughts;
	private TextView mTvChapterThoughts;
	private TextView mTvNoData;
	private RecyclerView mRv;
	private ViewGroup mRootContent;
	private ImageView mIvArrowLocate;
	private View mBgView;
	private View mLineSeparate1;
	private View mLineSeparate2;
	private Animator mAnimIn;
	private Animator mAnimOut;

	/**
	 * Set by toggleVisible and cleared only in onAnimationEnd, so a toggle requested while a fade
	 * runs is dropped rather than queued.
	 */
	private boolean isAnimating = false;
	/**
	 * Read by the animation listener to decide whether a fade is showing or hiding the panel.
	 */
	private boolean shouldVisible = false;
	private OnThoughtsViewClickListener onThoughtsClickListener;
	/**
	 * Starts false, so the first nightMode call in day mode applies nothing and the layout's own
	 * day resources stay.
	 */
	private boolean lastNightMode;

	public void setOnThoughtsClickListener(OnThoughtsViewClickListener onThoughtsClickListener) {
		this.onThoughtsClickListener = onThoughtsClickListener;
	}

	public ReadChapterThoughtsView(Context context) {
		super(context);
		init(context);
	}

	public ReadChapterThoughtsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReadChapterThoughtsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void init(Context context) {
		// A field initialiser such as mAnimationListener has already run by this point, because
		// init is called from the constructor body; initAnimOut and initAnimIn below rely on that.
		LayoutInflater.from(context).inflate(R.layout.merge_read_repaly, this);
		this.setBackgroundColor(Color.parseColor("#80000000"));
		mBgView = findViewById(R.id.ll_readrepaly_bg);
		mLineSeparate1 = findViewById(R.id.view_line_readrepaly_1);
		mLineSeparate2 = findViewById(R.id.view_line_readrepaly_2);
		mTvNoData = findViewById(R.id.none_data);
		mTvWriteThoughts = findViewById(R.id.tv_write_reply);
		mTvChapterThoughts = findViewById(R.id.tv_chapter_reply);
		mRefreshLayout = findViewById(R.id.refreshLayout);
		mRv = findViewById(R.id.recyclerView);
		mRootContent = findViewById(R.id.discuss_lly);
		mIvArrowLocate = findViewById(R.id.filepoint);
		// 箭头动画在字段初始化时目标尚为空，这里补上目标
		mAnimInArrow.setTarget(mIvArrowLocate);
		mRv.setHasFixedSize(true);
		mRv.setLayoutManager(new LinearLayoutManager(context){
			@Override
			protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
				// The override does not call super, so extra space is added only while the state
				// reports a target scroll position: 300 px before and 300 px after the visible
				// items.
				if (state.hasTargetScrollPosition()) {
					extraLayoutSpace[0] = 300;
					extraLayoutSpace[1] = 300;
				}
			}
		});
		// The adapter reports item taps back to this view through onReplyClick.
		mAdapter = new ReplyThreeAdapter(0);
		mAdapter.setOnCommentItemClickListener(this);
		mRv.setAdapter(mAdapter);
		// Pull-to-refresh is turned off; only load-more stays active.
		mRefreshLayout.setEnableRefresh(false);
		mTvWriteThoughts.setOnClickListener(this);
		mTvChapterThoughts.setOnClickListener(this);
		// Makes the dimmed area itself clickable, so a tap outside the two labels reaches the
		// default branch of onClick.
		setOnClickListener(this);

		initAnimOut();
		initAnimIn();
	}

	@Override
	public void onClick(View v) {
		// When ViewUtils.isDoubleTimeClickLone(300) returns true, the click is dropped before any
		// listener is called.
		if (ViewUtils.isDoubleTimeClickLone(300)){
			return;
		}
		switch (v.getId()) {
			case R.id.tv_write_reply:
				if (onThoughtsClickListener != null){
					onThoughtsClickListener.onThoughtsWriteClick();
				}
				break;
			case R.id.tv_chapter_reply:
				if (onThoughtsClickListener != null){
					onThoughtsClickListener.onThoughtsListClick();
				}
				break;
				// Any id other than the two labels, including this view, is reported as a root
				// click.
				default:
					if (onThoughtsClickListener != null){
						onThoughtsClickListener.onThoughtsRootClick();
					}
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener mLoadMoreListener){
		mRefreshLayout.setOnLoadMoreListener(mLoadMoreListener);
	}

	/**
	 * 重置上下拉控件的状态
	 */
	public void resetNoMoreData(){
		mRefreshLayout.resetNoMoreData();
	}

	/**
	 * 加载更多章节段评
	 * @param comments
	 */
	public void addMore(List<? extends CommentBean> comments){

		// The load-more state is ended first, so the footer stops loading even when an exception
		// follows.
		mRefreshLayout.finishLoadMore();

		try {
			// An empty page marks the list as having no more data, and load-more stays off until
			// resetNoMoreData is called.
			if (comments.size() == 0){
				mRefreshLayout.finishLoadMoreWithNoMoreData();
				return;
			}
			mAdapter.addData(comments);
		} catch (Exception e) {
			// A null list throws on size(); that exception, like any other from addData, is
			// reported to CrashReport and is not rethrown.
			CrashReport.postCatchedException(e);
		}
	}

	public void setNewData(CommentTotalBean comment, List<CommentBean> list) {

		if (mAdapter == null) return;

		// A null or empty list, or a null total, shows the no-data text and hides the arrow and
		// list. Otherwise the list replaces the adapter's current data.
		if (list == null || list.size() == 0 || comment == null){
			mTvNoData.setVisibility(View.VISIBLE);
			mTvNoData.setText(R.string.text1446);
			mIvArrowLocate.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.GONE);
		} else {
			mTvNoData.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
			mIvArrowLocate.setVisibility(View.VISIBLE);
			mAdapter.setNewData(list);
		}
	}

	private final Animator.AnimatorListener mAnimationListener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animator) {
			// At the end of a fade-out, the overlay is hidden and the adapter emptied, so old
			// comments don't flash when the panel opens again.
			if (!shouldVisible) {
				setVisibility(GONE);
				mRootContent.setVisibility(INVISIBLE);
				clearDataList();
			}
			isAnimating = false;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			// Views are made visible when the fade-in starts, so the alpha change can be seen. A
			// non-empty list is scrolled back to its first item.
			if (shouldVisible) {
				setVisibility(VISIBLE);
				mRootContent.setVisibility(VISIBLE);
				if (mAdapter.getData().size() > 0){
					mRv.scrollToPosition(0);
				}
			}
		}
	};

	/**
	 * 设置位置
	 * @param y 点击文字的位置y轴
	 * @param Y 点击文字的位置y轴
	 * @param height 点击文字的高度
	 * @param listSize 段落讨论数量
	 * @param notionChapterCount 为 1 时才处理
	 * @param screenHeight 屏幕高度
	 */
	public void setDialogPosition(float y, float Y, float height, int listSize, int notionChapterCount, int screenHeight, float defaultLocation, int marginStart) {
		// Any other count makes the whole method do nothing.
		if (notionChapterCount == 1){
			// 吐槽高度50，段评弹框65，边距20
			int orientation = getScreenOrientation();
			// Row height per comment: dp_65 in portrait, dp_43 in landscape, plus a dp_15 bottom
			// allowance in most cases.
			float notionHeight = getResources().getDimension(R.dimen.dp_65);
			float size = getResources().getDimension(R.dimen.dp_15);
			if (orientation == 0){
				notionHeight = getResources().getDimension(R.dimen.dp_43);
			}
			// The no-data text takes no height unless the empty branch below gives it dp_50 again.
			mTvNoData.getLayoutParams().height = 0;
			if (listSize == 0){
				mTvNoData.setText(R.string.text1446);
				mTvNoData.setVisibility(View.VISIBLE);
				mIvArrowLocate.setVisibility(View.GONE);
				mRefreshLayout.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = mTvNoData.getLayoutParams();

				layoutParams.height = (int) getResources().getDimension(R.dimen.dp_50);
				int totalHeight = layoutParams.height + mTvWriteThoughts.getHeight();

				// Near the bottom edge, the panel goes at y when Y is under 450. Otherwise it goes
				// above the text by its total height plus half the text height. Away from the
				// edge, it sits 10 px below y.
				if ((screenHeight - y) < 450) {
					mRootContent.setY(Y < 450?y:(Y-totalHeight-height/2));
				} else {
					mRootContent.setY(y + 10);
				}

			} else {
				ViewGroup.LayoutParams layoutParams = mRefreshLayout.getLayoutParams();
				// For example, portrait with 2 comments gives 2 × dp_65 + dp_15. Landscape with 3
				// or more gives 4 × dp_43 + dp_15, and with 2 gives 3 × dp_43 + dp_15. Portrait
				// caps at 9 rows with no extra, so 12 comments give 9 × dp_65.
				if (listSize == 1){
					layoutParams.height = (int) (notionHeight * listSize + ((orientation==0)?getResources().getDimension(R.dimen.dp_20):size));
				} else if ((listSize == 2 || listSize == 3) && orientation == 1){
					layoutParams.height = (int) (notionHeight * listSize + size);
				} else if ((listSize == 2 || listSize >= 3) && orientation == 0){
					layoutParams.height = (int)(notionHeight * ((listSize >= 3)?4:3) + size);
				} else if (listSize >= 4 && listSize <= 9 && orientation == 1){
					layoutParams.height = (int)(notionHeight * listSize + size);
				} else if (listSize > 9 && orientation == 1) {
					layoutParams.height = (int)(notionHeight * 9);
				}
				int totalHeight = layoutParams.height + mTvWriteThoughts.getHeight();
				if (mRootContent.getVisibility() == View.VISIBLE){
					totalHeight -= mTvNoData.getHeight();
				}

				// 向上箭头放置位置，一般就是在文字的中间
				mIvArrowLocate.setY(y-height/2);

				// 设置弹框所在的位置
				if (y > totalHeight){//当绝对位置已经超出背景的时候，必须做调整
					// For example, y = 900 and totalHeight = 600 give 350, so the panel ends 50 px
					// below the tap.
					defaultLocation = y - totalHeight + 50;
				} else if (y > totalHeight/2 && (totalHeight-y)*2 < y && (totalHeight-y) > defaultLocation){//介于两者之间
					// For example, totalHeight = 600, y = 500 and defaultLocation = 40 pass all
					// three tests (500 > 300, 200 < 500, 100 > 40), giving 50.
					defaultLocation = (totalHeight - y)/2f;
				}

				if (defaultLocation > screenHeight - totalHeight){// 超出屏幕不可显示区域，做调整
					// For example, screenHeight 1920 and totalHeight 600 limit the top to 1320. A
					// location of 1500 becomes 1270.
					defaultLocation = screenHeight - totalHeight - 50;
				}

				mRootContent.setY(defaultLocation);
			}
			// The first show applies night colours and fades everything in. A repeat call while
			// open with comments only fades the arrow back in.
			if (mRootContent.getVisibility() != View.VISIBLE) {
				nightMode();
				toggleVisible(true);
			} else if (listSize > 0) {
				mIvArrowLocate.setVisibility(View.VISIBLE);
				mAnimInArrow.start();
			}

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRootContent.getLayoutParams();
			if (orientation == 0){
				// The landscape left margin is marginStart plus dp_30 when marginStart is 0, or
				// plus dp_15 otherwise. Portrait always uses dp_46.
				layoutParams.setMargins((int) (marginStart + getResources().getDimension((marginStart == 0)?R.dimen.dp_30:R.dimen.dp_15)), 0, 0, 0);
			} else {
				layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_46), 0, 0, 0);
			}
			mRootContent.setLayoutParams(layoutParams);
		}
	}

	/**
	 * 段评列表回调
	 * @param comment
	 * @param position
	 */
	@Override
	public void onReplyClick(CommentBean comment, int position) {
		if (onThoughtsClickListener != null){
			onThoughtsClickListener.onThoughtsReplyClick(comment, position);
		}
	}

	/**
	 * Picks the fade from the requested state. Views are shown or hidden by the shared listener,
	 * not here.
	 */
	public void toggleVisible(boolean shouldVisible) {
		if (isAnimating) {
			return;
		}
		isAnimating = true;
		this.shouldVisible = shouldVisible;
		Animator animator = shouldVisible ? mAnimIn : mAnimOut;
		animator.start();
	}

	public void release() {
		clearAnimation();
	}

	/**
	 * This initialiser runs before init, when mIvArrowLocate is still null, so the target is set
	 * later in init.
	 */
	private final Animator mAnimInArrow = ObjectAnimator.ofFloat(mIvArrowLocate, "alpha", 0, 1).setDuration(DUR_ANIM);

	public void interruptRefreshLayout() {
		// Ends both a pending load-more and a pending refresh on the list layout.
		mRefreshLayout.finishLoadMore();
		mRefreshLayout.finishRefresh();
	}

	private void nightMode() {
		boolean nightMode = ReadSettingManager.getInstance().isNightMode();
		// Resources are reapplied only when the reading night-mode setting differs from the last
		// one applied.
		if (lastNightMode == nightMode) {
			return;
		} else {
			lastNightMode = nightMode;
		}
		NightModeResource.getInstance().setBackgroundResource(nightMode, R.drawable.shape_ffffff_4, R.drawable.shape_1c1c1c_4, mBgView);
		NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.color_e5e5e5, R.color.color_545454, mLineSeparate1, mLineSeparate2);
		NightModeResource.getInstance().setImageResource(nightMode, R.mipmap.filepoint, R.mipmap.filepoint_ah, mIvArrowLocate);
		NightModeResource.getInstance().setTextColor(nightMode, R.color.color_999999, R.color.night_coloe_3, mTvWriteThoughts);
		NightModeResource.getInstance().setTextColor(nightMode, R.color.color_666666, R.color.night_coloe_3, mTvChapterThoughts);
	}

	private void clearDataList() {
		if (mAdapter != null) {
			// An empty list is set instead of null so the adapter keeps a usable data list for
			// getData().size().
			mAdapter.setNewData(new ArrayList<>());
		}
	}

	private int getScreenOrientation(){//当前屏幕方向
		// 0 横屏，1 竖屏
		return SPUtils.getInstance().getInt("LANDSCAPE_PORTRAIT", 1);

	}

	private Animator initAnimOut() {
		// Built once and reused: both fades animate this view's whole alpha and share
		// mAnimationListener.
		if (mAnimOut == null) {
			mAnimOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
			mAnimOut.addListener(mAnimationListener);
			mAnimOut.setDuration(DUR_ANIM);
		}
		return mAnimOut;
	}

	private Animator initAnimIn() {
		if (mAnimIn == null) {
			mAnimIn = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
			mAnimIn.addListener(mAnimationListener);
			mAnimIn.setDuration(DUR_ANIM);
		}
		return mAnimIn;
	}
}
