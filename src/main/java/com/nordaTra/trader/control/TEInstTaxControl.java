/*
 * Spring MVC controller for matching institutions to tax records. The page handler only matches
 * when ssId is BSYS and merges a script template with the ssId and the logged-in user's id. One
 * ajax endpoint returns a page of tax info, with the grid's offset converted to a page number. The
 * other expands a JSON condition, looks up the institution's tax mapping and, when exactly one
 * mapping is found, returns the tax info rows for that tax number.
 */
package com.nordaTra.trader.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordaTra.config.service.TEInstTaxService;
import com.nordaTra.sys.model.PageModel;
import com.nordaTra.trader.model.TETaxInfo;
import com.nordaTra.trader.service.TaxInfoService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jes.pub.entity.User;
import jes.pub.runtime.LoginManager;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 拿单信息处理  
 */
@Controller
public class TEInstTaxControl {
	@Autowired
	private TaxInfoService taxService;
	@Autowired
	private TEInstTaxService instTaxService;

	@RequestMapping(value = "instTaxMatch.do", params = "ssId=BSYS")
	String teInstTaxMatch(ModelMap model, @RequestParam("ssId") String ssId) {
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		User user = LoginManager.getLogin().getUser();
		map.put("userId", user.getUserId());
		model.put("jsContent",
				TextTemplateUtil.mergingByClassPath("/vm/nordaTra/trader/teInstTaxMatch.js", map));
		return "nojsp4js";
	}

	/**
	 * Javascript ajax 作为拿单信息的重要环节
	 * 
	 * @param condition
	 * @return 获取拿单与企业拿单的对应信息
	 */
	@ResponseBody
	@RequestMapping("queryInstTaxMap.ajax")
	public Map<String, Object> queryInstTaxMap(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {

		PageModel page = new PageModel();
		// The grid's row offset becomes a 1-based page: start 40 with limit 20 gives page 3. A
		// limit of 0 throws ArithmeticException.
		page.setCurrentPage(start / limit + 1);
		page.setPageSize(limit);
		// The return value is not read. The page object is serialized afterwards, so whatever the
		// service leaves in it becomes the response.
		taxService.selectByObject(condition, page);
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(page), new TypeToken<Map<String, Object>>() {
		}.getType());
	}

	/**
	 * 点击机构,加载拿单配置
	 * 
	 * @param condition
	 * @return sourcePage
	 */
	@ResponseBody
	@RequestMapping("queryTaxByInstId.ajax")
	public Map<String, Object> queryTaxByInstId(@RequestParam(required = false) Map<String, Object> condition) {
		Map<String, Object> reMap = new HashMap<String, Object>();
		Gson gson = new Gson();
		// 将JsonObj中的字段展开到查询条件中
		Map<String, Object> entry = gson.fromJson(condition.get("JsonObj").toString(),
				new TypeToken<Map<String, Object>>() {
				}.getType());
		if (entry != null) {
			for (String key : entry.keySet()) {
				condition.put(key, entry.get(key));
			}
			condition.remove("JsonObj");
		}

		List<Map<String, Object>> dataList = instTaxService.selectByObject(condition);
		// Tax info is looked up only when exactly one mapping row matches. Zero or several rows
		// leave the response map empty.
		if (dataList.size() == 1) {
			Map<String,Object> map = new HashMap<String,Object>();
			// That row's TAX_NO becomes the ttiTaxNo filter for the tax info query.
			map.put("ttiTaxNo", dataList.get(0).get("TAX_NO"));
			List<TETaxInfo> taxInfoList = taxService.selectByObject(map);
			reMap.put("dataList", taxInfoList);
		}
		return reMap;
	}

}
