/*
 * Applies a day or night look to Android views by choosing between two resource ids, or between a
 * fixed id and a resource name, and pushing the result into text colors, hint colors, backgrounds,
 * images, checkbox buttons and shape-library drawables. A single lazily created instance holds an
 * application Context set by init, which most setters use to resolve colors and drawables; the
 * shape setters resolve colors through AppUtils.getContext() instead. The _skin variants look a
 * name up through SkinThemeHelp when the saved skin_theme_apk preference is non-empty, and
 * otherwise in this app's own resources via getDrawableForName or getColorForName. Most setters
 * take varargs views and skip a null array or null elements, and each set method catches its own
 * exceptions, so a failed change never reaches the caller.
 */
package com.velbevo.book.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.solvovex.util.AppUtils;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.velbevo.book.R;
import com.velbevo.book.common.SkinThemeHelp;
import com.velbevo.book.common.utils.LogUtils;
import com.velbevo.book.common.utils.SPUtils;
import com.velbevo.book.common.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class NightModeResource {

    /**
     * The one shared instance. It is volatile so the double-checked locking in getInstance hands
     * other threads a fully constructed object rather than a half-built one.
     */
    private static volatile NightModeResource sInstance = null;
    /**
     * Application context stored by init, and null until init runs. While it is null, every lookup
     * through it (getColor, getColorStateList, getDrawable, getIdentifier) throws; the enclosing
     * catch swallows that and the view keeps its old look. The shape setters, setImageResource,
     * setBackgroundResource and both setBackground overloads do not read it.
     */
    private Context mContext;
    /**
     * Lazily creates the singleton. The outer null check skips locking once the instance exists.
     * The inner check, done under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static NightModeResource getInstance() {
        if (null == sInstance) {
            synchronized (NightModeResource.class) {
                if (null == sInstance) {
                    sInstance = new NightModeResource();
                }
            }
        }
        return sInstance;
    }
    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * holds no reference to an Activity. Call it before any method that reads mContext; a later
     * call simply replaces the stored context.
     */
    public void init(Context context){
        this.mContext = context.getApplicationContext();
    }

    /**
     * 设置 BaseTitleView 背景、返回图标和文字颜色
     */
    public void setBaseTitleViewNighe(boolean isNight, View viewGroup, ImageView back, TextView... textViews) {
        // Styles a title bar in one call: the background, the back icon and every given text view,
        // each through a _skin setter. In night mode fixed night resources are applied; in day
        // mode each part is resolved by name from the skin package or from local resources. Each
        // inner call has its own catch, so one failure does not skip the others; this outer catch
        // only sees what escapes them.
        try {
            getInstance().setBackground_skin(isNight, "title_group", R.mipmap.title_group_night, viewGroup);
            getInstance().setImageResource_skin(isNight, "back_material_2", R.mipmap.back_material_white, back);
            getInstance().setTextColor_skin(isNight, "color_skin_text_FFFFFF", R.color.night_coloe_1, textViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TextView
     */
    public void setTextColor(boolean isNight, int dayColors, int nightColors, TextView... textViews) {
        // Resolves the chosen id with ContextCompat.getColor against mContext for every element.
        // One try wraps the whole loop, so if an id fails to resolve, the views after the failing
        // one are not updated. The error is then reported to Bugly as a caught exception, logged
        // and printed.
        try {
                if (textViews != null && textViews.length > 0) {
                    for (TextView textView : textViews) {
                        if (textView != null) {
                            if (isNight) {
                                textView.setTextColor(ContextCompat.getColor(mContext, nightColors));
                            } else {
                                textView.setTextColor(ContextCompat.getColor(mContext, dayColors));
                            }
                        }
                    }
                }
            } catch(Exception e){
                // Wraps the cause in a new Throwable so the Bugly report carries a fixed label for
                // this method, and attaches the current thread to the report.
                CrashReport.postCatchedException(new Throwable("71 NightModeResource Exception  ", e), Thread.currentThread());
                LogUtils.e("Bugly CrashReport  71 NightModeResource");
                    e.printStackTrace();
                }
    }

    /**
     * EditText
     */
    public void setEditTextHintColor(boolean isNight, int dayColors, int nightColors, EditText... editTexts) {
        // Same day/night choice as setTextColor, but applied to hint text. A null or empty array
        // does nothing.
        try {
            if (editTexts != null && editTexts.length > 0) {
                for (EditText editText : editTexts) {
                    if (editText != null) {
                        if (isNight) {
                            editText.setHintTextColor(ContextCompat.getColor(mContext, nightColors));
                        } else {
                            editText.setHintTextColor(ContextCompat.getColor(mContext, dayColors));
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("90 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  90 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * EditText
     */
    public void setEditTextHintColor_skin(boolean isNight, String skinStrs, int dayColors, EditText... editTexts) {
        // Only the day branch is skinned: in night mode the dayColors id is applied directly,
        // whatever its name says. Example: with skin_theme_apk empty and skinStrs naming a color
        // in this app, getColorForName returns that color. If no such color exists it returns -1,
        // which as an ARGB int is opaque white, and that becomes the hint color.
        try {
            if (editTexts != null && editTexts.length > 0) {
                for (EditText editText : editTexts) {
                    if (editText != null) {
                        if (isNight) {
                            editText.setHintTextColor(ContextCompat.getColor(mContext, dayColors));
                        } else {
                            int color;
                            // When the skin_theme_apk preference is non-empty, the color comes
                            // only from SkinThemeHelp. There is no fallback to local resources
                            // here, unlike the drawable _skin setters, which fall back on null.
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                              color = SkinThemeHelp.getInstance().getSkinColor(skinStrs);
                            }else{
                                color = getColorForName(skinStrs);
                            }
                            editText.setHintTextColor(color);
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("117 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  117 NightModeResource");
            e.printStackTrace();
        }
    }


    /**
     * TextView
     */
    public void setTextColor_skin(boolean isNight, String skinStrs, int dayColors, TextView... textViews) {
        // Text counterpart of setEditTextHintColor_skin. Night applies the fixed dayColors id. Day
        // resolves skinStrs from SkinThemeHelp when skin_theme_apk is set, or from local color
        // resources by name otherwise.
        try {
            if (textViews != null && textViews.length > 0) {
                for (TextView textView : textViews) {
                    if (textView != null) {
                        if (isNight) {
                            textView.setTextColor(ContextCompat.getColor(mContext, dayColors));
                        } else {
                            // The -1 start value is always replaced by one of the two branches
                            // below before it is used.
                            int color = -1;
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                                color = SkinThemeHelp.getInstance().getSkinColor(skinStrs);

                            }else{
                                color = getColorForName(skinStrs);
                            }
                            textView.setTextColor(color);
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("145 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  145 NightModeResource");
            e.printStackTrace();
        }
    }
    /**
     * Tints the checkbox button with a ColorStateList loaded through Resources.getColorStateList.
     * The ids may therefore name a plain color, giving one tint for every state, or a color
     * selector, giving a tint per checked state.
     */
    public void setTextColor_AppCompatCheckBox(boolean isNight, int dayColors, int nightColors, AppCompatCheckBox... appCompatCheckBoxes) {
        try {
            if (appCompatCheckBoxes != null && appCompatCheckBoxes.length > 0) {
                for (AppCompatCheckBox appCompatCheckBox : appCompatCheckBoxes) {
                    if (appCompatCheckBox != null) {
                        if (isNight) {
                            appCompatCheckBox.setSupportButtonTintList(mContext.getResources().getColorStateList(nightColors));
                        } else {
                            appCompatCheckBox.setSupportButtonTintList(mContext.getResources().getColorStateList(dayColors));
                        }
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("170 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  170 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * View
     */
    public void setBackgroundColor(boolean isNight, int dayColors, int nightColors, View... views) {
        // Resolves the id to an ARGB value first, because View.setBackgroundColor takes a color
        // value, not a resource id. Passing a raw id there would paint an arbitrary color.
        try {
            if (views != null && views.length > 0) {
                for (View view : views) {
                    if (view != null) {
                        if (isNight) {
                            view.setBackgroundColor(ContextCompat.getColor(mContext, nightColors));
                        } else {
                            view.setBackgroundColor(ContextCompat.getColor(mContext, dayColors));
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("190 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  190 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * CardView
     */
    public void setCardBackgroundColor(boolean isNight, int dayColors, int nightColors, CardView... views) {
        // Uses setCardBackgroundColor so the card keeps its own rounded, elevated background and
        // only its fill color changes.
        try {
            if (views != null && views.length > 0) {
                for (CardView view : views) {
                    if (view != null) {
                        if (isNight) {
                            view.setCardBackgroundColor(ContextCompat.getColor(mContext, nightColors));
                        } else {
                            view.setCardBackgroundColor(ContextCompat.getColor(mContext, dayColors));
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("209 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  209 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * ImageView
     */
    public void setImageResource(boolean isNight, int dayResources, int nightResources, ImageView... views) {
        // Passes the ids straight to setImageResource, which resolves them through the view's own
        // context, so this works even before init.
        try {
            if (views != null && views.length > 0) {
                for (ImageView view : views) {
                    if (view != null) {
                        if (isNight) {
                            view.setImageResource(nightResources);
                        } else {
                            view.setImageResource(dayResources);
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("230 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  230 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * layout
     */
    public void setBackgroundResource(boolean isNight, int dayResources, int nightResources, View... views) {
        // As in setImageResource, the ids are handed to the view itself and mContext is not read;
        // they may name drawable or color resources.
        try {
            if (views != null && views.length > 0) {
                for (View view : views) {
                    if (view != null) {
                        if (isNight) {
                            view.setBackgroundResource(nightResources);
                        } else {
                            view.setBackgroundResource(dayResources);
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("248 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  248 NightModeResource");
            e.printStackTrace();
        }
    }
    /**
     * layout
     */
    public void setBackground_skin(boolean isNight, String skinStrs, int dayResources, View... views) {
        // Night applies the fixed dayResources id as a background resource. Day resolves skinStrs
        // in up to two steps: first from SkinThemeHelp when skin_theme_apk is non-empty, then from
        // local drawable or mipmap resources if that gave null. If both give null, the view's
        // current background stays in place.
        try {
            if (views != null && views.length > 0) {
                for (View view : views) {
                    if (view != null) {
                        if (isNight) {
                            view.setBackgroundResource(dayResources);
                        }else{
                            Drawable drawable = null;
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))){
                                drawable = SkinThemeHelp.getInstance().getSkinDrawableByName(skinStrs);
                            }
                            if (drawable == null){
                                drawable = getDrawableForName(skinStrs);
                            }
                            if (drawable != null){
                                view.setBackground(drawable);
                            }
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("279 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  279 NightModeResource");
            e.printStackTrace();
        }
    }


    /**
     * 通过资源名称查找资源
     */
    public Drawable getDrawableForName(String DrawableName) {
        // Looks the name up as a drawable first. getIdentifier returns 0 for an unknown name and
        // getDrawable(0) throws, which moves the search to the mipmap type. Example: a name that
        // exists only as a mipmap fails the first lookup and is found by the second. When neither
        // type has it, or mContext is unset, the failure is logged and null is returned.
        Drawable drawable = null;
        try {
            int resID = mContext.getResources().getIdentifier(DrawableName, "drawable", mContext.getPackageName());
            drawable = mContext.getResources().getDrawable(resID);
        } catch (Exception e) {
            try {
                int resID = mContext.getResources().getIdentifier(DrawableName, "mipmap", mContext.getPackageName());
                drawable = mContext.getResources().getDrawable(resID);
            } catch (Exception m) {
                LogUtils.e("查找换肤资源失败");
            }
        }
        return drawable;
    }

    /**
     * 通过资源名称查找资源
     */
    public int getColorForName(String ColorlName) {
        // Returns -1 when the name is not a color in this app or mContext is unset. Callers pass
        // the result straight to setTextColor or setHintTextColor, so a failed lookup shows as
        // opaque white (0xFFFFFFFF).
        int drawable = -1;
        try {
            int resID = mContext.getResources().getIdentifier(ColorlName, "color", mContext.getPackageName());
            drawable = ContextCompat.getColor(mContext, resID);
        } catch (Exception e) {
            try {
                int resID = mContext.getResources().getIdentifier(ColorlName, "color", mContext.getPackageName());
                drawable = ContextCompat.getColor(mContext, resID);
            } catch (Exception m) {
                LogUtils.e("查找换肤资源失败");
            }
        }
        return drawable;
    }

    /**
     * Sets a ready-made drawable as the background. A null view throws inside the try and is only
     * reported, never passed back to the caller.
     */
    public void setBackground(View view,Drawable drawable){
        try {
            view.setBackground(drawable);
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("328 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  328 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * The int goes to setBackgroundResource, so it must be a resource id, not an ARGB color value;
     * the view resolves it with its own context.
     */
    public void setBackground(View view,int color){
        try {
            view.setBackgroundResource(color);
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("337 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  337 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Sets the solid fill on the view's own ShapeDrawableBuilder, builds a new background drawable
     * from that builder and installs it. Whatever else the builder already holds goes into the new
     * drawable too. Colors resolve through AppUtils.getContext(), not mContext.
     */
    public void setShapeSolidColor_ShapeTextView(boolean isNight, int dayColors, int nightColors, ShapeTextView... shapeTextViews) {
        try {
            if (shapeTextViews != null && shapeTextViews.length > 0) {
                for (ShapeTextView shapeTextView : shapeTextViews) {
                    if (shapeTextView != null) {
                        Drawable drawable = null;
                        if (isNight) {
                            int color = ContextCompat.getColor(AppUtils.getContext(), nightColors);
                            drawable = shapeTextView.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
                        } else {
                            int color = ContextCompat.getColor(AppUtils.getContext(), dayColors);
                            drawable = shapeTextView.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
                        }
                        shapeTextView.setBackground(drawable);
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("485 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  485 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setShapeSolidColor_ShapeTextView but sets the stroke color. The parameters
     * named daySolid and nightSolid feed the stroke.
     */
    public void setShapeStrokeColor_ShapeTextView(boolean isNight, int daySolid, int nightSolid, ShapeTextView... shapeTextViews) {
        try {
            if (shapeTextViews != null && shapeTextViews.length > 0) {
                for (ShapeTextView shapeTextView : shapeTextViews) {
                    if (shapeTextView != null) {
                        Drawable drawable = null;
                        if (isNight) {
                            int color = ContextCompat.getColor(AppUtils.getContext(), nightSolid);
                            drawable = shapeTextView.getShapeDrawableBuilder().setStrokeColor(color).buildBackgroundDrawable();
                        } else {
                            int color = ContextCompat.getColor(AppUtils.getContext(), daySolid);
                            drawable = shapeTextView.getShapeDrawableBuilder().setStrokeColor(color).buildBackgroundDrawable();
                        }
                        shapeTextView.setBackground(drawable);
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("516 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  516 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Solid-fill version for ShapeLinearLayout. It works the same way as the ShapeTextView one and
     * resolves colors through AppUtils.getContext().
     */
    public void setShapeSolidColor_ShapeLinearLayout(boolean isNight, int dayColors, int nightColors, ShapeLinearLayout... shapeLinearLayouts) {
        try {
            if (shapeLinearLayouts != null && shapeLinearLayouts.length > 0) {
                for (ShapeLinearLayout shapeLinearLayout : shapeLinearLayouts) {
                    if (shapeLinearLayout != null) {
                        Drawable drawable = null;
                        if (isNight) {
                            int color = ContextCompat.getColor(AppUtils.getContext(), nightColors);
                            drawable = shapeLinearLayout.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
                        } else {
                            int color = ContextCompat.getColor(AppUtils.getContext(), dayColors);
                            drawable = shapeLinearLayout.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
                        }
                        shapeLinearLayout.setBackground(drawable);
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("540 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  540 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Stroke-color version for ShapeLinearLayout. The daySolid and nightSolid ids become the
     * stroke color, and the fill on the builder is left as it was.
     */
    public void setShapeStrokeColor_ShapeLinearLayout(boolean isNight, int daySolid, int nightSolid, ShapeLinearLayout... shapeLinearLayout) {
        try {
            if (shapeLinearLayout != null && shapeLinearLayout.length > 0) {
                for (ShapeLinearLayout shapeLinearLayout1 : shapeLinearLayout) {
                    if (shapeLinearLayout1 != null) {
                        Drawable drawable = null;
                        if (isNight) {
                            int color = ContextCompat.getColor(AppUtils.getContext(), nightSolid);
                            drawable = shapeLinearLayout1.getShapeDrawableBuilder().setStrokeColor(color).buildBackgroundDrawable();
                        } else {
                            int color = ContextCompat.getColor(AppUtils.getContext(), daySolid);
                            drawable = shapeLinearLayout1.getShapeDrawableBuilder().setStrokeColor(color).buildBackgroundDrawable();
                        }
                        shapeLinearLayout1.setBackground(drawable);
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("563 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  563 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Sets fill and stroke in one builder chain, so a single drawable is built and installed per
     * layout. Night pairs nightSolid with nightStrokeColor; day pairs daySolid with
     * dayStrokeColor.
     */
    public void setShapeSolidColor_ShapeLinearLayout_Stroke(boolean isNight, int daySolid, int nightSolid,
                                                            int dayStrokeColor, int nightStrokeColor, ShapeLinearLayout... shapeLinearLayout) {
        try {
            if (shapeLinearLayout != null && shapeLinearLayout.length > 0) {
                for (ShapeLinearLayout shapeLinearLayout1 : shapeLinearLayout) {
                    if (shapeLinearLayout1 != null) {
                        Drawable drawable = null;
                        if (isNight) {
                            int color = ContextCompat.getColor(AppUtils.getContext(), nightSolid);
                            int color_Stroke = ContextCompat.getColor(AppUtils.getContext(), nightStrokeColor);
                            drawable = shapeLinearLayout1.getShapeDrawableBuilder().setSolidColor(color).setStrokeColor(color_Stroke).buildBackgroundDrawable();
                        } else {
                            int color = ContextCompat.getColor(AppUtils.getContext(), daySolid);
                            int color_Stroke = ContextCompat.getColor(AppUtils.getContext(), dayStrokeColor);
                            drawable = shapeLinearLayout1.getShapeDrawableBuilder().setSolidColor(color).setStrokeColor(color_Stroke).buildBackgroundDrawable();
                        }
                        shapeLinearLayout1.setBackground(drawable);
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("590 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  590 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Solid-fill version for ShapeRelativeLayout, with the same resolve, build and install steps
     * as the other per-type shape setters.
     */
    public void setShapeSolidColor_ShapeRelativeLayout(boolean isNight, int dayColors, int nightColors, ShapeRelativeLayout... shapeRelativeLayouts) {
        try {
            if (shapeRelativeLayouts != null && shapeRelativeLayouts.length > 0) {
                for (ShapeRelativeLayout shapeRelativeLayout : shapeRelativeLayouts) {
                    if (shapeRelativeLayout != null) {
                        Drawable drawable = null;
                        if (isNight) {
                            int color = ContextCompat.getColor(AppUtils.getContext(), nightColors);
                            drawable = shapeRelativeLayout.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
                        } else {
                            int color = ContextCompat.getColor(AppUtils.getContext(), dayColors);
                            drawable = shapeRelativeLayout.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
                        }
                        shapeRelativeLayout.setBackground(drawable);
                    }

                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("614 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  614 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * The two ids are loaded with Resources.getDrawable and used as the button drawable, so they
     * must be drawable resources whatever their names say.
     */
    public void setCheckBoxButton(boolean isNight, int dayColors, int nightColors, CheckBox... checkBoxes){
        try {
            if (checkBoxes != null && checkBoxes.length > 0) {
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox != null) {
                        if (isNight) {
                            checkBox.setButtonDrawable(mContext.getResources().getDrawable(nightColors));
                        } else {
                            checkBox.setButtonDrawable(mContext.getResources().getDrawable(dayColors));
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("636 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  636 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Loads a ColorStateList, so the radio text can change color with its checked state when the
     * id names a selector. A plain color id gives one color for every state.
     */
    public void setTextColor_RadioButton(boolean isNight, int dayColors, int nightColors, RadioButton...radioButtons){
        try {
            if (radioButtons != null && radioButtons.length > 0) {
                for (RadioButton radioButton : radioButtons) {
                    if (radioButton != null) {
                        if (isNight) {
                            radioButton.setTextColor(mContext.getResources().getColorStateList(nightColors));
                        } else {
                            radioButton.setTextColor(mContext.getResources().getColorStateList(dayColors));
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("658 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  658 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * Checkbox text counterpart of setTextColor_RadioButton. The id may be a selector or a plain
     * color, and it is resolved through mContext, so init must have run.
     */
    public void setTextColor_CheckBox(boolean isNight, int dayColors, int nightColors, CheckBox...checkBoxes){
        try {
            if (checkBoxes != null && checkBoxes.length > 0) {
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox != null) {
                        if (isNight) {
                            checkBox.setTextColor(mContext.getResources().getColorStateList(nightColors));
                        } else {
                            checkBox.setTextColor(mContext.getResources().getColorStateList(dayColors));
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("658 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  658-2 NightModeResource");
            e.printStackTrace();
        }
    }
    
    /**
     * ImageView
     */
    public void setImageResource_skin(boolean isNight,String skinStrs, int nightResources, ImageView... arrowView) {
        // Night sets the fixed nightResources image. Day resolves skinStrs from SkinThemeHelp when
        // skin_theme_apk is set, falls back to a local drawable or mipmap with that name, and
        // keeps the current image when neither finds it.
        try {
            if (arrowView != null && arrowView.length > 0) {
                for (ImageView view : arrowView) {
                    if (view != null) {
                        if (isNight) {
                            view.setImageResource(nightResources);
                        } else {
                            Drawable drawable = null;
                            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("skin_theme_apk"))) {
                             drawable = SkinThemeHelp.getInstance().getSkinDrawableByName(skinStrs);
                            }
                            if (drawable ==null){
                                drawable = getDrawableForName(skinStrs);
                            }
                            if (drawable != null){
                                view.setImageDrawable(drawable);
                            }
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("689 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  689 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * 按日间/夜间设置 Shape 控件的填充色
     */
    public void setShapeColorSolid(boolean isNight,int dayColors,int nightColors,View... shapeViews){
        // Generic form of the per-type shape setters. Any View is accepted, and its builder is
        // found by getShapeDrawableBuilder. Views of other types give null and are skipped, so one
        // call may mix shape and plain views. Only the chosen branch of the ternary runs, so the
        // builder is changed once per view.
        try {
            if (shapeViews != null && shapeViews.length > 0) {
                for (View shapeView : shapeViews) {
                    if (shapeView != null) {
                        ShapeDrawableBuilder shapeDrawableBuilder = getShapeDrawableBuilder(shapeView);
                        if (null != shapeDrawableBuilder) {
                            shapeView.setBackground(isNight ?
                                    shapeDrawableBuilder.setSolidColor(ContextCompat.getColor(AppUtils.getContext(), nightColors)).buildBackgroundDrawable() :
                                    shapeDrawableBuilder.setSolidColor(ContextCompat.getColor(AppUtils.getContext(),dayColors)).buildBackgroundDrawable());
                        }
                    }
                }
            }
        } catch(Exception e){
            CrashReport.postCatchedException(new Throwable("909 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  909 NightModeResource");
            e.printStackTrace();
        }
    }

    /**
     * 按日间/夜间设置 Shape 控件的描边色
     */
    public void setShapeColorStroke(boolean isNight,int dayColors,int nightColors,View... shapeViews){
        // Stroke counterpart of setShapeColorSolid. Unlike the other setters, its catch only
        // prints the stack trace and sends nothing to Bugly or the log.
        try {
            if (shapeViews != null && shapeViews.length > 0) {
                for (View shapeView : shapeViews) {
                    if (shapeView != null) {
                        ShapeDrawableBuilder shapeDrawableBuilder = getShapeDrawableBuilder(shapeView);
                        if (null != shapeDrawableBuilder) {
                            shapeView.setBackground(isNight ?
                                    shapeDrawableBuilder.setStrokeColor(ContextCompat.getColor(AppUtils.getContext(), nightColors)).buildBackgroundDrawable() :
                                    shapeDrawableBuilder.setStrokeColor(ContextCompat.getColor(AppUtils.getContext(),dayColors)).buildBackgroundDrawable());
                        }
                    }
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 按日间/夜间同时设置 Shape 控件的填充色和描边色
     */
    public void setShapeColorSolid_Stroke(boolean isNight, int daySolid, int nightSolid,
                                          int dayStrokeColor, int nightStrokeColor, View... shapeViews) {
        // Sets fill and stroke together on any supported shape view. Views without a builder are
        // skipped and keep their current background.
        try {
            if (shapeViews != null && shapeViews.length > 0) {
                for (View shapeView : shapeViews) {
                    if (shapeView != null) {
                        ShapeDrawableBuilder shapeDrawableBuilder = getShapeDrawableBuilder(shapeView);
                        if (null != shapeDrawableBuilder) {
                            Drawable drawable = null;
                            if (isNight) {
                                int color = ContextCompat.getColor(AppUtils.getContext(), nightSolid);
                                int color_stroke = ContextCompat.getColor(AppUtils.getContext(), nightStrokeColor);
                                drawable = shapeDrawableBuilder.setSolidColor(color).setStrokeColor(color_stroke).buildBackgroundDrawable();
                            } else {
                                int color = ContextCompat.getColor(AppUtils.getContext(), daySolid);
                                int color_stroke = ContextCompat.getColor(AppUtils.getContext(), dayStrokeColor);
                                drawable = shapeDrawableBuilder.setSolidColor(color).setStrokeColor(color_stroke).buildBackgroundDrawable();
                            }
                            shapeView.setBackground(drawable);
                        }
                    }
                }
            }
        } catch (Exception e){
            CrashReport.postCatchedException(new Throwable("939 NightModeResource Exception  ", e), Thread.currentThread());
            LogUtils.e("Bugly CrashReport  939 NightModeResource");
            e.printStackTrace();
        }
    }

    // 按控件类型取出其 ShapeDrawableBuilder，非 Shape 控件返回 null
    private static ShapeDrawableBuilder getShapeDrawableBuilder(View shapeView) {
        if (null == shapeView) {
            if (AppUtils.isApkInDebug()) {
                ToastUtils.showShort("isDebug 设置Shape异常，联系开发");
            }
            return null;
        }
        // Checks each supported shape widget type in turn and takes the builder from the first
        // match. A view that matches none leaves the builder null.
        ShapeDrawableBuilder shapeDrawableBuilder = null;
        if (shapeView instanceof ShapeTextView) {
            shapeDrawableBuilder = ((ShapeTextView) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeView) {
            shapeDrawableBuilder = ((ShapeView) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeLinearLayout) {
            shapeDrawableBuilder = ((ShapeLinearLayout) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeRelativeLayout) {
            shapeDrawableBuilder = ((ShapeRelativeLayout) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeConstraintLayout) {
            shapeDrawableBuilder = ((ShapeConstraintLayout) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeFrameLayout) {
            shapeDrawableBuilder = ((ShapeFrameLayout) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeImageView) {
            shapeDrawableBuilder = ((ShapeImageView) shapeView).getShapeDrawableBuilder();
        } else if (shapeView instanceof ShapeEditText) {
            shapeDrawableBuilder = ((ShapeEditText) shapeView).getShapeDrawableBuilder();
        }
        // An unsupported view type gets a long toast, but only in debug builds. In other builds
        // null comes back silently and the caller skips the view.
        if (null == shapeDrawableBuilder) {
            if (AppUtils.isApkInDebug()) {
                ToastUtils.showLong("isDebug 设置Shape异常，联系开发");
            }
        }
        return shapeDrawableBuilder;
    }
}
