/*
 * Holds a requested page number and page size, plus a total row count that query code fills in
 * after counting all matching rows.
 */
package com.lc.ibps.api.base.page;

/**
 * 分页信息
 */
public class Page {
	private int pageNo;
	private int limit;
	/**
	 * Stays zero until setTotalCount runs; PageList.of and JobLogRepository.query both set it
	 * before returning a page.
	 */
	private int totalCount;

	public Page(int pageNo, int limit) {
		this.pageNo = pageNo;
		this.limit = limit;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getLimit() {
		return limit;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
