/*
 * Background service that, once started, runs two self-rescheduling loops on handlers. The
 * ContactMatchTask loop first runs after 147 seconds and then every contactSyncInterval. The
 * SyncCheckTask loop first runs after 87 seconds and then every 37 minutes. Each start also
 * deletes two named files, copies four raw data resources into the files directory and launches a
 * VersionCheckTask thread. The static running flag is set on start and cleared on destroy, and
 * ServiceBroadcastReceiver reads it to decide whether to start the service.
 */
package com.melnotra.contacts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 该服务为了运行同步相关定期任务，由ServiceBroadcastReceiver广播接收
 */
public class CoreService extends Service
{

	private static final String TAG = "CoreService";
	public static boolean running = false;
	/**
	 * 8 * 60 * 60 * 1000 = 28,800,000 ms. ContactMatchTask uses this as its repost delay and skips
	 * its sync when the value is not positive.
	 */
	public static long contactSyncInterval = 8 * 60 * 60 * 1000; // 8个小时（单位:毫秒）

	/**
	 * Both handlers are created on the thread that constructs the service, so the posted tasks run
	 * on that thread's looper; the tasks reach these fields directly to reschedule themselves.
	 */
	Handler syncHandler = new Handler();
	Runnable syncRunnable = new SyncCheckTask(this);

	Handler matchHandler = new Handler();
	Runnable matchRunnable = new ContactMatchTask(this);

	/**
	 * Each delete has its own try block so that a failure on the first file does not skip the
	 * second.
	 */
	private void deleteLocationFiles() {
		String rootPath = getApplicationContext().getFilesDir().getPath();
		try {
			// 删除旧版生成的文件
			File old = new File(rootPath, "location.dat");
			if (old.exists()) {
				old.delete();
			}
		} catch (Exception e) {
		}
		try {
			// 删除旧版生成的文件
			File old = new File(rootPath, "locationv22.dat");
			if (old.exists()) {
				old.delete();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 将资源文件里的归属地库拷贝到相关目录中
	 * 
	 * @throws IOException
	 */
	private void copyDataFiles() throws IOException {
		String rootPath = getApplicationContext().getFilesDir().getPath();
		// The loop bound of 4 must match the length of this array.
		int[] raws = { R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4 };

		// Copies raw resources d1..d4 to d1.dat..d4.dat in the files directory. Files that already
		// exist are skipped, and each missing one is written.
		for (int i = 0; i < 4; i++) {
			String fileName = "d" + (i + 1) + ".dat";
			File datFile = new File(rootPath, fileName);
			if (!datFile.exists()) {
				InputStream is = null;
				OutputStream os = null;
				try {
					is = getResources().openRawResource(raws[i]);
					os = new FileOutputStream(datFile);
					byte[] readData = new byte[1024];
					int ch;
					// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
					// loop.
					while ((ch = is.read(readData)) > 0) {
						os.write(readData, 0, ch);
					}
				}
				catch (Exception e) {
					CrashReporter.report(e);
					// The partial file is removed so that the exists check retries this copy on
					// the next start.
					datFile.delete();
				}
				finally {
					// A close failure is thrown out of copyDataFiles, which stops the remaining
					// files for this start; onStart reports it.
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				}
			}
			else {
				continue;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Logger.log("CoreService", "核心服务销毁");
		running = false;
		// Removing the pending callbacks stops both loops from running again.
		matchHandler.removeCallbacks(matchRunnable);
		syncHandler.removeCallbacks(syncRunnable);
		super.onDestroy();
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		try {
			Logger.log("CoreService", "核心服务启动");
			running = true;

		}
		catch (Exception e) {
			CrashReporter.report(e, "核心服务onStart执行时出错-开始");
		}
		try {
			// The 147 s and 87 s first delays stagger the two loops so they do not start together.
			matchHandler.postDelayed(matchRunnable, 147000);
		}
		catch (Exception e) {
			CrashReporter.report(e, "核心服务onStart执行时出错-系统消息轮询");
		}
		try {
			syncHandler.postDelayed(syncRunnable, 87000);
		}
		catch (Exception e) {
			CrashReporter.report(e, "核心服务onStart执行时出错-自动同步轮询");
		}
		try {
			deleteLocationFiles();
			// Deletion runs before copying. A failure in either is reported and does not prevent
			// the version check below.
			copyDataFiles();
		}
		catch (Exception e) {
			CrashReporter.report(e, "核心服务onStart执行时出错-生成归属地数据文件");
		}
		try {
			super.onStart(intent, startId);
		}
		catch (Exception e) {
			CrashReporter.report(e, "核心服务onStart执行时出错-结束");
		}

		// 获取版本信息
		new Thread(new VersionCheckTask(this)).start();

	}

}
