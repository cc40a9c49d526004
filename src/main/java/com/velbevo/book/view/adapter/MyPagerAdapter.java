/*
 * Supplies ViewPager cards, one per CardItem. Each card is inflated from cardviewpager_item, shows
 * an image from the configured image base URL, and has a greeting title that appends the decoded
 * nickname when a user is logged in. Each created card root is also kept so callers can reach it
 * through getRelativeViewAt.
 */
package com.velbevo.book.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solvovex.util.AppUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.R;
import com.velbevo.book.bean.CardItem;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.util.gilde.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter implements RelativeLayoutAdapter {

   /**
    * Card roots are appended in the order instantiateItem creates them; destroyItem does not touch
    * this list, so indexes follow creation order.
    */
   private List<RelativeLayout> mViews;
   private List<CardItem> mDataList;

   //构造函数里面new出来数组
   public MyPagerAdapter(List<CardItem> list) {
       this.mDataList = list;
       mViews = new ArrayList<>();
   }

   @Override
   public RelativeLayout getRelativeViewAt(int position) {
       // Indexes the creation-ordered list and throws if fewer cards have been created than the
       // index asks for.
       return mViews.get(position);
   }

   @Override
   public int getCount() {
       // A null data list counts as zero pages.
       return mDataList == null ? 0 : mDataList.size();
   }

   @Override
   public boolean isViewFromObject(View view, Object o) {
       // instantiateItem returns the inflated root itself as the page key, so identity comparison
       // is enough.
       return view == o;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
   //新建一个View，用LayoutInflater把布局文件实例化成View控件

       View view = LayoutInflater.from(container.getContext())
               .inflate(R.layout.cardviewpager_item, container, false);

   //ViewPageradapter的item是从里面返回的，不是外面直接new的

       container.addView(view);

       final RelativeLayout rlTH = (RelativeLayout) view.findViewById(R.id.cardView);
       final ImageView img_share_app = (ImageView) view.findViewById(R.id.img_share_app);
       final TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);

       // The image URL is the shared base URL followed by the item's own path.
       GlideUtil.loadCacheImage(Constants.getImageUrl() + mDataList.get(position).getUrl(), img_share_app);
       //判断是否登陆
       if (!TextUtils.isEmpty(SolvovexBookApplication.getInstance().getUsername(""))) {
           String nickname = SPUtils.getInstance().getString("nickname");
           titleTextView.setText(AppUtils.getContext().getString(R.string.text10163) + Base64Utils.getFromBASE64(nickname));

       } else {
           titleTextView.setText(AppUtils.getContext().getString(R.string.text10163));
       }


       mViews.add(rlTH);

       return view;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
       // Removes the page from the container only; its entry in mViews remains.
       container.removeView((View) object);
   }
}
