package helper;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class DBHelper {

	/**
	 * Drops the named table if present. Errors are printed and returned only as a status string,
	 * never thrown, so the caller decides whether to go on.
	 */
	public static String droptableifexists(Connection conn, String table_name) {
		try (Statement stmt = conn.createStatement()) {
			String sql = "DROP TABLE IF EXISTS " + table_name;
			stmt.executeUpdate(sql);
			return "Table Deletion Done";
		}catch(SQLException e) {
			e.printStackTrace();
			return "Table Deletion Failed";
		}	
	}
	
	/**
	 * Runs whatever DDL text it is given. A failure likewise comes back as a string.
	 */
	public static String createTable(Connection conn, String sql) {
		try (Statement stmt = conn.createStatement()) {
			stmt.executeUpdate(sql);
			return "Table Creation Done";
		}catch(SQLException e) {
			e.printStackTrace();
			return "Table Creation Failed";
		}	
	}
	
	public static void main(String[] args) {
		
	}
}
