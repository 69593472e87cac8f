package com.bosch.upa.uhu.main.runner;

import com.bosch.upa.uhu.UhuSpringRunner;

import java.util.Arrays;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple command line interface for executing {@link UhuSpringRunner}.
 */
public class UhuCli {

	private Options options = new Options();
	private UhuSpringRunner runner = new UhuSpringRunner();
	private static final Logger log = LoggerFactory.getLogger(UhuCli.class);
	
	/**
	 * Defines the command line options that are supported.
	 */
	public void defineOptions() {
		
		Option help = new Option("help", "Print this usage message");
		
		OptionBuilder.withArgName("configFile");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Spring xml context file on classpath used to configure and start uhu (defaults to uhu.xml if not specified)");
		// OptionBuilder keeps its settings in static state until create() uses them, so the three
		// calls above must directly precede this one, with no other builder use in between.
		Option file = OptionBuilder.create("file");
		
		options.addOption(help).addOption(file);
		
	}
	
	/**
	 * Parses the command line options and applies them to the {@link UhuSpringRunner}.
	 * @param args command line options
	 * @return {@link UhuSpringRunner} that is configured with values from the command line options.
	 * @throws Exception
	 */
	public UhuSpringRunner parseOptions(String[] args) throws Exception {
		CommandLineParser parser = new BasicParser();
		// The options stay empty until defineOptions() has run, so call that first.
		CommandLine cmd = parser.parse(options, args);
		
		// Help is checked first and never returns, so -file is ignored when -help is also given.
		if (cmd.hasOption("help")) {
			doHelpAndExit();
		}
		
		// Without -file the runner keeps whatever config file it already has.
		if (cmd.hasOption("file")) {
			runner.setConfigFile(cmd.getOptionValue("file"));
		}
		return runner;
	}
	
	/**
	 * Prints out the supported command line options and exits the java virtual machine.
	 */
	private void doHelpAndExit() {
		HelpFormatter formatter = new HelpFormatter();
		System.out.println();
		formatter.printHelp("uhu-main <options>", options);
		System.exit(0);
	}
	
	/**
	 * Main entry of the command line interface for uhu.
	 * @param args command line options
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		UhuCli cli = new UhuCli();
		cli.defineOptions();
		log.debug("Running with args: " + Arrays.asList(args));
	    UhuSpringRunner runner  = cli.parseOptions(args);
	    runner.run();
	}
	
	
	
}
