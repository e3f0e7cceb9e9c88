/*
 * Renders a View into a JPEG in a fixed folder on external storage and passes it to the system
 * share chooser with a subject and text. share checks storage, draws, compresses and writes the
 * file, then calls shareTo, which builds the ACTION_SEND intent. shareTo falls back to a text-only
 * share when it gets no existing file. The view must already be laid out, since its current width
 * and height set the bitmap size.
 */
package com.telnelor.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.telnelor.tzhero.R;
import com.telnelor.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Utils that help to share something to other apps
 */
public class ShareUtils {

    /**
     * Folder relative to the external storage root; the trailing slash lets a file name be
     * appended directly.
     */
    private static final String SHARE_DIR = "telnelor_guess/";

    /**
     * Picks the MIME type from whether the file exists: image/jpg with the file Uri as
     * EXTRA_STREAM, otherwise text/plain. Subject and text are attached in both cases, and the
     * method always returns true.
     */
    private static boolean shareTo(final Context context, File file, String title, String shareContent) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        final String dialogTitle = context.getString(R.string.app_name);

        if (file != null && file.exists()) {
            intent.setType("image/jpg");
            Uri u = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, u);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // Required because the context may not be an Activity, and starting an activity from
        // another context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, dialogTitle));

        return true;
    }

    /**
     * 将一个view画出来，然后分享出去
     *
     * @param title        分享内容的标题
     * @param shareContent 分享的文字内容
     */
    public static boolean share(final Context context, final View view, final String title, final String shareContent) {
        // Stays false on every exception path, so any failure while drawing, compressing or
        // writing reports false.
        boolean ret = false;
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }
        final String directory = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + SHARE_DIR;
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }

        int width = view.getWidth();
        int height = view.getHeight();
        ByteArrayOutputStream bos = null;

        try {
            bos = new ByteArrayOutputStream(1024 * 1024);
            // A zero width or height, as on an unmeasured view, makes createBitmap throw, and the
            // catch below turns that into false.
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // JPEG has no alpha, so transparent parts of the view come out white rather than
            // black.
            c.drawColor(Color.WHITE);
            view.draw(c);
            b.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            // The millisecond timestamp gives each share its own file name.
            final String finalPath = directory + System.currentTimeMillis() + ".jpg";
            FileUtils.writeFileData(bos.toByteArray(), finalPath);
            File imgFile = new File(finalPath);
            if (imgFile.exists()) {
                shareTo(context, imgFile, title, shareContent);
            } else {
                return false;
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
