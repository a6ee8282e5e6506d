/*
 * Runs one fixed aggregate query against PostgreSQL and prints the rows as a single list.
 * Command-line options override the default database, user, password, port and host; -h prints
 * usage and returns. The connection opens only after parsing succeeds. Each row is joined with
 * commas into one string.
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

public class Q2 {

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

		// Sums l_extendedprice per order for customers in one market segment whose orders were
		// placed before a cutoff and shipped after it. Only the ten orders with the most revenue
		// are kept, with ties broken by the earlier o_orderdate.
		String query = "Select l_orderkey, sum(l_extendedprice) as revenue, o_orderdate, o_shippriority "
				+ "From customer, orders, lineitem " + "Where c_mktsegment = 'BUILDING' "
				+ "and c_custkey = o_custkey " + "and l_orderkey = o_orderkey " + "and o_orderdate < date '1995-03-15' "
				+ "and l_shipdate > date '1995-03-15' "
				+ "Group By l_orderkey, o_orderdate, o_shippriority "
				+ "Order by revenue desc, o_orderdate Limit 10;";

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
			Class.forName("org.postgresql.Driver");
			// The URL is built from host, port and database name; the defaults give host localhost
			// on port 5432 and database postgres.
			con = DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/" + dbname, username,
					password);

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(query);
			ArrayList<String> results = new ArrayList<String>();

			while (rs.next()) {

				String l_orderkey = rs.getString("l_orderkey");
				// The alias revenue from the query is the column label read here, so renaming the
				// alias in the SQL needs the same change in this lookup.
				String revenue = rs.getString("revenue");
				String o_orderdate = rs.getString("o_orderdate");
				String o_shippriority = rs.getString("o_shippriority");

				StringBuilder resObj = new StringBuilder();

				resObj.append(l_orderkey).append(',').append(revenue).append(',')
						.append(o_orderdate).append(',').append(o_shippriority);
				results.add(resObj.toString());
			}
			// The whole result prints as one bracketed list, e.g. [k1,r1,d1,p1, k2,...], so rows
			// are told apart only by the comma-space between entries.
			System.out.println(results);
			st.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			// Any failure prints the trace and a summary, then exits with status 1.
			System.exit(1);
		}
	}

}
