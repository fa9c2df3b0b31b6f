package com.nordaTra.sys.dao;

import com.nordaTra.sys.model.TEConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class TEConfigDAO extends JdbcDaoSupport{

	private static final String configSql="SELECT ITEM_ID,ITEM_VALUE FROM te_config";
	private static final Logger logger = Logger.getLogger(TEConfigDAO.class);
	
	/**
	 * JdbcDaoSupport calls this once the JdbcTemplate exists, so loading starts at wiring time.
	 */
	@Override
	protected void initTemplateConfig() {
		super.initTemplateConfig();
		initTEConfig();
	}
	
	/**
	 * Each call starts a new daemon thread. An interrupt during the wait ends the retrying.
	 */
	public void initTEConfig() {
		// load in the background, retrying every 20 seconds until it succeeds
		Thread loader = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						// one load at a time, so an older read cannot replace a newer one
						synchronized (TEConfigDAO.this) {
							List<Map<String, Object>> items = getJdbcTemplate().queryForList(
									configSql);	
							HashMap<String, String> configMap = new HashMap<String, String>();
							Iterator<Map<String, Object>> i = items.iterator();
							Map<String, Object> item;
							while (i.hasNext()) {
								item = i.next();
								// A duplicate ITEM_ID keeps the later row. A non-String value throws,
								// which triggers a retry.
								configMap.put((String) item.get("ITEM_ID"),
										(String) item.get("ITEM_VALUE"));
							}
							TEConfig.init(configMap);
						}

						return;
					} catch (Exception e) {
						TEConfigDAO.logger.error("初始化Jesconfig失败,20秒后系统会进行重试.", e);
						try {
							Thread.sleep(20000);
						} catch (InterruptedException ie) {
							return;
						}
					}
				}
			}
		});
		loader.setDaemon(true);
		loader.start();
	}
}
