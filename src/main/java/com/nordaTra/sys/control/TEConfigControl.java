/*
 * Serves a settings page for one group of te_config rows and saves edits to it. The GET handler
 * loads the group's rows through TEConfigService and turns them into a nested JSON layout of
 * panels, field containers and buttons. It then merges that JSON into a script template. The POST
 * handler writes back only posted values whose items belong to the group and are not readonly, and
 * reports success or failure as a form result.
 */
package com.nordaTra.sys.control;

import com.google.gson.Gson;
import com.nordaTra.coder.ZH.MsgEnum;
import com.nordaTra.sys.model.TEConfigModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import jes.pub.model.EasyResult4FormSubmit;
import jes.subsystem.s.MessagesSupport;
import jes.utils.StringUtil;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TEConfigControl {
	


	@Autowired
	TEConfigService teConfigService;


	/**
	 * The template gets both the raw ssId and the JSON built from that group's rows, and the
	 * rendered script reaches the nojsp4js view under the key jsContent.
	 */
	@RequestMapping(value="teConfig.do",method=RequestMethod.GET)
	public String viewSystemConfig(ModelMap model,
			@RequestParam("ssId")String ssId){
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("ssId", ssId);
		map.put("teConfig", initSystemConfig(ssId));
		model.put(
				"jsContent",
				TextTemplateUtil.mergingByClassPath("/vm/nordaTra/config/teParamConfig.js",map));
		return "nojsp4js";
	}
	
	/**
	 * This mapping matches only when the request carries ssId=VMS, so rows of other groups cannot
	 * be saved through it.
	 */
	@RequestMapping(value="teConfig.ajax",params="ssId=VMS",method=RequestMethod.POST)
	@ResponseBody
	public Object save(HttpServletRequest request){
		Map<String,String[]> map = request.getParameterMap();
		try {
			Set<String> set = editableItemIds(request.getParameter("ssId"));
			// Intersecting with the posted names drops readonly items and unknown parameters and
			// leaves unposted items unchanged; for example, editable {a,b,c} and posted {a,x} give
			// {a}. Every key left in the set is then present in the parameter map, which
			// changeSystemConfig depends on.
			set.retainAll(map.keySet());
			teConfigService
					.changeSystemConfig(map, set);
		}catch (Throwable e){
			// Any failure, including errors thrown inside the service's transaction, becomes an
			// unsuccessful result carrying the save-exception message.
			e.printStackTrace();
			return new EasyResult4FormSubmit(false,
					MsgEnum.SAVE_EXCEPTION.getValue());
		}
		return new EasyResult4FormSubmit(true,
				MsgEnum.SAVE_SUCCESS.getValue());
	}
	
	/**
	 * Collects the ids of the group's rows whose type is not readonly; the set is built fresh on
	 * each call, so save can shrink it with retainAll.
	 */
	private Set<String> editableItemIds(String ssId){
		Set<String> ids = new HashSet<String>();
		for(TEConfigModel sc : teConfigService.getSystemConfig(ssId)){
			if(!"readonly".equals(sc.getItemType())){
				ids.add(sc.getItemId());
			}
		}
		return ids;
	}
	
	
	private String initSystemConfig(String ssId){
		List<HashMap<String,Object>> result = new LinkedList<HashMap<String,Object>>();
		List<TEConfigModel> list  = teConfigService.getSystemConfig(ssId);
		// The leading null makes the JSON array start with null, so the panels begin at index 1.
		result.add(null);
		// Starting from a single space makes the first item open a panel. Because selectByGroup
		// filters on ITEM_GROUP = ssId, all rows share one group and yield one panel; a group that
		// reappeared after a different one would open a second panel.
		String currentName = " ";
		List<HashMap<String,Object>> itemslist = null;
		HashMap<String,Object> panelmap = null;
		// one panel per item group; items arrive ordered by group
		for(TEConfigModel sc : list){
			if(!currentName.equals(sc.getItemGroup())){
				itemslist = new LinkedList<HashMap<String,Object>>();
				panelmap = new HashMap<String,Object>();
				panelmap.put("items", itemslist);
				result.add(panelmap);
				currentName =  sc.getItemGroup();
				panelmap.put("xtype", "panel");
				panelmap.put("title", currentName);
				panelmap.put("layout", "column");
				panelmap.put("border", 1);
				panelmap.put("frame", true);
				panelmap.put("collapsible", true);
				panelmap.put("autoScroll", true);
			}
			itemslist.add(scToMap(sc));
		}
		
		return new Gson().toJson(result);
	}

	
	/**
	 * Wraps one row in a column fieldcontainer holding the editor field and a description button,
	 * with the field's xtype chosen by item type. Types other than the five handled leave the
	 * field without xtype or value, though name, label and tooltip are still set.
	 */
	private HashMap<String,Object> scToMap(TEConfigModel sc){
		HashMap<String,Object> m = new HashMap<String,Object>();
		HashMap<String,Object> returnMap = new HashMap<String,Object>();
		LinkedList<HashMap<String,Object>> items = new LinkedList<HashMap<String,Object>>();
		HashMap<String,Object> btn = new HashMap<String,Object>();
		
		returnMap.put("xtype","fieldcontainer");
		returnMap.put("layout", "column");
		returnMap.put("columnWidth", ".7");
		returnMap.put("items",items);
		items.add(m);

		btn.put("xtype", "button");
		btn.put("text",
				MessagesSupport.getMessage(
						"jes.web.c.sys.SystemConfigController.sm", null,
						"说明", null));
		btn.put("name", "descBtn");
		btn.put("columnWidth", "0.085");
		items.add(btn);

		m.put("labelWidth", 160);
		m.put("labelAlign", "right");
		m.put("name", sc.getItemId());
		m.put("fieldLabel", sc.getItemName());

		m.put("padding", "2 0 0 5");
		m.put("columnWidth", "0.9");
		if ("intbox".equals(sc.getItemType())) {
			m.put("xtype", "numberfield");
			m.put("value", sc.getItemValue());
		} else if ("combox".equals(sc.getItemType())) {
			m.put("xtype", "combobox");
			m.put("editable", false);
			m.put("columns", 1);
			// arguments are comma-separated "value:label" pairs
			String arguments = sc.getItemTypeArguments();
			// Each pair must contain a colon; for example "1:On,0:Off" gives the store
			// [["1","On"],["0","Off"]]. A pair without a colon leaves pair[1] out of range and
			// throws, and anything after a second colon is dropped.
			String[] pairs = arguments.split(",");

			String[][] options = new String[pairs.length][2];
			for (int i = 0; i < pairs.length; i++) {
				String[] pair = pairs[i].split(":");
				for (int q = 0; q < 2; q++) {
					options[i][q] = pair[q];
				}
			}
			m.put("store", options);
			// An empty stored value falls back to the row's default value.
			m.put("value", StringUtil.isEmpty(sc.getItemValue()) ? sc.getItemDefaultValue(): sc.getItemValue());
		}else if ("readonly".equals(sc.getItemType())) {
			m.put("xtype", "displayfield");
			m.put("value", sc.getItemValue());
		}else if ("textbox".equals(sc.getItemType())) {
			m.put("xtype", "textfield");
			m.put("value", sc.getItemValue());
			m.put("height", 20);
		}else if ("regex".equals(sc.getItemType())) {
			m.put("xtype", "jesregexfield");
			m.put("value", sc.getItemValue());
		}
		m.put("tooltip", sc.getItemDesc());

		return returnMap;
	}
}
