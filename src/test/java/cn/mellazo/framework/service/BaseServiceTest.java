/*
 * Captures log4j events for a BaseService subclass to check that constructing it logs a line
 * naming the concrete class.
 */
package cn.mellazo.framework.service;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class BaseServiceTest {

	static class UserService extends BaseService {
	}

	@Test
	public void constructorLogsSubclassName() {
		final List<Object> lines = new ArrayList<Object>();
		// The appender sits on the subclass's logger, so the base constructor must log under a
		// logger named for getClass(), not for BaseService.
		Logger logger = Logger.getLogger(UserService.class);
		// DEBUG is set so the configured level does not filter out the constructor's line.
		logger.setLevel(Level.DEBUG);
		logger.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				lines.add(event.getMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		new UserService();
		// get(0) requires the constructor's message to be the first event this logger receives.
		assertEquals("create service instance of class:" + UserService.class.getName(), lines.get(0));
	}
}
