/*
 * HTTP contract for the scheduler as a whole under /scheduler: start and stop by POST and a status
 * read by GET, each answering with an APIResult.
 */
package com.lc.ibps.timer.api;

import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 调度中心
 */
@RequestMapping("/scheduler")
@ResponseBody
public interface ISchedulerApiService {
	@RequestMapping(value = "/start", method = RequestMethod.POST)
	APIResult<String> start();

	@RequestMapping(value = "/stop", method = RequestMethod.POST)
	APIResult<String> stop();

	/**
	 * Carries no typed data, so any status detail has to travel in the message or the variables
	 * map of APIResult.
	 */
	@RequestMapping(value = "/status", method = RequestMethod.GET)
	APIResult<Void> status();
}
