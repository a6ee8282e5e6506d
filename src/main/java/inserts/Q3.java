/*
 * Counts orders per order date and priority over a three-month window in a PostgreSQL database and
 * saves the first ten groups into a result table. Options override the built-in connection
 * defaults and the table name, and -h prints help and stops. DBHelper drops the table, the table
 * is recreated with three columns, and one INSERT ... SELECT run inside the database fills it. Any
 * parse or database error prints a trace and exits with status 1.
 */
package inserts;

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

public class Q3 {
	
	public static void main(String[] args) throws ClassNotFoundException, SQLException {
		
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
	        // There is one group per (date, priority) pair, and groups are sorted by priority
	        // alone. The ten rows kept are the first in ascending priority order, and the database
	        // decides the order among rows with equal priorities.
	        String query = "Select o_orderdate, o_orderpriority, "
	        		+ "count(*) as order_count "
	        		+ "From orders "
	        		+ "Where o_orderdate >= date '1997-07-01' "
	        		+ "and o_orderdate < date '1997-07-01' + interval '3' month "
	        		+ "Group By o_orderdate, o_orderpriority "
	        		+ "Order by o_orderpriority Limit 10;";
	        
	        parser = new DefaultParser();
	        // A parse error is printed and the run stops with status 1.
	        try {
	            line = parser.parse(options, args);
	            String header = "Provide following inputs\n\n";
	            String footer = "\nPlease report issues at support@project.example";
	
	            // Help is printed and main returns before any connection is attempted.
	            if (line.hasOption('h')) {
	                formatter.printHelp("SQL Query Executable", header, options, footer, true);
	                return;
	            }
	                
	            // Each option replaces its default only when it is supplied, and absent options
	            // leave the defaults above in place.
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
	            con = DriverManager.getConnection("jdbc:postgresql://" +host+":"+port + "/" + dbname,
	                            username, password);
	            
	            // The result table is dropped and recreated each run, and a failed drop stops
	            // the run.
	            if (!DBHelper.droptableifexists(con, resTableName).equals("Table Deletion Done")) {
	                // This exception is handled by the catch at the end, which prints it and exits
	                // with status 1.
	                throw new SQLException("Table Deletion Failed");
	            }
	            // The columns match the select list in order (date, priority, count), because the
	            // insert relies on column position.
	            String createSQL = "CREATE  TABLE  " + resTableName+ " ("
	            		+ "    o_orderdate DATE,"
	            		+ "    o_orderpriority       CHAR(15),"
	            		+ "    order_count  INTEGER )";
	            
	            
	            
	            // Its status string is ignored, so a failed create surfaces only when the insert
	            // runs.
	            DBHelper.createTable(con, createSQL);
	            
	            String insertSQL = "INSERT INTO " 
	            		+ resTableName +" "+ query;
	            Statement in_st = con.createStatement();
	            // The whole insert-select runs as one statement, so the query rows never pass
	            // through Java.
	            in_st.executeUpdate(insertSQL);
                
	            in_st.close();
	            con.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	            System.err.println(e.getClass().getName() + ": " + e.getMessage());
	            System.exit(1);
	        }

	
}
}
