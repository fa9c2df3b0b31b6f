/*
 * Declares the MyBatis data access for tax records: batch insert and delete by id, update by id,
 * and condition queries, two of which also take a page model for paged results.
 */
package com.nordaTra.trader.dao;

import com.nordaTra.sys.model.PageModel;
import com.nordaTra.trader.model.TETaxInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TETaxInfoMapper {

	public int batchInsert(@Param("record") List<TETaxInfo> record);
	
	public List<TETaxInfo> selectByObject(TETaxInfo condition);
	
	public List<TETaxInfo> selectByObject(TETaxInfo condition, PageModel pm);

	public int deleteByObject(TETaxInfo condition);
	
	public int batchDeleteById(@Param("record") List<String> condition);
	
	public int updateById(TETaxInfo condition);
	
	public List<TETaxInfo> fetchByObject(TETaxInfo condition, PageModel pm);
	
}
