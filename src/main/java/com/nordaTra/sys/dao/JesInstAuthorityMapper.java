/*
 * MyBatis mapper for JesInstAuthority records: a batch insert of a list bound as "record", plus
 * select and delete by an example record.
 */
package com.nordaTra.sys.dao;

import com.nordaTra.sys.model.JesInstAuthority;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface JesInstAuthorityMapper {

    int insertBatch(@Param("record")List<JesInstAuthority> authorityList);

    List<JesInstAuthority> select(JesInstAuthority record);

    int delete(JesInstAuthority record);
}
