/*
 * A guide page fragment showing the shared single-image layout through its bound image view. It
 * has no presenter and does nothing on fetch, visibility or night-mode callbacks.
 */
package com.velbevo.book.view.fragment.guide;

import android.widget.ImageView;

import butterknife.BindView;

import com.solvovex.base.presenter.BasePresenter;
import com.velbevo.book.R;
import com.velbevo.book.view.SolvovexBaseViewPagerFragment;

public class GuideFragment2 extends SolvovexBaseViewPagerFragment {
    @BindView(R.id.imageview)
    ImageView imageview;
    @Override
    public int getLayoutId() {
        return R.layout.common_image_layout;
    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void initView() {
    }

    @Override
    protected BasePresenter initPresenter() {
        // This page has no presenter, so it makes no requests.
        return null;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void nightModeChange() {

    }
}
