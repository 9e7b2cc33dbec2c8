/*
 * Shows a bottom menu for choosing an image from the camera, the album, an installed app's icon
 * or, when an image string is already given, a crop of that image. The result goes back as a
 * string from ImgUtil.bitmapToString through OnBasicListener. The camera and album paths first ask
 * for a permission, then pick a photo and hand it to resloveIcon, which crops it square and scales
 * it to the requested width. The app path draws the chosen icon with drawableToBitamp. The edit
 * path writes the current image to a temporary JPG before cropping it. Every result arrives later
 * in a callback, and a null listener is skipped.
 */
package com.privania.yongautoshortcut.Aciton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.privania.yongautoshortcut.R;
import com.privania.yongautoshortcut.Util.ImgUtil;
import com.privania.yongautoshortcut.Util.LayoutDialogUtil;
import com.privania.yongautoshortcut.inteface.OnBasicListener;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class EditImgUtils {
    /**
     * Created eagerly when the class is initialised; the class keeps no other state, so all
     * callers share this one instance.
     */
    private static final EditImgUtils ourInstance = new EditImgUtils();

    public static EditImgUtils getInstance() {
        return ourInstance;
    }

    private EditImgUtils() {
    }

    // 编辑图片
    public void edit(Context context, String imgString, int width, OnBasicListener onBasicListener) {
        // Positions 0 to 3 in this list are the cases of the switch below. The fourth entry is
        // added only when imgString is non-empty, so case 3 is reached only when there is an image
        // to decode.
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(imgString))
        {
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera,"前往拍照",null));
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic,"选择相册",null));
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app,"应用图标",null));
        }else
        {
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.p_camera,"前往拍照",null));
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.chose_pic,"选择相册",null));
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.group_app,"应用图标",null));
            list.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time,"编辑图片",null));
        }
        // The position passed to click is the index into the list built above.
        LayoutDialogUtil.getInstance().buttomMenuDialog(context, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position)
                {
                    case 0:
                        // If the permission is refused, or the user cancels the camera, the
                        // listener is never called, so callers get no result in those cases.
                        YYPerUtils.camera(context, "拍照需要申请相机权限哦", new OnPerListener() {
                            @Override
                            public void result(boolean per,String method) {
                                if (per)
                                {
                                    YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // An empty photo list becomes b = false, and
                                            // resloveIcon then does nothing, so no result is
                                            // reported either.
                                            resloveIcon(context, !photos.isEmpty(),width, photos, onBasicListener);
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 1:
                        YYPerUtils.sd(context, "选择本地图片需要申请存储权限哦", new OnPerListener() {
                            @Override
                            public void result(boolean per,String method) {
                                if (per)
                                {
                                    YYChoseSDK.getInstance(context).chosePic(false,1,new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            resloveIcon(context, !photos.isEmpty(),width,photos, onBasicListener);
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    case 2:
                        YYSDK.getInstance().choseAPP(context, "请选择一个图标", new YYSDK.OnAppChoseListener() {
                            @Override
                            public void result(boolean b, AppBean appBean) {
                                if (b)
                                {
                                    // The app icon is neither cropped nor scaled to width, unlike
                                    // the other paths; it is drawn at its intrinsic size.
                                    String base64 = ImgUtil.bitmapToString(drawableToBitamp(appBean.getAppIcon()));
                                    if (onBasicListener!=null)
                                    {
                                        onBasicListener.result(true,base64);
                                    }
                                }else
                                {
                                    if (onBasicListener!=null)
                                    {
                                        // A failed or cancelled app choice is reported as (false,
                                        // null).
                                        onBasicListener.result(false,null);
                                    }
                                }
                            }
                        });
                        break;
                    case 3:
                        // 编辑图片
                        String tempPath = ImgUtil.saveBitmpToAPPFileJPG(ImgUtil.stringToBitMap(imgString), "temp");
                        YYCutSDK.getInstance(context).cut(tempPath, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean b, String s, Bitmap bitmap) {
                                if (b)
                                {
                                    // A width of 0 keeps the cropped bitmap at its own size; any
                                    // other value goes to ImgUtil.zoomImgWidth, so width 200 asks
                                    // for a 200-pixel-wide result.
                                    Bitmap newBitmap = (width!=0)?ImgUtil.zoomImgWidth(bitmap,width):bitmap;
                                    String base64 = ImgUtil.bitmapToString(newBitmap);
                                    if (onBasicListener!=null)
                                    {
                                        onBasicListener.result(true,base64);
                                    }
                                }else
                                {
                                    if (onBasicListener!=null)
                                    {
                                        onBasicListener.result(false,null);
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }
    // 处理不同的图片
    private void resloveIcon(Context context, boolean b,int width, List<Photo> photos, OnBasicListener onBasicListener) {
        // Only the first photo is used; when b is false nothing happens and the listener is not
        // called.
        if (b) {
            String path = photos.get(0).path;
            YYCutSDK.getInstance(context).cut(path, true, YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                @Override
                public void result(boolean b, String s, Bitmap bitmap) {
                    if (b)
                    {
                        // Same sizing rule as the edit path: 0 keeps the cropped size, any other
                        // width is passed to zoomImgWidth.
                        Bitmap newBitmap = (width!=0)?ImgUtil.zoomImgWidth(bitmap,width):bitmap;
                        String base64 = ImgUtil.bitmapToString(newBitmap);
                        if (onBasicListener!=null)
                        {
                            onBasicListener.result(true,base64);
                        }
                    }else
                    {
                        if (onBasicListener!=null)
                        {
                            onBasicListener.result(false,null);
                        }
                    }
                }
            });
        }
    }
    /*
   * Drawable转换成Bitmap
   */
    private Bitmap drawableToBitamp(Drawable drawable) {
        // Needs a drawable with a positive intrinsic size: getIntrinsicWidth returns -1 when there
        // is none, and Bitmap.createBitmap rejects sizes below 1.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        System.out.println("Drawable转Bitmap");
        // A drawable that is not fully opaque gets ARGB_8888 so its transparency survives; an
        // opaque one uses RGB_565, which has no alpha and takes 2 bytes per pixel instead of 4.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, since a drawable paints only inside its bounds and they
        // start empty.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
