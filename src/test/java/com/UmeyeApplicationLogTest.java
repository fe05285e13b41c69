/*
 * Checks the application's three logging paths: logSystemInfo writes device lines under the tag
 * huashi, the deep log writes the native client's lines into a directory and caps how many files
 * it holds, and the whole-app log copies Log output into a file. setUp resets the virtual transfer
 * server, the native log and the client handles so that each test starts from nothing. waitFor
 * polls the files until the expected text appears.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.Player.Core.PlayerClient;
import com.Player.Source.TLoginParam;
import com.stream.NativeLog;
import com.stream.NewAllStreamParser;
import com.stream.VirtualTransferServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Logs: system info, the native client's deep log and the app's whole log, written where the app says. */
@RunWith(RobolectricTestRunner.class)
public class UmeyeApplicationLogTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	UmeyeApplication app;

	@Before
	public void setUp() {
		app = (UmeyeApplication) RuntimeEnvironment.getApplication();
		VirtualTransferServer.reset();
		NativeLog.clear();
		PlayerClient.ClientID = 0;
		NewAllStreamParser.hMonClient = 0;
	}

	/** the text of the files in dir, once one of them holds want (or after 10 s) */
	static String waitFor(File dir, String want) throws Exception {
		String all = "";
		// Rereads everything every 100 ms until want appears or 10 s pass, then returns the text
		// it read last.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !all.contains(want); Thread.sleep(100)) {
			all = "";
			// A path that is not a directory is read as a single file, so the same wait works for
			// the whole-app log file.
			File[] files = dir.isDirectory() ? dir.listFiles() : new File[] { dir };
			for (File f : files) if (f.exists()) all += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		}
		return all;
	}

	@Test
	public void logSystemInfo() {
		ShadowLog.clear();
		app.logSystemInfo(app);
		String lines = ShadowLog.getLogsForTag("huashi").toString();
		assertTrue(lines, lines.contains("API版本号：35"));
		assertTrue(lines, lines.contains("Android系统版本号：15"));
	}

	@Test
	public void deepLogWritesTheNativeClientsLinesIntoTheGivenDirectory() throws Exception {
		File dir = tmp.newFolder("deep");
		// Ten old files are present and old0 gets the earliest time; after the deep log adds its
		// own file the count is still ten and old0 is gone.
		for (int i = 0; i < 10; i++) assertTrue(new File(dir, "old" + i + ".txt").createNewFile());
		new File(dir, "old0.txt").setLastModified(1000);
		app.startLogDeepInfo(dir.getPath(), "deepTag", Log.DEBUG);
		VirtualTransferServer.addUser("alice", "pw", "");
		PlayerClient pc = new PlayerClient();
		pc.InitParam("127.0.0.1", 6800, "alice", "pw", "phone-1", new TLoginParam());
		assertEquals(1, pc.Login());
		String text = waitFor(dir, "login alice");
		app.stopLogDeepInfo();
		assertTrue(text, text.contains("transfer: login alice on "));
		assertEquals(10, dir.listFiles().length);
		assertTrue(!new File(dir, "old0.txt").exists());
	}

	@Test
	public void allLogWritesTheAppsLogLinesToTheGivenFile() throws Exception {
		File file = new File(tmp.getRoot(), "all/app.txt");
		app.startLogAllInfos(false, file.getPath());
		String text = "";
		// The line is logged again on each pass, because lines logged before the writer starts
		// reading may never reach the file.
		for (int i = 0; i < 50 && !text.contains("whole-log line"); i++) {
			Log.i("AllLogJob", "whole-log line");
			text = waitFor(file, "whole-log line");
		}
		app.stopLogAllInfos();
		assertTrue(text, text.contains("AllLogJob: whole-log line"));
	}
}
