/*
 * Runs a fixed query on a Student table and prints each row's name and age as one comma-joined
 * string inside a single list. Only the database name, user and password can be set on the command
 * line. -h prints usage and returns, and parsing must succeed before connecting.
 */
package sample;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class Q_Template {
	
	public static void main(String args[]) throws ClassNotFoundException, SQLException {
		

		CommandLineParser parser = new DefaultParser();
		Options options = new Options();
		CommandLine line = null;

		HelpFormatter formatter = new HelpFormatter();

		options.addOption("h", "help", false, "Print Help");
		options.addOption("d", "dbname", true, "Database Name");
		options.addOption("u", "user", true, "Username");
		options.addOption("p", "pass", true, "Password");

		String dbname = "postgres";
		String username = "postgres";
		String password = "";
		Connection con = null;

		String query = "Select * from Student";

		parser = new DefaultParser();

		try {
			// A parse error is printed and ends the run with status 1 before connecting.
			line = parser.parse(options, args);

			String header = "Provide following inputs\n\n";
			String footer = "\nPlease report issues at support@tools.example";

			if (line.hasOption('h')) {
				formatter.printHelp("SQL Query Executable", header, options, footer, true);
				return;
			}

			if (line.hasOption('d')) {
				dbname = line.getOptionValue('d');
			}

			if (line.hasOption('u')) {
				username = line.getOptionValue('u');
			}

			if (line.hasOption('p')) {
				password = line.getOptionValue('p');
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		try {
			Class.forName("org.postgresql.Driver");
			// Host and port are fixed here, so unlike the other query programs this one always
			// connects to localhost on port 5432.
			con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + dbname, username, password);

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(query);
			ArrayList<String> results = new ArrayList<String>();

			while (rs.next()) {
				// The query selects every column, but only name and age are read, each as text; a
				// NULL prints as null.
				String name = rs.getString("name");
				String age = rs.getString("age");

				StringBuilder resObj = new StringBuilder();
				
				resObj.append(name).append(',').append(age);
				results.add(resObj.toString());
			}
			// Two rows print as, e.g., [a,20, b,21]; an empty table prints [].
			System.out.println(results);
			st.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			System.exit(1);
		}
	}

}
