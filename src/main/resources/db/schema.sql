-- The program's database on the shop's MariaDB server, and the user the program connects as
-- (Constants.lan_db_*). Load with: mysql -u root < src/main/resources/db/schema.sql
CREATE DATABASE IF NOT EXISTS stock_db CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'stock_user'@'localhost' IDENTIFIED BY 'stock_pass';
CREATE USER IF NOT EXISTS 'stock_user'@'127.0.0.1' IDENTIFIED BY 'stock_pass';
GRANT ALL PRIVILEGES ON stock_db.* TO 'stock_user'@'localhost';
GRANT ALL PRIVILEGES ON stock_db.* TO 'stock_user'@'127.0.0.1';
USE stock_db;

CREATE TABLE IF NOT EXISTS company (
  company_id INT AUTO_INCREMENT PRIMARY KEY,
  company_name VARCHAR(255) UNIQUE,
  logo_type INT, company_type VARCHAR(50), company_nuit VARCHAR(50), finance_dep BOOLEAN,
  company_logo VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS store (
  store_id INT AUTO_INCREMENT PRIMARY KEY,
  store_address VARCHAR(255), store_a4_address VARCHAR(255), min_stock INT, page_width DOUBLE,
  receipt_size VARCHAR(20), mac_address VARCHAR(50), baud_rate INT, port_type VARCHAR(50), receipt_lang INT,
  vendor_movement BOOLEAN, id_as INT, re_cols INT, vendor_see_qty BOOLEAN, company_id INT, store_type VARCHAR(10),
  store_email VARCHAR(255), store_country VARCHAR(100), receipt_add_vendor_name BOOLEAN, receipt_copy_num INT
);

-- Dates are text so that an encrypted date fits too; plain dates are yyyy-mm-dd.
CREATE TABLE IF NOT EXISTS subscription_company (
  sub_id INT AUTO_INCREMENT PRIMARY KEY,
  start_date VARCHAR(255), end_date VARCHAR(255), subscriber BOOLEAN, package VARCHAR(50), method INT,
  company_id INT, valid INT DEFAULT 1
);

CREATE TABLE IF NOT EXISTS subscription_store (
  id INT AUTO_INCREMENT PRIMARY KEY,
  sub_id INT, company_id INT, store_id INT
);

CREATE TABLE IF NOT EXISTS subscription (
  id INT AUTO_INCREMENT PRIMARY KEY,
  start_date VARCHAR(255), end_date VARCHAR(255), subscriber BOOLEAN, package VARCHAR(50), store_id INT
);

CREATE TABLE IF NOT EXISTS store_data (
  store_id INT PRIMARY KEY,
  number VARCHAR(20), bim_ref VARCHAR(50), bim_entity VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS software_vendor (
  id INT AUTO_INCREMENT PRIMARY KEY,
  contact VARCHAR(50), percentage FLOAT
);

CREATE TABLE IF NOT EXISTS admin_vendor (
  store_id INT, software_vendor INT
);

CREATE TABLE IF NOT EXISTS stockpro (
  basic_sub FLOAT, plus_sub FLOAT, android_sub FLOAT, enterprise_sub FLOAT
);

CREATE TABLE IF NOT EXISTS supplier (
  supplier_id INT AUTO_INCREMENT PRIMARY KEY,
  supplier_name VARCHAR(255), supplier_category VARCHAR(255), supplier_address VARCHAR(255),
  supplier_country VARCHAR(100), supplier_email VARCHAR(255), supplier_contact VARCHAR(50), company_id INT
);

CREATE TABLE IF NOT EXISTS client (
  client_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255), address VARCHAR(255), contact VARCHAR(50), email VARCHAR(255), nuit VARCHAR(50),
  store_id INT, company_id INT, client_company_id INT, client_seguradora_id INT, client_seguradora_num VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS client_company (
  clt_cmp_id INT AUTO_INCREMENT PRIMARY KEY,
  clt_cmp_name VARCHAR(255), company_id INT
);

CREATE TABLE IF NOT EXISTS client_seguradora (
  clt_seg_id INT AUTO_INCREMENT PRIMARY KEY,
  clt_seg_name VARCHAR(255), company_id INT
);

CREATE TABLE IF NOT EXISTS user (
  user_id INT AUTO_INCREMENT PRIMARY KEY,
  user_email VARCHAR(255) UNIQUE, user_password VARCHAR(255) COLLATE utf8mb4_nopad_bin, user_lang INT, is_super_admin BOOLEAN,
  font_size INT, company_id INT, store_id INT, user_name VARCHAR(255), user_contact VARCHAR(50), user_type INT
);
-- Passwords compare byte for byte, case and trailing spaces included; also on a database loaded before.
ALTER TABLE user MODIFY user_password VARCHAR(255) COLLATE utf8mb4_nopad_bin;

CREATE TABLE IF NOT EXISTS login_session (
  session_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT, auto_close INT
);

CREATE TABLE IF NOT EXISTS stock_items (
  item_id INT AUTO_INCREMENT PRIMARY KEY,
  item_reference VARCHAR(100), item_barcode VARCHAR(100), item_description VARCHAR(255), item_category VARCHAR(255),
  item_costPrice DOUBLE, item_sellPrice DOUBLE, item_quantity INT DEFAULT 0, item_has_vat BOOLEAN,
  item_supplier VARCHAR(255), in_box INT DEFAULT 1, item_type INT DEFAULT 0, item_expires BOOLEAN,
  item_expiry_date VARCHAR(20), store_id INT, item_box_price DOUBLE, item_min_qty INT DEFAULT 0,
  item_image_loc VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS stock_movement (
  mvt_id INT AUTO_INCREMENT PRIMARY KEY,
  mvt_source INT
);

CREATE TABLE IF NOT EXISTS items_moved (
  item_id INT, mvt_id INT, qty_deductible INT, expiry_date VARCHAR(20), item_cost_price DOUBLE, item_sell_price DOUBLE
);

CREATE TABLE IF NOT EXISTS warehouse (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255), address VARCHAR(255), company_id INT
);

CREATE TABLE IF NOT EXISTS warehouse_stock (
  id INT AUTO_INCREMENT PRIMARY KEY,
  reference VARCHAR(100), barcode VARCHAR(100), description VARCHAR(255), category VARCHAR(255),
  costPrice DOUBLE, sellPrice DOUBLE, quantity INT DEFAULT 0, supplier VARCHAR(255), warehouse_id INT,
  company_id INT, in_box INT DEFAULT 1, image_loc VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS category (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255), store_id INT, company_id INT
);

CREATE TABLE IF NOT EXISTS cart (
  cart_id INT AUTO_INCREMENT PRIMARY KEY,
  cart_saleDate VARCHAR(30), cart_receipt VARCHAR(100), cart_totalPrice DOUBLE, cart_payment_method INT,
  vendor_id INT, receipt_id_integer INT, cart_discount DOUBLE, client_id INT, cart_totalPaid DOUBLE, cart_vat DOUBLE,
  doc_type INT, cache_machine_id INT, vendor_shift_id INT, cart_status INT, store_id INT, cart_vat_percent DOUBLE,
  prescrita BOOLEAN, comment VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS cart_payment_method (
  cart_id INT, cash DOUBLE, pos DOUBLE, mpesa DOUBLE, emola DOUBLE, simo DOUBLE
);

CREATE TABLE IF NOT EXISTS sold_items (
  id INT AUTO_INCREMENT PRIMARY KEY,
  item_id INT, item_price DOUBLE, qty_sold INT, cart_id INT, store_id INT
);

CREATE TABLE IF NOT EXISTS delivery_note (
  id INT AUTO_INCREMENT PRIMARY KEY,
  cart_id INT, time_stamp VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS purchase_order (
  id INT AUTO_INCREMENT PRIMARY KEY,
  time DATETIME, client_id INT, user_id INT, comment VARCHAR(255), by_prescription INT, store_id INT,
  total FLOAT, state INT DEFAULT 0, cart_id INT
);

CREATE TABLE IF NOT EXISTS po_item (
  id INT, price DOUBLE, qty INT, po_id INT
);

CREATE TABLE IF NOT EXISTS vendor_shift (
  shift_id INT AUTO_INCREMENT PRIMARY KEY,
  vendor_id INT, store_id INT, shift_start VARCHAR(30), shift_end VARCHAR(30)
);
