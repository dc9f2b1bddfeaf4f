/*
 * Paging as sent by a client; either field may be null, and QueryFilterUtil supplies page 1 and
 * limit 10 for whichever is missing.
 */
package com.lc.ibps.cloud.entity;

/**
 * 接口分页请求
 */
public class APIRequestPage {
	private Integer pageNo;
	private Integer limit;

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
