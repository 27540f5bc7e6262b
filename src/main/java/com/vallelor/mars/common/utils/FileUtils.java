/*
 * Builds the path of an apk file in a Rental folder under the public Downloads directory, first
 * creating that folder and removing any plain file that sits where the folder belongs.
 */
package com.vallelor.mars.common.utils;

import android.os.Environment;

import java.io.File;

class FileUtils {

    public FileUtils() {
    }

    public static File loadApkFile() {
        final File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Rental");
        mkdirs(path);
        return new File(path.getPath() + File.separator + "7seBike.apk");
    }

    /**
     * Returns true only when mkdirs ran and created the folder; an existing directory, or a
     * blocking file that could not be deleted, gives false, and loadApkFile does not check the
     * result.
     */
    private static boolean mkdirs(File directory) {
        boolean result = false;
        boolean exists = directory.exists();
        if (exists && !directory.isDirectory()) {    //文件存在 但是目录变为文件
            exists = !directory.delete();
        }
        if (!exists) {
            result = directory.mkdirs();
        }
        return result;
    }
}
