/*
 * Queries JOB_LOG with plain SQL: builds equality filters from known request parameters, counts
 * the matches into the Page, then fetches one page newest first; it also loads a single row and
 * hands out JobLog writers sharing its JdbcTemplate.
 */
package com.lc.ibps.common.quartz.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.common.quartz.domain.JobLog;
import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * 定时计划日志查询，表 JOB_LOG
 */
@Repository
public class JobLogRepository {
	/** 可过滤的参数及其列名 */
	private static final Map<String, String> COLUMNS = Map.of("jobName", "JOB_NAME", "jobGroup", "JOB_GROUP", "triggerName", "TRIGGER_NAME", "state", "STATE");

	/**
	 * Maps columns to JobLogPo properties by name, e.g. START_TIME to startTime.
	 */
	private final BeanPropertyRowMapper<JobLogPo> rowMapper = new BeanPropertyRowMapper<JobLogPo>(JobLogPo.class);

	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * 按参数过滤，最新的在前，取一页并记下总数
	 */
	public List<JobLogPo> query(QueryFilter filter) {
		// 1 = 1 lets every filter be appended with AND without tracking which one comes first.
		StringBuilder where = new StringBuilder(" WHERE 1 = 1");
		List<Object> args = new ArrayList<Object>();
		Map<String, Object> params = filter.getParams();
		// Only these four parameter names become filters, with values bound as parameters; Map.of
		// has no fixed order, but each column and its value are added in the same pass, so
		// placeholders and args stay aligned.
		for (Map.Entry<String, String> column : COLUMNS.entrySet()) {
			Object value = params == null ? null : params.get(column.getKey());
			// Null and the empty string both mean no filter, so a blank field does not restrict
			// the query.
			if (value != null && !"".equals(value)) {
				where.append(" AND ").append(column.getValue()).append(" = ?");
				args.add(value);
			}
		}
		Page page = filter.getPage();
		// The count runs before LIMIT and OFFSET values are appended to args, since its SQL holds
		// only the filter placeholders.
		page.setTotalCount(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM JOB_LOG" + where, Integer.class, args.toArray()));
		args.add(page.getLimit());
		// Offset from the 1-based page number: page 2 with limit 10 gives LIMIT 10 OFFSET 10.
		args.add((page.getPageNo() - 1) * page.getLimit());
		return new PageList<JobLogPo>(jdbcTemplate.query("SELECT * FROM JOB_LOG" + where + " ORDER BY START_TIME DESC LIMIT ? OFFSET ?", rowMapper, args.toArray()), page);
	}

	public JobLogPo get(String id) {
		List<JobLogPo> rows = jdbcTemplate.query("SELECT * FROM JOB_LOG WHERE ID = ?", rowMapper, id);
		// Null when no row has that id.
		return rows.isEmpty() ? null : rows.get(0);
	}

	public JobLog newInstance() {
		return new JobLog(jdbcTemplate);
	}
}
