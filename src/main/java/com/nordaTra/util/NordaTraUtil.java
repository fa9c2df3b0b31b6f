/*
 * Makes primary keys from random UUIDs, hyphens removed: 32 hex characters.
 */
package com.nordaTra.util;

import java.util.UUID;

public class NordaTraUtil {

	/**
	 * 生成主键ID
	 * @return 每次调用都不同的32位ID
	 */
	public static String IDGenerator() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
