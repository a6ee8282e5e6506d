/*
 * Runs a fixed supplier query and stores its rows in a result table instead of printing them.
 * Options override the connection settings and the result table name; -h prints usage and returns,
 * and parsing must succeed before connecting. After connecting, it drops the result table through
 * DBHelper and recreates it with columns in the query's select order. It then fills the table with
 * a single INSERT ... SELECT, so the rows never pass through Java.
 */
package sample;

import helper.DBHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class TPCH_Q2 {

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
		options.addOption("t", "restab", true, "Result Table Name");

		String dbname = "postgres";
		String username = "postgres";
		String password = "";
		String port = "5432";
		String host = "localhost";
		String resTableName = "student_result";
		Connection con = null;

		// Selects eight supplier, nation and part columns for one region, highest account balance
		// first, so at most 100 rows reach the result table.
		String query = "Select s_acctbal, s_name, n_name, p_partkey, p_mfgr, s_address, s_phone, s_comment "
				+ "From part, supplier, partsupp, nation, region Where p_partkey = ps_partkey "
				+ "and s_suppkey = ps_suppkey " + "and p_size = 38 " + "and p_type like '%TIN' "
				+ "and s_nationkey = n_nationkey " + "and n_regionkey = r_regionkey " + "and r_name = 'MIDDLE EAST' "
				+ "Order by s_acctbal desc, n_name, s_name, p_partkey "
				+ "Limit 100 ";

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
			
			if (line.hasOption('t')) {
				resTableName = line.getOptionValue('t');
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		try {
			Class.forName("org.postgresql.Driver");
			con = DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/" + dbname, username,
					password);

			// Only the exact reply Table Deletion Done counts as success; anything else becomes an
			// SQLException, which the catch below turns into exit status 1.
			if (!DBHelper.droptableifexists(con, resTableName).equals("Table Deletion Done")) {
				throw new SQLException("Table Deletion Failed");
			}

			// Column order must match the query's select list, because the INSERT below names no
			// columns and fills them by position. A NULL in any selected column would fail these
			// not null constraints.
			String createSQL = "CREATE  TABLE  " + resTableName + " ( "
					+ "   s_acctbal  DOUBLE PRECISION not null, "
					+ "   s_name       CHAR(25) not null, "
					+ "   n_name  CHAR(25) not null, "
					+ "   p_partkey    BIGINT not null, "
					+ "   p_mfgr    CHAR(25) not null, "
					+ "   s_address    VARCHAR(40) not null, "
					+ "   s_phone    CHAR(15) not null, "
					+ "    s_comment    VARCHAR(101) not null )";
			DBHelper.createTable(con, createSQL);
			
			// Fill the result table straight from the query's rows
			String insertSQL = "INSERT INTO " + resTableName + " " +query;
			
			// With the default table the statement reads INSERT INTO student_result Select
			// s_acctbal, ... Limit 100.
			Statement in_st = con.createStatement();
			
			in_st.executeUpdate(insertSQL);
			
			// The statement and then the connection are closed only on success; on failure the JVM
			// exits from the catch.
			in_st.close();

			con.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			// Any failure prints the trace and a summary, then exits with status 1.
			System.exit(1);
		}
	}
}
