/*
 * Lets the user take a photo or pick one from the gallery, crops it to a square of at most 480 by
 * 480 with the Crop library, then re-encodes it as JPEG until it fits a size limit and writes it
 * to the app's external cache. The flow spans several activity results: takePhoto launches the
 * camera or gallery, and the host activity must forward each onActivityResult to
 * onPhotoActivityResult, which starts the crop and, when the crop returns, compresses on a pool
 * thread and reports the path. photoUri and cropUri are static, so they carry state between these
 * calls and only one capture is tracked at a time.
 */
package com.jalveren.sdk.cameraphoto_util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalveren.module.permission.IPermissionListener;
import com.jalveren.module.permission.PermissionUtil;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片剪裁
 */
public class CameraUtil {
    /**
     * Fixed names inside getExternalCacheDir(), so each run overwrites the previous capture, crop
     * and compressed output.
     */
    private static  final String PHOTO = "jalveren_photo.png";
    private static  final String PHOTO_CROP = "jalveren_photo_crop.png";
    private static  final String PHOTO_COMPRESS = "jalveren_photo_compress.png";
    /**
     * Upper bound in pixels for both sides of the cropped image, passed to withMaxSize.
     */
    private static final int IMAGE_X = 480;
    private static final int IMAGE_Y = 480;

    /**
     * Request codes that tell gallery and camera results apart in onPhotoActivityResult; the crop
     * result arrives under Crop.REQUEST_CROP instead.
     */
    private static final int PHOTO_TK = 10000;
    private static final int PHOTO_PZ = 10001;
    private static Uri cropUri;
    private static Uri photoUri;
    /**
     * Size target handed to compressAndSaveAs; SUCCESS is the only state this class passes to the
     * callback.
     */
    private static int MAX_SIZE = 20;//压缩, 单位：kb
    private static int SUCCESS = 0;//成功

    private static  final String TAG = CameraUtil.class.getSimpleName();

    public interface TakePhoto {
        int CAMERA = 1;//相机
        int PHOTO = 2;//相册
    }

    public static  void takePhoto( Activity activity , int type) {
        // Any type other than CAMERA or PHOTO is ignored.
        switch (type) {
            case TakePhoto.CAMERA:
                // Camera permission is requested first; the camera opens only from onGranted, and
                // a denial does nothing.
                List<String> permissions = new ArrayList<String>() {
                    {
                        add(Manifest.permission.CAMERA);
                    }
                };
                PermissionUtil.requestPermission(activity, permissions.toArray(new String[] {}), new IPermissionListener() {
                    @Override
                    public void onGranted(String[] grantedList) {
                        openCamera(activity);
                    }

                    @Override
                    public void onDenied(String[] deniedList) {
                    }
                });
                break;
            case TakePhoto.PHOTO:
                getPhoto(activity);
                break;
        }
    }

    private static  void getPhoto(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
             // The picked image's Uri comes back in the result Intent's data and is handled under
             // PHOTO_TK.
             activity.startActivityForResult(intent, PHOTO_TK);
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {//显示提示
                @Override
                public void run() {
                    Toast.makeText(activity, "无法打开相册", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private static  void openCamera(Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File tempPfile = new File(activity.getExternalCacheDir(), PHOTO);
            //因为Android7.0以后，Uri对象不正确引起崩溃，这里进行版本适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //授权添加读写权限,不然打开相机会崩
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |  //读权限
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //写权限
                photoUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName().concat(".fileprovider"), tempPfile);
                // The camera writes the full image to this Uri and may return no data, which is
                // why the PHOTO_PZ branch crops from photoUri instead of the result Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                photoUri = Uri.fromFile(tempPfile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            activity.startActivityForResult(intent, PHOTO_PZ);

        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {//显示提示
                @Override
                public void run() {
                    Toast.makeText(activity, "打开相机失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 相机/相册回调
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static   void onPhotoActivityResult(final Activity activity, int requestCode, int resultCode, Intent data,  CameraCallback cameraCallback) {
        // Cancelled or failed results are dropped silently, so the callback is not called for
        // them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PHOTO_TK:
                Uri uri = data.getData();  //获得图片的uri
                startCrop(activity, uri);
                break;
            case PHOTO_PZ:
                startCrop(activity, photoUri);
                break;
            // The crop writes to cropUri, so compression reads that file's path; it runs on the
            // pool because decoding and repeated JPEG encoding would block the UI thread.
            case Crop.REQUEST_CROP:
                ThreadPoolUtil.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        String path  = compressAndSaveAs(activity, cropUri.getPath(), activity.getExternalCacheDir().getAbsolutePath() + "/"+PHOTO_COMPRESS, MAX_SIZE);
                        // The path is empty when compressAndSaveAs threw, while the state is
                        // SUCCESS in both cases.
                        cameraCallback.onResult(SUCCESS,path);
                    }
                });
        }
    }


    /**
     * 裁剪图片
     * @param activity
     * @param uri
     */

    private static  void startCrop(final Activity activity, Uri uri) {
        try {
            //创建保存剪切后图片的目录、文件
            File cropPfile = new File(activity.getExternalCacheDir().getAbsolutePath() + "/"+PHOTO_CROP);
            // A failure to create the file is only logged, and the crop still starts with this
            // target.
            if (!cropPfile.exists()) {
                try {
                    cropPfile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //因为Android7.0以后，Uri对象不正确引起崩溃，这里进行版本适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cropUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName().concat(".fileprovider"), cropPfile);
            } else {
                cropUri = Uri.fromFile(cropPfile);
            }
            cropUri = Uri.fromFile(cropPfile);

            //Crop.REQUEST_CROP=6709
            Crop.of(uri, cropUri).asSquare().withMaxSize(IMAGE_X, IMAGE_Y).start(activity);
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {//显示提示
                @Override
                public void run() {
                    Toast.makeText(activity, "保存图片失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 压缩图片
     * @param activity
     * @param srcPath
     * @param descPath
     * @param maxSizeKb 目标大小, 单位：kb
     */

    private static   String compressAndSaveAs(final Activity activity, String srcPath, String descPath, int maxSizeKb) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // Decodes the full bitmap, not just its bounds, so memory use follows the cropped
            // image, at most 480 by 480.
            Bitmap bm = BitmapFactory.decodeFile(srcPath, opts);

            // Toasts are posted to the UI thread because this method runs on a pool thread.
            activity.runOnUiThread(new Runnable() {//显示提示
                @Override
                public void run() {
                    Toast.makeText(activity, "开始压缩图片", Toast.LENGTH_SHORT).show();
                }
            });
            // Starting quality; the first encode at 100 also gives the "before" size logged below.
            int options = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩bitmap到baos
            int before = baos.toByteArray().length / 1024; //图片压缩前大小kb
            // Quality steps 100, 95, ... 5, at most 19 re-encodes,
            // stopping once it fits. Sizes are truncated KB, so 21,400 bytes counts as 20 and
            // meets a limit of 20.
            while (options > 5 && baos.toByteArray().length / 1024 > maxSizeKb) { //如果压缩后大小 > 指定大小 ，则继续压缩（注：100指定本次压缩比例 下 baos大小）
                options = options - 5;//每次缩减的比例
                baos.reset();//清除baos
                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//根据options的比例压缩bitmap到baos
            }
            activity.runOnUiThread(new Runnable() {//显示提示
                @Override
                public void run() {
                    Toast.makeText(activity, "压缩成功", Toast.LENGTH_SHORT).show();
                }
            });
            byte[] bt = baos.toByteArray();
            int after = bt.length / 1024; //图片压缩后大小kb
            Log.i(TAG, "图片压缩前后大小分别为：前=" + before + "kb， 后=" + after + "kb");
            // An existing file is overwritten, since FileOutputStream truncates it.
            File file = new File(descPath);
            if (!file.exists()) {//判断文件是否存在
                file.createNewFile();//不存在则创建
            }
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bt, 0, bt.length);//文件已经生成不用压缩了
            fos.flush();
            fos.close();
            return  file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {//显示提示
                @Override
                public void run() {
                    Toast.makeText(activity, "保存图片失败", Toast.LENGTH_LONG).show();
                }
            });
        }
        // Reached only after an exception, so callers get an empty path.
        return  "";
    }



}
