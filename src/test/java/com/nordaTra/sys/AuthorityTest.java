/*
 * Checks that grants in JES_INST_AUTHORITY limit the institution-tax mapping query when an
 * AuthModel or AuthModelCustomize is passed as its auth argument. Each test starts from mappings
 * for institutions A, B and C, with u1 granted A and B and u2 granted C. AuthModel is expected to
 * add each grant's institution name to the rows, AuthModelCustomize to keep only the statement's
 * own columns.
 */
package com.nordaTra.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordaTra.WebAppTestBase;
import com.nordaTra.config.dao.TEInstTaxMapper;
import com.nordaTra.sys.dao.JesInstAuthorityMapper;
import com.nordaTra.sys.model.AuthModel;
import com.nordaTra.sys.model.AuthModelCustomize;
import com.nordaTra.sys.model.JesInstAuthority;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthorityTest extends WebAppTestBase {
	@Autowired
	private JesInstAuthorityMapper authorityMapper;
	@Autowired
	private TEInstTaxMapper instTaxMapper;

	private static JesInstAuthority grant(String user, String inst) {
		JesInstAuthority authority = new JesInstAuthority();
		authority.setUserId(user);
		authority.setAuthInstId(inst);
		authority.setAuthInstName("机构" + inst);
		return authority;
	}

	/** u1 is granted two of the three institutions' mappings, u2 the third */
	@Before
	public void mappingsAndGrants() {
		// Both tables are emptied first so that the counts and sorted id lists below are exact;
		// mapping rows go in by column position, for example idA, A, TA.
		jdbc.update("delete from te_inst_tax_map");
		jdbc.update("delete from JES_INST_AUTHORITY");
		for (String inst : new String[] { "A", "B", "C" }) {
			jdbc.update("insert into te_inst_tax_map values (?, ?, ?)", "id" + inst, inst, "T" + inst);
		}
		// insertBatch is expected to report one affected row per grant, so three.
		assertEquals(3, authorityMapper.insertBatch(Arrays.asList(grant("u1", "A"), grant("u1", "B"), grant("u2", "C"))));
	}

	/** the mappings that the query limited by the given authority gives */
	private List<Map<String, Object>> mappingsFor(AuthModel auth) {
		// The empty param1 map leaves the authority model as the only thing that limits the rows.
		Map<String, Object> arguments = new HashMap<String, Object>();
		arguments.put("param1", new HashMap<String, Object>());
		arguments.put("auth", auth);
		return instTaxMapper.selectByObject(arguments);
	}

	private static List<Object> instIds(List<Map<String, Object>> rows) {
		List<Object> ids = new ArrayList<Object>();
		rows.forEach(row -> ids.add(row.get("INST_ID")));
		// A null comparator sorts by natural order, so the order the database returns rows in does
		// not matter.
		ids.sort(null);
		return ids;
	}

	@Test
	public void authModelGivesGrantedInstitutionsWithTheirName() {
		List<Map<String, Object>> rows = mappingsFor(new AuthModel("te_inst_tax_map", "INST_ID", "u1"));
		assertEquals(Arrays.asList("A", "B"), instIds(rows));
		assertEquals("机构A", rows.stream().filter(r -> "A".equals(r.get("INST_ID"))).findFirst().get().get("AUTH_INST_NAME"));
	}

	@Test
	public void authModelCustomizeKeepsTheStatementsColumns() {
		List<Map<String, Object>> rows = mappingsFor(new AuthModelCustomize("te_inst_tax_map", "INST_ID", "u1"));
		assertEquals(Arrays.asList("A", "B"), instIds(rows));
		assertFalse(rows.get(0).containsKey("AUTH_INST_NAME"));
		assertEquals(Arrays.asList("C"), instIds(mappingsFor(new AuthModelCustomize("te_inst_tax_map", "INST_ID", "u2"))));
	}

	@Test
	public void quotedUserIdStaysInsideItsLiteral() {
		// A user id carrying quotes and an always-true condition must match nothing, so the id is
		// compared as one literal and does not widen the filter.
		assertTrue(mappingsFor(new AuthModel("te_inst_tax_map", "INST_ID", "u1' or '1'='1")).isEmpty());
	}

	@Test
	public void authorityRows() {
		JesInstAuthority byUser = new JesInstAuthority();
		byUser.setUserId("u1");
		// Only set fields narrow select and delete: u1 alone matches both of its grants, the full
		// grant matches one row, and after u1's two are deleted an empty filter finds only u2's.
		assertEquals(2, authorityMapper.select(byUser).size());
		assertEquals("B", authorityMapper.select(grant("u1", "B")).get(0).getAuthInstId());
		assertEquals(2, authorityMapper.delete(byUser));
		assertTrue(authorityMapper.select(byUser).isEmpty());
		assertEquals(1, authorityMapper.select(new JesInstAuthority()).size());
	}
}
