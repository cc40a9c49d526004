/*
 * Pager adapter that serves fragments from a list and titles from a second list. getItemId and
 * getItemPosition both key pages on the fragment object, so the pager can match pages across list
 * changes after notifyDataSetChanged.
 */
package com.velbevo.book.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，标题取自 titles。
 * 每个页面以 Fragment 对象本身作 id，换了列表（setFragments 或改动传入的列表后 notifyDataSetChanged）时，
 * 不在列表里的旧页面从 ViewPager 上拆下，新页面按新位置加上，留下的页面保持原实例。
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    protected List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags the fragments it adds by this id. An identity-based id keeps
        // each fragment tied to its own page when list order changes.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A fragment no longer in the list gets POSITION_NONE and its page is removed; the others
        // report their new index. Example: [A,B,C] becomes [C,A]; B gives NONE, C gives 0, A gives
        // 1.
        int index = fragments == null ? -1 : fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list; positions past its end get null.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
