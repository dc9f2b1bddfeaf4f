/*
 * Exposes scheduled-plan (trigger) management as service operations: a paged query, a save that
 * refuses duplicates, removal, start and stop. Each operation builds its own APIResult, passes the
 * request parameters to one of two injected beans and writes a success message. Any exception is
 * caught and turned into the ERROR_TIMER state with the exception message as the cause, so callers
 * read failures from the result and not from a thrown error. Reads go through the repository, and
 * every change goes through the Trigger domain bean.
 */
package com.lc.ibps.cloud.timer.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequestPage;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.QueryFilterUtil;
import com.lc.ibps.common.quartz.domain.Trigger;
import com.lc.ibps.common.quartz.repository.TriggerRepository;
import com.lc.ibps.common.quartz.vo.TriggerVo;
import com.lc.ibps.timer.api.ITriggerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(tags = "定时计划管理", value = "定时计划")
@Service
public class TriggerProvider extends GenericProvider implements ITriggerService {

	/**
	 * Read side: used for the paged listing and the duplicate check before saving.
	 */
	@Resource
	private TriggerRepository triggerRepository;

	/**
	 * Write side: every create, remove, start and stop call goes through this single injected
	 * instance.
	 */
	@Resource
	private Trigger triggerDomain;


	/**
	 * 定时计划列表<br>
	 * 根据传入参数，查询定时计划列表<br>
	 * @param jobName 任务名，group 分组，page Api分页对象
	 * @return 定时计划执行结果
	 */
	@ApiOperation(value = "定时计划列表", notes = "根据传入参数查询，并返回定时计划列表")
	@Override
	public APIResult<APIPageList<TriggerVo>> query(
			@ApiParam(name = "jobName", value = "任务名", required = false) @RequestParam(name = "jobName", required = false) String jobName,
			@ApiParam(name = "group", value = "分组", required = false) @RequestParam(name = "group", required = false) String group,
			@ApiParam(name = "page", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequestPage page) {
		APIResult<APIPageList<TriggerVo>> result = new APIResult<APIPageList<TriggerVo>>();
		try {
			// Converts the API page request into the paging object that the repository query
			// accepts.
			Page dpage = QueryFilterUtil.getQueryFilterPage(page);
			List<TriggerVo> data = triggerRepository.query(jobName, group, dpage);
			// Only the returned list is handed to the inherited helper, which builds the page
			// wrapper from it.
			APIPageList<TriggerVo> apiPageData = getAPIPageList(data);
			result.setData(apiPageData);
			result.setMessage("定时计划数据查询成功！");
		} catch (Exception e) {
			// The state code marks the failure, and the catch replaces any data that was set
			// before the exception; the exception text is kept in the cause for the caller.
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("query failed:", e);
		}

		return result;
	}

	/**
	 * 定时计划保存<br>
	 * 根据传入数据，保存定时计划<br>
	 */
	@ApiOperation(value = "定时计划保存", notes = "根据传入数据，保存定时计划")
	@Override
	public APIResult<String> save(
			@ApiParam(name = "jobName", value = "任务名", required = true) @RequestParam(name = "jobName", required = true) String jobName,
			@ApiParam(name = "group", value = "分组", required = true) @RequestParam(name = "group", required = true) String group,
			@ApiParam(name = "triggerName", value = "计划名称", required = true) @RequestParam(name = "triggerName", required = true) String triggerName,
			@ApiParam(name = "dataMap", value = "参数", required = false) @RequestBody(required = false) Map<String, String> dataMap) {
		APIResult<String> result = new APIResult<String>();
		try {
			// The duplicate check uses only the job name and group, so a second trigger with a
			// different triggerName for the same job and group is also refused.
			boolean isExist = triggerRepository.isExists(jobName,group);
			if (isExist) {
				// When the job and group already exist, nothing is created and the duplicate
				// reason goes into the cause, not into the message.
				result.setState(StateEnum.ERROR_TIMER_EXIST.getCode());
				result.setCause(StateEnum.ERROR_TIMER_EXIST.getText());
			} else {
				// The optional parameter map is stored as a single JSON string, and the domain
				// call takes the group last, after the trigger name.
				triggerDomain.create(jobName, triggerName, JacksonUtil.toJsonString(dataMap), group);
				result.setMessage("定时计划数据保存成功！");
			}

		} catch (Exception e) {
			// Failures in either the existence check or the create end here with the same
			// ERROR_TIMER state.
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("save failed:", e);
		}
		return result;
	}

	/**
	 * 定时计划删除<br>
	 * 删除定时计划<br>
	 * @param triggerNames 计划名数组，groups 分组名数组
	 * @return 定时计划执行结果
	 */
	@ApiOperation(value = "定时计划删除", notes = "删除定时计划")
	@Override
	public APIResult<Void> remove(
			@ApiParam(name = "triggerNames", value = "计划名数组", required = true) @RequestParam(name = "triggerNames", required = true) String[] triggerNames,
			@ApiParam(name = "groups", value = "分组名数组", required = true) @RequestParam(name = "groups", required = true) String[] groups) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Both name and group arrays are passed together to the domain bean in one call, so a
			// failure anywhere is reported once for the whole request.
			triggerDomain.remove(triggerNames,groups);
			result.setMessage("定时计划删除成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("remove failed:", e);
		}
		return result;
	}



	/**
	 * 启动调度计划<br>
	 * 启动定时计划<br>
	 * @param triggerName 计划名 group 分组名
	 * @return 定时计划执行结果
	 */
	@ApiOperation(value = "定时计划启动", notes = "启动定时计划")
	@Override
	public APIResult<Void> start(
			@ApiParam(name = "triggerName", value = "计划名", required = true) @RequestParam(name = "triggerName", required = true) String triggerName,
			@ApiParam(name = "group", value = "分组名", required = true) @RequestParam(name = "group", required = true) String group) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The trigger is identified by its plan name plus group, not by the job name used when
			// saving.
			triggerDomain.start(triggerName,group);
			result.setMessage("定时计划启动成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("start failed:", e);
		}
		return result;
	}

	/**
	 * 停止调度计划<br>
	 * 停止定时计划<br>
	 * @param triggerName 计划名 group 分组名
	 * @return 定时计划执行结果
	 */
	@ApiOperation(value = "定时计划停止", notes = "停止定时计划")
	@Override
	public APIResult<Void> stop(
			@ApiParam(name = "triggerName", value = "计划名", required = true) @RequestParam(name = "triggerName", required = true) String triggerName,
			@ApiParam(name = "group", value = "分组名", required = true) @RequestParam(name = "group", required = true) String group) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Uses the same name-and-group pair as start, so the same plan can be stopped and
			// started again.
			triggerDomain.stop(triggerName,group);
			result.setMessage("定时计划停止成功");
		} catch (Exception e) {
			result.setState(StateEnum.ERROR_TIMER.getCode());
			result.setMessage(StateEnum.ERROR_TIMER.getText());
			result.setCause(e.getMessage());
			logger.error("stop failed:", e);
		}
		return result;
	}

}
