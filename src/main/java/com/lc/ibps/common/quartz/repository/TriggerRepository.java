/*
 * Lists plans from the Quartz scheduler for jobs picked by JobDetailRepository.getJobKeys, turning
 * each trigger into a TriggerVo with cron text, state and fire times, then pages the list in
 * memory; it also reports whether a job has any plan.
 */
package com.lc.ibps.common.quartz.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.common.quartz.vo.TriggerVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Repository;

/**
 * 定时计划查询，数据来自 Quartz
 */
@Repository
public class TriggerRepository {
	@Resource
	private SchedulerFactoryBean schedulerFactoryBean;

	@Resource
	private JobDetailRepository jobDetailRepository;

	/**
	 * 匹配任务的全部计划，取一页
	 */
	public List<TriggerVo> query(String jobName, String group, Page page) throws SchedulerException {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		List<TriggerVo> all = new ArrayList<TriggerVo>();
		for (JobKey key : jobDetailRepository.getJobKeys(jobName, group)) {
			// A job may have several triggers or none, so one job can yield many rows or none.
			for (Trigger trigger : scheduler.getTriggersOfJob(key)) {
				TriggerVo vo = new TriggerVo();
				vo.setTriggerName(trigger.getKey().getName());
				vo.setJobName(key.getName());
				// Group comes from the trigger key; Trigger.create gives a plan the same group as
				// its job.
				vo.setGroup(trigger.getKey().getGroup());
				if (trigger instanceof CronTrigger) {
					// Only cron triggers have an expression; any other trigger type leaves cron
					// null.
					vo.setCron(((CronTrigger) trigger).getCronExpression());
				}
				// State is the name of a Quartz TriggerState, such as NORMAL or PAUSED.
				vo.setState(scheduler.getTriggerState(trigger.getKey()).name());
				vo.setNextFireTime(trigger.getNextFireTime());
				// Quartz gives null fire times when a trigger has not fired yet or will not fire
				// again.
				vo.setPrevFireTime(trigger.getPreviousFireTime());
				all.add(vo);
			}
		}
		return PageList.of(all, page);
	}

	/**
	 * 该任务是否已有计划
	 */
	public boolean isExists(String jobName, String group) throws SchedulerException {
		// True as soon as the job has a single trigger of any type.
		return !schedulerFactoryBean.getScheduler().getTriggersOfJob(JobKey.jobKey(jobName, group)).isEmpty();
	}
}
