/*
 * Defines a help flag and a config option with Apache Commons CLI and parses the arguments. With
 * -h it prints a usage screen with header and footer and returns. A parse failure is printed as a
 * stack trace.
 */
package sample;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class OptionExample {

	public static void main(String[] args) {
		CommandLineParser parser = new DefaultParser();
		Options options = new Options();
		CommandLine line = null;
		
		HelpFormatter formatter = new HelpFormatter() ;
		String configFile = null;
		
		options.addOption("h", "help", false, "Print Help");
		options.addOption("c", "config", true, "Location of configuration file");
		
		parser = new DefaultParser();
		
		try {
			line = parser.parse(options, args);
			
			String header = "Provide following inputs\n\n";
			String footer ="\nPlease report issues at support@tools.example";
			
			if (line.hasOption('h')) {
				formatter.printHelp("Data Discovery", header, options, footer,true);
				return;
			}
			if (line.hasOption('c')) {
				
				
			}
		}catch (Exception e) {
			// Unlike the query programs, a parse error here sets no exit status, so main simply
			// returns after the trace.
			e.printStackTrace();
		}

	}

}
