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

	@Test
	public void configureReadsFileAndItsEdits() throws Exception {
		File file = new File("target/configure-test.properties");
		file.delete();
		Configure conf = Configure.getInstance();
		conf.setConfFileName(file.getPath());
		assertEquals("", conf.getProperty("name"));
		assertEquals("default", conf.getProperty("name", "default"));

		write(file, "name =  first  \nempty=\n");
		assertEquals("first", conf.getProperty("name"));
		assertNull(conf.getProperty("absent"));
		assertEquals("default", conf.getProperty("empty", "default"));

		write(file, "name=second\n");
		file.setLastModified(file.lastModified() + 2000);
		assertEquals("second", conf.getProperty("name"));
	}

	private static void write(File file, String text) throws Exception {
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}
}
