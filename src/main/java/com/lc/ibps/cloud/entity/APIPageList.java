/*
 * Response shape for paged data: the rows in dataResult and their Page in pageResult, filled by
 * GenericProvider.getAPIPageList.
 */
package com.lc.ibps.cloud.entity;

import com.lc.ibps.api.base.page.Page;

import java.util.List;

/**
 * 接口分页结果
 */
public class APIPageList<T> {
	private List<T> dataResult;
	/**
	 * Stays null when the rows did not arrive as a PageList.
	 */
	private Page pageResult;

	public List<T> getDataResult() {
		return dataResult;
	}

	public void setDataResult(List<T> dataResult) {
		this.dataResult = dataResult;
	}

	public Page getPageResult() {
		return pageResult;
	}

	public void setPageResult(Page pageResult) {
		this.pageResult = pageResult;
	}
}
