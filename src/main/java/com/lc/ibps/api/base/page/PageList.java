/*
 * An ArrayList holding one page of rows together with the Page that describes it, so callers that
 * only see a List can still read paging data back.
 */
package com.lc.ibps.api.base.page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 一页数据及其分页信息
 */
public class PageList<E> extends ArrayList<E> {
	private static final long serialVersionUID = 1L;

	private final Page page;

	public PageList(Collection<E> rows, Page page) {
		super(rows);
		this.page = page;
	}

	/**
	 * 内存分页：记下总数，取出该页的数据
	 */
	public static <E> PageList<E> of(List<E> all, Page page) {
		page.setTotalCount(all.size());
		// Offset of the first row, clamped to the list size so a page past the end gives an empty
		// sublist; e.g. 25 rows, page 3, limit 10 gives rows 20 to 24, while page 4 gives none.
		int from = Math.min((page.getPageNo() - 1) * page.getLimit(), all.size());
		// subList is only a view of all, but the ArrayList constructor copies it into this list.
		return new PageList<E>(all.subList(from, Math.min(from + page.getLimit(), all.size())), page);
	}

	public Page getPage() {
		return page;
	}
}
