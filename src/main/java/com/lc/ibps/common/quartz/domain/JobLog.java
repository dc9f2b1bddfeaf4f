/*
 * Writes and deletes JOB_LOG rows through a JdbcTemplate handed in by
 * JobLogRepository.newInstance.
 */
package com.lc.ibps.common.quartz.domain;

import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;

import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 定时计划日志领域对象：写入与删除
 */
public class JobLog {
	private final JdbcTemplate jdbcTemplate;

	public JobLog(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void create(JobLogPo po) {
		// A fresh UUID is set on the passed object before the insert, so the caller can read the
		// new id from it afterwards, as the tests do.
		po.setId(UUID.randomUUID().toString());
		jdbcTemplate.update("INSERT INTO JOB_LOG (ID, JOB_NAME, JOB_GROUP, TRIGGER_NAME, START_TIME, END_TIME, STATE, CONTENT) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				po.getId(), po.getJobName(), po.getJobGroup(), po.getTriggerName(), po.getStartTime(), po.getEndTime(), po.getState(), po.getContent());
	}

	public void deleteByIds(String[] ids) {
		// One DELETE per id; an id with no row simply deletes nothing.
		for (String id : ids) {
			jdbcTemplate.update("DELETE FROM JOB_LOG WHERE ID = ?", id);
		}
	}
}
