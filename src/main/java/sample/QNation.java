/*
 * Copies every row of the Nation table into a result table that is rebuilt on each run. Options
 * override the connection settings and the result table name. The chosen settings are echoed with
 * the password masked, and the run connects only after parsing succeeds. It reads Nation first,
 * then drops the result table through DBHelper, recreates it with Nation's four columns and
 * inserts the rows one by one through a prepared statement.
 */
package sample;

import helper.DBHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

public class QNation {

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

		String query = "Select * from Nation";

		try {
			line = parser.parse(options, args);

			String header = "Provide following inputs\n\n";
			String footer = "\nPlease report issues at support@lab.example";

			// Prints the leftover arguments that matched no option, e.g. running with -d db extra
			// prints [extra].
			System.out.println(line.getArgList());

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

			// The password is masked, e.g. postgres : postgres : **** : 5432 : localhost :
			// student_result.
			System.out.println(dbname + " : " + username + " : " + "****" + " : " + port + " : " + host + " : "
					+ resTableName);

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

		try {
			Class.forName("org.postgresql.Driver");
			con = DriverManager.getConnection("jdbc:postgresql://" + host + ":" + port + "/" + dbname, username,
					password);

			Statement st = con.createStatement();

			ResultSet rs = st.executeQuery(query);
			ArrayList<String> results = new ArrayList<String>();

			// DBHelper reports success only through the exact string Table Deletion Done; any
			// other reply becomes an SQLException, so the run stops before creating the table.
			if (!DBHelper.droptableifexists(con, resTableName).equals("Table Deletion Done")) {
				throw new SQLException("Table Deletion Failed");
			}

			// The table name is spliced straight into the DDL and the insert, so it must be a
			// valid SQL identifier. The column types mirror the values copied from Nation.
			String createSQL = "CREATE  TABLE  " + resTableName + " ( "
					+ "    n_nationkey  INTEGER not null, " + "    n_name       CHAR(25) not null, "
					+ "    n_regionkey  INTEGER not null, " + "    n_comment    VARCHAR(152) )";
			DBHelper.createTable(con, createSQL);

			String insertSQL = "INSERT INTO " + resTableName
					+ " (n_nationkey, n_name, n_regionkey, n_comment) VALUES(?,?,?,?)";
			PreparedStatement pstmt = con.prepareStatement(insertSQL);

			// Copy every nation row into the result table
			while (rs.next()) {
				// getInt yields 0 for a SQL NULL key, and n_comment is the only nullable column in
				// the new table.
				pstmt.setInt(1, rs.getInt("n_nationkey"));
				pstmt.setString(2, rs.getString("n_name"));
				pstmt.setInt(3, rs.getInt("n_regionkey"));
				pstmt.setString(4, rs.getString("n_comment"));
				// Each row is inserted by its own executeUpdate. Under JDBC's default auto-commit,
				// a failure partway keeps the rows already inserted.
				pstmt.executeUpdate();

			}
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
