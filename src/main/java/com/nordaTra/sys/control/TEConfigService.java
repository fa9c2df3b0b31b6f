/*
 * Reads te_config rows through the MyBatis mapper and writes changed values back inside one
 * transaction. A commit hook then asks TEConfigDAO to rebuild its in-memory configuration, so the
 * reload only starts once the new values are committed.
 */
package com.nordaTra.sys.control;

import com.nordaTra.sys.dao.TEConfigDAO;
import com.nordaTra.sys.dao.TEConfigMapper;
import com.nordaTra.sys.model.TEConfigModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class TEConfigService {
    
    @Autowired
    private TEConfigMapper teConfigMapper;
    @Autowired
    private TEConfigDAO teConfigDAO ;
    
	public List<TEConfigModel> allSystemConfig(){
		return teConfigMapper.getAll();
	}
	
	public List<TEConfigModel> getSystemConfig(String ssId){
		return teConfigMapper.selectByGroup(ssId);
	}
	
	//change System Config
	@Transactional
	public void changeSystemConfig(Map<String,String[]> map,Set<String> set) throws Throwable{
		// Every id in the set must be a key of the map, or map.get returns null and the
		// dereference throws; only the first value of a repeated parameter is written.
		Iterator<String> i = set.iterator();
		while (i.hasNext()) {
			String itemId = i.next();
			String value = map.get(itemId)[0];
			TEConfigModel sc = new TEConfigModel();
			sc .setItemId(itemId);
			sc.setItemValue(value);
			teConfigMapper.updateByPrimaryKey(sc);
		}
		// Once the updates are committed, the in-memory copy is reloaded on a background thread.
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
			@Override
			public void afterCommit() {
				// This runs only if the transaction commits; after a rollback no reload is
				// started.
				teConfigDAO.initTEConfig();
			}
		});
	}
	
	/**
	 * Returns the number of rows updated, which is 0 when no jes_LISENCE row exists.
	 */
	public int updateLisence(String lisenceNum){
		
		return teConfigMapper.updateLisence(lisenceNum);
		
	}
	
}
