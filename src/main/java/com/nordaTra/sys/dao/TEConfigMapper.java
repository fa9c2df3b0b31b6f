/*
 * MyBatis mapper for the te_config table, keyed by ITEM_ID. Both list queries return rows ordered
 * by group and then by item order, and the controller's panel building relies on that order. Each
 * update and delete returns the number of affected rows.
 */
package com.nordaTra.sys.dao;

import com.nordaTra.sys.model.TEConfigModel;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TEConfigMapper {

	 /**
	  * Targets one fixed row, ITEM_ID 'jes_LISENCE', and returns 0 if that row is absent.
	  */
	 @Update("update te_config set ITEM_VALUE = #{lisenceNum,jdbcType=VARCHAR} where ITEM_ID='jes_LISENCE'")
	 public int updateLisence(@Param("lisenceNum")String lisenceNum);

    @ResultMap("BaseResultMap")
    @Select("select * from te_config order by item_group,item_order ")
    List<TEConfigModel> getAll();
    
	/**
	 * Filters on ITEM_GROUP equal to the given id, so every row returned belongs to that one
	 * group, and item_order sets the field order within it.
	 */
	@ResultMap("BaseResultMap")
	@Select("select * from te_config where ITEM_GROUP = #{ssId,jdbcType=VARCHAR} order by item_group,item_order")
	List<TEConfigModel> selectByGroup(String ssId);

    @Delete({
        "delete from te_config",
        "where ITEM_ID = #{itemId,jdbcType=VARCHAR}"
    })
    int deleteByPrimaryKey(String itemId);

    /**
     * Writes all eleven columns, binding itemOrder as DECIMAL and the rest as VARCHAR.
     */
    @Insert({
        "insert into te_config (ITEM_ID, ITEM_NAME, ",
        "ITEM_VALUE, ITEM_TYPE, ",
        "ITEM_TYPE_ARGUMENTS, ITEM_DEFAULT_VALUE, ",
        "ITEM_DESC, ITEM_VERSION, ",
        "ITEM_GROUP, ITEM_ORDER, ",
        "ITEM_EXT)",
        "values (#{itemId,jdbcType=VARCHAR}, #{itemName,jdbcType=VARCHAR}, ",
        "#{itemValue,jdbcType=VARCHAR}, #{itemType,jdbcType=VARCHAR}, ",
        "#{itemTypeArguments,jdbcType=VARCHAR}, #{itemDefaultValue,jdbcType=VARCHAR}, ",
        "#{itemDesc,jdbcType=VARCHAR}, #{itemVersion,jdbcType=VARCHAR}, ",
        "#{itemGroup,jdbcType=VARCHAR}, #{itemOrder,jdbcType=DECIMAL}, ",
        "#{itemExt,jdbcType=VARCHAR})"
    })
    int insert(TEConfigModel record);
    
    int insertSelective(TEConfigModel record);

    @ResultMap("BaseResultMap")
    @Select({
        "select",
        "ITEM_ID, ITEM_NAME, ITEM_VALUE, ITEM_TYPE, ITEM_TYPE_ARGUMENTS, ITEM_DEFAULT_VALUE, ",
        "ITEM_DESC, ITEM_VERSION, ITEM_GROUP, ITEM_ORDER, ITEM_EXT",
        "from te_config",
        "where ITEM_ID = #{itemId,jdbcType=VARCHAR}"
    })
    TEConfigModel selectByPrimaryKey(String itemId);

    /**
     * Changes only ITEM_VALUE and leaves the row's other columns as they are; the count is 0 when
     * itemId matches no row.
     */
    @Update({
        "update te_config",
        "set ITEM_VALUE = #{itemValue,jdbcType=VARCHAR}",
        "where ITEM_ID = #{itemId,jdbcType=VARCHAR}"
    })
    int updateByPrimaryKey(TEConfigModel record);
}
