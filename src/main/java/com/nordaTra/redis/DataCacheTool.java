/*
 * Implements per-record occupancy locks and per-session selection lists on top of RedisTool. A
 * lock key is typeId+id and holds the owning session string with an expiry. doCheckOn acquires or
 * refreshes a lock, selectStatus reports FREE, SELECTED or OCCUPIED, and doCheckOff or deleteCache
 * releases it. A selection key is typeId+session and holds a Redis list. addOne and addMulti
 * append to it, deleteOne and deleteMulti remove entries and refresh the expiry, and
 * fetchSelection reads the whole list.
 */
package com.nordaTra.redis;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataCacheTool {

	//被占用
	public final String OCCUPIED = "OCCUPIED";
	// 占用成功
	public final String SUCCESS = "SUCCESS";
	// 没有占用
	public final String FREE = "FREE";
	// 所的的缓存是自己的
	public final String SELECTED = "SELECTED";

	/**
	 * Ready-made expire arguments named for 150, 300 and 600 seconds.
	 */
	public final long EXPIRE_150S = 150;
	public final long EXPIRE_300S = 300;
	public final long EXPIRE_600S = 600;

	@Autowired
	RedisTool redis;


	/**
	 * 占用数据,调用此方法
	 * 在过期时间内,数据都不能修改
	 *
	 * @param typeId
	 *            缓存数据类型
	 * @param id
	 *            单个缓存数据的主键id
	 * @param o
	 *            缓存数据
	 * @return 占用结果
	 */
	public String doCheckOn(String typeId, String id, String jession, Object o, long expire) {
		// A null or empty stored value counts as free; in that case setIfAbsent lets only one of
		// several concurrent callers write its session.
		String key = typeId + id;
		String cacheJession = (String)redis.get(key);
		//判断是否缓存,并且是否与现在的jession一致
		if (null == cacheJession || cacheJession.isEmpty()) {
			//同时占用时只有一个能放入
			if (!redis.setIfAbsent(key,jession,expire)) {
				// setIfAbsent failed because someone wrote the key after the get above; re-reading
				// gives SUCCESS only when that writer used the same session.
				return jession.equals(redis.get(key)) ? SUCCESS : OCCUPIED;
			}
		}else {
			// A different stored session means the record is held by someone else; the same
			// session falls through and rewrites the value to reset its expiry.
			if (!cacheJession.equals(jession)) {
				return OCCUPIED;
			}
			//是自己的jession,刷新过期时间
			redis.set(key,jession,expire);
		}
		return SUCCESS;
	}

	/**
	 * 释放读取的数据,表现形式是调用此方法
	 * @param typeId
	 * @param ids
	 */
	public void doCheckOff(String typeId, String ...ids){
		// All keys are built first so they go to Redis in a single del call; with no ids the array
		// is empty.
		String[] keys = new String[ids.length];
		int i = 0;
		for (String id:ids) {
			String key = typeId + id;
			keys[i++] = key;
		}
		redis.del(keys);
	}

	/**
	 * 检测数据是否被占用,三个状态的判断
	 * @param typeId
	 * @param id
	 * @param jession
	 * @return
	 */
	public String selectStatus(String typeId,String id,String jession){
		String key = typeId + id;
		String cacheJession = (String)redis.get(key);
		//无占用
		if (null == cacheJession || cacheJession.isEmpty()) {
			return FREE;
		}
		//被自己占用
		if (jession.equals(cacheJession)) {
			return SELECTED;
		}
		//被他人占用
		return OCCUPIED;
	}

	/**
	 * 手动删除缓存
	 * @param typeId
	 * @param id
	 */
	public void deleteCache(String typeId, String id) {
		String key = typeId + id;
		redis.del(key);
	}

	/**
	 * 添加数据,不占用数据
	 */
	public void addOne(String typeId,String jession,Object obj,long expire) {
		//一个桶jession,其中的list数据主键id是主表数据库id
		String key = typeId + jession;
		redis.lSet(key, obj,expire);
	}

	/**
	 * 删除一个数据
	 * 如果剩下的数据小于两个,桶就删除了
	 * @param typeId
	 * @param obj
	 */
	public void deleteOne( String typeId ,String jession, Object obj, long expire) {
		String key = typeId + jession;
		List<Object> list = redis.lGet(key, 0, -1);
		// A list of zero or one element is deleted outright; with two or more, one occurrence of
		// obj is removed and the expiry is reset.
		if (list.size() < 2) {
			redis.del(key);
		}else {
			redis.lRemove(key, 1, obj);
			redis.expire(key, expire);
		}
	}

	/**
	 * 添加多个数据
	 * @param typeId
	 * @param os
	 */
	public void addMulti(String typeId ,String jession, List<Object> os, long expire){
		String key = typeId + jession;
        // Null or empty input returns early, so no list is created or refreshed.
        if (null == os || os.isEmpty()) {
            return;
        }
        redis.lSet(key, os,expire);
	}

	/**
	 * 删除多个数据
	 * 如果剩下的数据等于零个,桶就删除了
	 * @param typeId
	 * @param os
	 */
	public void deleteMulti(String typeId,String jession, List<?> os, long expire){
		String key = typeId + jession;
		List<Object> list = redis.lGet(key, 0, -1);
		// The key is dropped only when the list has exactly as many elements as os and contains
		// each of them; e.g. list [a,b] with os [b,a] deletes the key, while os [a] removes one a
		// and resets the expiry.
		if (list.size() == os.size() && list.containsAll(os)) {
			redis.del(key);
		}else {
			for (Object object : os) {
				redis.lRemove(key, 1, object);
			}
			redis.expire(key, expire);
		}
	}


	/**
	 * 获取已选中
	 * @param typeId
	 * @param jession
	 */
	public List<Object> fetchSelection(String typeId,String jession){
		String key = typeId + jession;
		// Indexes 0 to -1 request the whole list in Redis range convention.
		return redis.lGet(key, 0, -1);
	}
}
