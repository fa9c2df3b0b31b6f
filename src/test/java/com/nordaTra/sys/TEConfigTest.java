/*
 * Tests the system-configuration screen and store: te_config rows of one ITEM_GROUP drive a
 * generated Ext JS form, a save writes edited values back, and TEConfig keeps an in-memory copy
 * that is reloaded in the background. Every test starts from five VMS items, one per item type.
 * Because the reload is asynchronous, tests that change a value poll TEConfig until it appears.
 */
package com.nordaTra.sys;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.nordaTra.WebAppTestBase;
import com.nordaTra.sys.control.TEConfigService;
import com.nordaTra.sys.dao.TEConfigMapper;
import com.nordaTra.sys.model.TEConfig;
import com.nordaTra.sys.model.TEConfigModel;
import com.nordaTra.sys.service.TERuntimeConfigure;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class TEConfigTest extends WebAppTestBase {
	@Autowired
	private TEConfigMapper mapper;
	@Autowired
	private TEConfigService service;
	@Autowired
	private TERuntimeConfigure runtimeConfigure;
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Before
	public void groupVms() {
		jdbc.update("delete from te_config");
		// ITEM_GROUP is fixed to VMS in the statement; only VMS_ON has an empty value, with
		// default 0 and a value:label list as its type arguments.
		String sql = "insert into te_config (ITEM_ID, ITEM_NAME, ITEM_VALUE, ITEM_TYPE, ITEM_TYPE_ARGUMENTS,"
				+ " ITEM_DEFAULT_VALUE, ITEM_DESC, ITEM_GROUP, ITEM_ORDER) values (?, ?, ?, ?, ?, ?, ?, 'VMS', ?)";
		jdbc.update(sql, "VMS_PORT", "端口", "8090", "intbox", null, null, "端口说明", 1);
		jdbc.update(sql, "VMS_ON", "启用", "", "combox", "1:是,0:否", "0", null, 2);
		jdbc.update(sql, "VMS_VER", "版本", "1.0", "readonly", null, null, null, 3);
		jdbc.update(sql, "VMS_URL", "地址", "http://a", "textbox", null, null, null, 4);
		jdbc.update(sql, "VMS_RULE", "规则", "^9", "regex", null, null, null, 5);
	}

	/** waits, bounded, for the background reload to give the value */
	private void awaitConfigValue(String item, String value) throws InterruptedException {
		// Polls up to 50 times at 100 ms, about five seconds, then asserts once more so that a
		// timeout fails showing the value actually held.
		for (int i = 0; i < 50 && !value.equals(TEConfig.getConfigValue(item)); i++) {
			Thread.sleep(100);
		}
		assertEquals(value, TEConfig.getConfigValue(item));
	}

	@Test
	public void screenHasOnePanelWithEachItemTypesField() throws Exception {
		String js = (String) mvc.perform(get("/teConfig.do").param("ssId", "VMS")).andReturn().getModelAndView()
				.getModel().get("jsContent");
		// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of markers: "a X b" gives two parts, one panel.
		assertEquals(1, js.split("\"xtype\":\"panel\"", -1).length - 1);
		// Each item type maps to its own xtype; the combox's store is preset to 0 because its
		// value is empty and its default is 0, and the description becomes a tooltip.
		for (String part : new String[] { "var items = [null,", "value: 'VMS'", "\"xtype\":\"numberfield\"",
				"\"store\":[[\"1\",\"是\"],[\"0\",\"否\"]],\"value\":\"0\"", "\"xtype\":\"displayfield\"",
				"\"xtype\":\"textfield\"", "\"xtype\":\"jesregexfield\"", "\"tooltip\":\"端口说明\"" }) {
			assertThat(js, containsString(part));
		}
	}

	@Test
	public void saveWritesEditableItemsAndReloads() throws Exception {
		// Only editable items of the sent group are written: VMS_PORT changes, read-only VMS_VER
		// keeps 1.0, and the unknown parameter creates no row.
		mvc.perform(post("/teConfig.ajax").param("ssId", "VMS").param("VMS_PORT", "9091").param("VMS_VER", "2.0")
				.param("UNKNOWN", "x")).andExpect(jsonPath("$.success").value(true)).andExpect(jsonPath("$.msg").value("保存成功"));
		assertEquals("9091", mapper.selectByPrimaryKey("VMS_PORT").getItemValue());
		assertEquals("1.0", mapper.selectByPrimaryKey("VMS_VER").getItemValue());
		assertNull(mapper.selectByPrimaryKey("UNKNOWN"));
		awaitConfigValue("VMS_PORT", "9091");
	}

	@Test
	public void reloadReadsTheCommittedValues() throws Exception {
		// The change runs inside an outer transaction held open for a second before it commits;
		// the reload must still end with 9092, so it has to read after the commit.
		new TransactionTemplate(transactionManager).executeWithoutResult(status -> {
			try {
				service.changeSystemConfig(Collections.singletonMap("VMS_PORT", new String[] { "9092" }),
						Collections.singleton("VMS_PORT"));
				Thread.sleep(1000);
			} catch (Throwable e) {
				throw new IllegalStateException(e);
			}
		});
		awaitConfigValue("VMS_PORT", "9092");
	}

	@Test
	public void scheduledRunReloadsFromTable() throws Exception {
		jdbc.update("update te_config set ITEM_VALUE = 'run' where ITEM_ID = 'VMS_URL'");
		// Calls the scheduled entry point directly, with a null argument, after the table was
		// changed by plain SQL rather than through the service.
		runtimeConfigure.run(null);
		awaitConfigValue("VMS_URL", "run");
	}

	@Test
	public void lookupsWithDefault() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("EMPTY", "");
		map.put("TEXT", "abc");
		map.put("NUM", "5");
		// Missing and empty items fall back to the given default; a Long default also applies when
		// the text does not parse, as with abc.
		TEConfig.init(map);
		assertEquals("d", TEConfig.getConfigValue("MISSING", "d"));
		assertEquals("d", TEConfig.getConfigValue("EMPTY", "d"));
		assertEquals("abc", TEConfig.getConfigValue("TEXT", "d"));
		assertEquals(7L, TEConfig.getConfigValue("TEXT", 7L));
		assertEquals(7L, TEConfig.getConfigValue("EMPTY", 7L));
		assertEquals(5L, TEConfig.getConfigValue("NUM", 7L));
	}

	@Test
	public void licenceNumber() {
		// updateLisence only updates an existing jes_LISENCE row: with none it reports 0, and
		// after one is inserted it reports 1 and stores the number.
		assertEquals(0, service.updateLisence("L-1"));
		jdbc.update("insert into te_config (ITEM_ID, ITEM_VALUE) values ('jes_LISENCE', '')");
		assertEquals(1, service.updateLisence("L-1"));
		assertEquals("L-1", mapper.selectByPrimaryKey("jes_LISENCE").getItemValue());
	}

	@Test
	public void rowStatements() {
		TEConfigModel row = new TEConfigModel();
		row.setItemId("FULL");
		row.setItemGroup("G");
		row.setItemOrder(3);
		mapper.insert(row);
		// The object is reused, so the SELECTIVE row also carries group G and order 3; both rows
		// then count among all configs of group G.
		row.setItemId("SELECTIVE");
		row.setItemName("名称");
		mapper.insertSelective(row);
		TEConfigModel read = mapper.selectByPrimaryKey("SELECTIVE");
		assertEquals("名称", read.getItemName());
		assertEquals(Integer.valueOf(3), read.getItemOrder());
		assertNull(read.getItemValue());
		assertEquals(2, service.allSystemConfig().stream().filter(m -> "G".equals(m.getItemGroup())).count());
		assertEquals(1, mapper.deleteByPrimaryKey("FULL"));
		assertNull(mapper.selectByPrimaryKey("FULL"));
	}
}
