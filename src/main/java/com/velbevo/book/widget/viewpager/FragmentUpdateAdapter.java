/*
 * Adds to FragmentAdapter a way to replace the list of page titles after construction.
 */
package com.velbevo.book.widget.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velbevo.book.widget.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面会被插入、移除的 ViewPager 适配器（书城分类页）：页面随列表改动刷新，标题可整体替换。
 */
public class FragmentUpdateAdapter extends FragmentAdapter {

    public FragmentUpdateAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }

    public void setTitles(ArrayList<String> titles) {
        // The caller's list is stored by reference, so later edits to that list show up here.
        this.titles = titles;
    }
}
