/*
 * MyBatis mapper for te_inst_tax_map: batch insert, delete and select by a column-value map, and a
 * direct lookup of one institution's tax number.
 */
package com.nordaTra.config.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface TEInstTaxMapper {
	
	public int insertBatch(@Param(value = "record") List<Map<String, Object>> record);
	
	public void deleteByObject(Map<String, Object> map);
	
    public List<Map<String, Object>> selectByObject(Map<String, Object> map);
    
    /**
     * The single argument is bound by position; no matching row yields null.
     */
    @Select(" select  TAX_NO  from te_inst_tax_map where  INST_ID=#{0}")
    public String getInstTaxNo(String insId);
    
}
