/*
 * Exposes one AJAX endpoint that takes a JSON array of institution-to-tax-number rows as the
 * JsonObj request parameter and returns the service's plain-text save message as the response
 * body.
 */
package com.nordaTra.config.control;

import com.nordaTra.config.service.TEInstTaxService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller("instTaxSaveControl")
public class TEInstTaxControl {

	@Autowired
	private TEInstTaxService instTaxService;

	/**
	 * 保存
	 */
	@ResponseBody
	@RequestMapping(value = "instTaxSave.ajax")
	public String instTaxSave(ModelMap modelMap, @RequestParam(value = "JsonObj", required = true) Object params)  {
		// Passes the raw JSON text to updateBatch; because required is true, Spring rejects a
		// request without JsonObj before this runs.
		return instTaxService.updateBatch(params.toString());
	}

}
