/*
 * Spring MVC controller for tax info records. The page handler matches only when ssId is BSYS and
 * merges a script template with the ssId and the logged-in user's id. The ajax endpoints return a
 * page of tax info for a grid, return up to ten matches for type-ahead lookups, pass a JSON batch
 * through to be saved, delete records by id and return a tree of tax numbers, each handing its
 * work to TaxInfoService.
 */
package com.nordaTra.trader.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordaTra.sys.model.PageModel;
import com.nordaTra.trader.model.TETaxInfo;
import com.nordaTra.trader.service.TaxInfoService;

import java.util.HashMap;
import java.util.Map;

import jes.pub.entity.User;
import jes.pub.model.TreeModel;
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
public class TETaxInfoControl {
	@Autowired
	private TaxInfoService taxService;	
	
	@RequestMapping(value = "taxInfo.do", params = "ssId=BSYS")
	String teTaxInfo(ModelMap model, @RequestParam("ssId") String ssId) {
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		User user = LoginManager.getLogin().getUser();
		map.put("userId", user.getUserId());
		model.put("jsContent",
				TextTemplateUtil.mergingByClassPath("/vm/nordaTra/trader/teTaxInfo.js", map));
		return "nojsp4js";
	}

	/**
	 * Javascript ajax 拿单信息作为处理的终端基础
	 * @param condition
	 * 
	 * @return 获取拿单与企业拿单的对应信息
	 */
	@ResponseBody
	@RequestMapping("queryTaxInfo.ajax")
	public Map<String, Object> queryTaxInfo(@RequestParam(required = false) Map<String, Object> condition,
			@RequestParam("start") int start, @RequestParam("limit") int limit) {
		// The page number is read from the "page" parameter rather than derived from start. A
		// missing or non-numeric page throws.
		int pageNum =Integer.valueOf(condition.get("page").toString());	
		PageModel page = new PageModel();
		page.setCurrentPage(pageNum);
		page.setPageSize(limit);
		taxService.selectByObject(condition, page);
		Gson gson = new Gson();
		return gson.fromJson(gson.toJson(page), new TypeToken<Map<String, Object>>() {
		}.getType());
	}
	
	@ResponseBody
	@RequestMapping("fetch10bytaxNo.ajax")
	public HashMap<String, Object> fetch10bytaxNo(@RequestParam(required = false) Map<String, Object> condition) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Gson gson = new Gson();
		// Request parameters are mapped onto TETaxInfo by serializing the map to JSON and parsing
		// it back. Keys that match no TETaxInfo field are dropped by Gson.
		TETaxInfo taxInfo = gson.fromJson(gson.toJson(condition), TETaxInfo.class);
		PageModel page = new PageModel();
		// The result is capped at ten rows, and the rows the service leaves in the page are
		// returned under dataList.
		page.setLimit(10);
		taxService.fetch10byObject(taxInfo, page);
		map.put("dataList", page.getData());
		return map;
	}

	@ResponseBody
	@RequestMapping("fetch10byName.ajax")
	public HashMap<String, Object> fetch10byName(@RequestParam(required = false) Map<String, Object> condition) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Gson gson = new Gson();
		// Same steps as fetch10bytaxNo, so which field filters the search depends only on the
		// parameters the client sends.
		TETaxInfo taxInfo = gson.fromJson(gson.toJson(condition), TETaxInfo.class);
		PageModel page = new PageModel();
		page.setLimit(10);
		taxService.fetch10byObject(taxInfo, page);
		map.put("dataList", page.getData());
		return map;
		
	}
	
	//控制器-拿单保存表单,以及数据保存
	@ResponseBody
	@RequestMapping("taxInfoSave.ajax")
	public String taxInfoDataSave(@RequestParam(value = "JsonObj", required = true) Object params) {
		// JsonObj is passed as raw text to batchInsert, and the string it returns becomes the
		// response body.
		return taxService.batchInsert(params.toString());
	}
    //控制器-拿单表单删除,以及数据删除
	@ResponseBody
	@RequestMapping("taxInfoDelete.ajax")
	public String taxInfoDelete(@RequestParam("ids") String[] ids) {
		return taxService.deleteByObject(ids);
	}
	
	@RequestMapping("getTaxNoTree.ajax")
	@ResponseBody
	public TreeModel allTree() {
		return taxService.makeTaxNoTree();
	}	
}
