/*
 * Lets the user browse device storage and open a local .txt or .log file in the reader. initView
 * derives a starting directory and a root prefix from external storage, then initData lists the
 * directory through FileUtils.getData as maps keyed img, title and info. Tapping a folder row
 * replaces the listing in place, while tapping a file checks its extension and size, builds a
 * local CollBookBean and starts ReadActivity. The click handler reads the mData field, so its
 * positions match the listing currently shown.
 */
package com.velbevo.book.view.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovex.base.presenter.BasePresenter;
import com.solvovex.common.utils.FileUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.view.activity.impl.ReadActivity;
import com.velbevo.book.app.read.weyue.widget.page.PageLoader;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.view.SolvovexBaseActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ShelfLocalReadActivity extends SolvovexBaseActivity {
    @BindView(R.id.header_left_tv)
    ImageView headerLeftTv;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.downloadbooksListid)
    ListView bagBookListView;
    @BindView(R.id.night_linear_base)
    LinearLayout nightLinearBase;
    /**
     * Current listing: each map holds a drawable id under img, a display title, and under info the
     * entry's path.
     */
    private List<Map<String, Object>> mData;
    /**
     * Directory currently listed, starting at the external storage root.
     */
    private String mDir;
    /**
     * Prefix passed along with every listing call; see initView.
     */
    private String rootPath;

    /**
     * 获取Activity需要的参数
     */
    @Override
    public void getExtrasData(Bundle extras) {

    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_shelf_local_read;
    }
    /**
     * No presenter: the screen works only with local files.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        headerTitleTv.setText(getString(R.string.text534));
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Example: a storage root of /storage/emulated/0 gives mDir /storage/emulated/0 and
        // rootPath /storage. A root starting with neither prefix keeps the full path.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        mDir = rootPath;
        if (rootPath.startsWith("/mnt")) {
            rootPath = "/mnt";
        } else if (rootPath.startsWith("/storage")) {
            rootPath = "/storage";
        }
        initData();
    }
    //listview项
    public final class ViewHolder {
        /**
         * Row holder bound by Butter Knife, created once per inflated row and stored as that row's
         * tag.
         */
        @BindView(R.id.img)
        public ImageView img;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.info)
        public TextView info;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * listview适配器
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Null until setMapData is called, in which case the list shows no rows.
         */
        private List<Map<String, Object>> mapData;

        public void setMapData(List<Map<String, Object>> mapData) {
            this.mapData = mapData;
            notifyDataSetChanged();
        }

        public int getCount() {
            return mapData == null ? 0 : mapData.size();
        }

        /**
         * Rows are not looked up as items; click handling reads mData by position instead.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Reuses convertView and its tagged holder when one is given, and inflates
         * explorerfilelist otherwise. The title colour is set on every bind, so a recycled row
         * matches the current night mode.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.explorerfilelist, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The img entry is a drawable resource id boxed as an Integer.
            holder.img.setBackgroundResource((Integer) mapData.get(position)
                    .get("img"));

            holder.title.setText((String) mapData.get(position).get("title"));

            NightModeResource.getInstance().setTextColor(nightMode,R.color.black, R.color.color_aaaaaa,holder.title);

            holder.info.setText((String) mapData.get(position).get("info"));
            return convertView;// 返回一个View对象
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mData = FileUtils.getData(mDir, rootPath);
        // One adapter serves the whole screen, and navigation only swaps its data.
        final MyAdapter adapter = new MyAdapter();
        adapter.setMapData(mData);
        bagBookListView.setAdapter(adapter);
        // bag本地书籍阅读
        bagBookListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取当前选中的项的额对应的图片名称

                if ((Integer) mData.get(position).get("img") == R.drawable.ex_folder) {
                    // Folder rows carry the ex_folder icon; the folder path in info becomes the
                    // new directory and the list reloads from it.
                    mDir = (String) mData.get(position).get("info");
                    mData = FileUtils.getData(mDir, rootPath);
                    adapter.setMapData(mData);
                } else {

                    String fileName = (String) mData.get(position).get("info");

                    // Accepts a path longer than five characters that ends in .txt or .log in any
                    // case: /a.TXT passes, while a.log, at five characters, fails.
                    if (fileName.length() > 5
                            && ((fileName.substring(fileName.length() - 4).toLowerCase().equals(".txt"))
                                || (fileName.substring(fileName.length() - 4).toLowerCase().equals(".log")))
                    ) {
                        // An empty file shows a message and opens nothing.
                        if (FileUtils.getDirSize(new File(fileName)) == 0) {
                            ToastUtils.showShort(getString(R.string.text1915));
                            return;
                        }
                        // The full path serves as the book id; the book is marked local and titled
                        // by FileUtils.getFileName.
                        CollBookBean collBookBean = new CollBookBean();
                        collBookBean.set_id(fileName);
                        collBookBean.setTitle(FileUtils.getFileName(fileName));
                        collBookBean.setLocal(true);

                        // A stored value of 1 turns the static PageLoader.isShowBookDeatil on and
                        // any other value turns it off, so each opening sets it afresh.
                        if (SPUtils.getInstance().getInt("sp_showNewDetail_20230207") == 1) {
                            PageLoader.isShowBookDeatil = true;
                        } else {
                            PageLoader.isShowBookDeatil = false;
                        }


                        ReadActivity.startReadActivity(ShelfLocalReadActivity.this, collBookBean, null);

                    } else {
                        // Any other file type only shows a message.
                        ToastUtils.showShort(getString(R.string.only_support_txt));
                    }
                }

            }

        });

    }

    @Override
    protected void nightModeChange() {
        // Switches the page background between white and near-black.
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_0e0e0e, nightLinearBase);
    }
}
