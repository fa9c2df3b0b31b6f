/*
 * Static holder for configuration strings. init replaces the shared map, and the getConfigValue
 * overloads read from it, logging an error for any missing key. The typed overloads fall back to a
 * default when the value is missing or empty. Lookups find nothing until init has run.
 */
package com.nordaTra.sys.model;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class TEConfig {
	private static  final Logger logger = Logger.getLogger(TEConfig.class);
	
	protected static HashMap<String, String> configMap=new HashMap<String,String>();
	private         TEConfig(){}
	
	/**
	 * 初始化配置
	 */
	public static  void init(HashMap<String, String> configMap){
		// The given map is stored by reference, so later changes the caller makes to it are
		// visible here.
		TEConfig.configMap=configMap;
	}
	
	/**
	 * 获取配置内容,用于其它场合
	 * @param configItem 配置项
	 * @return 没找到配置项时,返回null
	 */
	public static  String getConfigValue(String configItem){
		String v=configMap.get(configItem);
		if(v==null){
			logger.error("getConfigValue(String) - configItem:["+configItem+"]未定义");
		}
		return v;
	}
	
	/**
	 * 获取String类型
	 * @param configItem
	 * @param defaultValue 默认值
	 * @return value
	 */
	public static  String getConfigValue(String configItem,String defaultValue){
		String value=getConfigValue(configItem);
		value=(null!=value&&!value.isEmpty())?value:defaultValue;
		return value;
	}
	
	/**
	 * 获取long类型
	 * @param configItem
	 * @param defaultValue 默认值
	 * @return value
	 */
	public static  long getConfigValue(String configItem,long defaultValue){
		try{
			String value=getConfigValue(configItem);
			value=(null!=value&&!value.isEmpty())?value:String.valueOf(defaultValue);
			// A default is parsed from its own string form, so only stored text can fail; "12a"
			// throws and defaultValue is returned.
			return Long.parseLong(value);
		}catch(NumberFormatException e){
			return defaultValue;
		}
	}

}
