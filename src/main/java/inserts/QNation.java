/*
 * Copies every row of the Nation table into a freshly rebuilt result table in a PostgreSQL
 * database, moving the rows through Java one at a time. Options override the default connection
 * settings and the table name, and the chosen settings are echoed with the password masked. The
 * source query runs first, and its result set stays open while DBHelper drops and recreates the
 * target table. The loop then reads each row and inserts it with a prepared statement. Parse
 * errors and database errors exit with status 1.
 */
package inserts;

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
	        String query = "Select * from Nation";
	        
	        try {
	            // A parse error is printed and the run stops with status 1.
	            line = parser.parse(options, args);
	            String header = "Provide following inputs\n\n";
	            String footer = "\nPlease report issues at support@project.example";
	
	            // Prints the positional arguments left after option parsing, so the arguments -d
	            // tpch extra print [extra].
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
	            
	            // the password itself is masked in this output
	            System.out.println(dbname+" : " +username+" : " +"****"+" : " +port+" : "+host+" : "+resTableName);
	        } catch (Exception e) {
	            e.printStackTrace();
	            System.exit(1);
	        }
	        
	        try {

	            Class.forName("org.postgresql.Driver");
	            con = DriverManager.getConnection("jdbc:postgresql://" +host+":"+port + "/" + dbname,
	                            username, password);
	            Statement st = con.createStatement();
	            // This query runs before the drop and create below, and the copy loop later reads
	            // this same open result set.
	            ResultSet rs = st.executeQuery(query);
	            ArrayList<String> results = new ArrayList<String>();
	            
	            // The result table is rebuilt every run, and a failed drop stops the run.
	            if (!DBHelper.droptableifexists(con, resTableName).equals("Table Deletion Done")) {
	                throw new SQLException("Table Deletion Failed");
	            }
	            
	            // The target has the same four columns as the source rows copied in below, and
	            // three of them are declared not null.
	            String createSQL = "CREATE  TABLE  " + resTableName+ " ("
	            		+ "     n_nationkey  INTEGER not null,"
	            		+ "     n_name       CHAR(25) not null,"
	            		+ "     n_regionkey  INTEGER not null,"
	            		+ "     n_comment    VARCHAR(152) )";
	            
	            DBHelper.createTable(con, createSQL);
	            
	            String insertSQL = "INSERT INTO " 
	            		+ resTableName +" (n_nationkey, n_name, n_regionkey, n_comment) VALUES(?,?,?,?)";
	            PreparedStatement pstmt = con.prepareStatement(insertSQL);
	            
	            // There is one executeUpdate per source row, so a Nation table of 25 rows means 25
	            // separate inserts. Under JDBC's default auto-commit, a failure partway through
	            // leaves the earlier rows in place.
	            while (rs.next()) {
	                // The four parameters are bound in the same order as the column list in the
	                // insert text.
	                pstmt.setInt(1, rs.getInt("n_nationkey"));
	                pstmt.setString(2, rs.getString("n_name"));
	                pstmt.setInt(3, rs.getInt("n_regionkey"));
	                pstmt.setString(4, rs.getString("n_comment"));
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
