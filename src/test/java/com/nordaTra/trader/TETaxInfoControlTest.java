/*
 * Tests the tax-information screen: page rendering, paged and partial-match queries, batch save
 * and delete by JSON, the tax-number tree, and the paging rules the mapper applies to a PageModel.
 * Every test starts from twelve records created through the save endpoint, so setup also checks
 * that entries without ids are inserted.
 */
package com.nordaTra.trader;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.nordaTra.WebAppTestBase;
import com.nordaTra.sys.model.PageModel;
import com.nordaTra.trader.dao.TETaxInfoMapper;
import com.nordaTra.trader.model.TETaxInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class TETaxInfoControlTest extends WebAppTestBase {
	@Autowired
	private TETaxInfoMapper mapper;

	/** 12 records: tax numbers 9144030[1-12], names 公司[1-12] */
	@Before
	public void twelveRecords() throws Exception {
		jdbc.update("delete from te_tax_info");
		StringBuilder json = new StringBuilder("[");
		for (int i = 1; i <= 12; i++) {
			// Indexes are not padded, so record 1 is 91440301 and record 12 is 914403012.
			json.append(i > 1 ? "," : "").append("{\"ttiTaxNo\":\"9144030").append(i).append("\",\"ttiName\":\"公司")
					.append(i).append("\"}");
		}
		save(json.append("]").toString());
	}

	private void save(String json) throws Exception {
		mvc.perform(post("/taxInfoSave.ajax").param("JsonObj", json)).andExpect(content().string("保存成功"));
	}

	@Test
	public void screenRendersForSignedInUser() throws Exception {
		mvc.perform(get("/taxInfo.do").param("ssId", "BSYS").with(SIGNED_IN)).andExpect(view().name("nojsp4js"))
				.andExpect(model().attribute("jsContent", containsString("(' + 'admin' + ')")))
				.andExpect(model().attribute("jsContent", containsString("url: 'queryTaxInfo.ajax'")));
	}

	@Test
	public void queryGivesAskedPage() throws Exception {
		// The expected first row matches tax numbers sorted as text: 91440301, 914403010,
		// 914403011, 914403012, 91440302, then 91440303 in sixth place, which is where start 5
		// begins.
		mvc.perform(get("/queryTaxInfo.ajax").param("page", "2").param("start", "5").param("limit", "5"))
				.andExpect(jsonPath("$.totalCount").value(12.0)).andExpect(jsonPath("$.data.length()").value(5))
				.andExpect(jsonPath("$.data[0].ttiTaxNo").value("91440303"));
	}

	@Test
	public void fetch10ByPartOfNumberOrName() throws Exception {
		// The lookups cap at ten: all twelve numbers contain 44030, so ten come back; the names
		// containing 司1 are those of records 1, 10, 11 and 12, expected in tax-number text order.
		mvc.perform(get("/fetch10bytaxNo.ajax").param("ttiTaxNo", "44030")).andExpect(jsonPath("$.dataList.length()").value(10));
		mvc.perform(get("/fetch10byName.ajax").param("ttiName", "司1"))
				.andExpect(jsonPath("$.dataList[*].ttiTaxNo", equalTo(Arrays.asList("91440301", "914403010", "914403011", "914403012"))));
	}

	@Test
	public void saveInsertsNewAndReplacesSentIds() throws Exception {
		String id = jdbc.queryForObject("select TTI_ID from te_tax_info where TTI_TAX_NO='91440301'", String.class);
		// The entry with an existing id replaces that record's name; the entry with an empty id is
		// inserted under a new id, so twelve rows become 13.
		save("[{\"ttiId\":\"" + id + "\",\"ttiTaxNo\":\"91440301\",\"ttiName\":\"改名\"},{\"ttiId\":\"\",\"ttiTaxNo\":\"99\"}]");
		assertEquals(13, (int) jdbc.queryForObject("select count(*) from te_tax_info", Integer.class));
		assertEquals("改名", jdbc.queryForObject("select TTI_NAME from te_tax_info where TTI_ID=?", String.class, id));
	}

	@Test
	public void failedSaveKeepsTheRecordsItWouldReplace() throws Exception {
		String id = jdbc.queryForObject("select TTI_ID from te_tax_info where TTI_TAX_NO='91440301'", String.class);
		// The first entry would rename record 1, but the second's 65-digit tax number is expected
		// to fail the save, and the rename must be undone with it.
		mvc.perform(post("/taxInfoSave.ajax").param("JsonObj", "[{\"ttiId\":\"" + id + "\",\"ttiName\":\"改名\"},{\"ttiTaxNo\":\""
				+ String.join("", Collections.nCopies(65, "9")) + "\"}]")).andExpect(content().string("保存异常"));
		assertEquals("公司1", jdbc.queryForObject("select TTI_NAME from te_tax_info where TTI_ID=?", String.class, id));
	}

	@Test
	public void deleteRemovesIds() throws Exception {
		List<String> ids = jdbc.queryForList("select TTI_ID from te_tax_info where TTI_TAX_NO in ('91440301','91440302')",
				String.class);
		// ids goes as one repeated request parameter, one value per id; deleting two of twelve
		// leaves ten.
		mvc.perform(post("/taxInfoDelete.ajax").param("ids", ids.toArray(new String[0])))
				.andExpect(content().string("删除成功"));
		assertEquals(10, (int) jdbc.queryForObject("select count(*) from te_tax_info", Integer.class));
	}

	@Test
	public void treeHasOneNodePerRecord() throws Exception {
		// Each record becomes a top-level child whose id is its tax number and whose text is the
		// tax number in brackets followed by the name; it is expected to report leaf true.
		mvc.perform(get("/getTaxNoTree.ajax")).andExpect(jsonPath("$.children.length()").value(12))
				.andExpect(jsonPath("$.children[0].id").value("91440301"))
				.andExpect(jsonPath("$.children[0].text").value("[91440301]公司1"))
				.andExpect(jsonPath("$.children[0].leaf").value(true));
	}

	@Test
	public void pagingRules() {
		PageModel page = new PageModel();
		// Page 3 of ten-row pages starts at row 21, past all twelve rows: data is empty, the total
		// is still counted, and the cap of 1000 is not reached.
		page.setCurrentPage(3);
		mapper.selectByObject(new TETaxInfo(), page);
		assertTrue(page.getData().isEmpty());
		assertEquals(12, page.getTotalCount());
		assertFalse(page.isLargeData());

		page = new PageModel();
		// Reaching a cap of 12 exactly sets largeData, while data still holds only the default
		// ten-row first page.
		page.setLimit(12);
		List<TETaxInfo> rows = new ArrayList<>(mapper.selectByObject(new TETaxInfo(), page));
		assertEquals(10, rows.size());
		assertEquals(12, page.getTotalCount());
		assertTrue(page.isLargeData());
	}
}
