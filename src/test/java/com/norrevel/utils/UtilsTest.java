/*
 * Robolectric tests of Log's console filtering and file recording, and of how Toast replaces one
 * toast with the next. Results are read back through ShadowLog, ShadowToast and the written files.
 * Log's settings are static, so the tests restore Debug and filterFlag after changing them.
 */
package com.norrevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void logPrintsUnderDebugAndTheTagFilter() {
		// With the filter on, only the tag equal to filterTag prints, and nothing prints while
		// Debug is false.
		Log.filterFlag = true;
		Log.filterTag = "Kept";
		Log.i("Other", "dropped");
		Log.w("Kept", "shown");
		Log.Debug = false;
		Log.e("Kept", "silent");
		Log.Debug = true;
		Log.filterFlag = false;
		assertTrue(ShadowLog.getLogsForTag("Other").isEmpty());
		assertEquals(1, ShadowLog.getLogsForTag("Kept").size());
		assertEquals("shown", ShadowLog.getLogsForTag("Kept").get(0).msg);
	}

	@Test
	public void logRecordsFilesUnderTheInitPath() throws Exception {
		Log.init(folder.getRoot().getPath());
		Log.Debug = false;
		// A true last argument records the line even with Debug off. Both lines land in one daily
		// file, each as ' : ' followed by the message.
		Log.d("Tag", "first", true);
		Log.Debug = true;
		Log.e("Tag", "second", true);
		File[] daily = new File(Log.getLogPath()).listFiles();
		assertEquals(1, daily.length);
		assertTrue(read(daily[0]).matches("(?s).* : first\n.* : second\n"));

		Log.writeErrorLog("boom");
		assertTrue(read(new File(Log.getErrorPath()).listFiles()[0]).endsWith(":\nboom\n"));

		// writeConfig replaces the file's contents rather than appending to them.
		Log.writeConfig("config", "a=1");
		Log.writeConfig("config", "a=2");
		assertEquals("a=2\n", read(new File(Log.getLogPath(), "config")));
	}

	@Test
	public void toastShowsTextCancelsTheLastAndSkipsEmptyText() {
		Toast.showText("one", Toast.LENGTH_SHORT);
		android.widget.Toast first = ShadowToast.getLatestToast();
		// Each show cancels the toast before it. showTextTop with offset 100 ends up with y offset
		// 110.
		Toast.showTextTop("two", Toast.LENGTH_SHORT, 100);
		assertTrue(shadowOf(first).isCancelled());
		assertEquals("two", ShadowToast.getTextOfLatestToast());
		assertEquals(110, ShadowToast.getLatestToast().getYOffset());

		// Whitespace-only text adds no toast, so the count stays at two, yet the previous toast is
		// still cancelled.
		Toast.showTextMiddle(" ", Toast.LENGTH_SHORT);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}
}
