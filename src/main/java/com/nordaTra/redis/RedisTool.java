/*
 * Wraps a Spring RedisTemplate with string keys for plain values and lists, every expiry given in
 * seconds. Each method hands off to one template operation. The two list appends then call expire,
 * so each push resets the time to live of the whole list, not of the pushed element.
 */
package com.nordaTra.redis;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis操作,过期时间单位为秒
 */
@Component
public class RedisTool {

	@Autowired
	private RedisTemplate<String, Object> redisTemplate;

	public Object get(String key) {
		return redisTemplate.opsForValue().get(key);
	}

	public void set(String key, Object value, long expire) {
		redisTemplate.opsForValue().set(key, value, expire, TimeUnit.SECONDS);
	}

	/**
	 * 键不存在时才放入,返回是否放入
	 */
	public boolean setIfAbsent(String key, Object value, long expire) {
		// The template may give null instead of a Boolean, for example inside a pipeline or
		// transaction; comparing with Boolean.TRUE turns that into false.
		return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, value, expire, TimeUnit.SECONDS));
	}

	public void del(String... keys) {
		redisTemplate.delete(Arrays.asList(keys));
	}

	/**
	 * 放入一个值到list尾部
	 */
	public void lSet(String key, Object value, long expire) {
		redisTemplate.opsForList().rightPush(key, value);
		expire(key, expire);
	}

	/**
	 * 把list的每个元素放入list尾部
	 */
	public void lSet(String key, List<Object> value, long expire) {
		redisTemplate.opsForList().rightPushAll(key, value);
		expire(key, expire);
	}

	public List<Object> lGet(String key, long start, long end) {
		return redisTemplate.opsForList().range(key, start, end);
	}

	public void lRemove(String key, long count, Object value) {
		// Follows Redis LREM: a positive count removes that many matches from the head, a negative
		// one from the tail, and zero removes all of them.
		redisTemplate.opsForList().remove(key, count, value);
	}

	public void expire(String key, long seconds) {
		redisTemplate.expire(key, seconds, TimeUnit.SECONDS);
	}
}
