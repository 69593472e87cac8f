/*
 * Resolves the configured context file name, builds a Spring XML context from it, and then takes
 * each ServiceRunner bean through init and then run, one bean after another.
 */
package com.bosch.upa.uhu;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;

/**
 * Loads a Spring xml context and starts every {@link ServiceRunner} bean in it.
 */
public class UhuSpringRunner {

	private static Logger LOG = Logger.getLogger(UhuSpringRunner.class);

	private String configFile = "uhu.xml";

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	public String getConfigFile() {
		return configFile;
	}

	/**
	 * The context file is looked up on the classpath first, then as a file path.
	 */
	public void run() throws Exception {
		AbstractXmlApplicationContext context;
		// A classpath match wins even when a file of the same name exists on disk; configFile is
		// read as a file-system path only when it is not on the classpath.
		if (new ClassPathResource(configFile).exists()) {
			context = new ClassPathXmlApplicationContext(configFile);
		} else if (new File(configFile).isFile()) {
			// The absolute path is passed as a file: URL, so the context loads that exact path
			// rather than one relative to the working directory.
			context = new FileSystemXmlApplicationContext("file:" + new File(configFile).getAbsolutePath());
		} else {
			throw new IllegalArgumentException("Spring context file not found on classpath or disk: " + configFile);
		}
		// Beans start one at a time: a bean's init is called only after the previous bean's run
		// call has returned, so a run that blocks holds back all the rest.
		for (Map.Entry<String, ServiceRunner> e : context.getBeansOfType(ServiceRunner.class).entrySet()) {
			LOG.info("Starting service " + e.getKey() + " with data path " + e.getValue().getDataPath());
			e.getValue().init();
			e.getValue().run();
		}
	}
}
