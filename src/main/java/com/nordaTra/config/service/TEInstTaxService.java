/*
 * Saves institution-to-tax-number rows through TEInstTaxMapper. updateBatch parses a JSON array
 * and deletes any stored rows with the same INST_ID as each incoming row. It then gives each row a
 * fresh ID and inserts all of them in one batch inside one transaction. On any exception it marks
 * the transaction rollback-only and returns a message instead of throwing, so the deletes are
 * undone together with the insert.
 */
package com.nordaTra.config.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordaTra.coder.ZH.MsgEnum;
import com.nordaTra.config.dao.TEInstTaxMapper;
import com.nordaTra.util.NordaTraUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class TEInstTaxService {
	@Autowired
	private TEInstTaxMapper instTaxMapper;

	/**
	 * Stamps a new ID on every map in place before the batch insert; an empty list is still passed
	 * to the mapper.
	 */
	public void insertBatch(List<Map<String, Object>> record){
		for (Map<String, Object> map : record) {
			map.put("ID", NordaTraUtil.IDGenerator());
		}
		instTaxMapper.insertBatch(record);
	}

	public List<Map<String, Object>> selectByObject(Map<String, Object> record){
		return instTaxMapper.selectByObject(record);
	}

	/**
	 * 保存机构税号映射,已存在的机构先删除再新增
	 * @param params JSON数组
	 * @return 保存结果信息
	 */
	@Transactional
	public String updateBatch(String params) {
		try {
			/* 待保存的记录列表 */
			Gson gson = new Gson();
			List<Map<String, Object>> mapList = gson.fromJson(params,
					new TypeToken<List<Map<String, Object>>>() {
					}.getType());

			// 执行操作
			for (int i = 0; i < mapList.size(); i++) {
				Map<String, Object> map = mapList.get(i);
				Map<String,Object> paramMap = new HashMap<>();
				paramMap.put("INST_ID",map.get("INST_ID"));
				// Existing rows are matched by INST_ID alone and removed, so the insert below
				// replaces them instead of adding a second mapping.
				List<Map<String, Object>> reList = instTaxMapper.selectByObject(paramMap);
				if (reList.size()>0){
					instTaxMapper.deleteByObject(paramMap);
				}
				// The generated key is written into the parsed map itself, which is the same
				// object insertBatch receives.
				map.put("ID", NordaTraUtil.IDGenerator());
			}

			// One insert covers all rows and runs only after every delete; a null params string
			// makes fromJson return null, and the size() call then throws into the catch.
			instTaxMapper.insertBatch(mapList);



		} catch (Exception e) {
			e.printStackTrace();
			// 删除与新增一起回滚
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return MsgEnum.SAVE_EXCEPTION.getValue();
		}
		return MsgEnum.SAVE_SUCCESS.getValue();
	}


}
