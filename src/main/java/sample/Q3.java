/*
 * Runs one fixed counting query against PostgreSQL and prints its rows as one list. Options -d,
 * -u, -p, -o and -l replace the default connection settings, and -h prints usage and returns. The
 * connection opens only after parsing succeeds. Each row is turned into a comma-joined string of
 * date, priority and count.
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

public class Q3 {

	public static void main(String args[]) throws ClassNotFoundException, SQLException {

		CommandLineParser parser = new DefaultParser();
		Options options = new Options();
		CommandLine line = null;

		HelpFormatter formatter = new HelpFormatter();

		options.addOption("h", "help", false, "Print Help");
		options.addOption("d", "dbname", true, "Database Name");
		options.addOption("u", "user", true, "Username");
		options.addOption("p", "pass", true, "Password");
		options.addOption("o", "port", true, "Port");
		options.addOption("l", "host", true, "Host");

		String dbname = "postgres";
		String username = "postgres";
		String password = "";
		String port = "5432";
		String host = "localhost";
		Connection con = null;

		// Counts orders for each date and priority pair inside a three-month window from a fixed
		// start, sorted by priority and cut to ten rows. Because grouping includes the date, one
		// priority can appear on many rows.
		String query = "Select o_orderdate, o_orderpriority, count(*) as order_count " + "From orders "
				+ "Where o_orderdate >= date '1997-07-01' "
				+ "and o_orderdate < date '1997-07-01' + interval '3' month "
				+ "Group By o_orderdate, o_orderpriority " + "Order by o_orderpriority Limit 10;";

		parser = new DefaultParser();

		try {
			// A parse error is printed and ends the run with status 1 before connecting.
			line = parser.parse(options, args);

			String header = "Provide following inputs\n\n";
			String footer = "\nPlease report issues at support@lab.example";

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

			if (line.hasOption('o')) {
				port = line.getOptionValue('o');
			}

			if (line.hasOption('l')) {
				host = line.getOptionValue('l');
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		try {
			// Loading the driver class registers it with DriverManager, which then picks it for
			// the postgresql URL built next.
			Class.forName("org.postgresql.Driver");
			con = DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/" + dbname, username,
					password);

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(query);
			ArrayList<String> results = new ArrayList<String>();

			while (rs.next()) {

				String o_orderdate = rs.getString("o_orderdate");
				String o_orderpriority = rs.getString("o_orderpriority");
				// order_count is the alias of count(*) and is read as text, so the count prints as
				// its decimal digits.
				String order_count = rs.getString("order_count");

				StringBuilder resObj = new StringBuilder();

				resObj.append(o_orderdate).append(',').append(o_orderpriority).append(',').append(order_count);
				results.add(resObj.toString());
			}
			System.out.println(results);
			st.close();
			// These closes run only when every step above succeeded; on failure the catch below
			// ends the JVM instead.
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			// Any failure prints the trace and a summary, then exits with status 1.
			System.exit(1);
		}
	}

}
