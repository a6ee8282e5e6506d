-- A few rows for the tests: each query keeps more than one row and filters some out.
INSERT INTO region VALUES (3, 'EUROPE', 'r'), (4, 'MIDDLE EAST', 'r');
INSERT INTO nation VALUES (7, 'GERMANY', 3, 'n7'), (10, 'IRAN', 4, 'n10'), (11, 'IRAQ', 4, 'n11');
INSERT INTO part VALUES
	(1, 'part one', 'Manufacturer#1', 'Brand#11', 'PROMO BRUSHED TIN', 38, 'SM BOX', 901.00, 'p'),
	(2, 'part two', 'Manufacturer#2', 'Brand#22', 'STANDARD POLISHED TIN', 38, 'LG CASE', 902.00, 'p'),
	(3, 'part three', 'Manufacturer#3', 'Brand#33', 'SMALL PLATED TIN', 12, 'SM BOX', 903.00, 'p'),
	(4, 'part four', 'Manufacturer#4', 'Brand#44', 'LARGE BRUSHED BRASS', 38, 'SM BOX', 904.00, 'p');
INSERT INTO supplier VALUES
	(1, 'Supplier#1', 'addr 1', 10, '20-111-111-1111', 5000.00, 's one'),
	(2, 'Supplier#2', 'addr 2', 11, '21-222-222-2222', 3000.00, 's two'),
	(3, 'Supplier#3', 'addr 3', 7, '17-333-333-3333', 9000.00, 's three');
INSERT INTO partsupp VALUES (1, 1, 10, 1.00, 'ps'), (2, 2, 10, 1.00, 'ps'), (1, 3, 10, 1.00, 'ps'),
	(3, 1, 10, 1.00, 'ps'), (4, 2, 10, 1.00, 'ps');
INSERT INTO customer VALUES
	(1, 'Customer#1', 'c addr 1', 10, '20-000-000-0001', 10.00, 'BUILDING', 'c'),
	(2, 'Customer#2', 'c addr 2', 7, '17-000-000-0002', 10.00, 'BUILDING', 'c'),
	(3, 'Customer#3', 'c addr 3', 11, '21-000-000-0003', 10.00, 'AUTOMOBILE', 'c');
INSERT INTO orders VALUES
	(1, 1, 'O', 1.00, '1995-03-01', '1-URGENT', 'Clerk#1', 0, 'o'),
	(2, 2, 'O', 1.00, '1995-02-01', '2-HIGH', 'Clerk#1', 0, 'o'),
	(3, 3, 'O', 1.00, '1995-03-01', '1-URGENT', 'Clerk#1', 0, 'o'),
	(4, 1, 'O', 1.00, '1995-04-01', '1-URGENT', 'Clerk#1', 0, 'o'),
	(5, 1, 'O', 1.00, '1997-07-05', '1-URGENT', 'Clerk#1', 0, 'o'),
	(6, 3, 'O', 1.00, '1997-07-05', '1-URGENT', 'Clerk#1', 0, 'o'),
	(7, 1, 'O', 1.00, '1997-08-01', '2-HIGH', 'Clerk#1', 0, 'o'),
	(8, 1, 'O', 1.00, '1997-10-01', '3-MEDIUM', 'Clerk#1', 0, 'o'),
	(9, 1, 'F', 1.00, '1994-05-01', '1-URGENT', 'Clerk#1', 0, 'o'),
	(10, 3, 'F', 1.00, '1994-06-01', '1-URGENT', 'Clerk#1', 0, 'o'),
	(11, 1, 'F', 1.00, '1995-06-01', '1-URGENT', 'Clerk#1', 0, 'o'),
	(12, 2, 'F', 1.00, '1994-07-01', '1-URGENT', 'Clerk#1', 0, 'o');
INSERT INTO lineitem VALUES
	(1, 1, 1, 1, 1, 100.00, 0, 0, 'N', 'O', '1995-03-20', '1995-03-20', '1995-03-20', 'NONE', 'AIR', 'l'),
	(1, 1, 1, 2, 1, 50.00, 0, 0, 'N', 'O', '1995-03-20', '1995-03-20', '1995-03-20', 'NONE', 'AIR', 'l'),
	(1, 1, 1, 3, 1, 999.00, 0, 0, 'N', 'O', '1995-03-10', '1995-03-10', '1995-03-10', 'NONE', 'AIR', 'l'),
	(2, 1, 3, 1, 1, 200.00, 0, 0, 'N', 'O', '1995-03-16', '1995-03-16', '1995-03-16', 'NONE', 'AIR', 'l'),
	(3, 2, 2, 1, 1, 300.00, 0, 0, 'N', 'O', '1995-03-20', '1995-03-20', '1995-03-20', 'NONE', 'AIR', 'l'),
	(4, 1, 1, 1, 1, 400.00, 0, 0, 'N', 'O', '1995-04-10', '1995-04-10', '1995-04-10', 'NONE', 'AIR', 'l'),
	(9, 1, 1, 1, 1, 400.00, 0, 0, 'R', 'F', '1994-05-10', '1994-05-10', '1994-05-10', 'NONE', 'AIR', 'l'),
	(9, 2, 2, 2, 1, 77.00, 0, 0, 'R', 'F', '1994-05-10', '1994-05-10', '1994-05-10', 'NONE', 'AIR', 'l'),
	(10, 2, 2, 1, 1, 300.00, 0, 0, 'R', 'F', '1994-06-10', '1994-06-10', '1994-06-10', 'NONE', 'AIR', 'l'),
	(11, 1, 1, 1, 1, 1000.00, 0, 0, 'R', 'F', '1995-06-10', '1995-06-10', '1995-06-10', 'NONE', 'AIR', 'l'),
	(12, 1, 3, 1, 1, 500.00, 0, 0, 'R', 'F', '1994-07-10', '1994-07-10', '1994-07-10', 'NONE', 'AIR', 'l');
INSERT INTO student VALUES ('x', 20), ('y', 21);
