/*
 * Base for service providers: turns an APIRequest into a QueryFilter with defaulted paging, and
 * wraps result lists for the response, carrying the Page over when the list is a PageList.
 */
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.utils.QueryFilterUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务提供者基类
 */
public abstract class GenericProvider {
	/**
	 * getClass() yields the concrete subclass, so log lines carry its name rather than this base
	 * class's.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	protected QueryFilter getQueryFilter(APIRequest request) {
		// request itself must not be null; its parameters pass through unchanged and may be null.
		return new QueryFilter(QueryFilterUtil.getQueryFilterPage(request.getRequestPage()), request.getParameters());
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> data) {
		APIPageList<T> pageList = new APIPageList<T>();
		pageList.setDataResult(data);
		// Only a PageList carries a Page; any other list leaves pageResult null.
		if (data instanceof PageList) {
			pageList.setPageResult(((PageList<T>) data).getPage());
		}
		return pageList;
	}
}
