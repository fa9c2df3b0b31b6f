/*
 * Keeps per-thread values alongside the current login: a ThreadLocal map holds strings such as a
 * derived session id, a thread uuid and an invoice tax control flag. Getters read the map,
 * creating it on first use, and compute and store a value when it is absent. Nothing here clears
 * the map, so values last as long as the thread.
 */
package com.nordaTra.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jes.pub.runtime.Login;
import jes.pub.runtime.LoginManager;
import jes.utils.EncryptUtil;

public class TaxLoginManager {
    // 每个线程保存的登录扩展信息
    private static final ThreadLocal<Map<String, Object>> loginExt = new ThreadLocal<>();

    public static Login getLogin(){
        return LoginManager.getLogin();
    }
    public static String getUserId(){
        return getLogin().getUserId();
    }

    public static String getJessionId(){
        String userId = getUserId();
        String clientIp = getLogin().getClientIp();
        String key = "jessionId\t" + userId + '\t' + clientIp;
        String jessionId = getExtValue(key);
        // Computed from user id and client IP joined by a tab, then cached in the thread's map under
        // a key holding both, so a pooled thread serving another user computes that user's own id.
        if(jessionId == null){
            jessionId = EncryptUtil.encrypt(userId + '\t' + clientIp);
            setExtValue(key,jessionId);
        }
        return jessionId;
    }

    public static void setThreadUuid(String threadUuid){
        String key = "threadUuid";
        setExtValue(key,threadUuid);
    }

    /**
     * The lock is on the class, yet the uuid is written only to the calling thread's map.
     */
    public static synchronized String reInitThreadUuid(){
        String threadUuid = UUID.randomUUID().toString();
        setThreadUuid(threadUuid);
        return threadUuid;
    }

    public static String getInvoiceTaxControl() {
        String key = "invoiceTaxControl";
        String invoiceTaxControl = getExtValue(key);
        // With no stored value, each thread starts at "1" and keeps it on later reads.
        if(invoiceTaxControl == null){
            invoiceTaxControl = "1";
            setExtValue(key,invoiceTaxControl);
        }
        return invoiceTaxControl;
    }

    public static <T> T getExtValue(String key){
        Map<String,Object> storer = loginExt.get();
        if(storer == null){
            storer = new HashMap<String, Object>();
            loginExt.set(storer);
        }
        // Only setExtValue writes to the map, so stored values are Strings; a caller expecting
        // another type gets a ClassCastException where the result is used.
        return (T) storer.get(key);
    }
    public static void setExtValue(String key, String value){
        Map<String,Object> storer = loginExt.get();
        if(storer == null){
            // The new map is attached by the set below, so a first write works even before any
            // read.
            storer = new HashMap<String, Object>();
        }
        storer.put(key,value);
        loginExt.set(storer);
    }
}
