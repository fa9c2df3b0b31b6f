/*
 * Spring service that logs the web app name at startup and reloads the configuration table through
 * the DAO each time refreshCashe runs, either when it is called directly or through run, which
 * ignores its task argument.
 */
package com.nordaTra.sys.service;

import com.nordaTra.sys.dao.TEConfigDAO;

import javax.annotation.PostConstruct;

import jes.pub.ext.spring.JesContextLoaderListener;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TERuntimeConfigure extends jes.pub.runtime.Runnable{	
	private  static final Logger logger=Logger.getLogger(TERuntimeConfigure.class);
	@Autowired
	private TEConfigDAO teConfigDAO;

	@PostConstruct
	public void init() {	
		logger.info(JesContextLoaderListener.getWebAppName());
	}
	
	/**
	 * 刷新缓存
	 */
	public void refreshCashe() {
		//初始化配置表
		teConfigDAO.initTEConfig();
	}

	public void run(String taskConfig) {
		refreshCashe();
	}

}
