/*
 * Static helpers that each start one Glide request into an ImageView. They differ in the model (a
 * resource id, a URL string or any object), in the error and placeholder images, in disk and
 * memory caching, and in transformations such as CenterCrop with RoundedCorners or
 * GlideCircleTransform. Each loader returns at once when the view is null and wraps the request in
 * a try block. A failure while building or starting the request is printed and, in most methods,
 * posted to CrashReport instead of thrown. The avatar loaders append a key read from SPUtils to
 * the URL, and loadOkamiPic rewrites its URL and then delegates to loadRoundImage.
 */
package com.velbevo.book.util.gilde;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solvovex.util.AppUtils;
import com.velbevo.book.R;
import com.velbevo.book.common.utils.SPUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Holds no state: every method is static and builds its own request, so calls need no particular
 * order.
 */
public class GlideUtil {


    /**
     * Loads a drawable resource with the disk cache off and the memory cache skipped, so every
     * call decodes the resource again. FIT_XY is set first so the result is stretched to the
     * view's bounds. Errors are only printed, not posted to CrashReport.
     */
    public static void loadLocalImageNoCache(int resourceId, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(resourceId)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(iv);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Glide.with(activity) ties the request to that activity's lifecycle rather than to the
     * context used by the other loaders. If Glide rejects the activity, the exception is caught
     * below. DiskCacheStrategy.ALL keeps both source and decoded results on disk.
     */
    public static void loadLocalImage(Activity activity, int resourceId, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(activity)
                        .load(resourceId)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 65"));
                e.printStackTrace();

            }
        }

    }

    /**
     * Unlike the other URL loaders, this one leaves the view's scale type unchanged, so the image
     * is laid out with whatever scale type the layout set.
     */
    public static void loadNormalCacheImage(String url, ImageView iv) {
        if (iv != null) {
            try {
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 88"));
                e.printStackTrace();
            }
        }
    }


    /**
     * FIT_XY makes the bitmap fill the view exactly, ignoring its aspect ratio. There is no
     * placeholder, and R.mipmap.booklistmage is shown only when the load fails.
     */
    public static void loadCacheImage(String url, ImageView iv) {
        if (iv != null) {

            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 108"));
                e.printStackTrace();

            }
        }
    }

    /**
     * Same as the two-argument version, except that the caller chooses the error image. defaultPic
     * is used only on failure, not while loading as in loadRoundImage.
     */
    public static void loadCacheImage(String url, ImageView iv, int defaultPic) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .error(defaultPic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 123"));
                e.printStackTrace();

            }
        }
    }

    /**
     * The disk cache is off, so each call fetches from the URL again, while the memory cache still
     * applies because skipMemoryCache is not set. validate_load is shown while loading and
     * validate_error on failure, and dontAnimate turns off animation of the result.
     */
    public static void loadNoneImage(String url, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .dontAnimate()
                        .placeholder(R.mipmap.validate_load)
                        .error(R.mipmap.validate_error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 147"));
                e.printStackTrace();

            }
        }

    }


    /**
     * Delegates with R.mipmap.cover_default as both the placeholder and the error image.
     */
    public static void loadRoundImage(String url, ImageView iv) {
        loadRoundImage(url, iv, R.mipmap.cover_default);
    }

    /**
     * No transformation is applied here. With FIT_XY the image is stretched to the view, and
     * defaultPic is shown both while loading and on failure.
     */
    public static void loadRoundImage(String url, ImageView iv, int defaultPic) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .placeholder(defaultPic)
                        .error(defaultPic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 181"));
                e.printStackTrace();

            }
        }

    }

    /**
     * The view's current drawable is the placeholder, so the old image stays visible until the new
     * one arrives; if the view has no drawable, nothing is shown while loading. CenterCrop runs
     * before RoundedCorners, so the corners are cut on the cropped bitmap. The radius is the dp_3
     * dimension in pixels, truncated by the int cast: a value of 7.875 px gives a radius of 7.
     */
    public static void loadRoundImage2(String url, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .placeholder(iv.getDrawable())
                        .error(R.mipmap.booklistmage)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation(new CenterCrop()
                                , new RoundedCorners((int) AppUtils.getContext().getResources().getDimension(R.dimen.dp_3))))
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 206"));
                e.printStackTrace();

            }
        }

    }

    /**
     * Also uses the view's current drawable as the placeholder, like loadRoundImage2. It differs
     * in using a fixed radius of 3 pixels instead of a dimension resource, and in not calling
     * dontAnimate.
     */
    public static void loadRoundImage2NoPlaceholder(String url, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .placeholder(iv.getDrawable())
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(3)))
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 224"));
                e.printStackTrace();

            }
        }

    }

    /**
     * Resource-id variant: cover_default is shown while loading and booklistmage on failure, with
     * a 3-pixel corner radius applied after CenterCrop.
     */
    public static void loadRoundImage2(int resourceId, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(resourceId)
                        .dontAnimate()
                        .placeholder(R.mipmap.cover_default)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(3)))
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 249"));
                e.printStackTrace();

            }
        }

    }

    /**
     * round is the corner radius in pixels and goes straight to RoundedCorners. A round of 0 or
     * less makes the RoundedCorners constructor throw, so the catch posts to CrashReport and no
     * load starts.
     */
    public static void loadRoundImage3(String url, ImageView iv, int round, int defaultPic) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .placeholder(defaultPic)
                        .error(defaultPic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(round)))
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 268"));
                e.printStackTrace();

            }
        }

    }

    /**
     * Same steps as loadRoundImage3 but for a resource id, with booklistmage as both placeholder
     * and error image and dontAnimate turned on.
     */
    public static void loadRoundImage4(int resourceId, ImageView iv, int round) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(resourceId)
                        .dontAnimate()
                        .placeholder(R.mipmap.booklistmage)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(round)))
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 286"));
                e.printStackTrace();

            }
        }
    }

    /**
     * Builds exactly the same request as loadRoundImage4 with round fixed at 3.
     */
    public static void loadRoundTxtBg(int resourceId, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(resourceId)
                        .dontAnimate()
                        .placeholder(R.mipmap.booklistmage)
                        .error(R.mipmap.booklistmage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(3)))
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 310"));
                e.printStackTrace();

            }
        }
    }


    /**
     * Loads a resource through GlideCircleTransform, built with the context, 2 and the white
     * color. default_head_boy is shown on failure, and the view's current drawable is kept while
     * loading.
     */
    public static void loadRoundTxtBg2(int resourceId, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(resourceId)
                        .centerCrop()
                        .error(R.mipmap.default_head_boy)
                        .transform(new GlideCircleTransform(AppUtils.getContext(),
                                2, AppUtils.getContext().getResources().getColor(R.color.white)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 338"));
                e.printStackTrace();

            }
        }
    }

    /**
     * Appends the value stored under userbean_refresh as a key query parameter, using & when the
     * URL already has a query and ? otherwise. For example, a.png becomes a.png?key=K and
     * a.png?s=1 becomes a.png?s=1&key=K. Glide caches by URL, so a new stored value gives a new
     * cache entry and a fresh fetch. This overload applies centerCrop only, with no circle
     * transform.
     */
    public static void loadCirclePic(String url, ImageView iv) {
        if (iv != null) {
            try {
                String key = SPUtils.getInstance().getString("userbean_refresh");
                url += (url != null && url.contains("?") ? "&" : "?") + "key=" + key;
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .centerCrop()
                        .error(R.mipmap.default_head_boy)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);


            } catch (Exception e) {

                CrashReport.postCatchedException(new Exception("Glide加载图片失败 365"));
                e.printStackTrace();

            }
        }
    }

    /**
     * Appends the key in the same way as loadCirclePic, then adds GlideCircleTransform with 2 and
     * the white color.
     */
    public static void loadCirclePic_2(String url, ImageView iv) {
        if (iv != null) {
            try {
                String key = SPUtils.getInstance().getString("userbean_refresh");
                url += (url != null && url.contains("?") ? "&" : "?") + "key=" + key;
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .centerCrop()
                        .error(R.mipmap.default_head_boy)
                        .transform(new GlideCircleTransform(AppUtils.getContext(),
                                2, AppUtils.getContext().getResources().getColor(R.color.white)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);


            } catch (Exception e) {

                CrashReport.postCatchedException(new Exception("Glide加载图片失败 395"));
                e.printStackTrace();

            }
        }
    }

    /**
     * The caller's width and color go to GlideCircleTransform. Failures here are only printed, not
     * posted to CrashReport.
     */
    public static void loadCirclePic(String url, ImageView iv, int width, int color) {
        if (iv != null) {
            try {
                String key = SPUtils.getInstance().getString("userbean_refresh");
                url += (url != null && url.contains("?") ? "&" : "?") + "key=" + key;
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .centerCrop()
                        .error(R.mipmap.default_head_boy)
                        .transform(new GlideCircleTransform(AppUtils.getContext(), width, color))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

    }

    /**
     * No key is appended here, so the URL is cached exactly as given. An error of 0 shows the
     * default head image.
     */
    public static void loadCirclePic(String url, ImageView iv, int error) {
        // Uses GlideCircleTransform's context-only constructor, while the other circle loaders
        // pass a width and a color.
        if (iv != null) {
            try {
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .centerCrop()
                        .error(error != 0 ? error : R.mipmap.default_head_boy)
                        .transform(new GlideCircleTransform(AppUtils.getContext()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 420"));
                e.printStackTrace();

            }
        }

    }

    /**
     * Appends the key as in loadCirclePic. The circle transform gets 1 and white, and
     * listen_no_img replaces default_head_boy as the error image.
     */
    public static void loadCirclePicListen(String url, ImageView iv) {
        if (iv != null) {
            try {

                String key = SPUtils.getInstance().getString("userbean_refresh");
                url += (url != null && url.contains("?") ? "&" : "?") + "key=" + key;

                Glide.with(AppUtils.getContext())
                        .load(url)
                        .centerCrop()
                        .error(R.mipmap.listen_no_img)
                        .transform(new GlideCircleTransform(AppUtils.getContext(), 1, AppUtils.getContext().getResources().getColor(R.color.white)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 448"));
                e.printStackTrace();

            }
        }

    }

    /**
     * Resource-id counterpart of loadCirclePicListen, with url holding a drawable resource id. No
     * key is appended because there is no URL string.
     */
    public static void loadCirclePicListenLocal(int url, ImageView iv) {
        if (iv != null) {
            try {
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .centerCrop()
                        .error(R.mipmap.listen_no_img)
                        .transform(new GlideCircleTransform(AppUtils.getContext(), 1, AppUtils.getContext().getResources().getColor(R.color.white)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(iv.getDrawable())
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 448"));
                e.printStackTrace();

            }
        }

    }



    /**
     * Applies no transformation and leaves the scale type unchanged. comment_defaultimage is shown
     * both while loading and on failure.
     */
    public static void loadCirclePicByComment(String url, ImageView iv) {
        if (iv != null){
            try {
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .dontAnimate()
                        .placeholder(R.mipmap.comment_defaultimage)
                        .error(R.mipmap.comment_defaultimage)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);


            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 471"));
                e.printStackTrace();

            }
        }

    }



    /**
     * choice_bouqiue_default serves as both placeholder and error image, and FIT_XY stretches the
     * result to the view.
     */
    public static void loadChoiceCacheImage(String url, ImageView iv) {
        if (iv != null) {

            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .dontAnimate()
                        .placeholder(R.mipmap.choice_bouqiue_default)
                        .error(R.mipmap.choice_bouqiue_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 497"));
                e.printStackTrace();

            }
        }
    }


    /**
     * url is any model Glide accepts, such as a String, Uri, File or resource id. widht and height
     * are passed to SolvovexBlurTransformation.
     */
    public static void loadBlurCacheImage(Object url, ImageView iv, int widht, int height, int blur, int engine) {
        if (iv != null) {

            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The blur is set as the bitmap transformation on a RequestOptions, which is
                // applied to the request below. override(100, 100) decodes the source at a 100 by
                // 100 target instead of the view's size, and FIT_XY then stretches it. With the
                // disk cache off and the memory cache skipped, every call fetches and blurs again.
                RequestOptions options = RequestOptions.bitmapTransform(new SolvovexBlurTransformation(AppUtils.getContext(), widht, height))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .override(100, 100)
                        .skipMemoryCache(true);


                Glide.with(AppUtils.getContext())
                        .load(url)
                        .apply(options)
                        .into(iv);


            } catch (Exception e) {

                CrashReport.postCatchedException(new Exception("Glide加载图片失败 552"));
                e.printStackTrace();

            }
        }
    }



    /**
     * Sets FIT_XY and shows error_kind_loading on failure; no placeholder is set.
     */
    public static void loadKindCacheImage(String url, ImageView iv) {
        if (iv != null) {
            try {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(AppUtils.getContext())
                        .load(url)
                        .error(R.mipmap.error_kind_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 598"));
                e.printStackTrace();

            }
        }
    }



    /**
     * asGif decodes the resource as an animated GIF, so a resource that is not a GIF fails to
     * load. No cache options are set, so Glide's defaults apply.
     */
    public static void loadGifCache(int id, ImageView iv) {
        if (iv != null) {
            try {
                Glide.with(AppUtils.getContext())
                        .asGif()
                        .load(id)
                        .into(iv)
                ;

            } catch (Exception e) {
                CrashReport.postCatchedException(new Exception("Glide加载图片失败 618"));
                e.printStackTrace();

            }
        }
    }

    public static void loadOkamiPic(String url, ImageView iv){
        if (iv != null) {
            try {
                if (TextUtils.isEmpty(url)){
                    return;
                }
                url = "http:" + url;

                if (url.contains("rentou.png")) {
                    iv.setVisibility(View.GONE);
                }else {
                    iv.setVisibility(View.VISIBLE);
                    loadRoundImage(url, iv);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



}
