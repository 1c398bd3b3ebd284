package com.app.shanjiang.util;

import java.io.File;

/**
 * Picture files.
 */
public class PictureUtil {

    /** The jpg file name in dir (made when missing) for a camera shot. */
    public static File createImageFile(String dir, String name) {
        File folder = new File(dir);
        // Only the folder is made; the returned file is just a path.
        folder.mkdirs();
        // For ("/x/cam", "a") this gives /x/cam/a.jpg.
        return new File(folder, name + ".jpg");
    }
}
