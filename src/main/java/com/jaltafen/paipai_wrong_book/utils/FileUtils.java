/*
 * Loads font typefaces from a fixed list of bundled assets or, if a name is not listed, from a
 * fonts folder on external storage. It also extracts zip archives into a directory and removes
 * images from the media store or from disk. getLocalFontType and checkFontFileExist consult the
 * same asset list and build the same external path, getExternalPath plus
 * GlobalKey.LOCAL_FONT_PATH, so both locate a font by one rule. requestPermission checks or
 * requests the image-reading permission before calling deletePicture.
 */
package com.jaltafen.paipai_wrong_book.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Names of font files packaged under assets/fonts. A name must match exactly, case and
     * extension included; any other name is looked up in the external fonts folder instead.
     */
    private static String[] assets = new String[]
            {
                    "jc500.ttf",
                    "站酷文艺体.ttf",
                    "站酷小薇LOGO体.otf",
                    "Baskerville.ttc",
                    "BebasNeue-Regular.otf",
                    "BebasNeue-Regular.ttf",
                    "Camber-BdItalic.ttf",
                    "Camber-Lg.ttf",
                    "Camber-Md.ttf",
                    "Camber-Rg.ttf",
                    "Camber-RgItalic.ttf",
                    "Camber-Sb.ttf",
                    "Camber-SbItalic.ttf",
                    "Camber-Th.ttf",
                    "Camber-ThItalic.ttf",
                    "Camber-Ul.ttf",
                    "Camber-UlItalic.ttf",
                    "Charter.ttc",
                    "Cocogoose Pro Light-trial.ttf",
                    "Cocogoose Pro Semilight-trial.ttf",
                    "Cocogoose Pro Ultralight-trial.ttf",
                    "Cocogoose Pro-trial.ttf",
                    "Copperplate.ttc",
                    "Didot.ttc",
                    "exmouth_.ttf",
                    "Fontspring-DEMO-ceraroundpro-black.otf",
                    "Fontspring-DEMO-havelock-solid.otf",
                    "Fontspring-DEMO-havelock-stencil.otf",
                    "Fontspring-DEMO-malisia_script.otf",
                    "Fontspring-DEMO-pitcher_printed.otf",
                    "Fontspring-DEMO-pitcher.otf",
                    "Fontspring-DEMO-quichesans-medium.otf",
                    "Fontspring-DEMO-shandonslabmed.otf",
                    "GilliesGotDLig.ttf",
                    "Montserrat-Black.otf",
                    "Montserrat-Bold.otf",
                    "Montserrat-ExtraBold.otf",
                    "Montserrat-Light.otf",
                    "Montserrat-Medium.otf",
                    "Montserrat-Regular.otf",
                    "Montserrat-SemiBold.otf",
                    "pilgi.ttf",
                    "Stainy_PersonalUseOnly.ttf",
                    "ThirstyScriptExtraBoldDemo.otf",
                    "GenSenMaruGothicTW-Medium.ttf",
                    "GenSenMaruGothicTW-Bold.ttf",
            };

    private static List<String> assetsList;

    static {
        // Arrays.asList gives a fixed-size list view of the array, used here only for contains
        // lookups.
        assetsList = Arrays.asList(assets);
    }

    /**
     * Extracts every entry of the zip at fileName into filePath, creating the target and parent
     * directories as needed; FileOutputStream truncates files that already exist. Returns 0 once
     * the whole archive is read, or -1 if anything throws, in which case files already written
     * stay on disk.
     */
    public static int UnZipFile(String fileName, String filePath) {

        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        int i;
        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(fileName);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            // The canonical root ends with a separator so the prefix check compares whole path
            // segments: root "/a/b/" does not match "/a/bc/x".
            String rootPath = new File(filePath).getCanonicalPath() + File.separator;
            ZipEntry ze = null;
            while ((ze = zis.getNextEntry()) != null) {
                byte[] buffer = new byte[2048];
                //跳过解压到目标目录之外的条目
                if (!new File(filePath + File.separator + ze.getName()).getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (ze.isDirectory()) {
                    String dirstr = filePath + File.separator + ze.getName();
                    dir = new File(dirstr);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    File file = new File(filePath + File.separator + ze.getName());
                    dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
                    int read = 0;
                    while ((read = zis.read(buffer, 0, 2048)) > 0) {
                        bos.write(buffer, 0, read);
                    }
                    bos.flush();
                    // Closing the buffered stream also closes fos, so each entry's file is
                    // released before the next entry is read.
                    bos.close();
                }
            }
            fis.getFD().sync();
            fis.close();
            zis.close();
            i = 0;
        } catch (Exception e) {
            e.printStackTrace();
            i = -1;
            // On failure, whichever streams are still open are closed, and errors from closing are
            // ignored.
            closeQuietly(fos);
            closeQuietly(zis);
            closeQuietly(fis);
        }
        return i;
    }

    /**
     * Closes c unless it is null, swallowing any exception the close throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Both branches overwrite the Typeface.DEFAULT initial value, so it is never returned.
     * createFromFile throws if the file is missing, which is why callers can test first with
     * checkFontFileExist.
     */
    public static Typeface getLocalFontType(Context context, String fontName) throws Exception {
        Typeface typeface = Typeface.DEFAULT;
        if (assetsList.contains(fontName)) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);//字体文件保存在asset/fonts目录下
        } else {
            String path = getExternalPath(context);
            path += GlobalKey.LOCAL_FONT_PATH;
            // LOCAL_FONT_PATH already ends with "/", so the name is appended directly: base +
            // "/PosterAgency/Fonts/" + "x.ttf".
            typeface = Typeface.createFromFile(path + fontName);
        }
        return typeface;
    }

    /**
     * Returns true for asset fonts without touching storage. Otherwise it creates the external
     * fonts folder if absent, as a side effect, and reports whether the file exists there. Any
     * exception, such as a null external files directory, yields false.
     */
    public static boolean checkFontFileExist(Context context, String fontName) {
        if (FileUtils.hasAssets(fontName)) {
            return true;
        }
        try {
            String path = getExternalPath(context);
            path += GlobalKey.LOCAL_FONT_PATH;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            return new File(path + fontName).exists();
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean hasAssets(String fontName) {
        return assetsList.contains(fontName);
    }

    /**
     * With a null context or below API 29, returns the shared external storage root. Otherwise it
     * returns the app-specific Downloads folder, and requireNonNull throws NullPointerException if
     * that folder is unavailable.
     */
    public static String getExternalPath(Context context) {
        return context == null || Build.VERSION.SDK_INT < 29 ? Environment.getExternalStorageDirectory().getPath() : Objects.requireNonNull(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath();
    }

    /**
     * The LIKE pattern is path followed by "%", so every image row whose DATA starts with path is
     * deleted; a folder path removes all images beneath it.
     */
    public static void updateFileFromDatabase(Context context, String path) {
        String where = MediaStore.Images.Media.DATA + " like ?";
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{path + "%"});
    }

    /**
     * First deletes the media store row whose DATA equals localPath. Only when no row was removed
     * does it delete the file directly. A null or empty path does nothing.
     */
    public static void deletePicture(Context context, String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            int ccount = context.getContentResolver().delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{localPath});
            if (ccount == 0) {
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * @param localPath 本地文件路径
     */
    public static void requestPermission(Activity context, String localPath) {
        // If the permission is already granted, the picture is deleted at once; otherwise it is
        // requested and deletion waits for the callback.
        if (!XXPermissions.isGranted(context, "android.permission.READ_MEDIA_IMAGES")) {

            XXPermissions.with(context)
                    // 申请单个权限
                    .permission("android.permission.READ_MEDIA_IMAGES")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is true only when every requested permission was granted; a
                            // partial grant deletes nothing.
                            if (all) {
                                deletePicture(context, localPath);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                            // After the default denial handling, the app's permission settings
                            // page opens, and the picture is not deleted.
                            XXPermissions.startPermissionActivity(context);
                        }
                    });
        } else {
            deletePicture(context, localPath);
        }

    }

}
