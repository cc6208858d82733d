-- The store's POS database as the DAOs in net.norvilia.dao.impl read and write it, and the
-- mpulse schema that keeps the log of transactions sent. Safe to load twice.
-- The server must run with lower_case_table_names=1: the SQL names some tables in capitals.

CREATE DATABASE IF NOT EXISTS unicenta;
CREATE DATABASE IF NOT EXISTS mpulse;

-- CREATE_TRASLOG_TRANSDATE adds transdate.
CREATE TABLE IF NOT EXISTS mpulse.translog (
  transid VARCHAR(255) NOT NULL PRIMARY KEY
);

USE unicenta;

CREATE TABLE IF NOT EXISTS closedcash (
  money VARCHAR(255) NOT NULL PRIMARY KEY,
  host VARCHAR(255),
  hostsequence INT NOT NULL,
  datestart DATETIME,
  dateend DATETIME NULL
);

CREATE TABLE IF NOT EXISTS receipts (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  money VARCHAR(255),
  datenew DATETIME NOT NULL,
  attributes MEDIUMTEXT,
  person VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tickets (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  tickettype INT NOT NULL DEFAULT 0,
  ticketid BIGINT NOT NULL,
  person VARCHAR(255),
  customer VARCHAR(255),
  status INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS ticketlines (
  ticket VARCHAR(255) NOT NULL,
  line INT NOT NULL,
  product VARCHAR(255),
  attributesetinstance_id VARCHAR(255),
  units DOUBLE NOT NULL,
  price DOUBLE NOT NULL,
  taxid VARCHAR(255) NOT NULL,
  attributes MEDIUMTEXT,
  remote VARCHAR(255),
  refunded VARCHAR(255),
  PRIMARY KEY (ticket, line)
);

CREATE TABLE IF NOT EXISTS payments (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  receipt VARCHAR(255) NOT NULL,
  payment VARCHAR(255) NOT NULL,
  total DOUBLE NOT NULL,
  paid DOUBLE,
  changegiven DOUBLE,
  transid VARCHAR(255),
  returnmsg VARCHAR(255),
  notes VARCHAR(255),
  createddate DATETIME
);

CREATE TABLE IF NOT EXISTS taxes (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  rate DOUBLE NOT NULL
);

CREATE TABLE IF NOT EXISTS taxlines (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  receipt VARCHAR(255) NOT NULL,
  taxid VARCHAR(255) NOT NULL,
  base DOUBLE NOT NULL,
  amount DOUBLE NOT NULL
);

CREATE TABLE IF NOT EXISTS ticketsnum (
  id INT NOT NULL
);

CREATE TABLE IF NOT EXISTS pickup_number (
  id INT NOT NULL
);

CREATE TABLE IF NOT EXISTS categories (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  parentid VARCHAR(255),
  catshowname BOOLEAN NOT NULL DEFAULT TRUE,
  cattype VARCHAR(255),
  defaultmargin DOUBLE
);

CREATE TABLE IF NOT EXISTS products (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  reference VARCHAR(255) NOT NULL,
  code VARCHAR(255) NOT NULL,
  name VARCHAR(255) NOT NULL,
  pricebuy DOUBLE NOT NULL DEFAULT 0,
  pricesell DOUBLE NOT NULL DEFAULT 0,
  category VARCHAR(255) NOT NULL,
  taxcat VARCHAR(255) NOT NULL,
  isvprice BOOLEAN NOT NULL DEFAULT FALSE,
  display VARCHAR(255),
  sub_category VARCHAR(255),
  isctn BOOLEAN NOT NULL DEFAULT FALSE,
  sub_product VARCHAR(255),
  sub_product_qty DOUBLE,
  sticks INT,
  supplier VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS products_cat (
  product VARCHAR(255) NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS stockcurrent (
  location VARCHAR(255) NOT NULL,
  product VARCHAR(255) NOT NULL,
  attributesetinstance_id VARCHAR(255),
  units DOUBLE NOT NULL
);

CREATE TABLE IF NOT EXISTS stockdiary (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  datenew DATETIME NOT NULL,
  reason INT NOT NULL,
  location VARCHAR(255) NOT NULL,
  product VARCHAR(255) NOT NULL,
  attributesetinstance_id VARCHAR(255),
  units DOUBLE NOT NULL,
  price DOUBLE NOT NULL,
  posuser VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS lineremoved (
  removeddate DATETIME NOT NULL,
  name VARCHAR(255),
  ticketid VARCHAR(255),
  productid VARCHAR(255),
  productname VARCHAR(255),
  units DOUBLE NOT NULL
);

CREATE TABLE IF NOT EXISTS draweropened (
  opendate DATETIME NOT NULL,
  name VARCHAR(255),
  ticketid VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS promo_type (
  id BIGINT NOT NULL PRIMARY KEY,
  description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS promo_header (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  startdate DATETIME,
  enddate DATETIME,
  starthour INT,
  endhour INT,
  articlecategory VARCHAR(255),
  type INT,
  amount DOUBLE,
  ctnamount DOUBLE,
  remote VARCHAR(255),
  barcode VARCHAR(255),
  markedexpired INT NOT NULL DEFAULT 0,
  qtymax DOUBLE
);

CREATE TABLE IF NOT EXISTS suppliermargin (
  cat_id VARCHAR(255) NOT NULL,
  sup_id INT NOT NULL,
  margin DOUBLE,
  PRIMARY KEY (cat_id, sup_id)
);

CREATE TABLE IF NOT EXISTS tsg_categories (
  name VARCHAR(255) NOT NULL PRIMARY KEY,
  description VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS priceboard (
  name VARCHAR(255),
  description VARCHAR(255),
  position INT
);

CREATE TABLE IF NOT EXISTS people (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  apppassword VARCHAR(255),
  visible BOOLEAN NOT NULL DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS roles (
  id VARCHAR(255) NOT NULL PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  permissions MEDIUMTEXT
);

-- What a POS holds from its first day: the tax, the ticket counters, the two roles and an open
-- cash session.
INSERT IGNORE INTO taxes (id, name, rate) VALUES ('001', 'GST', 0.1);
INSERT INTO ticketsnum (id) SELECT 0 FROM DUAL WHERE NOT EXISTS (SELECT * FROM ticketsnum);
INSERT INTO pickup_number (id) SELECT 1 FROM DUAL WHERE NOT EXISTS (SELECT * FROM pickup_number);
INSERT IGNORE INTO roles (id, name) VALUES ('1', 'Manager role'), ('2', 'Employee role');
INSERT INTO closedcash (money, host, hostsequence, datestart)
  SELECT UUID(), 'pos', 1, NOW() FROM DUAL WHERE NOT EXISTS (SELECT * FROM closedcash);
