/*
 * Writes job definitions into the Quartz scheduler held by Spring's SchedulerFactoryBean: creates
 * a durable job from a class name and JSON data, deletes jobs by name and group, and fires a job
 * once. Each call asks the factory bean for its current scheduler instead of keeping one, so a
 * scheduler rebuilt by SchedulerServiceImpl.start is used from then on.
 */
package com.lc.ibps.common.quartz.domain;

import com.lc.ibps.base.core.util.JacksonUtil;

import javax.annotation.Resource;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Component;

/**
 * 定时任务领域对象：保存、删除、执行 Quartz 任务
 */
@Component
public class JobDetail {
	@Resource
	private SchedulerFactoryBean schedulerFactoryBean;

	/**
	 * 保存持久任务，参数为 JSON 字符串
	 */
	@SuppressWarnings("unchecked")
	public void create(String jobName, String group, String jobClass, String dataMapJson, String description) throws Exception {
		// storeDurably keeps the job stored even while it has no trigger, so it can be saved
		// before any plan exists and survives removal of its plans.
		org.quartz.JobDetail job = JobBuilder.newJob((Class<? extends Job>) Class.forName(jobClass))
				.withIdentity(jobName, group)
				.withDescription(description)
				.usingJobData(new JobDataMap(JacksonUtil.toMap(dataMapJson)))
				.storeDurably()
				.build();
		// With replace set to false, Quartz rejects an existing name and group with an exception
		// instead of overwriting that job.
		schedulerFactoryBean.getScheduler().addJob(job, false);
	}

	/**
	 * 按下标成对删除任务名与分组
	 */
	public void remove(String[] jobNames, String[] groups) throws SchedulerException {
		// groups is read at the same index as jobNames, so it needs at least as many entries.
		for (int i = 0; i < jobNames.length; i++) {
			schedulerFactoryBean.getScheduler().deleteJob(JobKey.jobKey(jobNames[i], groups[i]));
		}
	}

	/**
	 * 立即执行一次
	 */
	public void execute(String jobName, String group) throws SchedulerException {
		// triggerJob fires the stored job once right away, independent of its cron plans.
		schedulerFactoryBean.getScheduler().triggerJob(JobKey.jobKey(jobName, group));
	}
}
