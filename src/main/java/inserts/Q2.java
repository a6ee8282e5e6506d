/*
 * Runs one fixed reporting query against a PostgreSQL database and stores its rows in a result
 * table. Connection settings and the table name come from command-line options, and each option
 * falls back to a built-in default. After connecting, DBHelper drops the table, the table is
 * recreated with columns that match the query, and a single INSERT ... SELECT fills it, so rows go
 * from query to table inside the database. Parse errors and database errors both end the process
 * with status 1.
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

public class Q2 {
	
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
	        
	        // These defaults apply unless the matching option is given. With no arguments the run
	        // connects as postgres to localhost:5432/postgres with an empty password and writes to
	        // student_result.
	        String dbname = "postgres";
	        String username = "postgres";
	        String password = "";
	        String port = "5432";
	        String host = "localhost";
	        String resTableName = "student_result";
	        
	        Connection con = null;
	        // Sums extended price per order for BUILDING-segment customers whose orders fall
	        // before the cutoff date and ship after it. It keeps the ten orders with the highest
	        // revenue, breaking ties by order date, so at most ten rows are inserted.
	        String query = "Select l_orderkey, sum(l_extendedprice) as revenue, "
	        		+ "o_orderdate, o_shippriority "
	        		+ "From customer, orders, lineitem "
	        		+ "Where c_mktsegment = 'BUILDING' and c_custkey = o_custkey "
	        		+ "and l_orderkey = o_orderkey and o_orderdate < date '1995-03-15' "
	        		+ "and l_shipdate > date '1995-03-15' Group By l_orderkey, o_orderdate, o_shippriority "
	        		+ "Order by revenue desc, o_orderdate Limit 10;";
	        
	        parser = new DefaultParser();
	        // A parse error is printed and the run stops with status 1 before connecting.
	        try {
	            line = parser.parse(options, args);
	            String header = "Provide following inputs\n\n";
	            String footer = "\nPlease report issues at support@project.example";
	
	            // With -h, the help text and an automatic usage line are printed, and main returns
	            // before any connection is made, even if other options are also given.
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
	            con = DriverManager.getConnection("jdbc:postgresql://" +host+":"+port + "/" + dbname,
	                            username, password);
	            
	            // The result table is rebuilt on every run, so earlier contents are lost. The
	            // run stops if the drop fails.
	            if (!DBHelper.droptableifexists(con, resTableName).equals("Table Deletion Done")) {
	                throw new SQLException("Table Deletion Failed");
	            }
	            // The four columns follow the select list in the same order, because the insert
	            // below has no column list and matches columns by position.
	            String createSQL = "CREATE  TABLE  " + resTableName+ " ( "
	            		+ "    l_orderkey BIGINT,"
	            		+ "    revenue       DECIMAL,"
	            		+ "    o_orderdate  DATE, "
	            		+ "    o_shippriority    INTEGER  )";
	            
	            
	            
	            // The returned status string is not checked here, so a failed create shows up only
	            // as an error from the insert below.
	            DBHelper.createTable(con, createSQL);
	            
	            String insertSQL = "INSERT INTO " 
	            		+ resTableName +" "+ query;
	            Statement in_st = con.createStatement();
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
