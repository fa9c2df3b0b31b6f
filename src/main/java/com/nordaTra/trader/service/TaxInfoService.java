/*
 * Offers tax record operations on top of the mapper: map-based and paged queries, a save that
 * replaces records in one transaction, deletion by an id array, and a tree of tax numbers for
 * display. Incoming maps and JSON are turned into TETaxInfo objects with Gson. Failures in save
 * and delete are caught and reported as message strings rather than thrown.
 */
package com.nordaTra.trader.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordaTra.coder.ZH.MsgEnum;
import com.nordaTra.sys.model.PageModel;
import com.nordaTra.trader.dao.TETaxInfoMapper;
import com.nordaTra.trader.model.TETaxInfo;
import com.nordaTra.util.NordaTraUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jes.pub.model.TreeModel;
import jes.pub.model.TreeNodeModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 供应方信息服务
 *
 */
@Service
public class TaxInfoService {
	@Autowired
	TETaxInfoMapper teTaxInfoMapper;


	/**
	 * TETaxInfo查询
	 * @param condition
	 * @return
	 */
	public List<TETaxInfo> selectByObject(Map<String, Object> condition) {
		Gson gson = new Gson();
		// Round-trips the map through JSON so that keys matching TETaxInfo field names fill those
		// fields; other keys are dropped and missing ones stay null.
		TETaxInfo taxInfo =  gson.fromJson(gson.toJson(condition), TETaxInfo.class);
		return teTaxInfoMapper.selectByObject(taxInfo);
	}
	
	/**
	 * TETaxInfo分页查询
	 * @param condition
	 * @param page
	 * @return
	 */
	public PageModel selectByObject(Map<String, Object> condition , PageModel page) {
		Gson gson = new Gson();
		TETaxInfo taxInfo =  gson.fromJson(gson.toJson(condition), TETaxInfo.class);
		// The mapper's returned list is discarded and the same page object is handed back, so
		// results reach the caller only through that object.
		teTaxInfoMapper.selectByObject(taxInfo, page);
		return page;
	}
	
	/**
	 * TETaxInfo分页查询
	 * @param taxInfo
	 * @param page
	 * @return
	 */
	public PageModel fetch10byObject(TETaxInfo taxInfo , PageModel page) {
		teTaxInfoMapper.fetchByObject(taxInfo, page);
		return page;
	}

	/**
	 * TETaxInfo批量新增
	 * @param params
	 * @return
	 */
	@Transactional
	public String batchInsert(String params) {
		try {
			List<TETaxInfo> list = new Gson().fromJson(params, new TypeToken<List<TETaxInfo>>(){}.getType());
			List<String> updateList = new ArrayList<>();
			for (TETaxInfo teTaxInfo : list) {
				// A record with a non-empty id counts as an update: it is deleted and then
				// reinserted under the same id. For three records, two of them with ids, two rows
				// are deleted and all three are inserted.
				if (null !=teTaxInfo.getTtiId() && !teTaxInfo.getTtiId().isEmpty()){
					updateList.add(teTaxInfo.getTtiId());
				}else {
					teTaxInfo.setTtiId(NordaTraUtil.IDGenerator());
				}
			}
			// Skips the delete call when every record was new.
			if (!updateList.isEmpty()) {
			teTaxInfoMapper.batchDeleteById(updateList);
			}
			teTaxInfoMapper.batchInsert(list);
			return MsgEnum.SAVE_SUCCESS.getValue();
		} catch (Exception e) {
			e.printStackTrace();
			// 删除与新增一起回滚
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return MsgEnum.SAVE_EXCEPTION.getValue();
		}
	}
	
	/**
	 * TETaxInfo批量删除
	 * @param ids
	 * @return
	 */
	public String deleteByObject(String[] ids) {
		try {
			List<String> idList = new ArrayList<>();
			for (String id : ids) {
				idList.add(id);
			}
			teTaxInfoMapper.batchDeleteById(idList);
			return MsgEnum.DELETE_SUCCESS.getValue();
		} catch (Exception e) {
			e.printStackTrace();
			return MsgEnum.DELETE_EXCEPTION.getValue();
		}
	}
	
	public TreeModel makeTaxNoTree() {
		TreeModel result = new TreeModel();
		// A fresh object with every field null is passed as the query condition.
		List<TETaxInfo> taxInfoList = teTaxInfoMapper.selectByObject(new TETaxInfo());
        TreeNodeModel node;
        for (TETaxInfo taxInfo : taxInfoList) {
            node = getTreeNodeModel(taxInfo);
            result.addNode(node, "");
        }
		return result;
	}
	
    private TreeNodeModel getTreeNodeModel(TETaxInfo taxInfo) {
        TreeNodeModel t = new TreeNodeModel();
        t.setId(taxInfo.getTtiTaxNo());
        // Tax number 123 with name Shop gives the label [123]Shop, and the tax number alone
        // becomes the node id.
        t.setText("["+taxInfo.getTtiTaxNo()+"]"+taxInfo.getTtiName());
        t.setIconCls("star-full-icon");
        t.setOther("tax");
        return t;
    }
}
