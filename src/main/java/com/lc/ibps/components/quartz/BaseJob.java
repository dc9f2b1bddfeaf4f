/*
 * Template for jobs run by Quartz: execute wraps the subclass's executeJob, times it and writes
 * one JOB_LOG row through JobLogRepository, with state 1 on success or 0 plus the exception
 * message on failure.
 */
package com.lc.ibps.components.quartz;

import com.lc.ibps.common.quartz.persistence.entity.JobLogPo;
import com.lc.ibps.common.quartz.repository.JobLogRepository;

import java.util.Date;

import javax.annotation.Resource;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * 定时任务基类：执行子类的任务，并写一条定时计划日志（状态 1 成功，0 失败）
 */
public abstract class BaseJob implements Job {
	@Resource
	private JobLogRepository jobLogRepository;

	@Override
	public void execute(JobExecutionContext context) {
		JobLogPo log = new JobLogPo();
		log.setJobName(context.getJobDetail().getKey().getName());
		log.setJobGroup(context.getJobDetail().getKey().getGroup());
		log.setTriggerName(context.getTrigger().getKey().getName());
		log.setStartTime(new Date());
		// Exceptions are caught rather than passed on, so Quartz sees a normal completion and the
		// failure shows only in the log row.
		try {
			executeJob(context);
			log.setState(1);
		} catch (Exception e) {
			log.setState(0);
			log.setContent(e.getMessage());
		}
		// End time is taken after the catch, so it covers failed runs too.
		log.setEndTime(new Date());
		jobLogRepository.newInstance().create(log);
	}

	/**
	 * 子类的任务
	 */
	public abstract void executeJob(JobExecutionContext context) throws Exception;
}
