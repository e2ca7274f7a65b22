/*
 * Wraps android.util.Log so that console output is gated by the static Debug flag and an optional
 * single-tag filter, and adds plain-text file logging. The overloads with a record flag print
 * first and then append a timestamped line to a file named by day under the log folder, while
 * writeErrorLog writes to a file named by hour under the error folder. Every file write ends in
 * the four-argument writeFile, which creates the folder and file when missing and swallows I/O
 * failures. init sets the base directory that both folder paths are built on, so call it before
 * any file write.
 */
package com.norrevel.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log的简单封装,实现和Android SDK中Log类相同的方法,并可将日志写入文件,项目中应使用这个Log
 * 
 */

public class Log {

	public static final int VERBOSE = 2;

	public static final int DEBUG = 3;

	public static final int INFO = 4;

	public static final int WARN = 5;

	public static final int ERROR = 6;

	public static final int ASSERT = 7;

	/**
	 * 日志落入文件的目录
	 */
	private static String LOG_PATH = "";

	private static final String FOLDER_LOG = "log";
	private static final String FOLDER_ERROR = "error";

	public static void init(String appPath) {
		LOG_PATH = appPath;
	}

	/**
	 * 是否调试模式
	 */
	public static boolean Debug = true;
	// 如果tag过滤开启,则只打印tag等于该值的Log
	public static String filterTag = "";
	// tag是否开启过滤,仅在debug模式下有效
	public static boolean filterFlag = false;

	public static final String getLogPath() {
		return LOG_PATH + File.separator + FOLDER_LOG;
	}

	public static final String getErrorPath() {
		return LOG_PATH + File.separator + FOLDER_ERROR;
	}

	/**
	 * 以天为单位,命名日志文件
	 */
	private static String getLogFile() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String log = format.format(new Date());
		return log + ".log";
	}

	/**
	 * 返回Tag是否符合过滤条件
	 */
	private static boolean tagFilter(String TAG) {
		// Every tag passes while filterFlag is off; when it is on, only an exact match with
		// filterTag passes, and a null TAG then throws a NullPointerException.
		return !filterFlag || TAG.equals(filterTag);
	}

	public static void v(String TAG, String info) {
		if (tagFilter(TAG) && Debug) {
			// Concatenating with "" turns a null info into the text "null" instead of passing null
			// to the platform log.
			android.util.Log.v(TAG, "" + info);
		}
	}

	public static void d(String TAG, String info) {
		if (tagFilter(TAG) && Debug) {
			android.util.Log.d(TAG, "" + info);
		}
	}

	public static void i(String TAG, String info) {
		if (tagFilter(TAG) && Debug) {
			android.util.Log.i(TAG, "" + info);
		}
	}

	public static void w(String TAG, String info) {
		if (tagFilter(TAG) && Debug) {
			android.util.Log.w(TAG, "" + info);
		}
	}

	public static void e(String TAG, String info) {
		if (tagFilter(TAG) && Debug) {
			android.util.Log.e(TAG, "" + info);
		}
	}

	public static void e(String TAG, String info, Throwable able) {
		if (tagFilter(TAG) && Debug) {
			android.util.Log.e(TAG, "" + info, able);
		}
	}

	/**
	 * The console print still obeys Debug and the tag filter, but the file line is written
	 * whenever record is true, in either mode; it carries neither tag nor level, only
	 * "yyyy-MM-dd_HH:mm:ss:SSS : info", appended to that day's yyyy-MM-dd.log.
	 */
	public static void v(String TAG, String info, boolean record) {
		v(TAG, info);
		if (record) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
			String time = format.format(new Date());
			writeFile(getLogPath(), getLogFile(), time + " : " + info);
		}
	}

	public static void d(String TAG, String info, boolean record) {
		d(TAG, info);
		if (record) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
			String time = format.format(new Date());
			writeFile(getLogPath(), getLogFile(), time + " : " + info);
		}
	}

	public static void i(String TAG, String info, boolean record) {
		i(TAG, info);
		if (record) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
			String time = format.format(new Date());
			writeFile(getLogPath(), getLogFile(), time + " : " + info);
		}
	}

	public static void w(String TAG, String info, boolean record) {
		w(TAG, info);
		if (record) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
			String time = format.format(new Date());
			writeFile(getLogPath(), getLogFile(), time + " : " + info);
		}
	}

	public static void e(String TAG, String info, boolean record) {
		e(TAG, info);
		if (record) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
			String time = format.format(new Date());
			writeFile(getLogPath(), getLogFile(), time + " : " + info);
		}
	}

	/**
	 * The file name includes the hour, so a call made during hour 14 writes to that date's file
	 * ending in _14.log, and each new hour starts a new file; the entry is the millisecond
	 * timestamp, a colon, a line break, then the text.
	 */
	public static void writeErrorLog(String errInfo) {
		SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd_HH",
				Locale.getDefault());
		String day = formatDay.format(new Date());
		String errFile = day + ".log";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
		String time = format.format(new Date());
		writeFile(getErrorPath(), errFile, time + ":\n" + errInfo);
	}
	
	/**
	 * The caller picks the file name inside the log folder; the timestamp is joined to the text by
	 * ":" with no space.
	 */
	public static void writeLog(String fileName, String log) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault());
		String time = format.format(new Date());
		writeFile(getLogPath(), fileName, time + ":" + log);
	}
	
	/**
	 * Overwrites the whole file (append is false) with info and no timestamp.
	 */
	public static void writeConfig(String fileName, String info) {
		writeFile(getLogPath(), fileName, info, false);
	}
	
	public static void writeFile(String parent, String fileName, String info) {
		writeFile(parent, fileName, info, true);
	}
	
	public static void writeFile(String parent, String fileName, String info, boolean append) {
		try {
			File folder = new File(parent);
			
			// mkdirs also creates any missing parent directories of the folder.
			if (!folder.exists()) {folder.mkdirs();}
			File file = new File(parent + File.separator
					+ fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			BufferedWriter output = new BufferedWriter(new FileWriter(file, append));
			// The appended "\n" keeps each call on its own line; an info containing line breaks
			// still spans several lines.
			output.write(info + "\n");
			output.close();
		} catch (Exception e) {
			// Any failure is only printed here, so callers never learn that a write did not
			// happen.
			e.printStackTrace();
		}
	}
}
