/*
 * Turns a refresh request into a background preview-download pass and provides the download helper
 * that pass uses. handleMessage reads the skin list's current adapter and starts a thread running
 * SkinPreviewRunnable over its items. That runnable calls downloadPreview for each skin with no
 * cached image, then signals SkinAdapterRefreshHandler to redraw the list. Downloaded images are
 * kept in the activity's skinDownloadDir, named after the id passed in, and reused on later
 * passes.
 */
package com.melnotra.contacts.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.melnotra.contacts.adapter.SkinAdapter;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.FileHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

class SkinPreviewHandler extends Handler
{
   SkinPreviewHandler( SkinLoadTask task ) {
      this.task = task;
   }

   final SkinLoadTask task;

	/**
	 * Builds the preview address by swapping the source's extension for .png, so themes/blue.zip
	 * gives themes/blue.png. The image is saved to skinDownloadDir + skinid + .png. Returns that
	 * path only when the saved file decodes as a bitmap; on any failure it deletes the file and
	 * returns null. It runs on the worker thread and blocks for the whole download.
	 */
	final String downloadPreview(String source, String skinid) {
        // 从网络下载预览图片，返回下载后的路径.
        boolean isSucess = false; // 下载是否成功
        String previewUrl = ""; // 预览图人地址
        String previewFileName = "";// 预览图本地保存路径
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        FileOutputStream os = null;
        InputStream is = null;
        FileHelper fileHelper = new FileHelper();

        // A source with no dot makes lastIndexOf return -1, so substring throws here, before the
        // try block, and the exception reaches the caller.
        previewUrl = source.substring(0, source.lastIndexOf("."))
                + ".png";
        previewFileName = task.activity.skinDownloadDir + skinid
                + ".png";
        try
        {
            URL url = new URL( previewUrl );
            con = (HttpURLConnection) url.openConnection();
            con.connect();
            is = con.getInputStream(); // 输入流
            int filesize = con.getContentLength(); // 根据响应获取文件大小
            // getContentLength returns -1 when the response gives no length, so responses of
            // unknown length fail along with empty ones.
            if (filesize <= 0)
            { // 获取内容长度为0
                // This bare Exception is caught by the last catch below, which reports it and
                // leaves isSucess false.
                throw new Exception();
            }
            if (is == null)
            { // 没有下载流
                throw new Exception();
            }
            os = new FileOutputStream(previewFileName);

            byte[] bytes = new byte[1024];
            int len = 0;

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = is.read(bytes)) != -1)
            {
                os.write(bytes, 0, len);
            }
            // Decoding the saved file checks that a usable image arrived, not just some bytes.
            bitmap = BitmapFactory.decodeFile(previewFileName, null);
            if (bitmap != null)
            { // 判断图片是否正确
                isSucess = true;
            }
        }
        catch (MalformedURLException e)
        {
           CrashReporter.report( e );
        }
        catch (FileNotFoundException e)
        {
           CrashReporter.report( e );
        }
        catch (IOException e)
        {
           CrashReporter.report( e );
        }
        catch (Exception e)
        {
           CrashReporter.report( e );
        }
        finally
        {
            // The streams and the connection are closed whether or not the copy worked; a failing
            // close is reported but does not change the result.
            try
            {
                if (is != null)
                {
                    is.close();
                }
                if (os != null)
                {
                    os.close();
                }
                if (con != null)
                {
                    con.disconnect();
                }
            }
            catch ( IOException e )
            {
               CrashReporter.report( e );
            }
        }
        if (isSucess)// 如果下载成功，
        {
            return previewFileName;
        }
        else
        {
            // Deletes whatever was written, so SkinPreviewRunnable's exists check does not take a
            // broken file as cached on the next pass.
            fileHelper.deleteFile(previewFileName);// 删除下载图片
        }
        return null;
    }

    @Override
    public void handleMessage(Message message)
    {
        // The adapter is read when the message arrives; if the list holds none by then, there is
        // nothing to refresh.
        SkinAdapter adapter = (SkinAdapter) task.activity.listView.getAdapter();
        if (adapter == null)
        {
            return;
        }
        // The runnable gets this same list, so it updates the SkinVO objects the adapter displays.
        List<SkinVO> skins = adapter.getItems();

        // 加载图片并刷新列表
        new Thread(new SkinPreviewRunnable(this, skins, adapter)).start();
    }

}
