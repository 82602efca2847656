/*
 * Finds where plugin jar files are stored on the device for one downloader. It handles two
 * plugins: the base plugin, type 0, and the plugin of the downloader's own pluginType.
 * locatePlugin tries the directory from FileUtils.getPluginDir(context, true) first, then the one
 * from getPluginDir(context, false). It stores the directory where the jar was found in primaryDir
 * or secondaryDir, and a load path in primaryPath or secondaryPath. locatePlugins must succeed
 * before primaryJarPath or secondaryJarPath is used. Until then the directory fields are empty, so
 * those methods return only the bare file name.
 */
package com.tencent.exmobwin.download;

import android.content.Context;
import android.os.Build;

import java.io.File;

import com.tencent.exmobwin.util.FileUtils;

public abstract class AbstractDownloader {
	protected String pluginName = "";
	protected String cachedPath = "";
	protected String cachedName = "";

	protected String primaryDir;
	protected String secondaryDir;

	protected String primaryPath;
	protected String secondaryPath;

	public int pluginType = -1;

	public AbstractDownloader() {
		primaryDir = "";
		secondaryDir = "";

		primaryPath = "";
		secondaryPath = "";

		// Overrides the field initializer of -1, so a new downloader looks up plugin type 1 unless
		// a subclass changes it.
		this.pluginType = 1;
	}

	public abstract void start();

	public void stop() {

	}

	public final boolean locatePlugins(Context context) {
		if (context != null) {
			// The non-short-circuit & makes both lookups run, so the primary fields are filled
			// even when the secondary lookup fails.
			return locatePlugin(0, context) & locatePlugin(pluginType, context);
		}

		return false;
	}

	protected final boolean locatePlugin(int type, Context context) {
		boolean result = false;
		String pluginName = (String) PluginConfig.names.get(Integer.valueOf(type));
		String pluginFile = pluginName + ".jar";
		try {
			String pluginDir = FileUtils.getPluginDir(context, true);
			// A jar found in the first directory records that directory. The load path can differ
			// from it, as shown below.
			if (pluginDir != null && new File(pluginDir, pluginFile).exists()) {
				if (type == 0) {
					this.primaryDir = pluginDir;
				} else {
					this.secondaryDir = pluginDir;
				}

				String pluginPath = pluginDir;
				// From API 16 on, the load path points into the app's internal files directory,
				// not the directory where the jar was found.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					pluginPath = context.getFilesDir().getAbsolutePath() + "/Tencent/MobWIN_DATA/";
				}

				if (type == 0) {
					this.primaryPath = pluginPath;
				} else {
					this.secondaryPath = pluginPath;
				}

				result = true;
			} else {
				// In the fallback directory the same string is used for both the directory and the
				// load path.
				pluginDir = FileUtils.getPluginDir(context, false);
				if (pluginDir != null) {
					if (new File(pluginDir, pluginFile).exists()) {
						if (type == 0) {
							this.primaryDir = pluginDir;
							this.primaryPath = pluginDir;
						} else {
							this.secondaryDir = pluginDir;
							this.secondaryPath = pluginDir;
						}
						result = true;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * The directory and the file name are joined without a separator, so primaryDir must already
	 * end with one.
	 */
	protected final String primaryJarPath() {
		return primaryDir + (String) PluginConfig.names.get(Integer.valueOf(0)) + ".jar";
	}

	protected final String secondaryJarPath() {
		return secondaryDir + (String) PluginConfig.names.get(Integer.valueOf(pluginType)) + ".jar";
	}
}
