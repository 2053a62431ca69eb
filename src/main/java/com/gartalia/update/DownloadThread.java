/*
 * Background thread that downloads the update URL with Apache HttpClient, using 10-second connect
 * and read timeouts. It streams the body into the updater's APK file and adds each chunk's size to
 * updater.downloadedBytes. The outcome goes to updater.handler: message 2 when at least one byte
 * was written. Message 1 covers a non-200 status, a null stream, an empty body or any exception.
 */
package com.gartalia.update;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.gartalia.dialog.LogUtil;

class DownloadThread extends Thread
{

	final String url;
	final Updater updater;

	DownloadThread(Updater updater, String url)
	{
		this.updater = updater;
		this.url = url;
	}

	@Override
	public void run()
	{
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			get.setParams(params);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// Recorded and announced before the status check, so it reflects even an error
			// response. HttpEntity reports a negative length when the server sends none.
			updater.contentLength = entity.getContentLength();
			updater.onContentLengthReceived();
			InputStream inputStream = entity.getContent();
			if (inputStream != null && response.getStatusLine().getStatusCode() == 200)
			{
				// Recreated here rather than taken from the click handler, so this thread always
				// writes to createApkFile's result.
				updater.apkFile = updater.createApkFile();
				LogUtil.debug("Update", "file=" + updater.apkFile.getAbsolutePath());
				FileOutputStream fileOutputStream = new FileOutputStream(updater.apkFile);
				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = inputStream.read(buf)) != -1)
				{
					fileOutputStream.write(buf, 0, ch);
					// Adds to whatever count the updater already holds; this thread does not reset
					// it.
					updater.downloadedBytes = updater.downloadedBytes + ch;
				}
				fileOutputStream.flush();
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
					fileOutputStream = null;
				}
				// A 200 response with an empty body counts as a failure.
				if (updater.downloadedBytes > 0)
				{
					updater.handler.sendEmptyMessage(2);
				}
				else
				{
					updater.handler.sendEmptyMessage(1);
				}
			}
			else
			{
				updater.handler.sendEmptyMessage(1);
			}

		}
		catch (Exception e)
		{
			// Every exception, including timeouts and write errors, ends as the failure message.
			e.printStackTrace();
			updater.handler.sendEmptyMessage(1);

		}

	}

}
