/*
 * Computes revenue per nation for one region and one year of orders in a PostgreSQL database and
 * writes the result into a table. Connection settings and the table name come from options with
 * defaults, and -h prints usage and returns. DBHelper drops the table, the table is recreated with
 * a name column and a revenue column, and a single INSERT ... SELECT fills it inside the database.
 * Failures during parsing or database work exit with status 1.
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

public class Q4 {
	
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
	        // The six-table join links line items to orders, customers and suppliers, and requires
	        // customer and supplier to share a nation in the MIDDLE EAST region. Revenue is summed
	        // per nation name over orders from the start date up to one year later, highest first.
	        // Limit 100 caps the inserted rows, though the query yields only one row per nation.
	        String query = "Select n_name, sum(l_extendedprice) as revenue "
	        		+ "From customer, orders, lineitem, supplier, nation, region "
	        		+ "Where c_custkey = o_custkey and l_orderkey = o_orderkey "
	        		+ "and l_suppkey = s_suppkey and c_nationkey = s_nationkey "
	        		+ "and s_nationkey = n_nationkey and n_regionkey = r_regionkey "
	        		+ "and r_name = 'MIDDLE EAST' "
	        		+ "and o_orderdate >= date '1994-01-01' "
	        		+ "and o_orderdate < date '1994-01-01' + interval '1' year "
	        		+ "Group By n_name "
	        		+ "Order by revenue desc Limit 100;";
	        
	        parser = new DefaultParser();
	        // A parse error is printed and the run stops with status 1.
	        try {
	            line = parser.parse(options, args);
	            String header = "Provide following inputs\n\n";
	            String footer = "\nPlease report issues at support@project.example";
	
	            // Help is printed and main returns without connecting.
	            if (line.hasOption('h')) {
	                formatter.printHelp("SQL Query Executable", header, options, footer, true);
	                return;
	            }
	                
	            // Only options that are present override the defaults set above.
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
	            
	            // The table is recreated on every run, and a failed drop stops the run.
	            if (!DBHelper.droptableifexists(con, resTableName).equals("Table Deletion Done")) {
	                // The catch at the end handles this exception, printing it and exiting with
	                // status 1.
	                throw new SQLException("Table Deletion Failed");
	            }
	            // Name and revenue are listed in the same order as the select list, because the
	            // insert matches columns by position.
	            String createSQL = "CREATE  TABLE  " + resTableName+ " ("
	            		+ "    n_name CHAR(25),"
	            		+ "     revenue      DECIMAL )";
	            
	            
	            
	            // The status string is not checked, so a failed create appears as an error from
	            // the insert.
	            DBHelper.createTable(con, createSQL);
	            
	            String insertSQL = "INSERT INTO " 
	            		+ resTableName +" "+ query;
	            Statement in_st = con.createStatement();
	            // One statement moves all result rows into the table inside the database.
	            in_st.executeUpdate(insertSQL);
                
	            in_st.close();
	            con.close();
	        } catch (Exception e) {
	            // Errors print and end the process with status 1.
	            e.printStackTrace();
	            System.err.println(e.getClass().getName() + ": " + e.getMessage());
	            System.exit(1);
	        }

	
}
}
