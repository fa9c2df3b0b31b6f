/*
 * Tests the institution-to-tax-number mapping screen through MockMvc: the page, the paged tax-info
 * grid, saving mappings as a JSON array, and looking up one institution's tax information. Each
 * test starts with twelve tax records, T101 to T112, and two mappings, 1001 to T101 and 1002 to
 * T102, saved through the endpoint itself.
 */
package com.nordaTra.trader;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.nordaTra.WebAppTestBase;
import com.nordaTra.config.dao.TEInstTaxMapper;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class TEInstTaxControlTest extends WebAppTestBase {
	@Autowired
	private TEInstTaxMapper mapper;

	@Before
	public void taxInfoAndMappings() throws Exception {
		jdbc.update("delete from te_tax_info");
		jdbc.update("delete from te_inst_tax_map");
		for (int i = 1; i <= 12; i++) {
			jdbc.update("insert into te_tax_info (TTI_ID, TTI_TAX_NO, TTI_NAME) values (?, ?, ?)", "id" + i,
					"T" + (100 + i), "公司" + i);
		}
		save("[{\"INST_ID\":\"1001\",\"TAX_NO\":\"T101\"},{\"INST_ID\":\"1002\",\"TAX_NO\":\"T102\"}]");
	}

	private void save(String json) throws Exception {
		// The endpoint answers with a plain message body, not JSON, so the helper compares the
		// text and fails setup on any other answer.
		mvc.perform(post("/instTaxSave.ajax").param("JsonObj", json)).andExpect(content().string("保存成功"));
	}

	@Test
	public void screenRendersForSignedInUser() throws Exception {
		mvc.perform(get("/instTaxMatch.do").param("ssId", "BSYS").with(SIGNED_IN)).andExpect(view().name("nojsp4js"))
				.andExpect(model().attribute("jsContent", containsString("(' + 'admin' + ')")))
				.andExpect(model().attribute("jsContent", containsString("url: 'queryInstTaxMap.ajax'")));
	}

	@Test
	public void gridGivesAskedPageOfTaxInformation() throws Exception {
		// start 5 with limit 5 is expected to give page 2, whose first row is the sixth record,
		// T106, out of all twelve.
		mvc.perform(get("/queryInstTaxMap.ajax").param("start", "5").param("limit", "5"))
				.andExpect(jsonPath("$.currentPage").value(2.0)).andExpect(jsonPath("$.totalCount").value(12.0))
				.andExpect(jsonPath("$.data.length()").value(5)).andExpect(jsonPath("$.data[0].ttiTaxNo").value("T106"));
	}

	@Test
	public void saveAgainReplacesTheInstitutionsMapping() throws Exception {
		// Saving 1001 again replaces its mapping instead of adding one: still two rows, 1001 now
		// T103, and 1002 untouched.
		save("[{\"INST_ID\":\"1001\",\"TAX_NO\":\"T103\"}]");
		assertEquals(2, (int) jdbc.queryForObject("select count(*) from te_inst_tax_map", Integer.class));
		assertEquals("T103", mapper.getInstTaxNo("1001"));
		assertEquals("T102", mapper.getInstTaxNo("1002"));
	}

	@Test
	public void failedSaveKeepsTheMappingsItWouldReplace() throws Exception {
		// The second entry's tax number is 65 characters long and is expected to make the save
		// fail; 1001 must still map to T101, so the first entry's replacement is undone too.
		mvc.perform(post("/instTaxSave.ajax").param("JsonObj", "[{\"INST_ID\":\"1001\",\"TAX_NO\":\"T103\"},{\"INST_ID\":\"1003\",\"TAX_NO\":\""
				+ String.join("", Collections.nCopies(65, "T")) + "\"}]")).andExpect(content().string("保存异常"));
		assertEquals("T101", mapper.getInstTaxNo("1001"));
	}

	@Test
	public void taxInformationOfOneInstitution() throws Exception {
		// A known institution gives a one-element dataList; an unknown one gives an empty JSON
		// object, not an empty list.
		mvc.perform(post("/queryTaxByInstId.ajax").param("JsonObj", "{\"INST_ID\":\"1002\"}"))
				.andExpect(jsonPath("$.dataList.length()").value(1)).andExpect(jsonPath("$.dataList[0].ttiTaxNo").value("T102"));
		mvc.perform(post("/queryTaxByInstId.ajax").param("JsonObj", "{\"INST_ID\":\"9999\"}")).andExpect(content().string("{}"));
	}
}
