/*
 * Fetches the skin list from the server, caches it in the local skin table, and downloads each
 * skin's apk and png into a fixed folder on external storage. fetchSkins parses the response
 * through SkinListToken and, on success, replaces every saved row; getSavedSkins reads that cache
 * back. Both downloads build the target path with skinFile, which keeps the name inside the
 * download folder. They stream the response body in 1024-byte chunks and close both streams
 * quietly in finally.
 */
package com.melnotra.contacts.business;

import android.os.Environment;

import com.melnotra.contacts.dao.SkinDao;
import com.melnotra.contacts.model.ContactSkinTable;
import com.melnotra.contacts.model.SkinVO;
import com.melnotra.contacts.net.ContactsHttpClient;
import com.melnotra.contacts.net.MelnotraNetException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.ClientProtocolException;

public class SkinManager extends BaseBusiness
{

	private void saveSkins(List<SkinVO> vos)
	{
		if (vos != null)
		{
			SkinDao dao = new SkinDao(context);
			// Deleting every row before inserting makes the table match the latest server list
			// instead of adding to it. A null list leaves the cache as it was.
			dao.delete(null, null);
			dao.insertAll(vos);
		}
	}

	/**
	 * 从服务器得到数据，并保存到本地
	 */
	public List<SkinVO> fetchSkins()
	{
		ContactsHttpClient clientRequest = new ContactsHttpClient();
		List<SkinVO> dataList = null;
		ArrayList<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
		SkinListToken skinListToken = new SkinListToken(this);
		Type type = skinListToken.getType();
		try
		{
			// On a MelnotraNetException nothing is saved and null is returned, so the previously
			// cached list remains.
			dataList = (List<SkinVO>) clientRequest.requestObject(type, nvps, "skinDownAction_getAllSkins.action");
			saveSkins(dataList);
		} catch (MelnotraNetException e)
		{
			e.printStackTrace();
		}
		return dataList;
	}



	public void downloadApk(SkinVO skin)
	{
		int size = 0;
		File mSkin = null;
		File fileDir = new File(Environment.getExternalStorageDirectory() + "/callme/skin_down/");
		if (!fileDir.exists())
		{
			fileDir.mkdirs();
		}
		FileOutputStream fos = null;
		InputStream is = null;
		try
		{
			// The file name comes from the skin's context field. A name that resolves outside the
			// folder makes skinFile throw, which lands in the IOException catch and ends the
			// download.
			mSkin = skinFile(fileDir, skin.getContext() + ".apk");
			ContactsHttpClient client = new ContactsHttpClient();
			HttpResponse response = client.httpGet("SkinDownServlet?type=apk&skinid="
					+ skin.getSkinid());
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			is = entity.getContent();
			fos = null;
			if (is != null)
			{
				fos = new FileOutputStream(mSkin);
				byte b[] = new byte[1024];
				int j = 0;
				while ((j = is.read(b)) != -1)
				{
					fos.write(b, 0, j);
					size += j;
				}

			}
			fos.flush();
			if (fos != null)
				fos.close();
		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			closeQuietly(is);
			closeQuietly(fos);
		}
	}



	public File downloadPng(SkinVO skin)
	{
		File result = null;
		InputStream is = null;
		FileOutputStream fos = null;

		File fileDir = new File(Environment.getExternalStorageDirectory() + "/callme/skin_down/");
		if (!fileDir.exists())
			fileDir.mkdirs();
		try
		{
			File mPng = skinFile(fileDir, skin.getContext() + ".png");
			ContactsHttpClient client = new ContactsHttpClient();
			HttpResponse response = client.httpGet("SkinDownServlet?type=png&skinid="
					+ skin.getSkinid());
			is = response.getEntity().getContent();
			if (is != null)
			{
				fos = new FileOutputStream(mPng);
				byte b[] = new byte[1024];
				int j = 0;
				while ((j = is.read(b)) != -1)
				{
					fos.write(b, 0, j);
				}
			}
			fos.flush();
			if (fos != null)
				fos.close();
			// The file is returned only after the whole copy has finished; any exception leaves
			// result null.
			result = mPng;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			closeQuietly(is);
			closeQuietly(fos);
		}
		return result;// 返回文件
	}

	private static File skinFile(File dir, String name) throws IOException
	{
		File file = new File(dir, name);
		// Comparing canonical paths resolves ".." segments. The trailing separator stops a sibling
		// folder such as skin_down2 from passing the prefix test. For example, "../x.apk" resolves
		// to the parent folder and is rejected.
		String base = dir.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(base))
		{
			throw new IOException("Invalid skin file name: " + name);
		}
		return file;
	}

	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				// A close error is only logged, so closing one stream never prevents the other
				// from being closed.
				c.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取数据库中保存的皮肤列表
	 */
	public List<SkinVO> getSavedSkins()
	{
		SkinDao dao = new SkinDao(context);
		// Reads every column with no filter or ordering, returning whatever fetchSkins last saved.
		List<SkinVO> list = dao.query(false, ContactSkinTable.columns, null, null, null, null,
				null, null);
		return list;
	}
}
