package jes.subsystem.s;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Stand-in for the platform's JDBC support: a bean given the app's DataSource, which tells the
 * type of database that it connects to (DB2, Oracle, SQLSERVER or MySQL; MariaDB counts as MySQL),
 * read from the first connection and kept.
 */
public class JdbcSupportDAO {
	private static DataSource dataSource;
	private static volatile String dbType;

	public void setDataSource(DataSource dataSource) {
		JdbcSupportDAO.dataSource = dataSource;
		dbType = null;
	}

	public static String getDbType() {
		if (dbType == null)
			dbType = readDbType();
		return dbType;
	}

	private static String readDbType() {
		try (Connection connection = dataSource.getConnection()) {
			String product = connection.getMetaData().getDatabaseProductName().toLowerCase();
			if (product.contains("db2"))
				return "DB2";
			if (product.contains("oracle"))
				return "Oracle";
			if (product.contains("sql server"))
				return "SQLSERVER";
			if (product.contains("mysql") || product.contains("mariadb"))
				return "MySQL";
			return product;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
