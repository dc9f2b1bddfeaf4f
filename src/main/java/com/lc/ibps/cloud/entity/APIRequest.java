/*
 * Request body for paged queries: a free-form parameter map and optional paging, which
 * GenericProvider.getQueryFilter turns into a QueryFilter.
 */
package com.lc.ibps.cloud.entity;

import java.util.Map;

/**
 * 接口查询请求：查询参数与分页
 */
public class APIRequest {
	private Map<String, Object> parameters;
	/**
	 * May be absent; QueryFilterUtil then falls back to page 1 with 10 rows.
	 */
	private APIRequestPage requestPage;

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

	public APIRequestPage getRequestPage() {
		return requestPage;
	}

	public void setRequestPage(APIRequestPage requestPage) {
		this.requestPage = requestPage;
	}
}
