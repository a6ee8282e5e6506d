/*
 * Runs one fixed read-only query against a PostgreSQL database and prints its rows. Arguments are
 * parsed first with Apache Commons CLI. Each of -d, -u, -p, -o and -l overrides one default
 * connection setting, and -h prints usage and returns before any connection is opened. The
 * settings then form a JDBC URL and the query runs on a plain Statement. Each row becomes one
 * comma-joined string, and the collected list is printed once at the end.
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

public class Q1 {
	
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

		// Lists suppliers in one region that stock parts of a given size and type suffix, highest
		// account balance first; Limit 100 caps the printed list at 100 entries.
		String query = "Select s_acctbal, s_name, n_name, p_partkey, p_mfgr, s_address, s_phone, s_comment "
				+ "From part, supplier, partsupp, nation, region Where p_partkey = ps_partkey "
				+ "and s_suppkey = ps_suppkey " + "and p_size = 38 " + "and p_type like '%TIN' "
				+ "and s_nationkey = n_nationkey " + "and n_regionkey = r_regionkey " + "and r_name = 'MIDDLE EAST' "
				+ "Order by s_acctbal desc, n_name, s_name, p_partkey "
				+ "Limit 100 ";

		parser = new DefaultParser();

		try {
			// A parse error, such as -d with no value, is printed and ends the run with status 1
			// before connecting.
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
			// Loading the driver class registers it with DriverManager, so the postgresql URL
			// below resolves to it.
			Class.forName("org.postgresql.Driver");
			// With the defaults the URL names host localhost, port 5432 and database postgres;
			// option values are pasted in as given, with no checks.
			con = DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/" + dbname, username,
					password);

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(query);
			ArrayList<String> results = new ArrayList<String>();

			while (rs.next()) {

				// Every column is read as text, so numbers such as s_acctbal come back in the
				// driver's string form; a SQL NULL comes back as null and StringBuilder appends it
				// as the word null.
				String s_acctbal = rs.getString("s_acctbal");
				String s_name = rs.getString("s_name");
				String n_name = rs.getString("n_name");
				String p_partkey = rs.getString("p_partkey");
				String p_mfgr = rs.getString("p_mfgr");
				String s_address = rs.getString("s_address");
				String s_phone = rs.getString("s_phone");
				String s_comment = rs.getString("s_comment");

				StringBuilder resObj = new StringBuilder();

				resObj.append(s_acctbal).append(',').append(s_name).append(',').append(n_name).append(',')
						.append(p_partkey).append(',').append(p_mfgr).append(',').append(s_address).append(',')
						.append(s_phone).append(',').append(s_comment);
				results.add(resObj.toString());
			}
			// ArrayList.toString wraps the rows in brackets separated by comma-space, e.g. two
			// rows print as [r1, r2]; an empty result prints [].
			System.out.println(results);
			st.close();
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			// Any failure prints the trace and a one-line summary, then ends the JVM with status
			// 1.
			System.exit(1);
		}
	}

}
