/*
 * HTTP contract for plans under /trigger: a paged listing for a job filter, saving a plan for a
 * job, removing plans, and pausing or resuming one.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.quartz.vo.TriggerVo;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 定时计划
 */
@RequestMapping("/trigger")
@ResponseBody
public interface ITriggerService {
	@RequestMapping(value = "/query", method = RequestMethod.POST)
	APIResult<APIPageList<TriggerVo>> query(String jobName, String group, APIRequestPage page);

	/**
	 * dataMap arrives as a string map, while the domain Trigger.create takes the same data as JSON
	 * with the expression under the key cron.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	APIResult<String> save(String jobName, String group, String triggerName, Map<String, String> dataMap);

	/**
	 * Names and groups pair up by index, like the arrays Trigger.remove takes.
	 */
	@RequestMapping(value = "/remove", method = RequestMethod.POST)
	APIResult<Void> remove(String[] triggerNames, String[] groups);

	@RequestMapping(value = "/start", method = RequestMethod.POST)
	APIResult<Void> start(String triggerName, String group);

	/**
	 * The domain Trigger.stop pauses a plan and start resumes it, so neither of them deletes it.
	 */
	@RequestMapping(value = "/stop", method = RequestMethod.POST)
	APIResult<Void> stop(String triggerName, String group);
}
