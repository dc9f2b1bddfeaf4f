/*
 * Bundles the Page built from a request with its raw parameter map, which JobLogRepository.query
 * turns into WHERE conditions.
 */
package com.lc.ibps.api.base.query;

import com.lc.ibps.api.base.page.Page;

import java.util.Map;

/**
 * 查询条件：分页与查询参数
 */
public class QueryFilter {
	private final Page page;
	/**
	 * May be null; JobLogRepository.query then applies no filter at all.
	 */
	private final Map<String, Object> params;

	public QueryFilter(Page page, Map<String, Object> params) {
		this.page = page;
		this.params = params;
	}

	public Page getPage() {
		return page;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
