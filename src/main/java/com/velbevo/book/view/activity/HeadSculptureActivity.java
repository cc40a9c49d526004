/*
 * Lets the user change their avatar, either by choosing one of the preset heads loaded from the
 * server or by uploading a cropped photo from the gallery. initView builds a four-column grid and
 * asks the presenter for the heads behind a loading dialog, and getHeadsSuccess fills the adapter.
 * The confirm button sends the key of the first selected preset. Tapping the top avatar instead
 * runs permission check, image selection, cropping, file reading and Base64 plus URL encoding,
 * then a size confirmation dialog before upload. Both paths end in upDateHeadImgSuccess, which
 * parses the reply and refreshes the avatar on success.
 */
package com.velbevo.book.view.activity;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvovex.base.view.BaseDialog;
import com.solvovex.base.widget.HookDoubleClick;
import com.solvovex.common.utils.FileUtils;
import com.solvovex.util.Base64Utils;
import com.solvovex.util.Constants;
import com.solvovex.util.TimeUtils;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeTextView;
import com.velbevo.book.BookReader4Android.SolvovexBookApplication;
import com.velbevo.book.BookReader4Android.dialog.MessageDialog;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.utils.ReadSettingManager;
import com.velbevo.book.bean.ResBaseBean;
import com.velbevo.book.bean.TagsBean;
import com.velbevo.book.common.SolvovexErrorDialog;
import com.velbevo.book.common.utils.NetworkUtil;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.StringUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.velbevo.book.presenter.HeadSculpturePresenter;
import com.velbevo.book.util.NightModeResource;
import com.velbevo.book.util.XXPermissionTool;
import com.velbevo.book.util.file.FileContentResolver;
import com.velbevo.book.util.gilde.GlideUtil;
import com.velbevo.book.view.SolvovexBaseActivity;
import com.velbevo.book.view.adapter.HeadSculptureAdapter;
import com.velbevo.book.view.iview.IHeadSculptureView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 更换头像
 */
public class HeadSculptureActivity extends SolvovexBaseActivity<IHeadSculptureView, HeadSculpturePresenter> implements IHeadSculptureView {
    private ImageView headerLeftTv;
    private TextView headerTitleTv;
    private AppCompatTextView tv1, tvLine, tv2;
    private View nightLinearLayout;
    private RecyclerView recyclerView;
    private ShapeTextView btnOk;
    /**
     * Still null when the adapter is created in initView; getHeadsSuccess replaces it with the
     * loaded list.
     */
    private List<TagsBean> data;
    private HeadSculptureAdapter adapter;
    private AppCompatImageView headerImg;
    private CardView cardPermission;
    private TextView tvPermissionExplanation;
  /**
   * Request code handed to XXPermissionTool.checkPermissions for the media permission request.
   */
  private int code_request_permission = 1024;
    /**
     * Uri of the image about to be uploaded: a content Uri on Android Q and later, otherwise a
     * file Uri, set in updateCropImage.
     */
    private Uri mAvatarUrl;
    /**
     * Holds only READ_MEDIA_IMAGES; noteMap pairs it with the explanation text shown by
     * XXPermissionTool.
     */
    private ArrayList<String> permissionList;
    private HashMap<String, String> noteMap;
    /**
     * URL-encoded Base64 of the chosen image, set in uploadUserPhoto and read again when the
     * dialog is confirmed, so it must keep its value until then.
     */
    String encoderPath;

    @Override
    protected void nightModeChange() {
        //更改状态的白天黑夜模式
        nightMode = ReadSettingManager.getInstance().isNightMode();
        NightModeResource.getInstance().setBaseTitleViewNighe(nightMode, null, headerLeftTv, headerTitleTv
                , tv1 , tv2);
        NightModeResource.getInstance().setBackgroundColor(nightMode, R.color.white, R.color.color_1c1c1c, nightLinearLayout);
        // The adapter exists only after initView, hence the null check.
        if(adapter != null) adapter.setNightMode(nightMode);
    }
    @Override
    public void getExtrasData(Bundle bundle) {
    }

    @Override
    public HeadSculpturePresenter initPresenter() {
        return new HeadSculpturePresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_head_sculpture;
    }

    @Override
    public void initView() {
        nightLinearLayout = findViewById(R.id.night_linear_layout);
        headerLeftTv = findViewById(R.id.header_left_tv);
        headerTitleTv = findViewById(R.id.header_title_tv);
        headerImg = findViewById(R.id.header_img);
        tv1 = findViewById(R.id.tv1);
        tvLine = findViewById(R.id.tv_line);
        tv2 = findViewById(R.id.tv2);
        recyclerView = findViewById(R.id.recyclerView);
        btnOk = findViewById(R.id.btn_ok);
        cardPermission = findViewById(R.id.card_permission);
        tvPermissionExplanation = findViewById(R.id.tv_permission_explanation);
        // On the Google channel tv1 is hidden, and the avatar click handler below also returns at
        // once, so gallery upload is not offered there.
        if(Constants.isGoogleChannel()){
            gone(tv1);
        }
        headerTitleTv.setText(R.string.text10707);
        String url = SPUtils.getInstance().getString("userPhotoUrl");
        // Shows the stored avatar as a circle with a 2-unit border whose colour follows night
        // mode.
        GlideUtil.loadCirclePic(url, headerImg, 2, ContextCompat.getColor(mContext, nightMode ? R.color.color_1c1c1c : R.color.color_e6e6e6));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Created with the still-null list; the real items arrive later through setNewData.
        adapter = new HeadSculptureAdapter(R.layout.item_header_img_select, data, this);
        recyclerView.setAdapter(adapter);
        initDate();

        permissionList = new ArrayList<>();
        noteMap = new HashMap<>();
        // Only this permission is requested before opening the image picker.
        permissionList.add("android.permission.READ_MEDIA_IMAGES");
        noteMap.put("android.permission.READ_MEDIA_IMAGES", getString(R.string.text1943));

        initListener();



    }

    private void initListener() {
        headerLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SolvovexBookApplication.getInstance().fluxSolvovex("更换头像","返回","返回", 200,1,"","",0,0,0);
                finish();
            }
        });

        headerImg.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the hidden tv1 above: on this channel tapping the avatar does nothing.
                if (Constants.isGoogleChannel()) {
                    return;
                }
                // Network is checked before any permission prompt, so offline users are never
                // asked for access.
                if (!NetworkUtil.isConnect(HeadSculptureActivity.this)) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                SolvovexBookApplication.getInstance().fluxSolvovex("更换头像","顶部头像","相册", 200,2,"","",0,0,0);
                initPermission();
            }
        }));
        btnOk.setOnClickListener(new HookDoubleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnect(HeadSculptureActivity.this)) {
                    ToastUtils.showShort(R.string.confirm_net_link);
                    return;
                }
                if(adapter == null) return;
                List<TagsBean> data1 = adapter.getData();
                if(data1 == null || data1.isEmpty()) return;
                TagsBean bean = null;
                // The selected preset is the first item whose value is the string "true";
                // comparing from the literal side means a null value simply counts as unselected.
                for (int i = 0; i < data1.size(); i++) {
                    TagsBean item = data1.get(i);
                    if("true".equals(item.getValue())){
                        bean = item;
                        break;
                    }
                }
                if(bean == null) {
                    ToastUtils.showShort(R.string.text10706);
                    return;
                }

                String key = bean.getKey();
                SolvovexBookApplication.getInstance().fluxSolvovex("更换头像","立即更换","立即更换" + key, 200,3,"","",0,0,0);

                // Type 1 sends a preset key; uploadUserPhoto uses type 2 with the encoded image.
                // Both replies come back through upDateHeadImgSuccess.
                presenter.upDateHeadImg(1,key);
            }
        }));

    }

    private void initDate(){
        // getHeadsSuccess stops this dialog once the list arrives.
        startLodingDialog();
        presenter.getHeads("6");
    }

    @Override
    public void getHeadsSuccess(List<TagsBean> beanList) {
        // Ignores late replies once the activity is finishing, so views are not touched after
        // finish.
        if(isFinishing()) return;
        data = beanList;
        adapter.setNewData(beanList);
        stopLodingDialog();
    }
    @Override
    public void upDateHeadImgSuccess(String json) {
        try {
            if (isFinishing()) {
                return;
            }
            // An empty reply is treated as a failed upload.
            if (TextUtils.isEmpty(json)) {
                ToastUtils.showShort(R.string.upload_fail_link_qq);
                return;
            }
            ResBaseBean resBaseBean = GsonFactory.getSingletonGson().fromJson(json, ResBaseBean.class);
            // On code 200 a refresh timestamp is stored under "userbean_refresh" and msg is loaded
            // as the new avatar image.
            if (resBaseBean != null && resBaseBean.getRes().getCode() == 200) {
                SPUtils.getInstance().put("userbean_refresh", TimeUtils.getNowString());
                GlideUtil.loadCirclePic_2(resBaseBean.getRes().getMsg(), headerImg);
                ToastUtils.showShort(R.string.text10705);
            } else if (resBaseBean != null && resBaseBean.getRes().getCode() == 104) {
                // For codes 104 and 500 msg is Base64 text; it is decoded and shown in an error
                // dialog, with type 4 for 104 and -5 for 500.
                String base64associated = Base64Utils.getFromBASE64(resBaseBean.getRes().getMsg());
                SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), 4, base64associated);
            } else if (resBaseBean != null && resBaseBean.getRes().getCode() == 500) {
                String base64associated = Base64Utils.getFromBASE64(resBaseBean.getRes().getMsg());
                SolvovexErrorDialog.getInstance().showMessageDialog(showMessageDialog(), -5, base64associated);
            } else {
                // Any other code is shown as a toast "code:decoded message", for example code 403
                // with a message decoding to "denied" shows "403:denied". A null parse result also
                // reaches this branch and ends in the catch below.
                String msg = resBaseBean.getRes().getMsg();
                String base64associated = Base64Utils.getFromBASE64(msg);
                ToastUtils.showShort(resBaseBean.getRes().getCode() + ":" + base64associated);
            }
        } catch (Exception e) {
            // A reply that cannot be read counts as a failed upload.
            e.printStackTrace();
            ToastUtils.showShort(R.string.upload_fail_link_qq);
        }
    }

    public void initPermission() {
        // The explanation card is shown only while the permission is missing; both callback
        // outcomes hide it again, runing doing so on success.
        if (!XXPermissions.isGranted(this, permissionList)) {
            visible(cardPermission);
            tvPermissionExplanation.setText(getString(R.string.text1946));
        }
        XXPermissionTool.checkPermissions(this, permissionList, noteMap, code_request_permission, new XXPermissionTool.OnCheckPermissionsFinishedListener() {
            @Override
            public void onCheckPermissionsFinished(int result) {
                // A result of 0 means the permission is granted and the picker opens; any other
                // value cancels with a toast.
                if (result == 0) {
                    runing();
                } else {
                    gone(cardPermission);
                    ToastUtils.showShort(R.string.share_authority_cancel);
                }
            }
        });
    }

    private void runing(){
        SolvovexBookApplication.getInstance().fluxSolvovex("更换头像","头像","图片选择", 200,1,"","",0,0,0);
        gone(cardPermission);

        ImageSelectActivity.start(HeadSculptureActivity.this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first selected path is used.
                File file = new File(data.get(0));
                cropImageFile(file);
            }
        });
    }

    /**
     * 对图片进行裁剪处理
     */
    private void cropImageFile(File file) {
        // The 1 and 1 arguments ask for a square crop.
        ImageCropActivity.start(HeadSculptureActivity.this, file, 1, 1, new ImageCropActivity.OnCropListener() {

            @Override
            public void onSucceed(Uri imageUri, String imageFile) {
                File file1;
                // From Android Q the cropped result is wrapped in FileContentResolver so it can be
                // read through its content Uri; older versions turn the Uri into a java.net.URI
                // and then a File.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file1 = new FileContentResolver(getActivity(), imageUri, imageFile);
                } else {
                    try {
                        URI uri = new URI(imageUri.toString());
                        file1 = new File(uri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // If the Uri string is not a valid URI, the raw string is used as a file
                        // path instead.
                        file1 = new File(imageUri.toString());
                    }
                }
                updateCropImage(file1, true);
            }

            @Override
            public void onError(String details) {
                // When cropping fails the original, uncropped file is uploaded instead.
                updateCropImage(file, false);
            }
        });
    }

    private void updateCropImage(File file, boolean cropped) {
        // A FileContentResolver supplies its own content Uri; a plain File is turned into a file
        // Uri.
        if (file instanceof FileContentResolver) {
            mAvatarUrl = ((FileContentResolver) file).getContentUri();
        } else {
            mAvatarUrl = Uri.fromFile(file);
        }
        String name = null;
        // From Android Q the readable path is resolved through the content resolver; earlier
        // versions take the path of the file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver mContentResolver = getContentResolver();
            name = FileUtils.getFilePathFromContentUri(mAvatarUrl, mContentResolver);
        } else {
            name = mAvatarUrl.getPath();
        }
        uploadUserPhoto(name);
    }

    private void uploadUserPhoto(String fileName) {
        // A missing path or an empty read both stop here with the same load-error toast, before
        // any dialog is shown.
        if (StringUtils.isEmpty(fileName)) {
            ToastUtils.showShort(getString(R.string.load_img_error));
            return;
        }
        byte[] bytes = FileUtils.File2byte(fileName);
        if (bytes == null || bytes.length == 0) {
            ToastUtils.showShort(getString(R.string.load_img_error));
            return;
        }
        // Base64 turns every 3 bytes into 4 characters, so a 3,000-byte image becomes 4,000
        // characters plus line breaks, and URL encoding grows it further by escaping '+', '/', '='
        // and newlines.
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        try {
            encoderPath = URLEncoder.encode(base64, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes_upload = encoderPath.getBytes();
        // The size shown in the dialog is that of the encoded payload actually sent, not of the
        // image file on disk.
        String formatIotal = Formatter.formatFileSize(getApplicationContext(), bytes_upload.length);
        showMessageDialog()
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.is_upload_img, formatIotal))
                .setCancel(getString(R.string.cancel))
                .setConfirm(getString(R.string.bt_yes))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("更换头像","立即更换","相册立即更换", 200,3,"","",0,0,0);
                        // Reads the encoderPath field at confirm time, so the value set above is
                        // what gets uploaded.
                        presenter.upDateHeadImg(2,encoderPath);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        SolvovexBookApplication.getInstance().fluxSolvovex("更换头像","立即更换","相册取消", 200,3,"","",0,0,0);
                    }
                })
                .show();
    }
}
