/*
 * Builds a Page from client paging input, defaulting the page number and the limit independently
 * of each other.
 */
package com.lc.ibps.cloud.utils;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.cloud.entity.APIRequestPage;

/**
 * 查询条件工具
 */
public class QueryFilterUtil {
	/**
	 * 接口分页转为分页信息，默认第1页，每页10条
	 */
	public static Page getQueryFilterPage(APIRequestPage requestPage) {
		Integer pageNo = requestPage == null ? null : requestPage.getPageNo();
		Integer limit = requestPage == null ? null : requestPage.getLimit();
		// E.g. a null request gives page 1, limit 10; {pageNo: 3} alone gives page 3, limit 10.
		return new Page(pageNo == null ? 1 : pageNo, limit == null ? 10 : limit);
	}
}
