/*
 * Covers the two property readers. Configurable subclasses read a named classpath file and fall
 * back to defaults. The singleton Configure follows a file path, trims values and reloads when the
 * file's modification time changes, including while another thread's reload is blocked mid-read.
 */
package cn.mellazo.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class ConfigTest {

	static class ServiceConfig extends Configurable {
		public String getPropertyFileName() {
			return "serviceUrl.properties";
		}
	}

	/**
	 * Points at a file that is not on the classpath, so every lookup must return its default.
	 */
	static class MissingConfig extends Configurable {
		public String getPropertyFileName() {
			return "missing.properties";
		}
	}

	@Test
	public void configurableReadsClasspathFileAndFallsBackToDefaults() {
		Configurable config = new ServiceConfig();
		assertEquals("i18n/errors", config.getProperty("constant.error_bundle_key", "default"));
		assertEquals("default", config.getProperty("absent", "default"));
		assertEquals("default", new MissingConfig().getProperty("constant.error_bundle_key", "default"));
	}

	@Test
	public void constantsHoldBundleKeys() {
		assertEquals("i18n/messages,i18n/common", Constants.MESSAGE_BUNDLE_KEY);
		assertEquals("i18n/errors", Constants.ERROR_BUNDLE_KEY);
	}

	@Test(timeout = 10000)
	public void configureReadsFileAndItsEdits() throws Exception {
		File file = new File("target/configure-test.properties");
		// Removes any file left by an earlier run so the first reads see the no-file state.
		file.delete();
		Configure conf = Configure.getInstance();
		conf.setConfFileName(file.getPath());
		// With no file, the one-argument getProperty gives "" here, whereas an absent key in an
		// existing file gives null.
		assertEquals("", conf.getProperty("name"));
		assertEquals("default", conf.getProperty("name", "default"));

		// The value "  first  " must come back trimmed, and empty= must count as unset for the
		// default overload.
		write(file, "name =  first  \nempty=\n");
		assertEquals("first", conf.getProperty("name"));
		assertNull(conf.getProperty("absent"));
		assertEquals("default", conf.getProperty("empty", "default"));

		write(file, "name=second\n");
		// Pushes the timestamp 2 s ahead so a rewrite within the same second still looks newer to
		// the reload check.
		file.setLastModified(file.lastModified() + 2000);
		assertEquals("second", conf.getProperty("name"));

		// The file becomes a pipe, so the reload waits until this test writes to it.
		long modified = file.lastModified() + 2000;
		file.delete();
		// A FIFO makes any read block until a writer opens it; this needs a Unix mkfifo command.
		new ProcessBuilder("mkfifo", file.getPath()).start().waitFor();
		file.setLastModified(modified);
		final String[] read = new String[2];
		// This thread starts the reload and blocks on the pipe; the second thread starts 500 ms
		// later, while that reload is still pending.
		Thread reloader = read(conf, read, 0);
		Thread.sleep(500);
		Thread reader = read(conf, read, 1);
		Thread.sleep(500);
		// Opening the FIFO for writing releases the blocked reader; both threads must then see
		// "third", not the older "second".
		write(file, "name=third\n");
		// Each join is bounded so a hung reload ends with the test's 10-second timeout rather than
		// blocking forever.
		reloader.join(5000);
		reader.join(5000);
		file.delete();
		assertEquals("third", read[0]);
		assertEquals("third", read[1]);
	}

	/**
	 * Starts a thread that stores the one-argument lookup of "name" into read[index]; the caller
	 * must join it before reading the array.
	 */
	private static Thread read(final Configure conf, final String[] read, final int index) {
		Thread thread = new Thread() {
			public void run() {
				read[index] = conf.getProperty("name");
			}
		};
		thread.start();
		return thread;
	}

	/**
	 * FileWriter truncates, so each call replaces the whole file; on the FIFO, the open waits
	 * until a reader has the pipe open.
	 */
	private static void write(File file, String text) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}
}
