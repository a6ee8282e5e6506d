/*
 * Tests the query programs end to end against one scratch PostgreSQL database that is built before
 * all tests and dropped after them. Most tests call a program's main in this JVM with System.out
 * captured. Cases where the program may call System.exit run in a child JVM instead, and the test
 * reads its exit status. Printed output and stored result rows both go through unpad, so the
 * padding of CHAR columns never affects a comparison. Tests that store results mostly use separate
 * table names, because they share the database and its rows.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import helper.DBHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs each program's main against a scratch database on the local PostgreSQL (localhost:5432,
 * user postgres, empty password), made from the shipped schema and the rows in data.sql.
 */
class ProgramsTest {

	/**
	 * Name of the scratch database; tests hand it to the programs through -d.
	 */
	static final String DB = "backend_test";

	/**
	 * Lets the static main methods of different programs be stored as method references and called
	 * the same way, checked exceptions included.
	 */
	interface Main {
		void main(String[] args) throws Exception;
	}

	/**
	 * Create and drop go through the "postgres" database, because PostgreSQL will not drop the
	 * database a session is connected to.
	 */
	static Connection connect(String dbname) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + dbname, "postgres", "");
	}

	static String resource(String name) throws Exception {
		// Names with a leading slash resolve from the classpath root; a missing resource gives a
		// null stream and so a NullPointerException here.
		return new String(ProgramsTest.class.getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
	}

	@BeforeAll
	static void createDatabase() throws Exception {
		try (Connection con = connect("postgres"); Statement st = con.createStatement()) {
			// Dropping first clears a database left by an interrupted run, which would otherwise
			// make CREATE fail.
			st.execute("DROP DATABASE IF EXISTS " + DB);
			st.execute("CREATE DATABASE " + DB);
		}
		try (Connection con = connect(DB); Statement st = con.createStatement()) {
			// Each file runs as one multi-statement string; the schema must come first so the data
			// has tables to fill.
			st.execute(resource("/schema.sql"));
			st.execute(resource("/data.sql"));
		}
	}

	@AfterAll
	static void dropDatabase() throws Exception {
		try (Connection con = connect("postgres"); Statement st = con.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + DB);
		}
	}

	/** What main printed, with the padding of CHAR columns taken out. */
	static String run(Main program, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Restoring the old stream in finally keeps a failing program from leaving System.out
		// redirected for later tests.
		System.setOut(new PrintStream(buffer, true));
		try {
			program.main(args);
		} finally {
			System.setOut(out);
		}
		return unpad(buffer.toString());
	}

	/** Runs a program in a JVM of its own, as System.exit ends it: its exit status, a newline, what it printed. */
	static String launch(String program, String... args) throws Exception {
		// Uses the test JVM's own java binary and classpath, so the child finds the program
		// classes and the JDBC driver.
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), program));
		command.addAll(List.of(args));
		// Merging stderr into stdout lets tests see exception names such as PSQLException. Reading
		// all output before waitFor keeps a full pipe from blocking the child.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		return process.waitFor() + "\n" + output;
	}

	static String unpad(String text) {
		// Drops the run of spaces before a comma, a closing bracket or a newline, so "IRAN    ,4"
		// becomes "IRAN,4". Spaces after a comma stay, which keeps the ", " that separates rows.
		return text.replaceAll(" +(,|\\]|\\n)", "$1").trim();
	}

	/** The rows of a query, each as comma-joined fields, in the form the programs print. */
	static String rows(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection con = connect(DB); Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				List<String> fields = new ArrayList<>();
				// Columns are 1-based. getString gives the database's text form, so a
				// DECIMAL(15,2) value reads as 5000.00.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					fields.add(rs.getString(i));
				}
				rows.add(String.join(",", fields));
			}
		}
		// List.toString joins rows with ", " inside brackets, so two rows come out as "[1,x,
		// 2,y]". No rows give "[]".
		return unpad(rows.toString());
	}

	/**
	 * Two supplier rows of eight fields each, with the larger account balance first.
	 */
	static final String SUPPLIERS = "[5000.00,Supplier#1,IRAN,1,Manufacturer#1,addr 1,20-111-111-1111,s one, "
			+ "3000.00,Supplier#2,IRAQ,2,Manufacturer#2,addr 2,21-222-222-2222,s two]";
	static final String REVENUE = "[2,200.00,1995-02-01,0, 1,150.00,1995-03-01,0]";
	static final String ORDER_COUNTS = "[1997-07-05,1-URGENT,2, 1997-08-01,2-HIGH,1]";
	static final String NATIONS = "[7,GERMANY,3,n7, 10,IRAN,4,n10, 11,IRAQ,4,n11]";

	@Test
	void sampleQ1PrintsMiddleEastSuppliersOfTinParts() throws Exception {
		assertEquals(SUPPLIERS, run(sample.Q1::main, "-d", DB));
	}

	@Test
	void sampleQ2PrintsRevenueOfUnshippedBuildingOrders() throws Exception {
		assertEquals(REVENUE, run(sample.Q2::main, "-d", DB));
	}

	@Test
	void sampleQ3PrintsOrderCountsOfTheQuarter() throws Exception {
		assertEquals(ORDER_COUNTS, run(sample.Q3::main, "-d", DB));
	}

	@Test
	void sampleQTemplatePrintsStudents() throws Exception {
		assertEquals("[x,20, y,21]", run(sample.Q_Template::main, "-d", DB));
	}

	@Test
	void sampleQNationEchoesSettingsAndCopiesNations() throws Exception {
		String out = run(sample.QNation::main, "-d", DB, "-t", "nation_copy");
		// The password is printed masked as ****, between two empty bracketed lines.
		assertEquals("[]\n" + DB + " : postgres : **** : 5432 : localhost : nation_copy\n[]", out);
		assertEquals(NATIONS, rows("SELECT * FROM nation_copy ORDER BY n_nationkey"));
	}

	@Test
	void sampleTPCHQ2StoresSuppliers() throws Exception {
		run(sample.TPCH_Q2::main, "-d", DB, "-t", "sample_tpch_q2");
		// The stored table holds balances without the .00 scale, so 5000.00 is expected as 5000.
		assertEquals(SUPPLIERS.replace(".00", ""), rows("SELECT * FROM sample_tpch_q2 ORDER BY s_acctbal DESC"));
	}

	@Test
	void optionExamplePrintsHelp() throws Exception {
		String out = run(sample.OptionExample::main, "-h");
		assertTrue(out.contains("Data Discovery") && out.contains("--config <arg>"), out);
	}

	@Test
	void insertsQ2StoresRevenue() throws Exception {
		run(inserts.Q2::main, "-d", DB, "-t", "inserts_q2");
		assertEquals(REVENUE, rows("SELECT * FROM inserts_q2 ORDER BY revenue DESC"));
	}

	@Test
	void insertsQ3StoresOrderCountsInTheDefaultTable() throws Exception {
		run(inserts.Q3::main, "-d", DB);
		// With no -t given, the result lands in student_result.
		assertEquals(ORDER_COUNTS, rows("SELECT * FROM student_result ORDER BY o_orderpriority"));
	}

	@Test
	void insertsQ4StoresRevenueOfMiddleEastNations() throws Exception {
		run(inserts.Q4::main, "-d", DB, "-t", "inserts_q4");
		assertEquals("[IRAN,400.00, IRAQ,300.00]", rows("SELECT * FROM inserts_q4 ORDER BY revenue DESC"));
	}

	@Test
	void insertsQNationEchoesSettingsAndCopiesNations() throws Exception {
		String out = run(inserts.QNation::main, "-d", DB, "-t", "inserts_nation");
		assertEquals("[]\n" + DB + " : postgres : **** : 5432 : localhost : inserts_nation\n[]", out);
		assertEquals(NATIONS, rows("SELECT * FROM inserts_nation ORDER BY n_nationkey"));
	}

	@Test
	void insertsTPCHQ2StoresSuppliers() throws Exception {
		run(inserts.TPCH_Q2::main, "-d", DB, "-t", "inserts_tpch_q2");
		assertEquals(SUPPLIERS.replace(".00", ""), rows("SELECT * FROM inserts_tpch_q2 ORDER BY s_acctbal DESC"));
	}

	@Test
	void helpReturnsBeforeAnyConnection() throws Exception {
		// A connection to this database would fail and end the JVM through System.exit(1).
		Main[] programs = { sample.Q1::main, sample.Q2::main, sample.Q3::main, sample.Q_Template::main,
				sample.QNation::main, sample.TPCH_Q2::main, inserts.Q2::main, inserts.Q3::main, inserts.Q4::main,
				inserts.QNation::main, inserts.TPCH_Q2::main };
		for (Main program : programs) {
			// -h comes before a -d naming a database that does not exist, so any connection
			// attempt would fail.
			String out = run(program, "-h", "-d", "no_such_database");
			assertTrue(out.contains("SQL Query Executable") && out.contains("--dbname <arg>"), out);
		}
	}

	@Test
	void failuresAndBadCommandLinesExitWithStatusOne() throws Exception {
		String[] programs = { "sample.Q1", "sample.Q2", "sample.Q3", "sample.Q_Template", "sample.QNation",
				"sample.TPCH_Q2", "inserts.Q2", "inserts.Q3", "inserts.Q4", "inserts.QNation", "inserts.TPCH_Q2" };
		for (String program : programs) {
			// Status 1 with PSQLException in the output shows the failed connection ended the run.
			String out = launch(program, "-d", "no_such_database");
			assertTrue(out.startsWith("1\n") && out.contains("PSQLException"), program + " " + out);
			// An unknown option stops the run before it connects to the default database.
			out = launch(program, "-d", DB, "-x");
			assertTrue(out.startsWith("1\n") && out.contains("UnrecognizedOptionException")
					&& !out.contains("PSQLException"), program + " " + out);
		}
	}

	@Test
	void failedDropStopsTheRunAndKeepsTheOldRows() throws Exception {
		try (Connection con = connect(DB); Statement st = con.createStatement()) {
			// The columns match the result shape of inserts.Q2, so only the dependent view stands
			// in the way of its drop.
			st.execute("CREATE TABLE viewed (l_orderkey BIGINT, revenue DECIMAL, o_orderdate DATE, o_shippriority INTEGER)");
			st.execute("INSERT INTO viewed VALUES (9, 1.00, '1990-01-01', 0)");
			st.execute("CREATE VIEW viewed_view AS SELECT * FROM viewed");
		}
		// The view keeps the table from being dropped.
		assertTrue(launch("inserts.Q2", "-d", DB, "-t", "viewed").startsWith("1\n"));
		// The old row is still there, so no insert followed the failed drop.
		assertEquals("[9,1.00,1990-01-01,0]", rows("SELECT * FROM viewed"));
	}

	@Test
	void rerunReplacesTheResultRows() throws Exception {
		run(inserts.QNation::main, "-d", DB, "-t", "rerun_nation");
		// The second run must replace the first run's rows; appended rows would make NATIONS
		// appear twice.
		run(inserts.QNation::main, "-d", DB, "-t", "rerun_nation");
		assertEquals(NATIONS, rows("SELECT * FROM rerun_nation ORDER BY n_nationkey"));
	}

	@Test
	void dbHelperReportsOutcomesAsStrings() throws Exception {
		try (Connection con = connect(DB)) {
			// Invalid SQL comes back as a failure string rather than an exception.
			assertEquals("Table Creation Failed", DBHelper.createTable(con, "CREATE TABLE broken ("));
			assertEquals("Table Creation Done", DBHelper.createTable(con, "CREATE TABLE helper_made (a INTEGER)"));
			assertEquals("Table Deletion Done", DBHelper.droptableifexists(con, "helper_made"));
			// pg_tables confirms the table is really gone, not just reported as dropped.
			assertEquals("[]", rows("SELECT * FROM pg_tables WHERE tablename = 'helper_made'"));
			// A table name containing spaces gives the failure string.
			assertEquals("Table Deletion Failed", DBHelper.droptableifexists(con, "no such table"));
		}
	}
}
