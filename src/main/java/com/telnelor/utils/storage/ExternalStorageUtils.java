/*
 * Keeps one process-wide record of whether external storage is mounted and where its root is, and
 * builds paths under an app folder with one subfolder per StorageUtil.StorageType. getInstance
 * loads that state once, and onExternalStorageStateChange reloads it; the cached mounted flag and
 * root feed every path method. Write paths retry folder creation if it failed before, while read
 * paths return "" unless the target already exists. Types with storageByMD5 spread files over two
 * levels of subfolders taken from the first four characters of the name.
 */
package com.telnelor.utils.storage;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.telnelor.utils.LogUtil;

import java.io.File;
import java.io.IOException;

class ExternalStorageUtils {
    /**
     * Marker file placed in every type folder and skipped by the cache scan in StorageUtil.
     */
    protected static String NO_MEDIA_FILE_NAME = ".nomedia";

    private static final String TAG = "YXExternalStorage";
    private static final String APP_DIRECTORY_NAME = "pintu/";
    private static ExternalStorageUtils instance;
    /**
     * Root seen at the last load; null while storage is unmounted.
     */
    private String externalStorageDir = null;
    private boolean mounted = false;
    /**
     * True only when every type folder was present or created at the last attempt.
     */
    private boolean foldersReady = false;

    private ExternalStorageUtils() {

    }

    /**
     * Synchronized so concurrent first calls create and load only one instance; later storage
     * changes need onExternalStorageStateChange.
     */
    public synchronized static ExternalStorageUtils getInstance() {
        if (instance == null) {
            instance = new ExternalStorageUtils();
            instance.loadStorageState();
        }
        return instance;
    }

    /**
     * Free bytes as block size times available blocks; 0 if StatFs throws.
     */
    private long getResidualSpace(String filePath) {
        long size = 0;
        try {
            StatFs fs = new StatFs(filePath);
            long blockSize = fs.getBlockSize();
            long availableBlocks = fs.getAvailableBlocks();
            size = blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    private void loadStorageState() {
        mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (mounted) {
            String newExternalStorageDir = Environment.getExternalStorageDirectory().getPath();
            // If the root is unchanged and the folders are already made, there is nothing to redo.
            if (foldersReady && newExternalStorageDir.equals(externalStorageDir)) {
                return;
            }

            externalStorageDir = newExternalStorageDir;
            foldersReady = createSubFolders();
            LogUtil.i(TAG, "external path is: " + externalStorageDir + ", foldersReady: " + foldersReady);
        } else {
            externalStorageDir = null;
            foldersReady = false;
        }
    }

    /**
     * Builds type folder, then the optional MD5 prefix, then the name. For example,
     * TYPE_THUMB_IMAGE with "abcdef" gives <root>/pintu/thumb/ab/cd/abcdef, and with returnDir
     * only <root>/pintu/thumb/ab/cd/. mustExist turns a missing path into "".
     */
    private String pathForName(String name, StorageUtil.StorageType storageType, boolean returnDir, boolean mustExist) {
        String path = getDirectoryByDirType(storageType);
        if (storageType.storageByMD5) {
            path += getMD5Prefix(name);
        }

        if (!returnDir) {
            path += name;
        }

        if (mustExist) {
            File f = new File(path);
            if (!f.exists()) {
                return "";
            }
        }

        return path;
    }

    public String getReadPath(String name, StorageUtil.StorageType storageType) {
        if (!mounted || TextUtils.isEmpty(name)) {
            return "";
        }
        return pathForName(name, storageType, false, true);
    }

    public String getReadDir(String name, StorageUtil.StorageType storageType) {
        if (!mounted || TextUtils.isEmpty(name)) {
            return "";
        }
        return pathForName(name, storageType, true, true);
    }

    public String getWritePath(String name, StorageUtil.StorageType storageType) {
        // Unlike the read methods this does not test mounted directly; checkSubFolders fails when
        // storage is absent.
        if (TextUtils.isEmpty(name) || !checkSubFolders()) {
            return "";
        }
        return pathForName(name, storageType, false, false);
    }

    private boolean checkSubFolders() {
        if (!foldersReady) {
            return createSubFolders();
        }

        return true;
    }

    /**
     * For example, "abcdef" gives "ab/cd/". Names shorter than four characters come back
     * unchanged, with no slash.
     */
    private static String getMD5Prefix(String md5) {

        if (md5.length() < 4) {
            return md5;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(md5.substring(0, 2));
        sb.append('/');
        sb.append(md5.substring(2, 4));
        sb.append('/');
        return sb.toString();
    }

    public boolean isExternalStorageExist() {
        return mounted;
    }

    private boolean createSubFolders() {
        if (!isExternalStorageExist()) {
            return false;
        }
        String prefix = externalStorageDir + "/" + APP_DIRECTORY_NAME;
        File appDir = new File(prefix);
        // A plain file with the folder's name would block mkdirs below, so it is removed first.
        if (appDir.exists() && !appDir.isDirectory()) {
            appDir.delete();
        }

        boolean ret = true;
        for (StorageUtil.StorageType t : StorageUtil.StorageType.values()) {
            String path = prefix + t.storageDirName;
            // The &= keeps going after a failure, so every folder is still attempted while the
            // result records whether all succeeded.
            ret &= makeDirectory(path, true);
        }
        foldersReady = ret;
        return foldersReady;
    }

    private boolean makeDirectory(String path, boolean createNoMediaFile) {
        File f = new File(path);
        boolean ret = true;
        if (!f.exists()) {
            ret = f.mkdirs();
        }
        // The marker is created only once the directory exists. If creating it fails, the failure
        // is only logged and does not change the result.
        if (ret && createNoMediaFile) {
            createNoMediaFile(path);
        }
        return ret;
    }

    private void createNoMediaFile(String prefix) {
        final File f = new File(prefix + "/" + NO_MEDIA_FILE_NAME);
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回外部存储中该类型对应的目录，未挂载时返回null
     */
    public String getDirectoryByDirType(StorageUtil.StorageType storageType) {

        if (isExternalStorageExist()) {
            String cacheDirectory = String.format("/%s%s", APP_DIRECTORY_NAME, storageType.storageDirName);
            return externalStorageDir + cacheDirectory;
        } else {
            return null;
        }
    }

    public long getAvailableExternalSize() {
        return getResidualSpace(externalStorageDir);
    }

    public void onExternalStorageStateChange() {
        loadStorageState();
    }

}
