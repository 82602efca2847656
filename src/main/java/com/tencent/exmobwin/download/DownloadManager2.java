/*
 * Downloads plugin jars over HTTP with resumable range requests, tracked per plugin type, and
 * saves progress through DbService. startDownload adds the type to pendingIds and httpTasks and
 * runs the request. A type-2 response is written into the download file starting at the saved
 * offset. If the file is short, the progress is saved. If it is complete, its MD5 is checked and
 * it is moved into the plugin directory. On errors, and on network loss reported through
 * setNetworkAvailable, the request is kept so it can be reissued when the network returns. When
 * pendingIds empties, removePending starts the other downloaders and posts a JSON report; the
 * reply arrives as a type-3 response. networkReady and syncLock are static, so all instances share
 * them.
 */
package com.tencent.exmobwin.download;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

import com.tencent.exmobwin.data.DbService;
import com.tencent.exmobwin.data.DeviceInfo;
import com.tencent.exmobwin.data.PluginInfo;
import com.tencent.exmobwin.util.FileUtils;
import com.tencent.exmobwin.http.ConnectionException;
import com.tencent.exmobwin.http.HttpListener;
import com.tencent.exmobwin.http.HttpRequest;
import com.tencent.exmobwin.http.HttpTaskListener;
import com.tencent.exmobwin.http.NetworkMonitor;
import com.tencent.exmobwin.http.ProtocolException;

public final class DownloadManager2 implements HttpTaskListener, HttpListener {
	/**
	 * Guards every add, remove and clear on pendingIds.
	 */
	private static final byte[] syncLock = new byte[] {};
	private static boolean networkReady = false;
	/**
	 * Types of downloads in flight. Each add needs a matching remove before the list can empty,
	 * and emptying it triggers the completion work in removePending.
	 */
	private List pendingIds = new ArrayList();
	/**
	 * Latest PluginInfo for each type. The download report is built from this map.
	 */
	private HashMap pluginInfos = new HashMap();
	private HashMap downloaders = null;
	/**
	 * Requests by type. A request stays here after an error or a partial download so it can be
	 * reissued, and it is removed once its file is fully received.
	 */
	private HashMap httpTasks = new HashMap();
	private DbService dbService = null;
	private Context context = null;
	private boolean useExternal = true;
	private NetworkMonitor networkMonitor = null;

	/**
	 * The monitor starts right away, so setNetworkAvailable can be called before any download
	 * begins.
	 */
	public DownloadManager2(Context context, boolean useExternal, HashMap downloaders) {
		this.context = context;
		this.useExternal = useExternal;
		this.networkMonitor = new NetworkMonitor(context);
		this.dbService = new DbService(context, useExternal);
		this.downloaders = downloaders;
		this.networkMonitor.addListener(this);
		this.networkMonitor.start();
	}

	/**
	 * A type-3 request is the report built in removePending. A type-2 request carries a PluginInfo
	 * payload and is handled as a plugin download. Anything thrown, including the
	 * ProtocolException raised on cancellation, reaches the caller unchanged through rethrow.
	 */
	@Override
	public void onHttpResponse(HttpResponse response, HttpRequest httpRequest) {
		try {
			switch (httpRequest.requestType) {
			case 2:
				long downloadTime = System.currentTimeMillis();
				if (httpRequest.cancelled) {
					throw new ProtocolException();
				}
				PluginInfo pluginInfo = httpRequest.payload;
				if (pluginInfo == null) {
					throw new ProtocolException();
				}

				int type = pluginInfo.type;
				String downloadDir = FileUtils.getDownloadDir(context, useExternal);
				int state = pluginInfo.state;
				// State 0 is a fresh download: it needs room for the Content-Length, for example
				// 4096 bytes. A resumed download keeps the totalLength stored earlier.
				if (state == 0) {
					Header header = response.getFirstHeader("Content-Length");
					// without a length (chunked), the download is complete when the stream ends
					int totalLength = header == null ? 0 : Integer.valueOf(header.getValue()).intValue();
					if (FileUtils.hasEnoughSpace(downloadDir, totalLength)) {
						pluginInfo.totalLength = totalLength;
					} else {
						Logger.log("DownloadManager", "Path: " + downloadDir + " 存储空间不足！");
						throw new ProtocolException();
					}
				}

				// Writing resumes at the saved offset, which matches the RANGE header sent with
				// the request.
				int offset = pluginInfo.offset;
				String pluginName = (String) PluginConfig.names.get(pluginInfo.type);
				String fileName = pluginName + ".jar";
				String filePath = downloadDir + fileName;
				if (httpRequest.cancelled) {
					throw new ProtocolException();
				}

				InputStream inputStream = null;
				RandomAccessFile randomAccessFile = null;
				File downloadFile = null;
				boolean md5Mismatch = false;
				int newState = 0;
				try {
					inputStream = response.getEntity().getContent();
					if (inputStream == null) {
						throw new ConnectionException();
					}
					if (!FileUtils.createFile(filePath)) {
						throw new ProtocolException();
					}
					downloadFile = new File(filePath);
					// Mode "rws" writes content and metadata to storage on each write, so the
					// saved offset matches the bytes on disk.
					randomAccessFile = new RandomAccessFile(downloadFile, "rws");
					// The file is sized to its full length only on a fresh start. A resumed file
					// already has that size.
					if (0 == offset) {
						randomAccessFile.setLength(pluginInfo.totalLength);
					}
					byte[] buf = new byte[4096];
					// With an offset of 1500, for example, the range body is written from byte
					// 1500 onward.
					randomAccessFile.seek(offset);

					// 进入读写循环后中断的下载以状态1保存
					state = 1;
					int len = 0;
					long currentTime = downloadTime;
					// downloadTime lags one step behind currentTime, so it ends as the time of the
					// last chunk written. That value becomes endTime.
					for (downloadTime = currentTime;; downloadTime = currentTime) {
						len = inputStream.read(buf, 0, buf.length);
						if (len == -1) {
							Logger.log("DownloadManager", "Adtype" + pluginInfo.type + " downloadTime: "
									+ (downloadTime - pluginInfo.startTime) + " ms");
							break;
						}

						if (httpRequest.cancelled) {
							throw new ProtocolException();
						}

						randomAccessFile.write(buf, 0, len);
						offset += len;
						currentTime = System.currentTimeMillis();
					}
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					if (randomAccessFile != null) {
						randomAccessFile.close();
					}

					pluginInfo.pluginName = pluginName;
					pluginInfo.endTime = downloadTime;
					pluginInfo.offset = offset;
					// A partial file, such as 1500 of 4096 bytes, is saved with state 0 if it
					// failed before the read loop and 1 after it. The type stays in both
					// pendingIds and httpTasks.
					if (offset < pluginInfo.totalLength) {
						pluginInfo.state = state;
						pluginInfo.reportCode = 3;// 下载中途失败
						this.savePluginInfo(pluginInfo);
					} else {
						// containsKey autoboxes the int, so it matches the Integer key.
						if (this.httpTasks.containsKey(type)) {
							this.httpTasks.remove(Integer.valueOf(type));
							Logger.log("DownloadManager",
									"interruptHttpTasks remove type: " + type
											+ " interruptHttpTasks size: " + this.httpTasks.size());
						}

						String thisMd5 = FileUtils.getFileMd5(downloadFile);
						// The MD5 comparison ignores case. A moveFile result of 1 counts as moved.
						// Otherwise the file stays in the download directory with state 2.
						if (thisMd5 != null && thisMd5.equalsIgnoreCase(pluginInfo.pluginMd5)) {
							md5Mismatch = false;
							String newPath = FileUtils.getPluginDir(context, useExternal) + fileName;
							if (FileUtils.moveFile(newPath, filePath) == 1) {
								pluginInfo.filePath = newPath;
								newState = 0;
							} else {
								pluginInfo.filePath = filePath;
								newState = 2;
							}
						} else {
							Logger.log("DownloadManager", "type: " + type + " thisMd5: " + thisMd5
									+ " md5: " + pluginInfo.pluginMd5);
							// On a mismatch the file is deleted and the state reset to 0, so the
							// next attempt starts from scratch.
							downloadFile.delete();
							newState = 0;
							md5Mismatch = true;
						}

						pluginInfo.state = newState;
						pluginInfo.reportCode = (md5Mismatch ? 1 : 0);// false成功，true失败
						this.savePluginInfo(pluginInfo);
						// This can be the last pending type, which starts the completion work.
						this.removePending(type);
					}
				}
				break;
			case 3:
				// The report reply is decoded with Codec, then parsed as JSON. Only codes -1 and 0
				// are logged.
				byte[] bytes = FileUtils.readBytes(response.getEntity().getContent());
				if (bytes != null) {
					bytes = Codec.decode(bytes);
					if (bytes != null) {
						String result = null;

						try {
							result = new String(bytes, "utf-8");
							JSONObject json = new JSONObject(result);
							int resultCode = json.getInt("code");
							switch (resultCode) {
							case -1:
								Logger.log("DownloadManager", "Download report failed!");
								break;
							case 0:
								Logger.log("DownloadManager", "Download report succeed!");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Sets reportCode -1 and keeps the request in httpTasks for a later resume. The type is also
	 * removed from pending, so a failure does not hold back the report.
	 */
	@Override
	public void onHttpError(int errorCode, HttpRequest request) {
		if (request == null) {
			Logger.log("DownloadManager", "httpTask is null");
			return;
		}

		Logger.log("DownloadManager", "errorCode: " + errorCode);
		switch (request.requestType) {
		case 2:
			PluginInfo pluginInfo = request.payload;
			if (pluginInfo != null) {
				int type = request.payload.type;
				pluginInfo.reportCode = -1;
				Logger.log("DownloadManager", "dealhttperror type: " + pluginInfo.type + " offset:"
						+ pluginInfo.offset + " reportCode:" + pluginInfo.reportCode);
				this.httpTasks.put(Integer.valueOf(type), request);
				if (this.pluginInfos != null) {
					this.pluginInfos.put(Integer.valueOf(type), pluginInfo);
				}
				this.removePending(type);
			}
			break;
		case 3:
			Logger.log("DownloadManager", "Download report failed!");
		// Case 3 only logs, then falls through to the empty default.
		default:
		}

	}

	/**
	 * Acts only on a change of network state. On regain it re-adds each stored type to pending,
	 * clears cancelled and retryCount, and reissues the request from the saved offset. On loss it
	 * marks each request cancelled. An empty map, or a null request or payload, returns before
	 * networkReady is updated.
	 */
	@Override
	public void setNetworkAvailable(boolean available) {
		HttpRequest request;
		PluginInfo pluginInfo;
		if (available) {
			if (!networkReady) {
				try {
					if (this.httpTasks.isEmpty()) {
						return;
					}
					Set<Integer> typeKeys = this.httpTasks.keySet();
					Iterator<Integer> iterator = typeKeys.iterator();
					while (iterator.hasNext()) {
						Integer type = iterator.next();
						request = (HttpRequest) this.httpTasks.get(type);
						if (request == null) {
							return;
						}

						pluginInfo = request.payload;
						if (pluginInfo == null) {
							return;
						}
						synchronized (DownloadManager2.syncLock) {
							if (this.pendingIds != null) {
								this.pendingIds.add(type);
							}
						}

						request.cancelled = false;
						request.retryCount = 0;
						// A saved offset of 1500, for example, gives the header "bytes=1500-".
						request.addHeader("RANGE", "bytes=" + pluginInfo.offset + "-");
						request.addHeader("Content-Type", "application/octet-stream");
						HttpRequest.execute(request, NetworkMonitor.getNetType(this.context));
						Logger.log("DownloadManager",
								"continue download type:" + type + " name:" + pluginInfo.pluginName
										+ " offset: " + pluginInfo.offset);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			DownloadManager2.networkReady = true;
		} else {

			if (networkReady == true) {
				if (httpTasks.isEmpty()) {
					return;
				}
				Set<Integer> typeKeys = this.httpTasks.keySet();
				Iterator<Integer> iterator = typeKeys.iterator();
				while (iterator.hasNext()) {
					Integer type = iterator.next();
					request = (HttpRequest) this.httpTasks.get(type);
					if (request == null) {
						return;
					}
					// The read loop in onHttpResponse sees this flag at its next chunk and throws,
					// which saves the progress as a partial download.
					request.cancelled = true;
					pluginInfo = request.payload;
					if (pluginInfo == null) {
						return;
					}
					Logger.log("DownloadManager", "interrupt download type:" + pluginInfo.type + " offset: "
							+ pluginInfo.offset);
				}
			}
			DownloadManager2.networkReady = false;
		}
	}



	/**
	 * After this call pluginInfos and pendingIds are null, so savePluginInfo and removePending
	 * skip them. The context is also null, so the instance should not start new downloads.
	 */
	public void destroy() {
		Logger.log("DownloadManager", "Download manager destroy!");
		if (this.httpTasks != null) {
			Set<Integer> httpTaskKeys = this.httpTasks.keySet();
			Iterator<Integer> iterator = httpTaskKeys.iterator();
			while (iterator.hasNext()) {
				Integer type = iterator.next();
				HttpRequest httpTask = (HttpRequest) this.httpTasks.get(type);
				if (httpTask != null) {
					httpTask.cancelled = true;
				}
			}
		}

		this.pluginInfos = null;
		synchronized (syncLock) {
			if (this.pendingIds != null) {
				this.pendingIds.clear();
				this.pendingIds = null;
			}
		}

		if (this.downloaders != null) {
			this.downloaders.clear();
			this.downloaders = null;
		}
		this.networkMonitor.stop();
		this.context = null;
	}

	/**
	 * Without a network it clears the flag and returns, so nothing is registered or saved.
	 * startTime is recorded for the downTime in the report.
	 */
	public void startDownload(PluginInfo pluginInfo) {
		if (pluginInfo != null) {
			if (!this.networkMonitor.isAvailable()) {
				networkReady = false;
				return;
			}
			if (networkReady == false) {
				networkReady = true;
			}

			long startTime = System.currentTimeMillis();
			pluginInfo.startTime = startTime;
			int type = pluginInfo.type;
			// The type is added before the request runs, so even a fast response finds it in
			// pendingIds when removePending is called.
			synchronized (syncLock) {
				if (this.pendingIds != null) {
					this.pendingIds.add(type);
				}
			}

			String url = pluginInfo.downUrl;
			HttpRequest httpRequest = new HttpRequest(url, pluginInfo, this);
			// An offset of 0 requests the whole file.
			httpRequest.addHeader("RANGE", "bytes=" + pluginInfo.offset + "-");
			httpRequest.addHeader("Content-Type", "application/octet-stream");
			this.httpTasks.put(Integer.valueOf(type), httpRequest);
			HttpRequest.execute(httpRequest, NetworkMonitor.getNetType(this.context));
			Logger.log("DownloadManager", "Start download type: " + pluginInfo.type + " offset: " + pluginInfo.offset);
		}
	}

	/**
	 * Once the last pending type is removed, it starts every downloader except key 0 and releases
	 * SdkInfo. It then posts a report, but only if the network is enabled and some PluginInfo was
	 * recorded.
	 */
	private void removePending(int type) {
		synchronized (syncLock) {
			if (this.pendingIds != null) {
				this.pendingIds.remove(Integer.valueOf(type));
				if (this.pendingIds.isEmpty()) {
					// 全部下载结束后，启动downloaders中类型非0的下载器
					if (this.downloaders != null) {
						Iterator<Integer> iterator = this.downloaders.keySet().iterator();
						while (iterator.hasNext()) {
							int downloaderType = iterator.next().intValue();
							if (downloaderType != 0) {
								((AbstractDownloader) this.downloaders.get(downloaderType)).start();
							}
						}
					}

					// 下载完成释放SdkInfo
					SdkInfo.getInstance().release();

					// 发送下载结果上报
					if (!NetworkMonitor.enabled) {
						Logger.log("sendDownloadReport", "network is disabled!");
						return;
					}

					if (this.pluginInfos == null || this.pluginInfos.isEmpty()) {
						return;
					}
					DeviceInfo deviceInfo = new DeviceInfo(context);
					JSONObject jsonRequest = new JSONObject();
					try {
						jsonRequest.put("basicVersion", SdkInfo.getBasicVersion());
						jsonRequest.put("uuid", deviceInfo.uuid);
						jsonRequest.put("imei", deviceInfo.imei);
						jsonRequest.put("netType", NetworkMonitor.getNetType(context));
						jsonRequest.put("mac", deviceInfo.mac);
						JSONArray jsonArray = new JSONArray();
						for (PluginInfo pluginInfo : (Collection<PluginInfo>) pluginInfos.values()) {
							JSONObject jsonPlugin = new JSONObject();
							jsonPlugin.put("code", pluginInfo.reportCode);
							jsonPlugin.put("type", pluginInfo.type);
							jsonPlugin.put("pluginVersion", pluginInfo.pluginVersion);
							jsonPlugin.put("pluginMd5", pluginInfo.pluginMd5);
							jsonPlugin.put("downUrl", pluginInfo.downUrl);
							// A negative time is clamped to 0. This happens, for example, when
							// endTime was never set and is still 0.
							long downTime = pluginInfo.endTime - pluginInfo.startTime;
							if (downTime < 0) {
								downTime = 0;
							}
							jsonPlugin.put("downTime", downTime);
							jsonArray.put(jsonPlugin);
						}
						jsonRequest.put("plugins", jsonArray);
						Logger.log("DownloadManager", "download request: " + jsonRequest.toString());
						String content = jsonRequest.toString();
						// The body is encoded with Codec before it is posted. The reply is decoded
						// in the type-3 branch.
						byte[] data = Codec.encode(content.getBytes("utf-8"));
						HttpRequest requestReport = new HttpRequest("http://ads.example/plugin/packageDown",
								3, data, this);
						requestReport.addHeader("Content-Type", "application/octet-stream");
						HttpRequest.execute(requestReport, NetworkMonitor.getNetType(context));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Updates the in-memory map, unless destroy has run, and stores the record through dbService.
	 */
	private void savePluginInfo(PluginInfo pluginInfo) {
		if (this.pluginInfos != null) {
			this.pluginInfos.put(Integer.valueOf(pluginInfo.type), pluginInfo);
		}

		if (this.dbService != null) {
			this.dbService.save(pluginInfo);
		} else {
			Logger.logWarning("DownloadManager", "dbService is null!!");
		}
	}

	// 在不声明受检异常的回调中原样抛出任意异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to a type variable is erased, so no check happens at run time and the original
		// throwable escapes. The RuntimeException return type only lets callers write throw
		// rethrow(x).
		throw (T) thrown;
	}
}
