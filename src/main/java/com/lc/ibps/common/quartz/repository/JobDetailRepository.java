/*
 * Reads job definitions back from the Quartz scheduler rather than from a table: lists matching
 * jobs as JobDetailVo rows paged in memory, lists job groups and checks whether a job key exists.
 * getJobKeys holds the name and group filter, and TriggerRepository reuses it so job lists and
 * plan lists select jobs the same way.
 */
package com.lc.ibps.common.quartz.repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.page.PageList;
import com.lc.ibps.common.quartz.vo.JobDetailVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Resource;

import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * 定时任务查询，数据来自 Quartz
 */
@Repository
public class JobDetailRepository {
	@Resource
	private SchedulerFactoryBean schedulerFactoryBean;

	public List<JobDetailVo> query(String jobName, String group, Page page) throws SchedulerException {
		Scheduler scheduler = schedulerFactoryBean.getScheduler();
		List<JobDetailVo> all = new ArrayList<JobDetailVo>();
		// Every matching job is loaded before paging, so the total count covers all matches and
		// PageList.of then cuts out the page.
		for (JobKey key : getJobKeys(jobName, group)) {
			JobDetail job = scheduler.getJobDetail(key);
			JobDetailVo vo = new JobDetailVo();
			vo.setJobName(key.getName());
			vo.setGroup(key.getGroup());
			vo.setJobClass(job.getJobClass().getName());
			// The wrapped map is the job's stored data, as saved from JSON by JobDetail.create.
			vo.setJobDataMap(job.getJobDataMap().getWrappedMap());
			vo.setDescription(job.getDescription());
			all.add(vo);
		}
		return PageList.of(all, page);
	}

	/**
	 * 任务名模糊匹配，分组精确匹配，为空则不过滤；按分组、任务名排序
	 */
	public Set<JobKey> getJobKeys(String jobName, String group) throws SchedulerException {
		// A blank or missing group asks Quartz for every group; the TreeSet orders keys by
		// JobKey's natural order so pages stay stable between calls.
		Set<JobKey> keys = new TreeSet<JobKey>(schedulerFactoryBean.getScheduler().getJobKeys(StringUtils.hasText(group) ? GroupMatcher.jobGroupEquals(group) : GroupMatcher.anyJobGroup()));
		if (StringUtils.hasText(jobName)) {
			// Case-sensitive substring match: a filter of report keeps dailyreport but not Report.
			keys.removeIf(key -> !key.getName().contains(jobName));
		}
		return keys;
	}

	public List<String> getAllGroups() throws SchedulerException {
		return schedulerFactoryBean.getScheduler().getJobGroupNames();
	}

	public boolean isExists(String jobName, String group) throws SchedulerException {
		// Exact match on both name and group.
		return schedulerFactoryBean.getScheduler().checkExists(JobKey.jobKey(jobName, group));
	}
}
