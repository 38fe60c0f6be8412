/*
 * Talks to one fixed service base URL in three ways. Form-encoded POSTs go through Apache
 * HttpClient and return text, or JSON parsed with Gson. Java objects travel gzip-compressed over
 * HttpURLConnection. Plain or multipart connections are opened and handed to callers. The form
 * paths append the signed-in account's userKey and userid, and a reply starting with "err:"
 * becomes a MelnotraNetException. Cookies go into a static store that later form POSTs from every
 * instance reuse.
 */
package com.melnotra.contacts.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.model.UserAccountVO;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.Logger;
import com.melnotra.contacts.util.SerialUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ContactsHttpClient {

	private static final String BASE_URL = "http://service.contacts.example/ContactsService/";

	private static final String logTag = "http";
	
	/**
	 * Shared by all instances. It is filled from the first completed form POST and is not replaced
	 * afterwards.
	 */
	private static CookieStore cookieStore;
	
	public ContactsHttpClient() {
	}
	
	/**
	 * Changes the caller's list in place, so passing the same list twice adds the user pairs
	 * twice; with no current account it adds nothing.
	 */
	private void addUserParams(ArrayList<BasicNameValuePair> params){
		UserAccountVO account = MainApp.getCurrentAccount();
		if(account != null){
			params.add(new BasicNameValuePair("userKey",account.getUserKey()));
			params.add(new BasicNameValuePair("userid",account.getUserid()));
		}
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(MainApp.getAppContext());
	}

	/**
	 * Returns true as soon as any interface reports CONNECTED. A missing service, a null array or
	 * any thrown error gives false, and the error goes to CrashReporter.
	 */
	public static boolean isNetworkAvailable(Context context){
		boolean networkAvailable = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
				if (networkInfos != null) {
					for (int i = 0; i < networkInfos.length; i++) {
						NetworkInfo info = networkInfos[i];
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							networkAvailable = true;
							break;
						}
					}
				}
			}
		} catch (Throwable throwable) {
			CrashReporter.report(throwable);
		}
		return networkAvailable;
	}

	/**
	 * Builds a new client on each call with 30-second connect and read timeouts and form-encodes
	 * params as UTF-8. Returns the body text with one pair of surrounding double quotes removed,
	 * so a quoted OK comes back as OK. Any failure becomes a MelnotraNetException with a fixed
	 * message, and the connection manager is shut down on every path.
	 */
	private String postRequest(ArrayList<BasicNameValuePair> params,
			String servlet) {

		DefaultHttpClient httpClient = null;
		try {

			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(BASE_URL + servlet);
			UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(params,
					"UTF-8");
			httpPost.setEntity(postEntity);
			if (cookieStore != null) {
				httpClient.setCookieStore(cookieStore);
			}
			HttpResponse response = httpClient.execute(httpPost);
			// Only the first client's store is kept; later clients are given that same store, so
			// cookies they receive accumulate in it.
			if (cookieStore == null) {
				cookieStore = httpClient.getCookieStore();
			}
			String httpReturn = EntityUtils.toString(response.getEntity());
			// strip the quotes around a plain string response
			if (httpReturn != null && httpReturn.startsWith("\"")
					&& httpReturn.endsWith("\"")) {
				httpReturn = httpReturn
						.substring(1, httpReturn.length() - 1);
			}
			return httpReturn;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new MelnotraNetException("网络连接超时,请重试!");
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

	}

	/**
	 * Adds the user pairs, posts, and parses the reply into rawType with Gson. An "err:" reply
	 * throws the text after the prefix without its last character, so "err:bad id!" gives "bad
	 * id". Malformed JSON is logged and returns null, as does a null body.
	 */
	public <T> T requestObject(Class<T> rawType,
			ArrayList<BasicNameValuePair> params, String service) throws MelnotraNetException {
		T t = null;
		try {
			addUserParams(params);
			String json = postRequest(params, service);
			if (json!=null&&json.startsWith("err:")){
				throw new MelnotraNetException(json.substring(json.indexOf("err:")+4, json.length()-1));
			}
			if (json != null) {
				Gson gson = new Gson();
				t = gson.fromJson(json, rawType);
			}
		} catch (JsonSyntaxException jse) {
			jse.printStackTrace();
			Log.e(logTag, jse.getLocalizedMessage());
		}
		return t;
	}

	/**
	 * Same flow as the Class overload but takes a generic Type; it also logs the raw reply and
	 * catches JsonParseException, the parent of JsonSyntaxException, so any Gson parse failure
	 * returns null.
	 */
	public <T> T requestObject(Type typeOfT,
			ArrayList<BasicNameValuePair> params, String service) throws MelnotraNetException {
		T t = null;
		try {
			addUserParams(params);
			String json = postRequest(params, service);
			Logger.log(logTag,"net return:"+json);
			if (json!=null&&json.startsWith("err:")){
				throw new MelnotraNetException(json.substring(json.indexOf("err:")+4, json.length()-1));
			}
			if (json != null) {
				Gson gson = new Gson();
				t = gson.fromJson(json, typeOfT);
			}
		} catch (JsonParseException jse) {
			jse.printStackTrace();
			Log.e(logTag, jse.getLocalizedMessage());
		}
		return t;
	}

	/**
	 * Writes object as gzip-compressed Java serialization, then reads one gzipped serialized
	 * object back through SerialUtil.openModelStream. A String reply starting with "err" throws
	 * everything from its fifth character, so "err:quota" gives "quota". IO and class errors
	 * become a generic network message, and the connection is disconnected on every path.
	 */
	public Object sendObject(HttpURLConnection connection, Object object) throws MelnotraNetException{
		try {
			OutputStream outputStream = connection.getOutputStream();
			GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
					outputStream);
			ObjectOutputStream oos = new ObjectOutputStream(gzipOutputStream);
			oos.writeObject(object);
			oos.flush();
			// Closing the stream also finishes the gzip stream, so the whole compressed body is
			// sent before getInputStream waits for the reply.
			oos.close();

			InputStream is = connection.getInputStream();
			GZIPInputStream gzipInputStream = new GZIPInputStream(is);
			ObjectInputStream ois = SerialUtil.openModelStream(gzipInputStream);
			Object retObject = ois.readObject();
			if (retObject instanceof String) {
				if (((String) retObject).startsWith("err")) {
					throw new MelnotraNetException(((String) retObject).substring(4));
				}
			}
			return retObject;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new MelnotraNetException("网络错误,请稍后重试!");
		} catch (IOException e) {
			e.printStackTrace();
			throw new MelnotraNetException("网络错误,请稍后重试!");
		}finally{
			if (connection != null)
				try {
					connection.disconnect();
				} catch (Exception e) {
				}
		}
	}
	
	/**
	 * Unlike requestObject, checks connectivity first and throws the localized network-disabled
	 * string when nothing is connected. Any failure in the post is rethrown with its localized
	 * message. An "err:" reply is trimmed the same way as in requestObject, and the text is
	 * returned unparsed.
	 */
	public String requestString(ArrayList<BasicNameValuePair> params, String service) {
		if(!isNetworkAvailable(MainApp.getAppContext())){
			throw new MelnotraNetException(MainApp.getAppContext().getString(R.string.string_network_disable));
		}
		String result = null;
		try {
			addUserParams(params);
			result = postRequest(params, service);
			Logger.log(logTag,"net return:"+result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(logTag, e.getLocalizedMessage());
			throw new MelnotraNetException(e.getLocalizedMessage());
		}
		if (result!=null&&result.startsWith("err:")){
			throw new MelnotraNetException(result.substring(result.indexOf("err:")+4, result.length()-1));
		}
		return result;
	}

	/**
	 * Returns a POST connection with 50-second connect and 180-second read timeouts and caching
	 * off. openConnection has not connected yet, so network errors appear only when the caller
	 * opens streams.
	 */
	public HttpURLConnection openPostConnection(String service)
			throws MelnotraNetException {
		try {
			URL url = new URL(BASE_URL + service);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setReadTimeout(180000);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);// 允许输入输出流
			httpURLConnection.setUseCaches(false);// 不允许使用缓存
			httpURLConnection.setConnectTimeout(50000);// 限制时间
			// 使用POST方法
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setRequestProperty("connection", "keep-alive"); // 设置连接连接暂用
			httpURLConnection.setRequestProperty("Charsert", "UTF-8");
			httpURLConnection
					.setRequestProperty("Accept",
							"image/gif,image/x-xbitmap,image/jpeg,image/png,image/pjpeg,*/*"); // 设置支持的文件类型
			httpURLConnection.setRequestProperty("keep-alive", "300");
			return httpURLConnection;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new MelnotraNetException("网络连接超时,请稍后重试!");
		}
	}

	/**
	 * Chooses UploadServlet or DownloadServlet and sets a multipart Content-Type with the caller's
	 * boundary, which must match the boundary written into the body. URL and IO errors propagate
	 * unwrapped.
	 */
	public HttpURLConnection openServletConnection(String boundary,
			boolean forUpload) throws IOException {
		String servlet = forUpload ? "UploadServlet" : "DownloadServlet";
		URL url = new URL(BASE_URL + servlet);
		HttpURLConnection httpURLConnection = (HttpURLConnection) url
				.openConnection();
		httpURLConnection.setReadTimeout(50000);
		httpURLConnection.setDoInput(true);
		httpURLConnection.setDoOutput(true);// 允许输入输出流
		httpURLConnection.setUseCaches(false);// 不允许使用缓存
		httpURLConnection.setConnectTimeout(30000);// 限制时间
		// 使用POST方法
		httpURLConnection.setRequestMethod("POST");
		httpURLConnection.setRequestProperty("connection", "keep-alive"); // 设置连接连接暂用
		httpURLConnection.setRequestProperty("Charsert", "UTF-8");
		httpURLConnection.setRequestProperty("Accept",
				"image/gif,image/x-xbitmap,image/jpeg,image/png,image/pjpeg,*/*"); // 设置支持的文件类型
		httpURLConnection.setRequestProperty("keep-alive", "300");
		httpURLConnection.setRequestProperty("Content-Type",
				"multipart/form-data" + ";boundary=" + boundary);
		return httpURLConnection;
	}


	/**
	 * Adds the user pairs and posts directly, without requestString's connectivity check, logging
	 * or "err:" handling.
	 */
	public String postWithUser(ArrayList<BasicNameValuePair> params,
			String servlet) {
		addUserParams(params);
		return postRequest(params, servlet);
	}

	/**
	 * Uses a new default client that does not get the shared cookie store and leaves the response
	 * for the caller to consume. Any failure becomes the fixed timeout message.
	 */
	public HttpResponse httpGet(String urlString) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(BASE_URL + urlString);
		try {
			return httpclient.execute(httpget);
		} catch (Exception e) {
			throw new MelnotraNetException("网络连接超时,请稍后重试!");
		} 
	}

}
