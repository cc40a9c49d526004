/*
 * Builds the ReadBgBean settings that style the reading page and looks each one up by a string
 * key. A lazily created singleton holds the shared state: a short preset list, one cached bean per
 * textured background (each decodes a downsampled bitmap once), a static night-mode bean, and the
 * current book used for the cover background. getReadBgBean checks the night key first, then the
 * preset list, then a fixed chain of key comparisons whose last branch returns the EAD0AD bean for
 * any unknown, empty or null key. Solid-colour, cover and custom beans are rebuilt on every call.
 * clearReadBgList drops the list and the textured caches, so the next lookup rebuilds them.
 */
package com.velbevo.book.app.read.weyue.widget.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.app.read.weyue.db.entity.CollBookBean;
import com.velbevo.book.app.read.weyue.model.ReadBgBean;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only instance creation is synchronized. The caches, the preset list and mCollBook are read and
 * written without locking, so two threads that call one cache getter at the same moment may each
 * decode a bitmap and build a separate bean.
 */
public class ThemeManager {
    /**
     * volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance that another thread published.
     */
    private static volatile ThemeManager mThemeManager = null;
    /**
     * Book whose cover image feeds the cover background. getReadBgBean serves that background only
     * while this is non-null, and clearReadBgList leaves it untouched.
     */
    private CollBookBean mCollBook;

    public CollBookBean getmCollBook() {
        return mCollBook;
    }

    /**
     * The reference is stored as given, with no copy, and get_BG_FENGMIAN reads it again on each
     * call, so later changes to the book object show up in the next cover bean.
     */
    public void setmCollBook(CollBookBean mCollBook) {
        this.mCollBook = mCollBook;
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops a thread that waited on the lock from building a second instance.
     * Construction runs the field initializers, which resolve colours through
     * AppUtils.getContext(), so that context must be ready before the first call.
     */
    public static ThemeManager getInstance() {
        if (mThemeManager == null) {
            synchronized (ThemeManager.class) {
                if (mThemeManager == null) {
                    mThemeManager = new ThemeManager();
                }
            }
        }
        return mThemeManager;
    }

    /**
     * These getters return the current values of public non-final fields, so a caller that
     * reassigns one of those fields changes which key getReadBgBean matches for that background.
     */
    public String getBG_FENGMIAN() {
        return BG_FENGMIAN;
    }

    public String getBG_ZIDINGYI() {
        return BG_ZIDINGYI;
    }

    public String getBG_YEJIANMOSHI() {
        return BG_YEJIANMOSHI;
    }

    public String getBG_DEFAULT() {
        return BG_DEFAULT;
    }

    /**
     * BG_ZHUO has no branch of its own in getReadBgBean. Its value "zhi4" is served either by the
     * preset list, which contains that bean, or by the get_zhi4 branch of the chain.
     */
    public String BG_ZHUO="zhi4";
    public String BG_FENGMIAN="bg_face";//这个是封面背景
    /**
     * This key reaches get_BG_ZIDINGYI only through the chain's comparison with the field's
     * current value, not through a literal.
     */
    public String BG_ZIDINGYI="bg_custom";//这个是自定义 背景
    public String BG_YEJIANMOSHI="bg_nightTheme";//这个是夜间模式背景
    /**
     * BG_DEFAULT copies BG_ZHUO's value when the instance is built. A later assignment to BG_ZHUO
     * does not change it, because Java strings are held by reference and the field is not re-read.
     */
    public String BG_DEFAULT=BG_ZHUO;//这个是默认背景
    /**
     * Shared tip and tint colours, resolved once per instance. The 70ffffff/30ffffff pair goes to
     * every bean labelled "白". The 70000000/20000000 pair goes to most of the others. FFFFFF,
     * D1DCC8, zhuo and the custom bean use colours of their own.
     */
    int settTvColor_70000000 = ContextCompat.getColor(AppUtils.getContext(), R.color.color_70000000);
    int settTvColor_70ffffff = ContextCompat.getColor(AppUtils.getContext(), R.color.color_70ffffff);
    int settTvColor_30ffffff = ContextCompat.getColor(AppUtils.getContext(), R.color.color_30ffffff);
    int settTvColor_20000000 = ContextCompat.getColor(AppUtils.getContext(), R.color.color_20000000);


    /**
     * Preset list returned by getReadBgList. It is null until the first call and reset to null by
     * clearReadBgList. Because the field is public, outside code can change its contents, and
     * getReadBgBean searches whatever it holds before the chain.
     */
    public List<ReadBgBean> newListBg;
    /**
     * Static, unlike the other caches, so clearReadBgList never resets it. Once built, the night
     * bean keeps the colours and drawable it was created with for as long as the class stays
     * loaded.
     */
    private static ReadBgBean nightReadBg;

    /**清空数据
     */
    public void clearReadBgList(){
        // Only drops references. The next getReadBgList call or cache getter builds fresh beans
        // and decodes the bitmaps again. nightReadBg and mCollBook are left as they are.
        if(newListBg!=null){
            newListBg.clear();
            newListBg=null;
        }
        // Nulling each textured cache makes its get_ method decode the resource bitmap again on
        // next use. The old bean and bitmap are no longer held by this class.
        if(gai_readBgBean!=null){
            gai_readBgBean=null;
        }
        if(hao_readBgBean!=null){
            hao_readBgBean=null;
        }
        if(zhuo_readBgBean!=null){
            zhuo_readBgBean=null;
        }
        if(zhi_readBgBean!=null){
            zhi_readBgBean=null;
        }
        if(zhi4_readBgBean!=null){
            zhi4_readBgBean=null;
        }
        if(huang_readBgBean!=null){
            huang_readBgBean=null;
        }
        if(hua_readBgBean!=null){
            hua_readBgBean=null;
        }
        if(hong_readBgBean!=null){
            hong_readBgBean=null;
        }
        if(shan_readBgBean!=null){
            shan_readBgBean=null;
        }
        if(huo_readBgBean!=null){
            huo_readBgBean=null;
        }

    }
    /**
     * Returns the live preset list, filling it on first use with four beans in this order: zhi4,
     * FFFFFF, CDE4FD, black. Callers that modify the returned list change what later getReadBgBean
     * lookups find.
     */
    public List<ReadBgBean> getReadBgList() {
        // Lazy creation keeps newListBg null after clearReadBgList until someone asks for the list
        // again.
        if (newListBg == null)
            newListBg = new ArrayList<>();
        // A non-empty list is returned as is. An empty list, whether new or emptied by a caller,
        // is filled again.
        if (!newListBg.isEmpty()){
            return newListBg;
        }
        // Every failure is caught, so a list left partly filled is non-empty, and later calls
        // return it without retrying the missing entries.
        try {
            // The zhi4 entry is the same cached instance that get_zhi4 returns. The other three
            // are fresh objects held only by this list, distinct from what the chain would build.
            newListBg.add(get_zhi4());
            newListBg.add(get_FFFFFF());
            newListBg.add(get_CDE4FD());
            newListBg.add(get_black());

        } catch (Throwable throwable) {
            // The throwable is printed and swallowed, so the caller gets whatever was added before
            // the throw, possibly an empty list.
            throwable.printStackTrace();
        }
        return newListBg;
    }

    /**
     * Per-background caches for the ten textured themes. Each is filled by its get_ method on
     * first use and cleared by clearReadBgList. They are package-private, so other classes in this
     * package can also read or replace them.
     */
    ReadBgBean gai_readBgBean;
    ReadBgBean hao_readBgBean;
    ReadBgBean zhuo_readBgBean;
    ReadBgBean zhi_readBgBean;
    ReadBgBean zhi4_readBgBean;
    ReadBgBean huang_readBgBean;
    ReadBgBean huo_readBgBean;
    ReadBgBean hua_readBgBean;
    ReadBgBean hong_readBgBean;
    ReadBgBean shan_readBgBean;


    /**
     * Resolves a key in three stages. Example: "hao" skips the night branch, is not among the four
     * preset keys, and reaches the chain, which returns the cached textured bean. "FFFFFF" after
     * getReadBgList has run is found in the list, so the same list object comes back each time;
     * before that, the chain builds a new bean per call. null or "" passes through the first two
     * stages and ends in the final else with a new EAD0AD bean.
     */
    public ReadBgBean getReadBgBean(String bgOfclassic_name) {
        // TextUtils.isEmpty also guards the equals call, so a null key never throws here.
        if (!TextUtils.isEmpty(bgOfclassic_name)&&bgOfclassic_name.equals(getBG_YEJIANMOSHI())){
            // Built on the first night lookup and reused for every later one. The result is a bean
            // from get_black, so it carries get_black's colours and drawable. Lookups of "black"
            // through the list or the chain return separate objects.
            if (nightReadBg ==null) {
                nightReadBg=new ReadBgBean();
                nightReadBg.setBgName(getBG_YEJIANMOSHI());
                nightReadBg=get_black();
                // Only the night bean gets this image key. The "black" beans from the chain and
                // the list keep whatever get_black's constructor call gives them.
                nightReadBg.setImgKey("def");
                // The bean is logged only when AppUtils.isApkInDebug reports a debug build.
                if(AppUtils.isApkInDebug()){
                    LogUtils.e("夜间颜色 nightReadBg = "+ nightReadBg.toString());
                }

            }
            // Returned before the list and the chain are consulted, so no list entry can override
            // the night key.
            return nightReadBg;
        }

        ReadBgBean readBgBean = null;
        // The list is searched only once getReadBgList has filled it. Before that, or after
        // clearReadBgList, every lookup falls through to the chain.
        if (null != newListBg && !newListBg.isEmpty()) {
            for (int i = 0; i < newListBg.size(); i++) {
                // Checked inside the loop, so an empty or null key skips each element without
                // calling equals on null, then goes on to the chain.
                if (TextUtils.isEmpty(bgOfclassic_name)) {
                    continue;
                }
                ReadBgBean readBgBean1 = newListBg.get(i);

                // The first element whose bgName equals the key wins. If two entries share a name,
                // the later one is never returned.
                if (bgOfclassic_name.equals(readBgBean1.getBgName())) {
                    readBgBean = readBgBean1;
                    break;
                }
            }
        }
        if (null != readBgBean)
            return readBgBean;

        // The cover background needs a book. With mCollBook null, the cover key matches no other
        // branch and falls to the final EAD0AD bean. The remaining branches call equals on
        // literals or fields, so a null key fails each one without throwing. Textured keys return
        // cached beans; solid-colour keys, "black" and the custom key return new objects on each
        // call.
        if (BG_FENGMIAN.equals(bgOfclassic_name)&& mCollBook !=null){
            return get_BG_FENGMIAN();
        }
        else if ("gai".equals(bgOfclassic_name))
            return get_gai();
        else if ("hao".equals(bgOfclassic_name))
            return get_hao();
        else if ("zhuo".equals(bgOfclassic_name))
            return get_zhuo();
        else if ("zhi".equals(bgOfclassic_name))
            return get_zhi();
        else if ("zhi4".equals(bgOfclassic_name))
            return get_zhi4();
        else if ("huang".equals(bgOfclassic_name))
            return get_huang();
        else if ("huo".equals(bgOfclassic_name))
            return get_huo();
        else if ("hua".equals(bgOfclassic_name))
            return get_hua();
        else if ("hong".equals(bgOfclassic_name))
            return get_hong();
        else if ("shan".equals(bgOfclassic_name))
            return get_shan();

        else if ("EAD0AD".equals(bgOfclassic_name))//默认
            return get_EAD0AD();

        else if ("FFFFFF".equals(bgOfclassic_name))
            return get_FFFFFF();

        else if ("EFEFEF".equals(bgOfclassic_name))
            return get_EFEFEF();

        else if ("FFF9EB".equals(bgOfclassic_name))
            return get_FFF9EB();

        else if ("F7EFE6".equals(bgOfclassic_name))
            return get_F7EFE6();

        else if ("D6CEC5".equals(bgOfclassic_name))
            return get_D6CEC5();

        else if ("F5E6CE".equals(bgOfclassic_name))
            return get_F5E6CE();

        else if ("FFF5E7".equals(bgOfclassic_name))
            return get_FFF5E7();

        else if ("A4A6A4".equals(bgOfclassic_name))
            return get_A4A6A4();

        else if ("F7E3C5".equals(bgOfclassic_name))
            return get_F7E3C5();

        else if ("CEC29C".equals(bgOfclassic_name))
            return get_CEC29C();

        else if ("FFE3D6".equals(bgOfclassic_name))
            return get_FFE3D6();

        else if ("F5DCE4".equals(bgOfclassic_name))
            return get_F5DCE4();

        else if ("E5CECB".equals(bgOfclassic_name))
            return get_E5CECB();

        else if ("EFC6D6".equals(bgOfclassic_name))
            return get_EFC6D6();

        else if ("D5EFD2".equals(bgOfclassic_name))
            return get_D5EFD2();

        else if ("D1DCC8".equals(bgOfclassic_name))
            return get_D1DCC8();

        else if ("D8E7C2".equals(bgOfclassic_name))
            return get_D8E7C2();

        else if ("BFD19B".equals(bgOfclassic_name))
            return get_BFD19B();

        else if ("CEEBCE".equals(bgOfclassic_name))
            return get_CEEBCE();

        else if ("8CE3C5".equals(bgOfclassic_name))
            return get_8CE3C5();

        else if ("574136".equals(bgOfclassic_name))
            return get_574136();

        else if ("483D3D".equals(bgOfclassic_name))
            return get_483D3D();

        else if ("3A3436".equals(bgOfclassic_name))
            return get_3A3436();

        else if ("1E1513".equals(bgOfclassic_name))
            return get_1E1513();

        else if ("CDE4FD".equals(bgOfclassic_name))
            return get_CDE4FD();

        else if ("CFDBE5".equals(bgOfclassic_name))
            return get_CFDBE5();

        else if ("A7BDCC".equals(bgOfclassic_name))
            return get_A7BDCC();

        else if ("29354A".equals(bgOfclassic_name))
            return get_29354A();

        else if ("051C2C".equals(bgOfclassic_name))
            return get_051C2C();

        else if ("001C21".equals(bgOfclassic_name))
            return get_001C21();

        else if ("black".equals(bgOfclassic_name))
            return get_black();

        else if (BG_ZIDINGYI.equals(bgOfclassic_name))
            return get_BG_ZIDINGYI();

        else

            return get_EAD0AD();
    }



    /**
     * 获取封面背景
     */
    public ReadBgBean get_BG_FENGMIAN() {
        // Not cached: each call builds a new bean from the current mCollBook, which must be
        // non-null here. getReadBgBean checks for null, but direct callers of this public method
        // must do so themselves.
        String bg_FENGMIAN_url=mCollBook.getBookImg();
        // Local books and books without an image URL use a fixed fallback cover address instead of
        // their own.
        if (TextUtils.isEmpty(bg_FENGMIAN_url)|| mCollBook.isLocal())
            bg_FENGMIAN_url= "http://img.example/novel/images/cover/166x235.jpg";
        // Unlike the other themes, this bean carries the cover URL in the second slot. It passes 0
        // where solid themes put a background colour and null where textured themes put a bitmap.
        ReadBgBean readBgBean = new ReadBgBean(BG_FENGMIAN, bg_FENGMIAN_url,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_393341),
                0, null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_book_cover), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_d5d3d2)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_d5d3d2),
                R.mipmap.read_bg_fengmian
        );
        // Marks the background bitmap as having alpha. No other bean built in this class gets this
        // flag.
        readBgBean.setBgBitmapHasAlpha(true);
        return readBgBean;
    }


    /**
     * 获取豪华皮纹背景
     */
    public ReadBgBean get_gai() {
        // Built once per cache lifetime. getDecodeBitmapFromFile decodes the texture downsampled
        // toward 480x800, and the bean keeps it, so repeated lookups reuse the same Bitmap. Every
        // cached textured getter through get_shan follows this pattern.
        if (gai_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_43,480,800);

            // Textured beans pass null for the URL and 0 in the fourth slot, where solid themes
            // put a background colour. They also add a trailing mipmap id that the solid
            // constructor calls leave out.
            gai_readBgBean = new ReadBgBean("gai", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_32_524B3C),
                    0, bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_43), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_efe5cf)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_f0e4c7),
                    R.mipmap.read_bg_gai
            );
        }
        return gai_readBgBean;
    }

    /**
     * 获取礼物背景
     */
    public ReadBgBean get_hao() {
        // Same lazy build as get_gai. Only the texture resource, the drawable and the colour
        // resources differ.
        if (hao_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_44,480,800);
            hao_readBgBean = new ReadBgBean("hao", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_393341),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_44), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_e2dccc)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_e5decf),
                    R.mipmap.read_bg_hao
            );
        }
        return hao_readBgBean;
    }

    /**
     * 获取酌饮背景
     */
    public ReadBgBean get_zhuo() {
        // Unlike the other textured themes, this one passes its own colours in the two slots where
        // the others use the shared settTvColor pair, and it uses the "黄" label.
        if (zhuo_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_42,480,800);
            zhuo_readBgBean = new ReadBgBean("zhuo", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_393341),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_42), false,
                    "黄",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_e3dcca),
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_5a565d),
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_b2946c),
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_ece6d6),
                    R.mipmap.read_bg_zhuo);
        }
        return zhuo_readBgBean;
    }

    /**
     * 获取直呈背景
     */
    public ReadBgBean get_zhi() {
        // The locals name each positional argument. The other getters pass values inline in the
        // same positions.
        if (zhi_readBgBean == null) {
            int readTextColor=ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_0_66421E);//正文字体颜色
            Drawable readBgDrawable=ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_33);
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_33,480,800);
           int  readChapterColor= ContextCompat.getColor(AppUtils.getContext(), R.color.color_efe1cb);
           int  tipTextColor=settTvColor_70000000;
           int  drawableTintColor=settTvColor_20000000;
           int  itemTextColor=ContextCompat.getColor(AppUtils.getContext(), R.color.color_f4e8d6);
            zhi_readBgBean = new ReadBgBean("zhi", null,
                    readTextColor,
                    0,bgBitmap,
                    readBgDrawable, false,
                    "黑",
                    readChapterColor
                    , tipTextColor
                    , drawableTintColor,
                    itemTextColor,R.mipmap.read_bg_zhi
            );
        }
        return zhi_readBgBean;
    }
    /**
     * 获取芝法背景
     */
    public ReadBgBean get_zhi4() {
        // This is the bean that BG_DEFAULT and BG_ZHUO name, and the first entry of the preset
        // list. Its texture is therefore decoded on the first getReadBgList call, whichever theme
        // is in use.
        if (zhi4_readBgBean == null) {
           Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_46,480,800);
            zhi4_readBgBean = new ReadBgBean("zhi4", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_2e2308),
                    0, bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_46_en), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_cdb790)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_f0d5a4),R.mipmap.read_bg_zhi4
            );


        }
        return zhi4_readBgBean;
    }
    /**
     * 获取皇陵背景
     */
    public ReadBgBean get_huang() {
        // Cached like get_gai. The decoded texture stays referenced here until clearReadBgList
        // drops this cache.
        if (huang_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_35,480,800);

            huang_readBgBean = new ReadBgBean("huang", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_35_4C3D20),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_35), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_f8e1b5)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_ffefc9),
                    R.mipmap.read_bg_huang
            );
        }
        return huang_readBgBean;
    }
    /**
     * 获取执火背景
     */
    public ReadBgBean get_huo() {
        // Cached on first call. The bitmap is sampled toward the same 480x800 target as every
        // other texture in this class.
        if (huo_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_37,480,800);

            huo_readBgBean = new ReadBgBean("huo", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_37_38230D),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_37), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_feead5)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_fdeedf),
                    R.mipmap.read_bg_huo
            );
        }
        return huo_readBgBean;
    }
    /**
     * 获取图画背景
     */
    public ReadBgBean get_hua() {
        // Same build-once pattern. Resources and colours are the only differences from its
        // siblings.
        if (hua_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_34,480,800);
            hua_readBgBean = new ReadBgBean("hua", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_34_524B3C),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_34), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_fff0f1)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_fef6f8),
                    R.mipmap.read_bg_hua
            );
        }
        return hua_readBgBean;
    }
    /**
     * 获取鸿沟背景
     */
    public ReadBgBean get_hong() {
        // Shares the read_zt_32_524B3C text colour with get_gai, but decodes a different texture
        // and uses different drawable and colour resources.
        if (hong_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_32,480,800);

            hong_readBgBean = new ReadBgBean("hong", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_32_524B3C),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_32), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_f3d1da)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_ffe9ef),
                    R.mipmap.read_bg_hong
            );
        }
        return hong_readBgBean;
    }
    /**
     * 获取山脉背景
     */
    public ReadBgBean get_shan() {
        // Last of the ten cached textured getters. clearReadBgList nulls all ten caches, including
        // this one.
        if (shan_readBgBean == null) {
            Bitmap bgBitmap=getDecodeBitmapFromFile(R.mipmap.theme_leather_bg_39,480,800);

            shan_readBgBean = new ReadBgBean("shan", null,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_39_522927),
                    0,bgBitmap,
                    ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_39), false,
                    "黑",
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_f5fbf1)
                    , settTvColor_70000000
                    , settTvColor_20000000,
                    ContextCompat.getColor(AppUtils.getContext(), R.color.color_fefffe),R.mipmap.read_bg_shan
            );
        }
        return shan_readBgBean;
    }


    /**
     * 获取默认背景
     */
    private ReadBgBean get_EAD0AD() {
        // Fallback for any key the chain does not recognise. Solid themes like this one build a
        // new bean per call. They put a background colour in the fourth slot and a null bitmap in
        // the fifth, add no trailing resource id, and repeat the background colour in the ninth
        // slot.
        return new ReadBgBean("EAD0AD", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_0_66421E),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_0_EAD0AD), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_0), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_0_EAD0AD)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_ebd6b9)
        );
    }

    /**
     * Second entry of the preset list, so once the list exists, lookups of this key return the
     * list's instance. It uses the "灰" label and its own tip and tint colours instead of the
     * shared pair.
     */
    private ReadBgBean get_FFFFFF() {
        return new ReadBgBean("FFFFFF", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_1_3A3B3A),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_1_FFFFFF),
                null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_1_en),
                false,
                "灰",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_1_FFFFFF),
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_696A69),
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_cacaca),
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_f8f8f8)
        );
    }

    /**
     * Reachable only through the chain. Each lookup returns a new object, so two lookups of this
     * key never return the same instance.
     */
    private ReadBgBean get_EFEFEF() {

        return new ReadBgBean("EFEFEF", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_2_564343),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_2_EFEFEF),
                null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_2),
                false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_2_EFEFEF)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.white)
        );
    }

    private ReadBgBean get_FFF9EB() {

        return new ReadBgBean("FFF9EB", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_3_5D4A1E),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_3_FFF9EB), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_3), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_3_FFF9EB)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_fffdf7)
        );
    }

    private ReadBgBean get_F7EFE6() {

        return new ReadBgBean("F7EFE6", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_4_77504D),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_4_F7EFE6), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_4), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_4_F7EFE6)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_fcf8f4)
        );
    }

    /**
     * Like the other solid getters, this resolves every colour and the drawable through
     * ContextCompat on each call, with nothing kept between calls.
     */
    private ReadBgBean get_D6CEC5() {

        return new ReadBgBean("D6CEC5", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_5_6C543A),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_5_D6CEC5), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_5), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_5_D6CEC5)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_e9e0d6)
        );
    }

    private ReadBgBean get_F5E6CE() {

        return new ReadBgBean("F5E6CE", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_6_884F4F),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_6_F5E6CE), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_6), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_6_F5E6CE)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_fff0d9)
        );
    }

    private ReadBgBean get_FFF5E7() {

        return new ReadBgBean("FFF5E7", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_7_796363),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_7_FFF5E7), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_7), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_7_FFF5E7)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_fefaf5)
        );
    }

    private ReadBgBean get_A4A6A4() {

        return new ReadBgBean("A4A6A4", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_8_4A524A),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_8_A4A6A4), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_8), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_8_A4A6A4)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_b3b4b3)
        );
    }

    /**
     * Shares its item colour, color_fff0d9, with F5E6CE. The two differ in text, background and
     * drawable resources.
     */
    private ReadBgBean get_F7E3C5() {

        return new ReadBgBean("F7E3C5", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_9_5E432E),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_9_F7E3C5), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_9), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_9_F7E3C5)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_fff0d9)
        );
    }

    private ReadBgBean get_CEC29C() {

        return new ReadBgBean("CEC29C", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_10_5A4129),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_10_CEC29C), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_10), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_10_CEC29C)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_e8daad)
        );
    }

    private ReadBgBean get_FFE3D6() {

        return new ReadBgBean("FFE3D6", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_11_82482C),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_11_FFE3D6), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_11), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_11_FFE3D6)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_fceae2)
        );
    }

    private ReadBgBean get_F5DCE4() {

        return new ReadBgBean("F5DCE4", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_12_7B3149),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_12_F5DCE4), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_12), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_12_F5DCE4)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_f5e4e9)
        );
    }

    private ReadBgBean get_E5CECB() {

        return new ReadBgBean("E5CECB", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_13_7A4139),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_13_E5CECB), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_13), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_13_E5CECB)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_f9e3e0)
        );
    }

    private ReadBgBean get_EFC6D6() {

        return new ReadBgBean("EFC6D6", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_14_841431),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_14_EFC6D6), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_14), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_14_EFC6D6)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_ffdfec)
        );
    }

    /**
     * Uses the shared 70000000/20000000 tip and tint pair and the "黑" label, like most of the
     * light solid themes.
     */
    private ReadBgBean get_D5EFD2() {

        return new ReadBgBean("D5EFD2", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_15_1E4C2B),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_15_D5EFD2), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_15), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_15_D5EFD2)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_ebffe8)
        );
    }

    /**
     * Uses its own tip and tint colours and the "绿" label in place of the shared pair, the only
     * solid theme besides FFFFFF to do so.
     */
    private ReadBgBean get_D1DCC8() {

        return new ReadBgBean("D1DCC8", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_16_3B5329),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_16_D1DCC8), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_16), false,
                "绿",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_16_D1DCC8)
                , ContextCompat.getColor(AppUtils.getContext(), R.color.color_457E4E)
                , ContextCompat.getColor(AppUtils.getContext(), R.color.color_91BB94)
                , ContextCompat.getColor(AppUtils.getContext(), R.color.color_dae1d4)
        );
    }

    private ReadBgBean get_D8E7C2() {

        return new ReadBgBean("D8E7C2", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_17_305021),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_17_D8E7C2), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_17), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_17_D8E7C2)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_e3edd4)
        );
    }

    private ReadBgBean get_BFD19B() {

        return new ReadBgBean("BFD19B", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_18_465D3D),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_18_BFD19B), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_18), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_18_BFD19B)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_d4e6af)
        );
    }

    private ReadBgBean get_CEEBCE() {

        return new ReadBgBean("CEEBCE", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_19_345734),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_19_CEEBCE), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_19), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_19_CEEBCE)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_daedda)
        );
    }

    private ReadBgBean get_8CE3C5() {

        return new ReadBgBean("8CE3C5", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_20_105F44),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_20_8CE3C5), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_20), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_20_8CE3C5)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_a0f7d9)
        );
    }

    /**
     * First of the themes labelled "白". Each of them, including this one, 483D3D, 3A3436, 1E1513,
     * 29354A, 051C2C, 001C21 and black, takes the 70ffffff/30ffffff pair for tip and tint.
     */
    private ReadBgBean get_574136() {

        return new ReadBgBean("574136", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_21_E7CDBF),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_21_574136), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_21), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_21_574136)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_71574a)
        );
    }

    private ReadBgBean get_483D3D() {

        return new ReadBgBean("483D3D", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_22_C6B6B6),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_22_483D3D), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_22), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_22_483D3D)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_594d4d)
        );
    }

    private ReadBgBean get_3A3436() {

        return new ReadBgBean("3A3436", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_23_C5C1B9),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_23_3A3436), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_23), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_23_3A3436)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_312b2d)
        );
    }

    private ReadBgBean get_1E1513() {

        return new ReadBgBean("1E1513", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_24_8F7061),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_24_1E1513), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_24), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_24_1E1513)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_291e1b)
        );
    }

    /**
     * Third entry of the preset list. All four preset entries use the _en drawable resources, and
     * once the list exists, lookups of this key return the list's instance.
     */
    private ReadBgBean get_CDE4FD() {

        return new ReadBgBean("CDE4FD", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_25_476198),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_25_CDE4FD), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_25_en), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_25_CDE4FD)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_dbeafa)
        );
    }

    private ReadBgBean get_CFDBE5() {

        return new ReadBgBean("CFDBE5", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_26_335876),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_26_CFDBE5), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_26), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_26_CFDBE5)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_d8e4ef)
        );
    }

    private ReadBgBean get_A7BDCC() {

        return new ReadBgBean("A7BDCC", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_27_354F66),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_27_A7BDCC), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_27), false,
                "黑",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_27_A7BDCC)
                , settTvColor_70000000
                , settTvColor_20000000,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_bfd5e5)
        );
    }

    /**
     * Follows the "白" pattern: the shared ffffff tip and tint pair plus a darker item colour of
     * its own.
     */
    private ReadBgBean get_29354A() {

        return new ReadBgBean("29354A", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_28_6E92D2),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_28_29354A), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_28), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_28_29354A)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_47566f)
        );
    }

    private ReadBgBean get_051C2C() {

        return new ReadBgBean("051C2C", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_29_90A9BA),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_29_051C2C), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_29), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_29_051C2C)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_232f43)
        );
    }

    /**
     * Last hex key in the chain before "black". Like the other solid themes, every lookup returns
     * a fresh object with no caching.
     */
    private ReadBgBean get_001C21() {

        return new ReadBgBean("001C21", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_30_59787D),
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_30_001C21), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_30), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_30_001C21)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_00282f)
        );
    }

    /**
     * Serves the "black" key in the chain, the preset list's fourth entry and the static night
     * bean. Each of the three is a separate instance made by its own call to this method.
     */
    private ReadBgBean get_black() {

        return new ReadBgBean("black", null,
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_444444),
                ContextCompat.getColor(AppUtils.getContext(), R.color.black), null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.drawable.read_bg_31_en), false,
                "白",
                ContextCompat.getColor(AppUtils.getContext(), R.color.black)
                , settTvColor_70ffffff
                , settTvColor_30ffffff, ContextCompat.getColor(AppUtils.getContext(), R.color.color_191919)
        );
    }

    private ReadBgBean get_BG_ZIDINGYI() {
        // The custom colours are read from SPUtils on every call, so a colour saved under these
        // keys takes effect on the next lookup without clearing anything. Missing keys fall back
        // to the EAD0AD text and background resources.
        int cusPaint_color= SPUtils.getInstance().getInt("shared_read_text_color", ContextCompat.getColor(AppUtils.getContext(), R.color.read_zt_0_66421E));
        int cusTvpaint_bgColor= SPUtils.getInstance().getInt("shared_read_bg_color", ContextCompat.getColor(AppUtils.getContext(), R.color.read_bg_0_EAD0AD));
        // If the stored text and background colours are equal, both are replaced by 0. Example:
        // text and background saved as the same int give 0 and 0 in the bean.
        if (cusPaint_color == cusTvpaint_bgColor)
        {
            cusPaint_color = 0;
            cusTvpaint_bgColor = 0;
        }
        // Uses the "def" label and the read_bg_add drawable. Unlike the other solid themes, the
        // ninth slot gets color_191919 rather than the background colour read above.
        return new ReadBgBean(BG_ZIDINGYI, null, cusPaint_color,
                cusTvpaint_bgColor, null,
                ContextCompat.getDrawable(AppUtils.getContext(), R.mipmap.read_bg_add), false,
                "def",
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_191919)
                , ContextCompat.getColor(AppUtils.getContext(), R.color.read_color_afafaf)
                , ContextCompat.getColor(AppUtils.getContext(), R.color.color_191919),
                ContextCompat.getColor(AppUtils.getContext(), R.color.color_191919)

        );

    }
    /**
     * 按目标宽高对资源图片进行采样解码
     */
    public Bitmap getDecodeBitmapFromFile(int id, int width, int height) {
        //首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: with inJustDecodeBounds set, decodeResource allocates no pixels and returns
        // null, but fills outWidth and outHeight for calculateInSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AppUtils.getContext().getResources(), id, options);
        //再次解析将inJustDecodeBounds设置为false,获取压缩之后的图片
        options.inSampleSize = calculateInSampleSize(options, width, height);
         options.inPurgeable = true;  // 设置图片可以被回收
         options.inInputShareable = true; // 设置指示器用于存储图片的引用
        // Must be reset before the second pass. Otherwise the same options would again return only
        // the bounds, and the caller would store a null bitmap.
        options.inJustDecodeBounds = false;
        // Returns the resource decoded at about 1/inSampleSize of its size per side. If decoding
        // fails this is null, and the textured bean keeps null as its bitmap.
        return BitmapFactory.decodeResource(AppUtils.getContext().getResources(), id, options);
    }
    /**
     * 根据需要的宽高以及图片实际的宽高计算SampleSize
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //源图片的高度和宽度
        final int height = options.outHeight;
        // The sizes come from the bounds-only pass. If that pass failed, BitmapFactory leaves them
        // at -1, the condition below is false, and the sample size stays 1.
        final int width = options.outWidth;
        int inSampleSize = 1;
        //计算出实际宽高和目标宽高的比率
        if (height > reqHeight || width > reqWidth) {
            // Ratios are rounded, not floored, and the smaller one is taken. Example: a 1080x1920
            // resource with target 480x800 gives round(2.25)=2 and round(2.4)=2, so 2, about
            // 540x960 decoded. A 1000x1000 resource gives round(1.25)=1 for height and
            // round(2.08)=2 for width, so 1 and no downsampling.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            //选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // The value goes to the decoder unchanged. BitmapFactory rounds a value such as 3 down to
        // a power of two, so the decoded image can be larger than the ratio suggests.
        return inSampleSize;
    }



}
